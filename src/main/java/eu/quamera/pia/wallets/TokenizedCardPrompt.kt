package eu.quamera.pia.wallets

import android.util.Pair
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * Seal class, represents the prompt supplied while creating token payment via
 * [PaymentProcess.createTokenizedCardPayment] method.
 */
sealed class TokenizedCardPrompt {

    /**
     * Used to indicate that no prompt should be displayed, allows to choose whether to ask for CVV.
     */
    class TokenizedCardPromptNone : TokenizedCardPrompt() {
        /**
         * Mutable, so changing it after the prompt is used as a map key or set element changes its
         * hash.
         */
        var shouldPromptCVC: Boolean = false

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is TokenizedCardPromptNone && shouldPromptCVC == other.shouldPromptCVC
        }

        /**
         * Derived from the only field equals compares: 1 when the CVC prompt is on, 0 when off.
         */
        override fun hashCode(): Int = if (shouldPromptCVC) 1 else 0

        override fun toString(): String = "TokenizedCardPromptNone(shouldPromptCVC=$shouldPromptCVC)"
    }

    /**
     * Used to indicate payment amount and whether to ask for CVV, allows to choose whether to ask for CVV.
     */
    data class TokenizedCardPromptConfirmation internal constructor(
        val amount: Int, val currency: String, val shouldPromptCVC: Boolean
    ) : TokenizedCardPrompt()

    /**
     * createPrompt is the only way to build a confirmation, since its constructor is internal.
     * Pair(1000, "NOK") gives amount 1000 in minor units, i.e. 10.00 NOK.
     */
    companion object {
        /**
         * Creates suitable prompt for [PaymentProcess.createTokenizedCardPayment] method.
         *
         * @param amountAndCurrencyPair - payment amount in <i>minor currency unit</i> (cents) along with 3 letter ISO-4217 code (i.e. NOK),
         * @param shouldPromptCVC - whether to ask for CVC on UI,
         * @return created prompt.
         */
        @JvmOverloads
        @JvmStatic
        fun createPrompt(amountAndCurrencyPair: Pair<Int, String>, shouldPromptCVC: Boolean): TokenizedCardPrompt =
            TokenizedCardPromptConfirmation(amountAndCurrencyPair.first, amountAndCurrencyPair.second, shouldPromptCVC)
    }
}
