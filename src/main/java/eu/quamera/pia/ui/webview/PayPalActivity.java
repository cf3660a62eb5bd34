package eu.quamera.pia.ui.webview;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import app.payment.auth.PayPalAuthPresenter;
import app.payment.auth.PayPalAuthView;
import app.payment.card.CardPayModel;
import app.payment.ui.Environment;

import eu.quamera.pia.PayPalError;
import eu.quamera.pia.PaymentErrorType;
import eu.quamera.pia.ProcessResult;
import eu.quamera.pia.WebviewError;
import eu.quamera.pia.card.MerchantDetailsKt;
import eu.quamera.pia.card.PayPalActivityLauncherInput;
import eu.quamera.pia.data.exception.PiaError;
import eu.quamera.pia.data.exception.PiaErrorCode;
import eu.quamera.pia.data.model.MerchantInfo;
import eu.quamera.pia.data.model.PiaResult;
import eu.quamera.pia.network.model.PostCardDataResponse;

/**
 * The activity PayPalActivityResultContract opens for a PayPal process: registers the transaction and
 * posts it to the terminal (PayPalAuthPresenter on the card model), then loads the PayPal page the
 * terminal sends it to, with the transaction's redirect URL as the page's.
 */
public class PayPalActivity extends WebPaymentActivity implements PayPalAuthView {

    public PayPalAuthPresenter payPalPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayPalActivityLauncherInput input = (PayPalActivityLauncherInput) launcherInput;
        // Read when the terminal's client is first made (CardConfig), as on the card screen.
        Environment.testMode = MerchantDetailsKt.isTestMode(input.getMerchantDetails());
        payPalPresenter = new PayPalAuthPresenter(this, input);
        showProgress(true);
        new Thread(((CardPayModel) payPalPresenter.model).new RedirectTask(input)).start();
    }

    @Override
    public void onDestroy() {
        payPalPresenter.view = null;
        super.onDestroy();
    }

    @Override
    public void showProgress(boolean show) {
        setInterceptTouch(show);
    }

    /** The terminal answered other than with PayPal's page. */
    @Override
    public void onCardDataResponse(PostCardDataResponse response) {
        if (response.getStatus() == PostCardDataResponse.Status.SUCCESS) {
            onPaymentSuccess();
        } else {
            finishWithResult(new ProcessResult.Failure<>(launcherInput, new PayPalError.TerminalRequest<>(response.getTerminalRequestError())),
                    new PiaResult(false, response.getError()));
        }
    }

    @Override
    public void launchPayPal(String url, String redirectOkUrl, String redirectCancelUrl) {
        this.redirectOkUrl = redirectOkUrl;
        loadPageUrl(url, false);
    }

    /** The registration gave no transaction; called on the registration's thread. */
    @Override
    public <T extends PaymentErrorType & Parcelable> void showError(@Nullable T extra) {
        runOnUiThread(() -> finishWithResult(new ProcessResult.Failure<>(launcherInput, extra),
                new PiaResult(false, new PiaError(PiaErrorCode.TRANSACTION_INFO_NULL))));
    }

    @Override
    public MerchantInfo getMerchantInfo() {
        return MerchantDetailsKt.toMerchantInfo(((PayPalActivityLauncherInput) launcherInput).getMerchantDetails());
    }

    /** Nothing is kept: the page and its redirect URL come from the terminal's answer. */
    @Override
    public void saveState(Bundle outState) {
    }

    @Override
    public PaymentErrorType webviewError(WebviewError error) {
        return new PayPalError.Webview(error);
    }
}
