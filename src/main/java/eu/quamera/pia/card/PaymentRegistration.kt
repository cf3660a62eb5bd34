/*
 * Single-method interface, so a lambda can start a registration reporting to a
 * TransactionCallback.
 */
package eu.quamera.pia.card

fun interface PaymentRegistration {
    fun register(callbackWithTransaction: TransactionCallback)
}
