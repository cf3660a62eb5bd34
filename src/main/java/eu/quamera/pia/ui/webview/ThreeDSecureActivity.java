/*
 * Hosts the 3D Secure step of a card process. It takes the page markup from the launch extras or
 * saved state, loads it into the WebView as base64 data, and turns each callback from the web flow
 * into a result Intent. onCreate calls saveState and then onAuthStart through the wrapper's view.
 * Every ending, whether success, cancellation or an error, goes through finishWithResult, which
 * packs a ProcessResult and a PiaResult and finishes. Redirects to the BankID app go to that app,
 * to the app store or to a dialog, and those paths leave the activity open.
 */
package eu.quamera.pia.ui.webview;

import app.internal.core.ui.common.DialogButtonListener;
import app.payment.auth.AuthViewHost;
import app.payment.auth.AuthViewWrapper;
import app.payment.auth.ThreeDSecureAuthenticator;
import app.payment.auth.webview.SecureWebViewBaseActivity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Base64;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import eu.quamera.pia.CardProcessError;
import eu.quamera.pia.PiaInterfaceConfiguration;
import eu.quamera.pia.ProcessResult;
import eu.quamera.pia.R;
import eu.quamera.pia.WebviewError;
import eu.quamera.pia.card.CardProcessLauncherInput;
import eu.quamera.pia.data.exception.PiaError;
import eu.quamera.pia.data.exception.PiaErrorCode;
import eu.quamera.pia.data.model.PiaResult;
import eu.quamera.pia.ui.webview.base.SecureWebViewBasePresenterImpl;
import eu.quamera.pia.utils.FileLogger;

import org.jetbrains.annotations.NotNull;

/**
 * Activity that loads the 3D Secure HTML page in a WebView and returns the outcome of the card process.
 */
public class ThreeDSecureActivity extends SecureWebViewBaseActivity implements AuthViewHost
{
    /**
     * Created in onCreate; its view is cleared in onStop and the wrapper itself in onDestroy, so
     * code running after those callbacks must expect null.
     */
    public AuthViewWrapper authViewWrapper;

    /**
     * Markup of the 3D Secure page, filled by saveState from the "bundle_html" key and written
     * back by onSaveInstanceState.
     */
    public String html;


    /**
     * The result Intent uses the name() of these constants as extra keys, so renaming a constant
     * changes the keys callers must read.
     */
    public enum IntentKey
    {
        PIA_RESULT_INTENT_KEY,
        PROCESS_RESULT_INTENT_KEY
    }


    public static final String TAG2 = ThreeDSecureActivity.class.getSimpleName();



    @Override
    public void onCreate(Bundle savedBundle)
    {
        super.onCreate(savedBundle);

        CardProcessLauncherInput processInput = (CardProcessLauncherInput) launcherInput;
        authViewWrapper = new AuthViewWrapper(this);

        // Launch extras win over the saved bundle whenever the Intent carries any extras, so saved
        // state is read only for a launch without extras.
        Bundle bundle = savedBundle;
        if (getIntent().getExtras() != null) {
            bundle = getIntent().getExtras();
        }

        // Order matters: saveState fills html, which onAuthStart then encodes.
        if (authViewWrapper.view != null) {
            authViewWrapper.view.saveState(bundle);
        }
        // saveState finishes the activity when there is no HTML to load.
        if (authViewWrapper.view != null && !isFinishing()) {
            authViewWrapper.view.onAuthStart();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Same keys saveState and restoreState read, so a recreated activity launched without
        // extras reloads the same page and still knows its redirect URL.
        outState.putString("bundle_html", html);
        outState.putString("bundle_redirect_ok", redirectOkUrl);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onStop()
    {
        super.onStop();
        authViewWrapper.view = null;
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        authViewWrapper = null;
    }


    @Override
    public boolean hasCancelAction()
    {
        return true;
    }


    @Override
    public void saveState(Bundle bundle)
    {
        // A bundle without the key leaves html as it was, so an earlier value survives; null and
        // empty strings both end in the Missing3DSHtml failure with THREE_D_SECURE_PAGE_NOT_FOUND.
        if (bundle != null && bundle.containsKey("bundle_html")) {
            html = bundle.getString("bundle_html");
        }
        if (html == null || html.isEmpty()) {
            CardProcessError.Missing3DSHtml cardError = new CardProcessError.Missing3DSHtml(html);
            finishWithResult(new ProcessResult.Failure<>(launcherInput, cardError),
                    new PiaResult(false, new PiaError(PiaErrorCode.THREE_D_SECURE_PAGE_NOT_FOUND, "The HTML string for loading the 3D Secure webpage is null or empty")));
        }
    }


    @Override
    public void onAuthStart()
    {
        // simple load preloaded html string
        ((SecureWebViewBasePresenterImpl) presenter).setDesktopMode(false);
        // The "base64" encoding of loadData keeps characters such as '#' or '%' in the markup from
        // being read as URL syntax; getBytes uses the platform default charset, which is UTF-8 on
        // Android.
        String baseString = Base64.encodeToString(html.getBytes(), Base64.NO_PADDING);
        webView.loadData(baseString, "text/html", "base64");
    }


    @Override
    public void loadPaymentPage(@NonNull String targetUrl, @NotNull String expectedUrl)
    {
        // Any request to load a payment page is treated as a redirect that cancels the process,
        // reported with TERMINAL_VALIDATION_ERROR.
        finishWithError(new CardProcessError.ThreeDSWebview(new WebviewError.RedirectWithCancellation(targetUrl, expectedUrl)), PiaErrorCode.TERMINAL_VALIDATION_ERROR);
    }


    @Override
    public void handleUnmatchedUrl(@Nullable String url)
    {
        finishWithError(new CardProcessError.ThreeDSWebview(new WebviewError.TerminalResponseMissingRedirectURL(url)), PiaErrorCode.TRANSACTION_INFO_NULL);
    }


    @Override
    public void handleRedirect(@Nullable String url)
    {
        String bankIDPackage = "com.bankid.bus";

        PackageManager manager = getPackageManager();
        // Returns null when the package is not installed, which selects the store branch below.
        Intent i = manager.getLaunchIntentForPackage(bankIDPackage);
        if (i != null) {
            FileLogger.log(TAG2, "App Switching", "Opening BankID app");

            // Without a URL the app is just launched; with one, an explicit ACTION_VIEW Intent
            // limited to that package carries the URL, so no other app can take it.
            if (url == null) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                i = new Intent(Intent.ACTION_VIEW);
                i.setPackage(bankIDPackage);
                i.setData(Uri.parse(url));
            }
            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                FileLogger.log(TAG2, "App Switching", "Cannot open redirect URL in BankID app");
                // String.valueOf turns a null url into the text "null" for the error.
                finishWithError(new CardProcessError.ThreeDSWebview(new WebviewError.UnknownRedirectURL(String.valueOf(url))), PiaErrorCode.UNIDENTIFIED_WEBVIEW_REDIRECT_URL);
            }

        } else {
            FileLogger.log(TAG2, "App Switching", "Opening BankID on Google Play Market");
            // Opens the store listing through the market scheme; if nothing handles that Intent,
            // the dialog below is shown instead.
            i = new Intent(Intent.ACTION_VIEW);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setData(Uri.parse("market://details?id=" + bankIDPackage));

            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                FileLogger.log(TAG2, "App Switching", "Cannot open BankID in GooglePlay Market");
                String title = getString(R.string.i);
                String message = getString(R.string.d);
                String buttonText = getString(R.string.b);

                // The dialog's only button passes this authenticator to DialogButtonListener, and
                // the dialog cannot be cancelled, so that button is the only way to dismiss it.
                ThreeDSecureAuthenticator threeDSecureAuthenticator = new ThreeDSecureAuthenticator(this);

                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    if (title != null) {
                        builder.setTitle(title);
                    }
                    builder.setMessage(message)
                            .setCancelable(false)
                            .setPositiveButton(buttonText, new DialogButtonListener(this, threeDSecureAuthenticator));

                    Dialog dialog = builder.create();

                    // The typeface is set after show() because the dialog's title, message and
                    // button views exist only once it is shown; any exception while building or
                    // styling the dialog is swallowed and the activity stays open.
                    dialog.show();
                    if (null != dialog.getWindow() && PiaInterfaceConfiguration.getInstance().getFont() != null) {
                        ((TextView) dialog.getWindow().findViewById(android.R.id.title))
                                .setTypeface(PiaInterfaceConfiguration.getInstance().getFont());
                        ((TextView) dialog.getWindow().findViewById(android.R.id.message))
                                .setTypeface(PiaInterfaceConfiguration.getInstance().getFont());
                        ((Button) dialog.getWindow().findViewById(android.R.id.button1))
                                .setTypeface(PiaInterfaceConfiguration.getInstance().getFont());
                        ((Button) dialog.getWindow().findViewById(android.R.id.button2))
                                .setTypeface(PiaInterfaceConfiguration.getInstance().getFont());
                    }

                } catch (Exception ignored) {
                }
            }
        }
    }


    @Override
    public void onUnidentifiedRedirect(@NotNull String targetUrl, @NotNull PiaError piaError)
    {
        // The result carries the fixed code UNIDENTIFIED_WEBVIEW_REDIRECT_URL, whatever piaError
        // holds.
        finishWithError(new CardProcessError.ThreeDSWebview(new WebviewError.UnknownRedirectURL(targetUrl)), PiaErrorCode.UNIDENTIFIED_WEBVIEW_REDIRECT_URL);
    }


    @Override
    public void onRedirectError(@NotNull String url, @NotNull PiaError piaError)
    {
        finishWithError(new CardProcessError.ThreeDSWebview(new WebviewError.RedirectURLWithUnrecognizedResponseCode(url)), PiaErrorCode.UNKNOWN_TERMINAL_ERROR);
    }


    /**
     * The bound requires an error that is both a CardProcessError and Parcelable, so it can travel
     * inside the Failure extra; the PiaError is built from the code alone, with no message.
     */
    public final <T extends CardProcessError & Parcelable> void finishWithError(T processError, PiaErrorCode errorCode)
    {
        finishWithResult(new ProcessResult.Failure<>(launcherInput, processError),
                new PiaResult(false, new PiaError(errorCode)));
    }


    @Override
    public void closePayment()
    {
        // A user cancel is still reported with a PiaResult of false, so only the Cancellation
        // process result tells it apart from a failure.
        finishWithResult(new ProcessResult.Cancellation("User cancelled", launcherInput), new PiaResult(false));
    }


    @Override
    public void onPaymentSuccess()
    {
        finishWithResult(new ProcessResult.Success(launcherInput), new PiaResult(true));
    }


    @Override
    public void finishWithResult(@NonNull ProcessResult processResult, @NotNull PiaResult nativeResult)
    {
        Intent resultIntent = new Intent();

        resultIntent.putExtra(IntentKey.PROCESS_RESULT_INTENT_KEY.name(), processResult);
        resultIntent.putExtra(IntentKey.PIA_RESULT_INTENT_KEY.name(), nativeResult);
        // Result code 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK (-1), for every outcome,
        // so the caller must read the extras rather than the code to tell success from failure.
        setResult(1, resultIntent);

        finish();
    }
}
