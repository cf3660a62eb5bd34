package util.asn1;

/**
 * A key identifier: an OCTET STRING with a hash of the key.
 */
public class KeyIdentifier extends OctetString {

    public KeyIdentifier(byte[] keyHash) {
        super(keyHash);
    }
}
