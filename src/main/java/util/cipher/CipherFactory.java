/*
 * Builds a Codec for a mode and secret, choosing among Cipher, SimpleCipher and CipherSession.
 * Every call to create advances the shared static counters state and seed modulo 128, so the path
 * one call takes depends on all earlier calls in the process. A null or empty secret, or a null
 * mode, ends in a CipherException whose message decode derives from char pairs run through
 * TeaCharDecipher.
 */
package util.cipher;

import util.charmix.TeaCharDecipher;
import util.crypto.codec.CipherException;
import util.crypto.codec.CipherMode;
import util.crypto.codec.Codec;

public class CipherFactory {
    // Rolling counters; their parity decides which path the calls below take.
    private static int state = 1;
    private static int seed;
    /**
     * These four chars are the key words passed to every decryptBlock call in decode.
     */
    private static char keyOne = (char) 42640;
    private static char keyTwo = (char) 1081;
    private static char keyThree = (char) 15489;
    private static char keyFour = (char) 21588;

    public Codec create(CipherMode mode, String secret) throws CipherException {
        if (secret != null) {
            // From the initial state of 1, next is 106, which is even, so the first call goes on
            // and seed becomes 106.
            int next = state + 105;
            seed = next % 128;
            if (next % 2 != 0) {
                // deliberate division by zero on this path
                throw new ArithmeticException("/ by zero");
            }
            if (secret.length() != 0 && mode != null) {
                switch (mode) {
                    case CIPHER: {
                        return new Cipher(secret);
                    }
                    case SIMPLE: {
                        SimpleCipher result = new SimpleCipher(secret);
                        // With seed 106 this sets state to 55, so the next call computes 160 and
                        // again takes the even path.
                        state = (seed + 77) % 128;
                        return result;
                    }
                    case SESSION: {
                        CipherSession result = new CipherSession(secret);
                        // With seed 106, counter is 149, which is odd, so the session is returned
                        // and state becomes 21.
                        int counter = seed + 43;
                        state = counter % 128;
                        if (counter % 2 != 0) {
                            return result;
                        }
                        throw new NullPointerException();
                    }
                    default:
                        // Modes other than the three handled yield null rather than an exception.
                        return null;
                }
            }
        }
        throw new CipherException(decode("").intern());
    }

    private static String decode(String s) {
        char[] cText = null;
        int counter = seed;
        state = (counter + 7) % 128;
        if (s != null) {
            state = (counter + 113) % 128;
            cText = s.toCharArray();
            state = (seed + 5) % 128;
        }
        // Input must have an even length, since each loop step reads cText[i + 1] alongside
        // cText[i].
        char[] cDec = new char[cText.length];
        char[] block = new char[2];
        for (int i = 0; i < cText.length; i += 2) {
            block[0] = cText[i];
            block[1] = cText[i + 1];
            TeaCharDecipher.decryptBlock(block, keyOne, keyTwo, keyThree, keyFour);
            cDec[i] = block[0];
            cDec[i + 1] = block[1];
        }
        // the first decoded char holds the length of the text
        char l = cDec[0];
        // The leading length char is skipped, so cDec must hold at least l + 1 chars.
        return new String(cDec, 1, l);
    }
}
