package app.payment.core.card;

import eu.quamera.pia.R;
import eu.quamera.pia.data.model.SchemeType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The card brands the payment screens tell apart by the card number; NOT_SUPPORTED_CREDIT_CARD for
 * any other number. Each brand belongs to a card scheme (CardScheme.kt's cardScheme()).
 */
public enum CardBrand {
    VISA("Visa", R.drawable.brand_visa, "0000 0000 0000 0000", 3),
    VISA_19("Visa", R.drawable.brand_visa, "0000 0000 0000 0000 000", 3),
    MASTERCARD("Mastercard", R.drawable.brand_mastercard, "0000 0000 0000 0000", 3),
    AMEX("American Express", R.drawable.brand_amex, "0000 000000 00000", 4),
    DINERS_CLUB_INTERNATIONAL("Diners Club", R.drawable.brand_diners, "0000 000000 0000", 3),
    JCB("JCB", R.drawable.brand_jcb, "0000 0000 0000 0000", 3),
    DANKORT("Dankort", R.drawable.brand_dankort, "0000 0000 0000 0000", 3),
    CO_BRANDED_DANKORT("Visa/Dankort", R.drawable.brand_visa_dankort, "0000 0000 0000 0000", 3),
    MAESTRO("Maestro", R.drawable.brand_maestro, "0000 0000 0000 0000 000", 3),
    SGROUP("S-Group", R.drawable.brand_sgroup, "0000 0000 0000 0000", 3),
    NOT_SUPPORTED_CREDIT_CARD("", 0, "0000 0000 0000 0000 000", 3);

    /** Where the spaces of the formatted number go (a space in the mask), and its length. */
    public final String mask;
    /** The digit counts after which a space follows; the last entry is the number's length. */
    public final List<Integer> positionsOfSpaceCharacters;
    /** Drawable of the brand's logo; 0 for none. */
    public final int logoResId;
    private final String displayName;
    private final int cvcLength;

    CardBrand(String displayName, int logoResId, String mask, int cvcLength) {
        this.displayName = displayName;
        this.logoResId = logoResId;
        this.mask = mask;
        this.cvcLength = cvcLength;
        List<Integer> positions = new ArrayList<>();
        for (String group : mask.split(" ")) {
            positions.add(group.length() + (positions.isEmpty() ? 0 : positions.get(positions.size() - 1)));
        }
        positionsOfSpaceCharacters = Collections.unmodifiableList(positions);
    }

    /** The number of digits of the brand's security code. */
    public int getCvcLength() {
        return cvcLength;
    }

    /** The lengths a security code of the brand may have. */
    public int[] getValidLengths() {
        return new int[]{cvcLength};
    }

    /** The brand of a card number (digits only) by its first digits. */
    public static CardBrand fromNumber(String number) {
        if (number.startsWith("4571")) {
            return CO_BRANDED_DANKORT;
        } else if (number.startsWith("4")) {
            return number.length() > 16 ? VISA_19 : VISA;
        } else if (number.startsWith("5019")) {
            return DANKORT;
        } else if (number.matches("(5[1-5]|2[2-7]).*")) {
            return MASTERCARD;
        } else if (number.matches("3[47].*")) {
            return AMEX;
        } else if (number.matches("(30[0-5]|3[689]).*")) {
            return DINERS_CLUB_INTERNATIONAL;
        } else if (number.matches("35(2[89]|[3-8]).*")) {
            return JCB;
        } else if (number.matches("(5[06-8]|6).*")) {
            return MAESTRO;
        }
        return NOT_SUPPORTED_CREDIT_CARD;
    }

    /** The brand of a saved card's scheme. */
    public static CardBrand fromType(SchemeType type) {
        switch (type) {
            case VISA: return VISA;
            case MASTER_CARD: return MASTERCARD;
            case AMEX: return AMEX;
            case DINERS_CLUB_INTERNATIONAL: return DINERS_CLUB_INTERNATIONAL;
            case JCB: return JCB;
            case DANKORT: return DANKORT;
            case CO_BRANDED_DANKORT: return CO_BRANDED_DANKORT;
            case MAESTRO: return MAESTRO;
            default: return SGROUP;
        }
    }

    /** The brand's name as the screens show it; empty for none. */
    public static String getDisplayName(CardBrand brand) {
        return brand == null ? "" : brand.displayName;
    }
}
