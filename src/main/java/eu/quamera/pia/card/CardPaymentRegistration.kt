package eu.quamera.pia.card

/**
 * Interface representing a registration of card payment.
 * Handle to make progress with the registration process.
 */
fun interface CardPaymentRegistration {

    /**
     * Calling this function will move the Payment registration to next step.
     * [callbackWithTransaction] returns the payment process result.
     *
     * @param shouldStoreCard whether the card should be stored.
     */
    fun register(shouldStoreCard: Boolean, callbackWithTransaction: TransactionCallback)
}
