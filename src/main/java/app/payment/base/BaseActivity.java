package app.payment.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import eu.quamera.pia.ProcessResult;
import eu.quamera.pia.card.RegistrationResponseCapture;
import eu.quamera.pia.data.model.PiaResult;
import eu.quamera.pia.ui.webview.ThreeDSecureActivity;
import sdk.core.common.AppLog;

/**
 * Base of the payment SDK's screens. It reads the process's launcher input from the intent its activity
 * result contract started it with, hands the activity's resume, pause and stop on to its presenter, and
 * ends the process with {@link #finishWithResult}.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    /** The input the screen was launched with (AppLog's launcher input extra); null when it was started without. */
    public RegistrationResponseCapture launcherInput;

    /**
     * Callback of a dialog's buttons (see DialogButtonListener). The 3-D Secure screen's callbacks take
     * {@link #detach()} and {@link #onRelease()}, the saved card screen's {@link #onSetPassword()} and
     * {@link #onDismiss()}; each implements its own pair.
     */
    public interface LifecycleCallback {

        /** The positive button. */
        default void detach() {
        }

        /** The negative button. */
        default void onRelease() {
        }

        /** The positive button. */
        default void onSetPassword() {
        }

        /** The negative button. */
        default void onDismiss() {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launcherInput = (RegistrationResponseCapture) getIntent().getSerializableExtra(AppLog.LAUNCHER_INPUT_INTENT_KEY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getPresenter() != null) {
            getPresenter().onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getPresenter() != null) {
            getPresenter().onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (getPresenter() != null) {
            getPresenter().onStop();
        }
    }

    /** Ends the screen with the process's result and the SDK's result: result code 1, the results under the 3-D Secure screen's keys. */
    public void finishWithResult(ProcessResult processResult, PiaResult piaResult) {
        setResult(1, new Intent()
                .putExtra(ThreeDSecureActivity.IntentKey.PROCESS_RESULT_INTENT_KEY.name(), processResult)
                .putExtra(ThreeDSecureActivity.IntentKey.PIA_RESULT_INTENT_KEY.name(), piaResult));
        finish();
    }
}
