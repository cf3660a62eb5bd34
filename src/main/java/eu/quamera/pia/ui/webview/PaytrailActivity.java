package eu.quamera.pia.ui.webview;

import android.app.Activity;

/**
 * The activity PaytrailActivityResultContract opens for a Paytrail process. No screen of the payment
 * SDK's tree shows the Paytrail flow yet.
 */
public class PaytrailActivity extends Activity {
}
