package app.payment.card;

import android.net.Uri;
import android.os.Parcelable;

import eu.quamera.pia.PiaSDK;
import eu.quamera.pia.card.CardProcessLauncherInput;
import eu.quamera.pia.card.CardScheme;
import eu.quamera.pia.card.PayPalActivityLauncherInput;
import eu.quamera.pia.card.TransactionCallback;
import eu.quamera.pia.data.model.MerchantInfo;
import eu.quamera.pia.data.model.TransactionInfo;
import eu.quamera.pia.network.model.Card;
import eu.quamera.pia.network.model.PostCardDataResponse;
import eu.quamera.pia.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;

import app.sdk.core.network.CardConfig;
import app.sdk.core.network.PaymentCallback;
import app.sdk.core.network.ResponseListener;
import app.payment.core.card.CardBrand;

/**
 * Concrete implementation of {@link CardPayContract}
 * It requests payment at card provider (PIA)
 * It requests new transaction info from payment provider (PIA)
 */
@Deprecated
public class CardPayModel implements CardPayContract {

    public CardConfig service;

    /**
     * This single handler is shared by every PaymentCallback the model enqueues.
     */
    public ResponseHandler responseHandler;

    /**
     * Listener {@link CardPayContract.Callback2} which will be notified about on event
     */
    public Callback2 listener;

    public void setListener(Callback2 listener) {
        this.listener = listener;
    }

    @Deprecated
    public CardPayModel() {
        this(new ApiProvider());
    }

    @Deprecated
    public CardPayModel(ApiProvider provider) {
        this.service = provider.getService();
        this.responseHandler = new ResponseHandler();
    }

    /**
     * The task runs on a new thread, so the listener may be called from a background thread rather
     * than the caller's.
     */
    public void startCardProcess(boolean savedCard, CardProcessLauncherInput cardProcessLauncherInput) {
        RedirectTask redirectTask = new RedirectTask(savedCard, cardProcessLauncherInput);
        new Thread(redirectTask).start();
    }

    /**
     * Task that obtains transaction info and reports it to the listener
     */
    @Deprecated
    public class RedirectTask implements Runnable {

        public CardProcessLauncherInput cardInput;
        public PayPalActivityLauncherInput paypalInput;

        /**
         * Stays false for PayPal tasks, because that constructor never sets it.
         */
        public boolean storeCard = false;

        @Deprecated
        public RedirectTask(PayPalActivityLauncherInput paypalInput) {
            this.paypalInput = paypalInput;
        }


        @Deprecated
        public RedirectTask(Boolean storeCard, CardProcessLauncherInput cardInput) {
            this.storeCard = storeCard;
            this.cardInput = cardInput;
        }

        /**
         * Only one source is used, in this order: card input, then PayPal input, then
         * PiaSDK.getInstance().getRegistration(). A failure on any path reaches the listener as onTransaction(null). With
         * no listener set, results are dropped.
         */
        @Override
        public void run() {
            if (cardInput != null) {
                cardInput.register(storeCard, new TransactionCallback() {
                    @Override
                    public void onRedirect(@NotNull String transactionId, @NotNull Uri redirectUrl) {
                        LogUtils.d("CardPayRedirectURL " + redirectUrl);
                        if (listener == null) return;
                        listener.onTransaction(new TransactionInfo(transactionId, redirectUrl.toString()));
                    }

                    @Override
                    public void onError(@Nullable Parcelable errorObj) {
                        if (listener == null) return;
                        listener.onTransaction(null);
                    }
                });
            } else if (paypalInput != null) {
                paypalInput.register(new TransactionCallback() {
                    @Override
                    public void onRedirect(@NotNull String transactionId, @NotNull Uri redirectUrl) {
                        LogUtils.d("PayPalRedirectURL " + redirectUrl);
                        if (listener == null) return;
                        listener.onTransaction(new TransactionInfo(transactionId, redirectUrl.toString()));
                    }

                    @Override
                    public void onError(@Nullable Parcelable errorObj) {
                        if (listener == null) return;
                        listener.onTransaction(null);
                    }
                });


            } else {
                // When PiaSDK.getInstance().getRegistration() is null, the listener receives null, and the presenter
                // reports that as a TRANSACTION_INFO_NULL error.
                if (PiaSDK.getInstance().getRegistration() != null) {
                    TransactionInfo registrationResponse = PiaSDK.getInstance().getRegistration().register(storeCard);
                    if (listener != null) {
                        listener.onTransaction(registrationResponse);
                    }
                } else {
                    if (listener != null) {
                        listener.onTransaction(null);
                    }
                }
            }
        }
    }

    /**
     * Payment processor submit result response handler
     */
    public class ResponseHandler implements ResponseListener<PostCardDataResponse> {
        /**
         * The response is passed on unchanged. It is dropped if no listener is set.
         */
        @Override
        public void onResponse(PostCardDataResponse result) {
            // string form is computed but not logged
            Objects.toString(result);

            if (listener != null) {
                listener.onResponse(result);
            }
        }
    }

    /**
     * Submit payment to the payment provider (PIA) with card data or saved card token
     *
     * @param merchantData    merchant info
     * @param transactionInfo transaction info
     * @param card            card data - NULL for authorization with saved card
     * @param cvc             card CVV
     */
    public void submitPayment(MerchantInfo merchantData, TransactionInfo transactionInfo, Card card, String cvc) {
        // string forms are computed but not logged
        Objects.toString(card);
        Objects.toString(merchantData);
        Objects.toString(transactionInfo);
        if (cvc != null)
            new StringBuilder().append("***").append(cvc.length() == 4 ? "*" : "");

        Call<String> cardPayment;

        // A null card selects the saved-card calls. A null or empty cvc picks the variant that
        // sends no CVC.
        if (card == null) {
            if (cvc == null || cvc.equals("")) {
                cardPayment = service.api.postTerminalRequest(PiaSDK.getPlatformTag(), transactionInfo.getTransactionId(), merchantData.getMerchantId());
            } else {
                cardPayment = service.api.postSecurityCodeRequest(PiaSDK.getPlatformTag(), transactionInfo.getTransactionId(), cvc, merchantData.getMerchantId());
            }
            // Returning here skips the card branch below, which dereferences card.
            cardPayment.enqueue(new PaymentCallback(responseHandler, transactionInfo));
            return;
        }
        String expirationDate = new SimpleDateFormat("MMyy").format(card.getExpiryDate());

        // cardSchemeId is "3" only when the card number starts with "4571" and the CardScheme
        // exclusion check passes. Otherwise null is passed to postCardDataRequest.
        String cardSchemeId = (card.getPan().startsWith("4571") && CardScheme.Companion.isExcluded(CardBrand.CO_BRANDED_DANKORT)) ? "3" : null;

        cardPayment = service.api.postCardDataRequest(PiaSDK.getPlatformTag(), card.getPan(), expirationDate, card.getSecurityCode(), transactionInfo.getTransactionId(), merchantData.getMerchantId(), cardSchemeId);
        cardPayment.enqueue(new PaymentCallback(responseHandler, transactionInfo));
    }

    /**
     * Simple provider
     */
    public static class ApiProvider {

        /**
         * Creates the shared CardConfig on first use and returns that same instance on later
         * calls.
         */
        public CardConfig getService() {
            if (CardConfig.instance == null) {
                CardConfig.instance = new CardConfig();
            }
            return CardConfig.instance;
        }
    }
}
