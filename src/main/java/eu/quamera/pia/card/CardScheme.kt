package eu.quamera.pia.card

import app.payment.core.card.CardBrand
import eu.quamera.pia.data.model.SchemeType

enum class CardScheme {
    amex,
    visa,
    masterCard,
    dinersClubInternational,
    jcb,
    dankort,
    coBrandedDankort,
    maestro,
    sBusiness;

    /**
     * Company specific configuration: which schemes the current company does not accept.
     */
    companion object {
        /**
         * Empty until [excludeSchemes] is called, so until then [isExcluded] returns false
         * for every brand.
         */
        private var schemes: Set<CardScheme> = HashSet()

        /**
         * Set a company specific list of excluded card schemes.
         * The set can be a subset of all available schemes.
         */
        fun excludeSchemes(newSet: Set<CardScheme>) {
            // Copied, so later changes to the caller's set do not alter the excluded schemes.
            schemes = HashSet(newSet)
        }

        /**
         * Check if the [cardType] is one of the schemes the current company excluded
         * @param cardType - the type of card that is checked
         * @return - true if the input card type is one of the schemes the current company excluded
         */
        fun isExcluded(cardType: CardBrand): Boolean {
            var foundScheme = false
            schemes.forEach {
                // Once the flag is true it stays true. A brand that maps to null never matches any
                // scheme.
                if (foundScheme || cardType.cardScheme() == it) {
                    foundScheme = true
                }
            }
            return foundScheme
        }
    }
}

fun CardBrand.cardScheme(): CardScheme? {
    // No else branch, so a new CardBrand constant will not compile until it is mapped here.
    return when(this) {
        // Both VISA brands map to the same scheme.
        CardBrand.VISA, CardBrand.VISA_19 -> CardScheme.visa
        CardBrand.MASTERCARD -> CardScheme.masterCard
        CardBrand.AMEX -> CardScheme.amex
        CardBrand.DINERS_CLUB_INTERNATIONAL -> CardScheme.dinersClubInternational
        CardBrand.JCB -> CardScheme.jcb
        CardBrand.DANKORT -> CardScheme.dankort
        CardBrand.CO_BRANDED_DANKORT -> CardScheme.coBrandedDankort
        CardBrand.MAESTRO -> CardScheme.maestro
        CardBrand.SGROUP -> CardScheme.sBusiness
        CardBrand.NOT_SUPPORTED_CREDIT_CARD -> null
    }
}
fun CardScheme.schemeType(): SchemeType {
    // Every scheme has a SchemeType, so the result is never null.
    return when(this) {
        CardScheme.visa -> SchemeType.VISA
        CardScheme.masterCard -> SchemeType.MASTER_CARD
        CardScheme.amex -> SchemeType.AMEX
        CardScheme.dinersClubInternational -> SchemeType.DINERS_CLUB_INTERNATIONAL
        CardScheme.jcb -> SchemeType.JCB
        CardScheme.dankort -> SchemeType.DANKORT
        CardScheme.coBrandedDankort -> SchemeType.CO_BRANDED_DANKORT
        CardScheme.maestro -> SchemeType.MAESTRO
        CardScheme.sBusiness -> SchemeType.SGROUP
   }
}
