/*
 * Hands out a single PayPal registration: register wraps the callback to record its result, starts
 * the token's registration if one is present, then invalidates the token.
 */
package eu.quamera.pia.card

import kotlinx.serialization.Serializable
import sdk.core.common.Token

@Serializable
data class PayPalActivityLauncherInput(
    val merchantDetails: MerchantDetails,
    private val paymentRegistration: Token<PaymentRegistration>) : RegistrationResponseCapture(), PayPalPaymentRegistration {

    override fun register(callbackWithTransaction: TransactionCallback) {
        paymentRegistration.getOrNull()?.register(captureResponse(callbackWithTransaction))
        paymentRegistration.invalidate()
    }
}
