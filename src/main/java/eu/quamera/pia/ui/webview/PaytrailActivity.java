package eu.quamera.pia.ui.webview;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import app.payment.card.CardPayModel;
import app.payment.ui.Environment;

import eu.quamera.pia.PaymentErrorType;
import eu.quamera.pia.PaytrailError;
import eu.quamera.pia.ProcessResult;
import eu.quamera.pia.WebviewError;
import eu.quamera.pia.card.MerchantDetailsKt;
import eu.quamera.pia.card.PaytrailActivityLauncherInput;
import eu.quamera.pia.card.TransactionCallback;
import eu.quamera.pia.data.exception.PiaError;
import eu.quamera.pia.data.exception.PiaErrorCode;
import eu.quamera.pia.data.model.PiaResult;

/**
 * The activity PaytrailActivityResultContract opens for a Paytrail process: registers the transaction
 * through its launcher input, then loads the terminal's page for it, with the transaction's redirect
 * URL as the page's.
 */
public class PaytrailActivity extends WebPaymentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PaytrailActivityLauncherInput input = (PaytrailActivityLauncherInput) launcherInput;
        // Read when the terminal's client is first made (CardConfig), as on the card screen.
        Environment.testMode = MerchantDetailsKt.isTestMode(input.getMerchantDetails());
        String merchantId = MerchantDetailsKt.toMerchantInfo(input.getMerchantDetails()).getMerchantId();
        setInterceptTouch(true);
        // The registration may take its time (the merchant's backend): off the main thread, as the card model's.
        new Thread(() -> input.register(new TransactionCallback() {
            @Override
            public void onRedirect(String transactionID, Uri redirectURL) {
                runOnUiThread(() -> {
                    // Closed meanwhile: nothing to load into.
                    if (isDestroyed()) return;
                    setInterceptTouch(false);
                    redirectOkUrl = redirectURL.toString();
                    loadPageUrl(Uri.parse(new CardPayModel.ApiProvider().getService().baseUrl + "terminal/default.aspx").buildUpon()
                            .appendQueryParameter("merchantId", merchantId)
                            .appendQueryParameter("transactionId", transactionID).toString(), false);
                });
            }

            @Override
            public void onError(Parcelable error) {
                runOnUiThread(() -> finishWithResult(new ProcessResult.Failure<>(launcherInput, new PaytrailError.RegistrationResponse(error)),
                        new PiaResult(false, new PiaError(PiaErrorCode.TRANSACTION_INFO_NULL))));
            }
        })).start();
    }

    @Override
    public PaymentErrorType webviewError(WebviewError error) {
        return new PaytrailError.Webview(error);
    }
}
