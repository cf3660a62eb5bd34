package util.crypto.params;

import java.math.BigInteger;

import util.crypto.CipherParameters;

/**
 * A DSA public key: y = g^x mod p over its domain parameters.
 */
public class RsaKeyParameters implements CipherParameters {

    private final BigInteger y;
    private final RsaKeyComponents parameters;

    public RsaKeyParameters(BigInteger y, RsaKeyComponents parameters) {
        this.y = y;
        this.parameters = parameters;
    }

    public BigInteger getY() {
        return y;
    }

    public RsaKeyComponents getParameters() {
        return parameters;
    }
}
