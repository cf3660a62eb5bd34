package eu.quamera.pia.card

import sdk.core.common.Token
import eu.quamera.pia.data.model.SchemeType
import eu.quamera.pia.data.model.TokenCardInfo
import kotlinx.serialization.Serializable

/**
 * Each subclass passes its own registration token up here, so shared code can invalidate it
 * without knowing the subclass.
 */
@Serializable
sealed class CardProcess(open val merchantDetails: MerchantDetails,
                         var active: Boolean = true,
                         open val paymentRegistration: Token<*>): java.io.Serializable {

    val isActive: Boolean
        get() = active

    /**
     * A card payment use-case handle to perform a payment transaction with a card.
     *
     * @property merchantDetails The merchant's identity and environment.
     * @property amount The transaction amount.
     * @property currency The transaction currency.
     */
    @Serializable
    data class CardPayment(
        override val merchantDetails: MerchantDetails,
        override val amount: Int,
        override val currency: String,
        override val paymentRegistration: Token<CardPaymentRegistration>
    ): CardProcess(merchantDetails, paymentRegistration = paymentRegistration), CardPaymentType {
        /**
         * Names only the constructor properties, so the inherited [active] flag never appears in
         * the text.
         */
        override fun toString(): String {
            return "CardPayment(merchantDetails=$merchantDetails, amount=$amount, currency=$currency, paymentRegistration=$paymentRegistration)"
        }
    }

    /**
     * A card tokenization use-case handle to store the card details of a customer.
     *
     * @property merchantDetails The merchant's identity and environment.
     */
    @Serializable
    data class CardTokenization(
        override val merchantDetails: MerchantDetails,
        override val paymentRegistration: Token<CardTokenizationRegistration>
    ): CardProcess(merchantDetails, paymentRegistration = paymentRegistration) {
        override fun toString(): String {
            return "CardTokenization(merchantDetails=$merchantDetails, paymentRegistration=$paymentRegistration)"
        }
    }

    /**
     * A tokenized card payment represents a handle to perform a card payment with a tokenized card.
     *
     * @property merchantDetails The merchant's identity and environment.
     * @property amount The transaction amount.
     * @property currency The transaction currency.
     * @property token The token of the saved card
     * @property scheme The brand scheme of saved card
     * @property expiryDate The expiry date of the tokenized card
     * @property customSchemeImageResourceID Optional custom scheme image resource ID for tokenized card
     */
    @Serializable
    data class TokenizedCardPayment(
        override val merchantDetails: MerchantDetails,
        override val amount: Int,
        override val currency: String,
        val token: String,
        val scheme: SchemeType,
        val expiryDate: String,
        val customSchemeImageResourceID: Int?,
        override val paymentRegistration: Token<CardTokenPaymentRegistration>
    ): CardProcess(merchantDetails, paymentRegistration = paymentRegistration), CardPaymentType {

        /**
         * Whether a CVC is required comes from the caller, not from this payment; every other
         * field is copied unchanged.
         */
        fun toTokenCardInfo(isCVCRequired: Boolean) = TokenCardInfo(
            token = token,
            scheme = scheme,
            expiryDate = expiryDate,
            isCVCMandatory = isCVCRequired,
            customSchemeImageResourceID = customSchemeImageResourceID
        )

        override fun toString(): String {
            return "TokenizedCardPayment(merchantDetails=$merchantDetails, amount=$amount, currency=$currency, token=$token, scheme=$scheme, expiryDate=$expiryDate, customSchemeImageResourceID=$customSchemeImageResourceID, paymentRegistration=$paymentRegistration)"
        }
    }
}

/**
 * Forces a `when` on [CardProcess] subclasses to be used as an exhaustive expression.
 */
fun Any.exhaustive() {}
