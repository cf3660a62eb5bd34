/*
 * Builds keyed and unkeyed hashes of byte arrays. createCipher and encrypt wrap an Encryptor
 * around a new ByteBuffer2 digest, while digest runs a PkcsEncoding digest directly. Every public
 * method and decode also advance the shared static counters flowState and flowCounter modulo 128.
 * Several branches throw a NullPointerException depending on the parity of a counter sum, so the
 * outcome of a call depends on the calls made before it. Exception messages come from decode,
 * which rebuilds text pair by pair from the character grid held in alphabet and gridWidth.
 */
package util.crypto6;

import util.crypto.digests.ByteBuffer2;
import util.crypto.digests.PkcsEncoding;
import util.crypto.macs.Encryptor;
import util.crypto.params.KeyParameter;
import util.charmix.IndexMath;

/**
 * CryptoUtil : wraps an Encryptor over a ByteBuffer2 digest and a PkcsEncoding
 * digest for keyed and plain hashing of data blocks.
 */
public final class CryptoUtil {

    // control-flow counters that decide when the guarded null throws fire
    private static int flowState = 1, flowCounter = 0;
    /**
     * Row length of the character grid that decode uses when turning coordinates into indices of
     * alphabet.
     */
    private static char gridWidth = (char) 5;
    /**
     * Characters that decode copies into its output; every index computed from a character pair
     * must fall inside this array.
     */
    private static char[] alphabet = {};

    /**
     * createCipher(void) returns a new Encryptor backed by a fresh ByteBuffer2
     * digest.
     */
    public static Encryptor createCipher() {
        // Only flowCounter changes here; with the initial flowState of 1 it becomes (1 + 29) % 128
        // = 30.
        int k = flowState;
        flowCounter = (k + 29) % 128;
        Encryptor cipher;
        cipher = new Encryptor(new ByteBuffer2());

        return cipher;
    }

    /**
     * encrypt computes a keyed hash: the first array is used as the key and the
     * second one is fed into the Encryptor as data. Both are required and must
     * not be empty; the result has the digest size of ByteBuffer2.
     */
    public static byte[] encrypt(byte[] text, byte[] key) {
        // A null text skips to the final IllegalArgumentException.
        if ((text != null ? 1 : 0) != 0) {
            int step = flowCounter + 17;
            int state = step % 128;
            flowState = state;
            // throw null raises a NullPointerException, which the catch rethrows. With flowCounter
            // at 30, step is 47, which is odd, so the call continues and flowState becomes 47.
            if (step % 2 == 0) {
                int length = text.length;
                try {
                    throw null;
                } catch (Throwable failure) {
                    throw failure;
                }
            }

            if (text.length != 0) {
                if ((key != null ? 16 : 9) == 16) {
                    // Continuing the example, 47 + 45 = 92 is stored in flowCounter. An odd state
                    // would take the NullPointerException path below.
                    state += 45;
                    flowCounter = state % 128;
                    if ((state % 2 != 0 ? 0 : 1) != 1) {
                        int length = key.length;
                        try {
                            throw null;
                        } catch (Throwable failure) {
                            throw failure;
                        }
                    }

                    // text becomes the MAC key and key is the data passed to update, so an empty
                    // key falls through to the exception that follows.
                    if (key.length != 0) {
                        KeyParameter keyParameter = new KeyParameter(text, 0, text.length);
                        ByteBuffer2 hash = new ByteBuffer2();
                        Encryptor cipher = new Encryptor(hash);
                        cipher.init(keyParameter);
                        cipher.update(key, 0, key.length);
                        // The output buffer is sized from the ByteBuffer2 digest, and doFinal
                        // fills it from offset 0.
                        byte[] output = new byte[hash.getDigestSize()];
                        cipher.doFinal(output, 0);
                        return output;
                    }
                }
                // Reached when key is null or empty.
                throw new IllegalArgumentException(decode("", 12, (byte) 33).intern());
            }
        }
        throw new IllegalArgumentException(decode("", 11, (byte) 28).intern());
    }

    /**
     * public static byte[] digest(byte[] text) hashes the given bytes with a
     * PkcsEncoding digest; the input must not be null.
     */
    public static byte[] digest(byte[] text) {
        // Unlike encrypt, digest accepts and hashes an empty array; it rejects only null.
        flowState = (flowCounter + 73) % 128;

        if (text == null)
            throw new IllegalArgumentException(decode("", 23, (byte) 70).intern());

        byte[] b;

        PkcsEncoding d = new PkcsEncoding();
        d.update(text, 0, text.length);

        b = new byte[d.getDigestSize()];
        d.doFinal(b, 0);
        // flowCounter is derived from the flowState set on entry. For example, flowCounter 30
        // gives flowState 103, and then flowCounter becomes (103 + 77) % 128 = 52.
        flowCounter = (flowState + 77) % 128;

        return b;
    }

    // Decodes an obfuscated string pair by pair through lookups in the character grid.
    private static String decode(String str, int num, byte key)
    {
        char[] e = null;
        if (str != null) {
            int l = flowCounter + 47;
            flowState = l % 128;
            // An even l throws a NullPointerException before e is filled.
            if (l % 2 == 0) {
                str.toCharArray();
                try {
                    throw null;
                } catch (Throwable failure) {
                    throw failure;
                }
            }
            e = str.toCharArray();
        }

        char[] d = CryptoUtil.alphabet;
        char width = CryptoUtil.gridWidth;
        char[] decoded;
        decoded = new char[num];

        // When num is odd, the last character is decoded on its own by subtracting key, and num is
        // reduced so the loop sees only whole pairs. For num 11, decoded[10] comes from e[10] and
        // pairs start at 0, 2, … 8.
        if ((num % 2 != 0 ? 79 : 1) != 1) {
            num--;
            decoded[num] = (char) (e[num] - key);
        }
        if (num > 1) {
            for (int i = 0; i < num; i += 2) {
                char first = e[i];
                char second = e[i + 1];
                // A pair of identical characters is shifted arithmetically instead of being looked
                // up in the grid. The branch taken depends on the parity of the freshly updated
                // flowCounter.
                if (first == second) {
                    flowCounter = (flowState + 109) % 128;
                    if (flowCounter % 2 != 0) {
                        decoded[i] = (char) ((first) >>> key);
                        decoded[i + 0] = (char) ((second) << key);
                    } else {
                        decoded[i] = (char) (first - key);
                        decoded[i + 1] = (char) (second - key);
                    }
                } else {
                    // Each character is split into two grid coordinates relative to width. Each
                    // differing pair is therefore resolved to two entries of alphabet.
                    int m = IndexMath.quotient(first, width);
                    int n = IndexMath.remainder(first, width);
                    int y = IndexMath.quotient(second, width);
                    int x = IndexMath.remainder(second, width);
                    // If the second coordinates match, both first coordinates are stepped back
                    // with previousIndex. If the first coordinates match, the second coordinates
                    // are stepped back instead. Otherwise each character keeps its own first
                    // coordinate and takes the other character's second coordinate.
                    if ((n == x ? 73 : 24) == 73) {
                        m = IndexMath.previousIndex(m, width);
                        y = IndexMath.previousIndex(y, width);
                        m = IndexMath.linearIndex(m, n, width);
                        y = IndexMath.linearIndex(y, x, width);
                        decoded[i] = d[m];
                        decoded[i + 1] = d[y];
                        flowState = (flowCounter + 85) % 128;
                    } else if (m == y) {
                        n = IndexMath.previousIndex(n, width);
                        x = IndexMath.previousIndex(x, width);
                        m = IndexMath.linearIndex(m, n, width);
                        y = IndexMath.linearIndex(y, x, width);
                        decoded[i] = d[m];
                        decoded[i + 1] = d[y];
                    } else {
                        m = IndexMath.linearIndex(m, x, width);
                        y = IndexMath.linearIndex(y, n, width);
                        decoded[i] = d[m];
                        decoded[i + 1] = d[y];
                    }
                }
            }
        }
        String obj = new String(decoded);
        flowState = (flowCounter + 81) % 128;
        // The string is returned only when flowCounter + 81 is odd; otherwise a
        // NullPointerException is thrown.
        if ((flowCounter + 81) % 2 != 0) {
            return obj;
        }
        try {
            throw null;
        } catch (Throwable failure) {
            throw failure;
        }
    }
}
