package util.asn1;

import java.math.BigInteger;

/**
 * A DER INTEGER.
 */
public class IntegerHolder extends IntegerValue {

    public IntegerHolder(long value) {
        super(BigInteger.valueOf(value));
    }

    IntegerHolder(BigInteger value) {
        super(value);
    }
}
