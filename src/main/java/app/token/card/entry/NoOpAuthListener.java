/*
 * Alert callback that ignores both actions, so closing the alert leaves the screen unchanged.
 */
package app.token.card.entry;

import app.payment.base.BaseActivity;

public class NoOpAuthListener implements BaseActivity.LifecycleCallback {
    public NoOpAuthListener(CardEntryFragment fragment) {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onSetPassword() {
    }
}
