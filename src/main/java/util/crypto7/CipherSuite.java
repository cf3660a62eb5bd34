/*
 * Declares a block cipher that reports its block size and encrypts or decrypts data with a key and
 * an initialization vector. ofType maps cipher ID 3 or 5 to CipherWrapper and 4 to CipherEngine.
 * Any other ID is rejected with a CryptoException whose message comes from decode. Static counters
 * shared with decode advance on each call and can make ofType throw NullPointerException instead
 * of returning.
 */
package util.crypto7;

import util.charmix.BitPermutation;
import util.cipher2.CipherEngine;
import util.cipher2.CipherWrapper;
import util.keystore.CipherKey;
import util.auth.runtime.CryptoException;

/**
 * Base class of the cipher implementations and factory for them.
 */
public abstract class CipherSuite {

    // Integrity counters; some of their parities abort with an exception.
    private static int forge = 1;
    private static long xy;
    private static int drift;
    private static int patch;
    private static int grid;

    static {
        initKey();
        drift = 0;
        patch = 1;
        // forge starts at 1, so step is 12, which is even, and initialization completes with grid
        // at 12.
        int step = forge + 11;
        grid = step % 128;
        if (step % 2 != 0) {
            throw new NullPointerException();
        }
    }

    public abstract int getBlockSize();

    public abstract byte[] encrypt(CipherKey key, byte[] ivec, byte[] data);

    public abstract byte[] decrypt(CipherKey key, byte[] ivec, byte[] data);

    private static String decode(String enc) {
        char[] b = enc != null ? enc.toCharArray() : null;
        b = BitPermutation.permuteChars(xy, b);
        int o = 4;
        // forge does not change inside the loop, so every iteration takes the same branch. With
        // forge odd, forge + 7 is even, and each character from index 4 on is XORed with one of
        // the first four characters and with (o - 4) times xy.
        while (o < b.length) {
            int step = forge + 7;
            grid = step % 128;
            if (step % 2 == 0) {
                b[o] = (char) (b[o] ^ b[o % 4] ^ (o - 4) * xy);
                o++;
            } else {
                b[o] = (char) ((b[o] | b[o >>> 4]) ^ (o << 3 ^ xy));
                o += 102;
            }
        }
        // The first four characters are dropped, and the string is returned only when forge is
        // odd.
        String myStr = new String(b, 4, b.length - 4);
        int step = forge + 43;
        grid = step % 128;
        if (step % 2 == 0) {
            return myStr;
        }
        throw new NullPointerException();
    }

    /**
     * Creates a cipher suite according to the given cipher ID.
     *
     * @param cipher cipher type of the cipher
     * @return cipher implementation
     * @throws CryptoException if the cipher type is not supported
     */
    public static CipherSuite ofType(int cipher) {
        // Traced after initialization (grid = 12, drift = 0): forge becomes 79 and mixed reduces
        // to drift + 0x6d = 109, which is odd, so the ID checks run and patch becomes 109.
        int step = grid + 67;
        forge = step % 128;
        int current = drift;
        int common = current & 0x6d;
        int mixed = common - ~(current ^ 0x6d | common) - 1;
        patch = mixed % 128;
        if (mixed % 2 == 0) {
            throw new NullPointerException();
        }
        if (cipher == 3) {
            CipherWrapper v11 = new CipherWrapper(cipher);
            int value = patch;
            int next = (value ^ 0x6d) - ~((value & 0x6d) << 1) - 1;
            drift = next % 128;
            if (next % 2 == 0) {
                int counter = forge + 71;
                grid = counter % 128;
            }
            return v11;
        }
        if (cipher == 4) {
            CipherEngine v14 = new CipherEngine(cipher);
            int value = patch;
            int next = ((value | 0x3e) << 1) - (value ^ 0x3e);
            // (next | -1) is -1, so result is next - 1, giving drift = (patch + 0x3d) % 128.
            int result = (next & ~0) + (next | 0xffffffff);
            drift = result % 128;
            return v14;
        }
        if (cipher != 5) {
            throw new CryptoException(decode("").intern());
        }
        // The wrapper is built before the counter checks, so its construction happens even when
        // the method then throws.
        CipherWrapper v6 = new CipherWrapper(cipher);
        int base = forge;
        int next = base + 109;
        grid = next % 128;
        boolean abort = false;
        counters: {
            if (next % 2 == 0) {
                int value = patch;
                int result = (value & ~1 | ~value & 1) - ~-(-((value & 1) << 1)) - 1;
                drift = result % 128;
                if (result % 2 == 0) {
                    base += 19;
                    grid = base % 128;
                    break counters;
                }
            } else {
                int value = patch;
                int result = ((value | 1) & (value & ~0 | 1)) >> (-(-((value & 1) - 1)) | 0xffffffff) >> 0;
                drift = result / 30105;
                if (result >>> 2 == 0) {
                    base += 19;
                    grid = base % 128;
                    break counters;
                }
            }
            base += 45;
            grid = base % 128;
            abort = true;
        }
        if (!abort) {
            return v6;
        }
        throw new NullPointerException();
    }

    public static void initKey() {
        xy = -403627679711644929L;
    }
}
