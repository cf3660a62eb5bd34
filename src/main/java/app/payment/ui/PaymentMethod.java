/*
 * Lists the deprecated payment options, each built with an int code from 0 to 6.
 */
package app.payment.ui;

/**
 * DEPRECATED
 */
@Deprecated
public enum PaymentMethod {
    SAVE_CARD(0),
    PAY_WITH_TOKEN_CARD(1),
    PAY_WITH_NEW_CARD(2),
    PAY_WITH_VIPPS(3),
    PAY_WITH_SWISH(4),
    PAY_WITH_PAYTRAIL(5),
    PAY_WITH_MOBILEPAY(6);

    PaymentMethod(int value) {}
}
