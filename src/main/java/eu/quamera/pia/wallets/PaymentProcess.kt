/*
 * Builds the payment-flow objects. The nested WalletPayment is a mutable holder for a wallet,
 * presenter, listener and optional redirect activity, which launchWalletPayment reads to start an
 * app switch. The companion's factories turn a merchant/environment pair and a registration object
 * into a CardProcess card payment, tokenized card payment or card tokenization. Each factory
 * builds MerchantDetails from the pair and wraps the registration in a Token. The two card-entry
 * factories first hand their excluded scheme set to CardScheme.
 */
package eu.quamera.pia.wallets

import android.app.Activity
import android.util.Pair
import eu.quamera.pia.PiaSDK
import eu.quamera.pia.card.CardPaymentRegistration
import eu.quamera.pia.card.CardProcess
import eu.quamera.pia.card.CardScheme
import eu.quamera.pia.card.CardTokenPaymentRegistration
import eu.quamera.pia.card.CardTokenizationRegistration
import eu.quamera.pia.card.MerchantDetails
import eu.quamera.pia.card.schemeType
import kotlin.jvm.JvmOverloads
import sdk.core.common.Token
import kotlin.jvm.JvmStatic

/**
 * Seal class describing payment flows.
 */
sealed class PaymentProcess {

    /**
     * Filled in after construction. launchWalletPayment reads its wallet and listener, and stores
     * the redirect class name in shared preferences under the wallet's scheme.
     */
    class WalletPayment : PaymentProcess() {
        /**
         * These three lateinit fields must be set before equals, hashCode, toString or
         * launchWalletPayment reads them, or Kotlin throws UninitializedPropertyAccessException.
         */
        lateinit var wallet: MobileWallet
        lateinit var presenter: Presenter
        lateinit var listener: MobileWalletListener
        var redirectReceiverActivityClass: Class<out Activity>? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WalletPayment) return false
            return wallet == other.wallet && presenter == other.presenter && listener == other.listener &&
                redirectReceiverActivityClass == other.redirectReceiverActivityClass
        }

        /**
         * Folds the four fields with multiplier 31, counting a null redirect class as 0, so
         * instances that equals treats as equal share a hash: ((w*31+p)*31+l)*31+r.
         */
        override fun hashCode(): Int {
            var result = wallet.hashCode()
            result = result * 31 + presenter.hashCode()
            result = result * 31 + listener.hashCode()
            result = result * 31 + (redirectReceiverActivityClass?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            "WalletPayment(wallet=$wallet, presenter=$presenter, listener=$listener, " +
                "redirectReceiverActivityClass=$redirectReceiverActivityClass)"
    }

    companion object {
        /**
         * Creates a card payment, transferring (merchant) reference (supplied as param) to SDK.
         *
         * @param merchantIDAndEnvironmentPair - [merchantID, selected environment],
         * @param excludedCardSchemeSet - set of excluded card schemes,
         * @param amountAndCurrencyPair - payment amount in <i>minor currency unit</i> (cents) along with 3 letter ISO-4217 code (i.e. NOK),
         * @param cardPaymentRegistration - object responsible for registering card payment to SDK,
         * @return created card payment
         */
        @JvmOverloads
        @JvmStatic
        fun createCardPayment(
            merchantIDAndEnvironmentPair: Pair<String, PiaSDK.Environment>,
            excludedCardSchemeSet: Set<CardScheme>,
            amountAndCurrencyPair: Pair<Int, String>,
            cardPaymentRegistration: CardPaymentRegistration
        ): CardProcess.CardPayment {
            // The excluded set reaches CardScheme before the payment is built; the returned
            // CardPayment carries no scheme set of its own.
            CardScheme.excludeSchemes(excludedCardSchemeSet)
            return CardProcess.CardPayment(
                merchantDetails = MerchantDetails(merchantIDAndEnvironmentPair = merchantIDAndEnvironmentPair),
                amount = amountAndCurrencyPair.first,
                currency = amountAndCurrencyPair.second,
                paymentRegistration = Token(cardPaymentRegistration)
            )
        }

        /**
         * Amount and currency come only from a TokenizedCardPromptConfirmation:
         * createPrompt(Pair(1000, "NOK"), true) gives 1000 and NOK, while a
         * TokenizedCardPromptNone gives amount 1 and an empty currency. The image resource ID is
         * passed only for CardDisplay.CustomCardImage, otherwise null.
         */
        @JvmStatic
        fun createTokenizedCardPayment(
            merchantIDAndEnvironmentPair: Pair<String, PiaSDK.Environment>,
            token: String,
            expiryDate: String,
            cardDisplay: CardDisplay,
            confirmationPrompt: TokenizedCardPrompt,
            paymentRegistration: CardTokenPaymentRegistration
        ) = CardProcess.TokenizedCardPayment(
            MerchantDetails(merchantIDAndEnvironmentPair),
            (confirmationPrompt as? TokenizedCardPrompt.TokenizedCardPromptConfirmation)?.amount ?: 1,
            (confirmationPrompt as? TokenizedCardPrompt.TokenizedCardPromptConfirmation)?.currency ?: "",
            token,
            cardDisplay.card.schemeType(),
            expiryDate,
            (cardDisplay as? CardDisplay.CustomCardImage)?.resourceID,
            Token(paymentRegistration)
        )

        @JvmOverloads
        @JvmStatic
        fun createCardTokenization(
            merchantIDAndEnvironmentPair: Pair<String, PiaSDK.Environment>,
            excludedCardSchemeSet: Set<CardScheme>,
            cardTokenizationRegistration: CardTokenizationRegistration
        ): CardProcess.CardTokenization {
            // Same scheme exclusion as in createCardPayment; tokenization takes no amount or
            // currency.
            CardScheme.excludeSchemes(excludedCardSchemeSet)
            return CardProcess.CardTokenization(
                MerchantDetails(merchantIDAndEnvironmentPair),
                Token(cardTokenizationRegistration)
            )
        }
    }
}
