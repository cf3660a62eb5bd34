package eu.quamera.pia.data.model

/**
 * Card schemes the payment server knows.
 */
enum class SchemeType {
    VISA,
    MASTER_CARD,
    AMEX,
    DINERS_CLUB_INTERNATIONAL,
    JCB,
    DANKORT,
    CO_BRANDED_DANKORT,
    MAESTRO,
    SGROUP
}
