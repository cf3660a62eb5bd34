/*
 * Lists the screen operations of a card payment view. CardPayPresenter reads the merchant, card
 * and CVC from it and reports loading, 3-D Secure challenge, success and errors back to it.
 */
package app.payment.card;

import android.os.Bundle;
import android.os.Parcelable;

import eu.quamera.pia.CardProcessError;
import eu.quamera.pia.cardio.CreditCard;
import eu.quamera.pia.data.exception.PiaError;
import eu.quamera.pia.data.model.MerchantInfo;
import eu.quamera.pia.data.model.OrderInfo;
import eu.quamera.pia.network.model.Card;

import app.payment.base.BaseView;

@Deprecated
public interface CardProcessView extends BaseView {
    void onRestoreState(Bundle bundle);

    void setProcessing(boolean processing);

    boolean isReady();

    void showCard(CreditCard card);

    void show3dsChallenge(String html, String okUrl, String cancelUrl);

    void showLoading();

    void hideLoading();

    void showSuccess();

    <T extends CardProcessError & Parcelable> void showError(PiaError error, T parcelableError);

    void showRetry();

    void finishScreen();

    void refresh();

    void setCancelable(boolean cancelable);

    void resetView();

    String getCvc();

    /**
     * A null card makes CardPayModel.submitPayment take the saved-card path, which it chooses by
     * whether getCvc is null or empty.
     */
    Card getCard();

    OrderInfo getOrderInfo();

    MerchantInfo getMerchantInfo();
}
