package eu.quamera.pia.card

/**
 * Registration of a card tokenization; the app's backend reports the transaction through the callback.
 */
fun interface CardTokenizationRegistration {
    fun register(callbackWithTransaction: TransactionCallback)
}
