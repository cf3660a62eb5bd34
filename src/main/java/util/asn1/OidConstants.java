package util.asn1;

/**
 * Algorithms named in the key transport messages.
 */
public final class OidConstants {

    /** HMAC with SHA-256 (id-hmacWithSHA256): the MAC over the message. */
    public static final ObjectId HEADER_ALGORITHM = new ObjectId("1.2.840.113549.2.9");

    /** rsaEncryption: the server's public key. */
    public static final ObjectId RSA_PARAMS = new ObjectId("1.2.840.113549.1.1.1");

    private OidConstants() {
    }
}
