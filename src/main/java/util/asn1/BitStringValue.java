package util.asn1;

import java.nio.charset.StandardCharsets;

/**
 * An ASN.1 UTF8String.
 */
public class BitStringValue extends Asn1Value {

    private final String value;

    public BitStringValue(String value) {
        this.value = value;
    }

    public String getBytes() {
        return value;
    }

    @Override
    int tag() {
        return 0x0c;
    }

    @Override
    byte[] contents() {
        return value.getBytes(StandardCharsets.UTF_8);
    }
}
