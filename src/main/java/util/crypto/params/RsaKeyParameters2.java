package util.crypto.params;

import java.math.BigInteger;

/**
 * An RSA key: modulus and public or private exponent.
 */
public class RsaKeyParameters2 extends AsymmetricKey {

    private final BigInteger modulus;
    private final BigInteger exponent;

    public RsaKeyParameters2(boolean isPrivate, BigInteger modulus, BigInteger exponent) {
        super(isPrivate);
        this.modulus = modulus;
        this.exponent = exponent;
    }

    public BigInteger getModulus() {
        return modulus;
    }

    public BigInteger getExponent() {
        return exponent;
    }
}
