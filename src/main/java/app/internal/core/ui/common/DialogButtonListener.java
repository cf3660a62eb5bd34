package app.internal.core.ui.common;

import android.app.Activity;
import android.content.DialogInterface;

import app.payment.base.BaseActivity;

/**
 * Hands a dialog's button clicks on to the screen's callback: the positive button to its positive pair
 * (detach, onSetPassword), any other to its negative pair (onRelease, onDismiss).
 */
public class DialogButtonListener implements DialogInterface.OnClickListener {

    public final Activity activity;
    public final BaseActivity.LifecycleCallback callback;

    public DialogButtonListener(Activity activity, BaseActivity.LifecycleCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            callback.detach();
            callback.onSetPassword();
        } else {
            callback.onRelease();
            callback.onDismiss();
        }
    }
}
