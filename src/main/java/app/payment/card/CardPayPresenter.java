/*
 * Drives the card payment screen. The model reports a registered transaction through
 * onTransaction, which either shows a TRANSACTION_INFO_NULL error or submits the payment with the
 * merchant, card and CVC read from the view. The payment result arrives in onResponse and is
 * posted to the main thread through one shared ResultRunnable, which then shows a 3-D Secure
 * challenge, success or an error. While no view is attached, the result is kept in pendingResponse
 * and replayed by attachView.
 */
package app.payment.card;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import eu.quamera.pia.CardProcessError;
import eu.quamera.pia.card.CardProcessLauncherInput;
import eu.quamera.pia.data.exception.PiaError;
import eu.quamera.pia.data.exception.PiaErrorCode;
import eu.quamera.pia.data.model.PiaResult;
import eu.quamera.pia.data.model.TransactionInfo;
import eu.quamera.pia.network.model.PostCardDataResponse;

import app.payment.base.BaseView;

/**
 * Presenter of the card payment flow: submits payments through {@link CardPayModel}
 * and forwards the results to {@link CardProcessView}
 */
@Deprecated
public class CardPayPresenter implements CardPayView, CardPayContract.Callback2 {

    /**
     * Its concrete type must be CardPayModel, because the constructor and onTransaction cast it.
     */
    public CardPayContract model;
    public CardProcessView view;
    public CardProcessLauncherInput launcherInput;
    public ResultRunnable resultRunnable;
    /**
     * Set whenever a result arrives or runs with no view attached, and cleared after
     * ResultRunnable has shown it.
     */
    public PostCardDataResponse pendingResponse;

    /**
     * Bound to the main looper, so view updates coming from the network callback run on the UI
     * thread.
     */
    public Handler handler;

    @Override
    public void attachView(BaseView baseView) {
        view = (CardProcessView) baseView;

        if (pendingResponse != null) {
            if (view != null) {
                resultRunnable.response = pendingResponse;
                handler.post(resultRunnable);
            }
        }
    }

    @Override
    public void detachView() {
        // After this, onResponse and ResultRunnable park results in pendingResponse instead of
        // touching the view.
        if (view != null) {
            view.hideLoading();
            view = null;
        }
    }

    @Deprecated
    public CardPayPresenter(CardProcessView view, CardPayContract model, CardProcessLauncherInput cardPayLauncherInput) {
        this.launcherInput = cardPayLauncherInput;
        this.view = view;
        this.model = model;
        handler = new Handler(Looper.getMainLooper());
        resultRunnable = new ResultRunnable(cardPayLauncherInput);
        ((CardPayModel) model).setListener(this);
    }

    @Override
    public void onTransaction(TransactionInfo info) {
        if (view == null) return;

        // A null info is how the model reports any registration failure, including a missing SDK
        // registration.
        if (info == null) {
            PiaError error = new PiaError(PiaErrorCode.TRANSACTION_INFO_NULL);

            Parcelable registrationError;
            if (launcherInput == null) {
                registrationError = null;
            } else {
                registrationError = launcherInput.toParcelable();
            }
            view.showError(error,
                    new CardProcessError.RegistrationResponse(registrationError));
        } else {
            ((CardPayModel) model).submitPayment(view.getMerchantInfo(), info, view.getCard(), view.getCvc());
        }
    }

    @Override
    public void onResponse(PostCardDataResponse response) {
        if (view != null) {
            // One runnable instance serves every post, so a second response arriving before the
            // first run replaces it.
            resultRunnable.response = response;
            handler.post(resultRunnable);
        } else {
            pendingResponse = response;
        }
    }

    /**
     * Runnable for handling main thread actions
     */
    public class ResultRunnable implements Runnable {
        public PostCardDataResponse response;

        public ResultRunnable(CardProcessLauncherInput cardProcessLauncherInput) {

        }

        @Override
        public void run() {
            // Checked again because the view may detach between posting and running.
            if (view == null) {
                pendingResponse = response;
                return;
            }

            view.hideLoading();

            // The arguments are the challenge html, the ok url and the cancel url.
            if (response.getStatus() == PostCardDataResponse.Status.THREEDSECURE) {
                view.show3dsChallenge(
                        response.getRedirectHtml(), response.getRedirectOkUrl(), response.getRedirectCancelUrl());

            } else {
                // Any status other than SUCCESS is shown as an error carrying the terminal request error.
                boolean res = response.getStatus() == PostCardDataResponse.Status.SUCCESS;
                PiaResult result = new PiaResult(res);
                PiaError error = response.getError();

                result.setError(error);

                if (res) {
                    view.showSuccess();
                } else {
                    view.showError(
                            error,
                            new CardProcessError.TerminalRequest<>(response.getTerminalRequestError())
                    );
                }

            }
            // Reached only after the view has shown the result.
            pendingResponse = null;
        }
    }

    @Override
    public void onDestroy() {
    }

}
