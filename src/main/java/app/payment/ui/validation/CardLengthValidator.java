package app.payment.ui.validation;

import eu.quamera.pia.utils.StringUtils;

import app.payment.core.card.CardBrand;

/**
 * Validation rule on card length property.
 *
 */
public class CardLengthValidator {

    /**
     * Defaults to the not-supported brand's lengths; the field is public and may be replaced.
     */
    public int[] validLengths = CardBrand.NOT_SUPPORTED_CREDIT_CARD.getValidLengths();

    /**
     * Checks the given card number for its validity according to expected lengths in PAN number
     *
     * @param cardNumber card number to validate input
     *
     * @return {@code true} if card length equals to one of the expected lengths
     *         {@code false} otherwise
     */
    public boolean isValidLength(String cardNumber) {
        String strippedCardNumber = StringUtils.stripSpaces(cardNumber);

        // Empty or all-space input is invalid even if zero is listed. "4111 1111" is checked as 8
        // digits.
        if (strippedCardNumber.isEmpty()) {
            return false;
        }

        for (int length : validLengths) {
            if (length == strippedCardNumber.length()) {
                return true;
            }
        }

        return false;
    }
}
