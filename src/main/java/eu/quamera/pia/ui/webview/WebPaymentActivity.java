package eu.quamera.pia.ui.webview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.payment.auth.webview.SecureWebViewBaseActivity;

import eu.quamera.pia.PaymentErrorType;
import eu.quamera.pia.ProcessResult;
import eu.quamera.pia.WebviewError;
import eu.quamera.pia.data.exception.PiaError;
import eu.quamera.pia.data.exception.PiaErrorCode;
import eu.quamera.pia.data.model.PiaResult;

/**
 * A payment page in the secure web view (PayPal's, the terminal's Paytrail page): it ends as the 3-D
 * Secure screen does when the page redirects to the transaction's redirect URL.
 */
public abstract class WebPaymentActivity extends SecureWebViewBaseActivity {

    /** The process's error for an error of the page. */
    public abstract PaymentErrorType webviewError(WebviewError error);

    @Override
    public boolean hasCancelAction() {
        return true;
    }

    /** The page switches to no app. */
    @Override
    public void handleRedirect(String url) {
    }

    @Override
    public void loadPaymentPage(@NonNull String url, @NonNull String expectedUrl) {
        fail(new WebviewError.RedirectWithCancellation(url, expectedUrl), new PiaError(PiaErrorCode.TERMINAL_VALIDATION_ERROR));
    }

    @Override
    public void handleUnmatchedUrl(@Nullable String url) {
        fail(new WebviewError.TerminalResponseMissingRedirectURL(url), new PiaError(PiaErrorCode.TRANSACTION_INFO_NULL));
    }

    @Override
    public void onUnidentifiedRedirect(@NonNull String url, @NonNull PiaError error) {
        fail(new WebviewError.UnknownRedirectURL(url), error);
    }

    @Override
    public void onRedirectError(@NonNull String url, @NonNull PiaError error) {
        fail(new WebviewError.RedirectURLWithUnrecognizedResponseCode(url), error);
    }

    private void fail(WebviewError webviewError, PiaError error) {
        finishWithResult(new ProcessResult.Failure<>(launcherInput, webviewError(webviewError)), new PiaResult(false, error));
    }

    @Override
    public void closePayment() {
        finishWithResult(new ProcessResult.Cancellation("User cancelled", launcherInput), new PiaResult(false));
    }

    @Override
    public void onPaymentSuccess() {
        finishWithResult(new ProcessResult.Success(launcherInput), new PiaResult(true));
    }
}
