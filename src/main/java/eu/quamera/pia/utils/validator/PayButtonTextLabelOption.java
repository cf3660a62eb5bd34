package eu.quamera.pia.utils.validator;

/**
 * The label of the pay button: "Pay" with the amount and currency, or the amount and currency alone.
 */
public enum PayButtonTextLabelOption {
    PAY,
    AMOUNT
}
