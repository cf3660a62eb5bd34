package eu.quamera.pia.card

/**
 * Registration of a payment with a tokenized card; the app's backend reports the transaction through
 * the callback.
 */
fun interface CardTokenPaymentRegistration {
    fun register(callbackWithTransaction: TransactionCallback)
}
