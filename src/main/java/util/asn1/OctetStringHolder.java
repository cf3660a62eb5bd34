package util.asn1;

/**
 * An ASN.1 OCTET STRING.
 */
public class OctetStringHolder extends Asn1Value {

    private final byte[] octets;

    OctetStringHolder(byte[] octets) {
        this.octets = octets.clone();
    }

    public byte[] getOctets() {
        return octets.clone();
    }

    @Override
    int tag() {
        return 0x04;
    }

    @Override
    byte[] contents() {
        return octets;
    }
}
