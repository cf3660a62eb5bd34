package eu.quamera.pia.card

/**
 * Registration of a PayPal payment; the app's backend reports the transaction through the callback.
 */
interface PayPalPaymentRegistration {
    fun register(callbackWithTransaction: TransactionCallback)
}
