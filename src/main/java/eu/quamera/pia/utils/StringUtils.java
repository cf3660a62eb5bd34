package eu.quamera.pia.utils;

/**
 * String helpers of the payment SDK.
 */
public class StringUtils {

    public static String substring(String text, int begin, int end) {
        return text.substring(begin, end);
    }

    /** The text without its spaces, e.g. a card number as typed in groups. */
    public static String stripSpaces(String text) {
        return text.replace(" ", "");
    }

    /** Whether the text holds the character at the index; false for an index outside it. */
    public static boolean isCharAt(String text, char character, int index) {
        return index >= 0 && index < text.length() && text.charAt(index) == character;
    }

    /** Namespace of the payment SDK's own layout attributes. */
    public static String getAttributeNamespace() {
        return "http://schemas.android.com/apk/res-auto";
    }

    /** Layout attribute that marks a field whose text can't be pasted (PiaEditText). */
    public static String getSecureAttributeName() {
        return "secure";
    }
}
