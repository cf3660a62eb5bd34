package eu.quamera.pia.card

/**
 * Registration of a Paytrail payment; the app's backend reports the transaction through the callback.
 */
interface PaytrailPaymentRegistration {
    fun register(callbackWithTransaction: TransactionCallback)
}
