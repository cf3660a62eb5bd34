package util.crypto.signers;

import java.math.BigInteger;

import util.crypto.CipherParameters;
import util.crypto.params.RsaKeyComponents;
import util.crypto.params.RsaKeyParameters;

/**
 * Verifies DSA signatures (r, s) of a digest with a public key.
 */
public class Signer {

    private RsaKeyParameters key;

    /**
     * @param forSigning false: this signer verifies
     */
    public void init(boolean forSigning, CipherParameters params) {
        key = (RsaKeyParameters) params;
    }

    public boolean verifySignature(byte[] digest, BigInteger r, BigInteger s) {
        RsaKeyComponents params = key.getParameters();
        BigInteger q = params.getQ();
        if (r.signum() <= 0 || r.compareTo(q) >= 0 || s.signum() <= 0 || s.compareTo(q) >= 0) {
            return false;
        }
        BigInteger m = new BigInteger(1, digest);
        if (digest.length * 8 > q.bitLength()) {
            m = m.shiftRight(digest.length * 8 - q.bitLength());
        }
        BigInteger w = s.modInverse(q);
        BigInteger p = params.getP();
        BigInteger v = params.getG().modPow(m.multiply(w).mod(q), p)
                .multiply(key.getY().modPow(r.multiply(w).mod(q), p)).mod(p).mod(q);
        return v.equals(r);
    }
}
