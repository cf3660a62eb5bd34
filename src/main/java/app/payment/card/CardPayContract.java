package app.payment.card;

import eu.quamera.pia.data.model.TransactionInfo;
import eu.quamera.pia.network.model.PostCardDataResponse;

/**
 * This is contract between {@link CardPayView}, {@link CardPayModel} and {@link CardPayPresenter}
 */
@Deprecated
public interface CardPayContract {

    /**
     * Callback for {@link CardPayView}
     */
    interface Callback2 {
        /**
         * Receives the payment provider's response to a submitted payment.
         */
        void onResponse(PostCardDataResponse response);

        /**
         * Receives transaction info, or null when it could not be obtained.
         */
        void onTransaction(TransactionInfo info);
    }

}
