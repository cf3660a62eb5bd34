package util.crypto.params;

import java.math.BigInteger;

/**
 * DSA domain parameters: prime p, subgroup order q, generator g.
 */
public class RsaKeyComponents {

    private final BigInteger p;
    private final BigInteger q;
    private final BigInteger g;

    public RsaKeyComponents(BigInteger p, BigInteger q, BigInteger g) {
        this.p = p;
        this.q = q;
        this.g = g;
    }

    public BigInteger getP() {
        return p;
    }

    public BigInteger getQ() {
        return q;
    }

    public BigInteger getG() {
        return g;
    }
}
