package util.asn1;

/**
 * A DER OCTET STRING.
 */
public class OctetString extends OctetStringHolder {

    public OctetString(byte[] octets) {
        super(octets);
    }
}
