package eu.quamera.pia.utils;

/**
 * String helpers of the payment SDK.
 */
public class StringUtils {

    public static String substring(String text, int begin, int end) {
        return text.substring(begin, end);
    }
}
