package eu.quamera.pia.ui.webview;

import android.app.Activity;

/**
 * The activity PayPalActivityResultContract opens for a PayPal process. No screen of the payment
 * SDK's tree shows the PayPal flow yet.
 */
public class PayPalActivity extends Activity {
}
