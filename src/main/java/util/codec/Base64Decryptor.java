/*
 * Decodes the Base64 text of baseKey with default flags, then passes those key bytes and the clear
 * input to Crypto.process and returns its output; the counter arithmetic only updates mixState.
 */
package util.codec;

import android.util.Base64;

import com.welrotec.idp.mobile.core.util.SecureString;

import util.bytes.Crypto;

public class Base64Decryptor implements ByteTransform {

    private static int mixState = 1;
    private static int mixSeed;

    @Override
    public byte[] transform(SecureString baseKey, byte[] clear) {
        int i = mixSeed + 34;
        int sum = (i & ~0) + (i | 0xffffffff);
        mixState = sum % 128;
        byte[] r = Crypto.process(Base64.decode(baseKey.toString(), 0), clear);
        int z = mixSeed;
        int diff = z ^ 0x1f;
        int doubled = (z & 0x1f | diff) << 1;
        int negated = -diff;
        // check reduces to 2*(mixSeed|0x1f) - (mixSeed^0x1f); mixSeed is never assigned here, so
        // it stays 0, check is 31 (odd) and r is returned.
        int check = ((doubled | negated) << 1) - (doubled ^ negated);
        mixState = check % 128;
        if (check % 2 != 0) {
            return r;
        }
        throw null;
    }
}
