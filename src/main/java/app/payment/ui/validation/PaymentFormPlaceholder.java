/*
 * Defines an empty validation-package class that carries no state and no behavior.
 */
package app.payment.ui.validation;

public class PaymentFormPlaceholder {
}
