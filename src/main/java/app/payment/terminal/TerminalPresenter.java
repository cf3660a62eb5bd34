/*
 * Deprecated presenter that starts a redirect-based payment once it holds both a view and
 * transaction info. attach and onTransaction each call startPayment when the other half is already
 * present. detach clears the view, so a later transaction is stored but not started. startPayment
 * picks showSwishPayment or showVippsPayment from the SDK's selected payment method, and finishes
 * with a matching error result when there is no redirect URL.
 */
package app.payment.terminal;

import app.payment.base.BaseView;
import app.payment.card.CardPayContract;
import app.payment.ui.PaymentMethod;

import eu.quamera.pia.PiaSDK;
import eu.quamera.pia.data.exception.PiaError;
import eu.quamera.pia.data.exception.PiaErrorCode;
import eu.quamera.pia.data.model.PiaResult;
import eu.quamera.pia.data.model.TransactionInfo;
import eu.quamera.pia.network.model.PostCardDataResponse;

@Deprecated
public class TerminalPresenter implements PaymentCallback, CardPayContract.Callback2 {

    public TerminalView view;
    public CardPayContract model;
    public TransactionInfo transactionInfo;

    public TerminalPresenter(final TerminalView terminalView){
        this.view = terminalView;
    }

    @Override
    public void attach(final BaseView baseView) {
        this.view = (TerminalView) baseView;
        // With no transaction at attach time, onTransaction starts the payment when it arrives.
        if(transactionInfo != null) {
            startPayment();
        }
    }

    /**
     * prepareView runs before either outcome, including the error path.
     */
    public final void startPayment(){
        this.view.prepareView();
        // Any method other than PAY_WITH_SWISH falls through to showVippsPayment, and on error to
        // VIPPS_ERROR.
        if(transactionInfo != null && transactionInfo.getRedirectUrl() != null) {
            if(PiaSDK.getInstance().getPaymentMethod() == PaymentMethod.PAY_WITH_SWISH){
                this.view.showSwishPayment(transactionInfo.getRedirectUrl());
            } else {
                this.view.showVippsPayment(transactionInfo.getRedirectUrl());
            }
        } else {
            if(PiaSDK.getInstance().getPaymentMethod() == PaymentMethod.PAY_WITH_SWISH){
                this.view.finishWithResult(new PiaResult(false, new PiaError(PiaErrorCode.SWISH_ERROR)));
            } else {
                this.view.finishWithResult(new PiaResult(false, new PiaError(PiaErrorCode.VIPPS_ERROR)));
            }
        }
    }

    @Override
    public void onResponse(final PostCardDataResponse response) {

    }

    @Override
    public void onTransaction(final TransactionInfo transactionInfo) {
        this.transactionInfo = transactionInfo;
        if(this.view != null){
            startPayment();
        }
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void detach() {
        this.view = null;
    }
}
