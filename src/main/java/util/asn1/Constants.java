package util.asn1;

/**
 * Algorithms of the key transport messages.
 */
public final class Constants {

    /** AES-128 in CBC mode (id-aes128-CBC): the cipher of the server's wrapped key. */
    public static final ObjectId KEY_WRAP_ALGORITHM = new ObjectId("2.16.840.1.101.3.4.1.2");

    /** AES-128 in CBC mode (id-aes128-CBC): the cipher of the client's wrapped key data. */
    public static final ObjectId KEY_USAGE_PARAMS = new ObjectId("2.16.840.1.101.3.4.1.2");

    private Constants() {
    }
}
