package util.asn1;

import java.math.BigInteger;

/**
 * An ASN.1 INTEGER.
 */
public class IntegerValue extends Asn1Value {

    private final BigInteger value;

    IntegerValue(BigInteger value) {
        this.value = value;
    }

    public BigInteger getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value.toString();
    }

    @Override
    int tag() {
        return 0x02;
    }

    @Override
    byte[] contents() {
        return value.toByteArray();
    }
}
