/*
 * Handles the alert shown when no secure lock exists: dismissing it only disables the pay button,
 * while choosing to set a password also sets keyguardPending and opens the system screen for a new
 * lock, so onResume re-checks the lock on return.
 */
package app.token.card.entry;

import android.content.Intent;

import app.payment.base.BaseActivity;

public class PasswordSetupListener implements BaseActivity.LifecycleCallback {
    public final CardEntryFragment fragment;

    public PasswordSetupListener(CardEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        ((CardPresenterImpl) fragment.presenter).setButtonEnabled(fragment.payButton, false);
    }

    @Override
    public void onSetPassword() {
        ((CardPresenterImpl) fragment.presenter).setButtonEnabled(fragment.payButton, false);
        CardEntryFragment.setKeyguardPending(fragment, true);

        Intent i = new Intent("android.app.action.SET_NEW_PASSWORD");
        fragment.startActivity(i);
    }
}
