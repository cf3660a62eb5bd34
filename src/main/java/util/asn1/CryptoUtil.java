/*
 * Decrypts a byte array with an AES engine in CBC mode wrapped in a padded block cipher, and turns
 * a secure byte array into a BigInteger through DigestMath. Both methods advance the shared static
 * counters flowState and flowCounter. Each method's final return depends on the parity of the
 * counter value it derives.
 */
package util.asn1;

import com.welrotec.idp.mobile.core.util.SecureByteArray;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;

import util.a.y.status.CodecHelper;
import util.crypto.engines.AesEngine;
import util.crypto.exceptions.CipherException2;
import util.crypto.modes.CbcBlockCipher;
import util.crypto.paddings.BlockPadding;
import util.crypto.paddings.PaddedBlockCipher;
import util.crypto.params.CipherParams;
import util.crypto.params.KeyParameter;
import util.crypto.util.DigestMath;

public class CryptoUtil {
    
    // Opaque flow counters updated on every call.
    private static int flowState = 1;
    private static int flowCounter;

public static byte[] decrypt(final byte[] array, final byte[] array2, final byte[] array3) throws GeneralSecurityException, CipherException2 {
        // All three arrays must be non-null: the data to decrypt, the second CipherParams value,
        // and the key bytes.
        CodecHelper.checkAllNotNull(new Object[] { array, array2, array3 });
        final AesEngine engine = new AesEngine();
        final PaddedBlockCipher bcPaddedBufferedBlockCipher = new PaddedBlockCipher(new CbcBlockCipher(engine), new BlockPadding());
        // The cipher is initialised with false. The key is wrapped in a KeyParameter and then
        // paired with array2.
        bcPaddedBufferedBlockCipher.init(false, new CipherParams(new KeyParameter(array3), array2));
        // getOutputSize gives an upper bound for the buffer. The real length is only known after
        // doFinal.
        final byte[] array4 = new byte[bcPaddedBufferedBlockCipher.getOutputSize(array.length)];
        final int processBytes = bcPaddedBufferedBlockCipher.processBytes(array, 0, array.length, array4, 0);
        // doFinal writes after the bytes from processBytes and reports how many it added.
        // copyRange keeps exactly processBytes plus that count, which drops unused buffer space.
        final byte[] result = CodecHelper.copyRange(array4, 0, processBytes + bcPaddedBufferedBlockCipher.doFinal(array4, processBytes));
        int state = flowState;
        int masked = state & 0x73;
        // The masked value plus the OR gives state + 115. With flowState at 1 the sum is 116,
        // which is even, so result is returned.
        int sum = masked + (state ^ 0x73 | masked);
        flowCounter = sum % 128;
        if ((sum % 2 != 0 ? 24 : 29) != 24) {
            return result;
        }
        try {
            int trap = 91 / 0;
            return result;
        } catch (Throwable e) {
            throw e;
        }
    }
    
    /**
     * Reads the secure array's bytes as an unsigned big-endian BigInteger. A null argument goes
     * to checkAllNotNull first.
     */
    public static BigInteger toBigInteger(final SecureByteArray array) throws NoSuchAlgorithmException {
        int state = flowCounter;
        int masked = state & 0x4b;
        // This evaluates to flowCounter + 75. The result is stored in flowState.
        int sum = masked + (state ^ 0x4b | masked);
        flowState = sum % 128;
        int parity = sum % 2;
        CodecHelper.checkAllNotNull(new Object[] { array });
        // The bytes are passed through DigestMath.hashToInteger. This call is where
        // NoSuchAlgorithmException can arise.
        final BigInteger integer = DigestMath.hashToInteger(array.toByteArray());
        int after = flowState;
        int afterMasked = after & 0x39;
        int afterMerged = after ^ 0x39 | afterMasked;
        // This works out to flowState + 57. The integer is returned when that sum is even.
        int afterSum = (afterMasked & afterMerged) + (afterMerged | afterMasked);
        flowCounter = afterSum % 128;
        if ((afterSum % 2 != 0 ? 7 : 42) != 7) {
            return integer;
        }
        try {
            int trap = 35 / 0;
            return integer;
        } catch (Throwable e) {
            throw e;
        }
    }
    
}
