/*
 * Deprecated presenter that turns a transaction into a card payment submission and sends the
 * result back to a PayPalAuthView on the main thread. The constructor registers itself as listener
 * of a new CardPayModel, and onTransaction submits the payment with the view's MerchantInfo.
 * onResponse hands the result to a reused ResponseRunnable, which is posted to a main-looper
 * Handler and either launches the redirect or delivers the card data. A null view makes each
 * callback a no-op.
 */
package app.payment.auth;

import android.os.Handler;
import android.os.Looper;

import app.payment.card.CardPayContract;
import app.payment.card.CardPayModel;

import eu.quamera.pia.PayPalError;
import eu.quamera.pia.card.PayPalActivityLauncherInput;
import eu.quamera.pia.data.model.MerchantInfo;
import eu.quamera.pia.data.model.TransactionInfo;
import eu.quamera.pia.network.model.PostCardDataResponse;

@Deprecated
public class PayPalAuthPresenter implements AuthFlowCallback, CardPayContract.Callback2 {

    /**
     * Kept only to build the parcelable payload of the registration error raised when no
     * transaction arrives.
     */
    public PayPalActivityLauncherInput launcherInput;

    public PayPalAuthView view;
    public CardPayContract model;
    /**
     * Bound to the main looper, so responseTask runs on the UI thread whatever thread onResponse
     * is called from.
     */
    public Handler handler;
    public ResponseRunnable responseTask;
    public PostCardDataResponse pendingResponse;

    @Deprecated
    public PayPalAuthPresenter(final PayPalAuthView view, final PayPalActivityLauncherInput launcherInput) {
        this.view = view;
        this.launcherInput = launcherInput;
        handler = new Handler(Looper.getMainLooper());
        responseTask = new ResponseRunnable();
        model = new CardPayModel();
        ((CardPayModel) model).setListener(this);
    }

    @Override
    public void onTransaction(final TransactionInfo transactionInfo) {
        if (view == null) return;
        if(transactionInfo == null){
            view.showError(new PayPalError.RegistrationResponse(launcherInput.toParcelable()));
        } else {
            // model must be a CardPayModel, otherwise this cast throws
            // ClassCastException.
            final MerchantInfo merchantInfo = view.getMerchantInfo();
            ((CardPayModel) model).submitPayment(merchantInfo, transactionInfo, null, null);
        }
    }

    @Override
    public void onResponse(final PostCardDataResponse response) {
        if(view == null) {
            return;
        }
        // One runnable instance is shared, so each call overwrites this field before posting.
        responseTask.response = response;
        handler.post(responseTask);
    }

    public class ResponseRunnable implements Runnable {

        public PostCardDataResponse response;

        @Override
        public void run() {
            final PayPalAuthView view = PayPalAuthPresenter.this.view;
            if(view == null) return;

            view.showProgress(false);
            if(response.getStatus() == PostCardDataResponse.Status.PAYPAL) {
                view.launchPayPal(response.getRedirectHtml(), response.getRedirectOkUrl(), response.getRedirectCancelUrl());
            } else {
                view.onCardDataResponse(response);
            }

            pendingResponse = null;
        }
    }
}
