package util.crypto.paddings;

/**
 * PKCS#7 padding: n bytes of value n fill the last block (javax.crypto names it PKCS5Padding).
 */
public class BlockPadding {

    String getPaddingName() {
        return "PKCS5Padding";
    }
}
