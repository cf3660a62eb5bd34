/*
 * Deprecated view contract for the terminal payment: preparing the screen, opening a redirect URL
 * per payment method, finishing with a PiaResult, saving state and readiness queries.
 */
package app.payment.terminal;

import app.payment.base.BaseView;

import android.os.Bundle;

import eu.quamera.pia.data.model.PiaResult;

@Deprecated
public interface TerminalView extends BaseView {

    void prepareView();
    void showSwishPayment(String url);
    void showVippsPayment(String url);
    void finishWithResult(PiaResult piaResult);
    void saveState(Bundle outState);
    boolean isLoading();
    boolean isPaymentReady();
}
