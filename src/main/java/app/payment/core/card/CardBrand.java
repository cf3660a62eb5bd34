package app.payment.core.card;

/**
 * The card brands the payment screens tell apart by the card number; NOT_SUPPORTED_CREDIT_CARD for
 * any other number. Each brand belongs to a card scheme (CardScheme.kt's cardScheme()).
 */
public enum CardBrand {
    VISA,
    VISA_19,
    MASTERCARD,
    AMEX,
    DINERS_CLUB_INTERNATIONAL,
    JCB,
    DANKORT,
    CO_BRANDED_DANKORT,
    MAESTRO,
    SGROUP,
    NOT_SUPPORTED_CREDIT_CARD
}
