/*
 * Amount and currency shared by the card processes that charge a payment.
 */
package eu.quamera.pia.card

sealed interface CardPaymentType {
    val amount: Int
    val currency: String
}
