/*
 * Encrypts and decrypts byte arrays with AES in CBC mode plus block padding, using either a whole
 * key array or a slice given by offset and length. encrypt and decrypt reject an empty key and
 * hand the full array to encryptRange and decryptRange, which call process with a direction flag;
 * process validates the debugger state, IV, key range and key size before running the cipher once
 * over the whole input. Error messages are rebuilt by decodeString from the static tables that
 * initSeeds and the static block fill, and every method advances the shared counters stateA and
 * stateB. filledBlock and filledBytes return arrays filled by a class and method located through
 * reflection.
 */
package util.crypto4;

import java.security.NoSuchAlgorithmException;

import util.bytes.ByteUtil;
import util.crypto.bytes.ByteArrays;
import util.auth.runtime.IdpCoreSession;
import util.crypto.codec.CipherException;
import util.crypto.engines.AesEngine;
import util.crypto.exceptions.CipherException2;
import util.crypto.exceptions.DataLengthException;
import util.crypto.modes.CbcBlockCipher;
import util.crypto.paddings.BlockPadding;
import util.crypto.paddings.PaddedBlockCipher;
import util.crypto.params.CipherParams;
import util.crypto.params.KeyParameter;

public class BlockCipherHelper {

    // Counters changed on every call; their parity picks the normal path or a path that throws
    private static int stateA = 1;
    /**
     * Multiplier that decodeString mixes into each character; assigned by initSeeds.
     */
    private static long seedLong;
    /**
     * Characters decodeString reads from; start plus length must stay within its size or the read
     * throws ArrayIndexOutOfBoundsException.
     */
    private static char[] seedChars;
    /**
     * Read by decodeName and indexed directly by fillNew and fillNewBlock to build reflective
     * class and method names; assigned once in the static block.
     */
    private static final byte[] keyBytes;
    /**
     * Masked with 0x3d and 7 to form decodeName arguments; with the value 91 these give 25 and 3.
     */
    private static int keyOffset;
    private static int stateB;

    /**
     * Uses all of key as the AES key, so key.length itself must be 16, 24 or 32 and iv must be 16
     * bytes; process enforces both.
     */
    public static byte[] encrypt(final byte[] key, final byte[] data, final byte[] iv) throws CipherException {
        int v = stateB + 77;
        stateA = v % 128;
        int v2 = v % 2;

        if (ByteArrays.isEmpty(key)) {
            throw new CipherException(decodeString(0, '\0', 46).intern());
        }
        // Offset 0 with the full length selects the whole array, so a 20-byte key gets past this
        // point and is then rejected by the key-size check in process.
        byte[] v4 = BlockCipherHelper.encryptRange(key, 0, key.length, data, iv);

        int v3 = stateA + 27;
        stateB = v3 % 128;
        if (v3 % 2 != 0) {
            int v5 = 27 / 0;
            return v4;
        }
        return v4;
    }

    /**
     * Checks run in a fixed order: debugger attached, null iv, empty key or input or zero length,
     * slice beyond the key, key size, IV size; the first failure decides the message.
     */
    private static byte[] process(final byte[] key, final int offset, final int length, final byte[] iv, final byte[] input, final boolean forEncryption) throws CipherException {
        // Refuses to work while the platform reports a debugger, even before any argument is
        // looked at.
        if (IdpCoreSession.getPlatformInfo().isDebugged()) {
            throw new CipherException(decodeString(46, '\ucc39', 26).intern());
        }
        if (iv == null) {
            throw new CipherException(decodeString(0, '\0', 46).intern());
        }

        if (!ByteArrays.isEmpty(key) && !ByteArrays.isEmpty(input) && length != 0) {
            int v = stateA;
            int v2 = v + 115;
            stateB = v2 % 128;
            int v3 = v2 % 2;
            // With offset 4 and length 16 the key array needs at least 20 bytes; a shorter one
            // skips to the generic error at the end of the method.
            if (offset + length <= key.length) {
                // Only AES key sizes of 16, 24 or 32 bytes are accepted, that is 128, 192 or 256
                // bits.
                if (length != 16) {
                    v += 63;
                    stateB = v % 128;
                    int v4 = v % 2;
                    if (length != 24 && length != 32) {
                        throw new CipherException(decodeString(72, '\u14b3', 21).intern());
                    }
                }
                // CBC needs an IV as long as the AES block, which is 16 bytes.
                if (iv.length != 16) {
                    throw new CipherException(decodeString(93, '\u14c3', 14).intern());
                }

                BlockPadding padding = new BlockPadding();
                PaddedBlockCipher cipher = new PaddedBlockCipher(new CbcBlockCipher(new AesEngine()), padding);
                cipher.init(forEncryption, new CipherParams(new KeyParameter(key, offset, length), iv));
                // getOutputSize is an upper bound; the real output can be shorter, for instance
                // when decryption removes padding, so the result is trimmed below.
                byte[] output = new byte[cipher.getOutputSize(input.length)];
                int bytesUpdated = cipher.processBytes(input, 0, input.length, output, 0);
                byte[] result;
                try {
                    // doFinal writes the last block after the bytesUpdated bytes already produced
                    // and returns how many it wrote, so their sum is the exact result length.
                    result = ByteUtil.copyOfRange(output, 0, bytesUpdated + cipher.doFinal(output, bytesUpdated));
                } catch (DataLengthException e4) {
                    // Length, state and cipher failures during the final block all surface as the
                    // same CipherException message.
                    throw BlockCipherHelper.newCipherException(decodeString(107, '\0', 42).intern());
                } catch (IllegalStateException e5) {
                    throw BlockCipherHelper.newCipherException(decodeString(107, '\0', 42).intern());
                } catch (CipherException2 e6) {
                    throw BlockCipherHelper.newCipherException(decodeString(107, '\0', 42).intern());
                }
                int v5 = stateB + 69;
                stateA = v5 % 128;
                int v6 = v5 % 2;
                return result;
            }
        }
        // Reached when the first compound condition or the slice range check fails.
        throw new CipherException(decodeString(0, '\0', 46).intern());
    }

    /**
     * Mirror of encrypt: the whole key array is the AES key and data is the ciphertext.
     */
    public static byte[] decrypt(final byte[] key, final byte[] data, final byte[] iv) throws CipherException {
        int v = stateB + 35;
        stateA = (v % 128);
        int v2 = v % 2;
        if (ByteArrays.isEmpty(key)) {
            throw new CipherException(decodeString(0, '\0', 46).intern());
        }

        byte[] v3 = decryptRange(key, 0, key.length, data, iv);

        v = stateB + 121;
        stateA = (v % 128);
        if (v % 2 != 0) {
            return v3;
        }
        throw null;
    }

    /**
     * Encrypts data with key bytes from offset up to offset plus length; the empty-key check is
     * repeated here because this method is public.
     */
    public static byte[] encryptRange(final byte[] key, final int offset, final int length, final byte[] data, final byte[] iv) throws CipherException {
        int v = stateA + 79;
        stateB = v % 128;
        int v2 = v % 2;
        if (v2 != 0) {
            boolean empty = ByteArrays.isEmpty(key);
            int v3 = 25 / 0;
            if (empty) {
                throw new CipherException(decodeString(0, '\0', 46).intern());
            }
        } else if (ByteArrays.isEmpty(key)) {
            throw new CipherException(decodeString(0, '\0', 46).intern());
        }

        byte[] v5 = process(key, offset, length, iv, data, true);

        int v6 = stateA + 19;
        stateB = v6 % 128;
        if (v6 % 2 == 0) {
            return v5;
        }
        throw null;
    }

    /**
     * Decrypts with the key slice key[offset, offset + length); the empty-key check is repeated
     * because callers may enter here directly.
     */
    public static byte[] decryptRange(final byte[] key, final int offset, final int length, final byte[] data, final byte[] iv) throws CipherException {
        int v = stateA + 53;
        stateB = v % 128;
        int v2 = v % 2;
        if (ByteArrays.isEmpty(key)) {
            throw new CipherException(decodeString(0, '\0', 46).intern());
        }
        byte[] v1 = BlockCipherHelper.process(key, offset, length, iv, data, false);

        int v3 = stateA + 103;
        stateB = v3 % 128;
        int v4 = v3 % 2;
        return v1;
    }

    // Creates an array of the given size and fills it through a reflectively looked-up instance
    private static byte[] fillNew(final int size) throws CipherException {
        // Two reflective steps: a static method taking the decoded string returns an instance,
        // then an instance method taking the byte array fills it in place.
        try {
            String argument = decodeString(149, '\u159e', 8).intern();
            int v = stateA + 79;
            stateB = v % 128;
            int v2 = v % 2;
            byte[] table;
            Object instance;
            try {
                Object[] args = new Object[]{argument};
                int offset = keyOffset;
                table = keyBytes;
                instance = Class.forName(decodeName((byte) (offset & 0x3d), (byte) table[11], (byte) (offset & 7)))
                        .getMethod(decodeName((byte) table[20], (byte) -table[9], (byte) table[20]), String.class)
                        .invoke(null, args);
            } catch (Throwable e) {
                // Reflection wraps the real failure in its cause; unwrapping lets a
                // NoSuchAlgorithmException reach the outer handler and become a CipherException.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            byte[] array = new byte[size];
            int v3 = stateB + 125;
            stateA = v3 % 128;
            int v4 = v3 % 2;
            try {
                Object[] args = new Object[]{array};
                int offset = keyOffset;
                Class.forName(decodeName((byte) (offset & 0x3d), (byte) table[11], (byte) (offset & 7)))
                        .getMethod(decodeName((byte) 33, (byte) table[20], (byte) -table[34]), byte[].class)
                        .invoke(instance, args);
                return array;
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (NoSuchAlgorithmException e) {
            throw newCipherException(decodeString(184, '\u069c', 21).intern());
        } catch (Throwable t) {
            // Any other throwable is rethrown unchanged, without being declared.
            throw rethrow(t);
        }
    }

    // Same as fillNew for a 16-byte array, with its own error message
    private static byte[] fillNewBlock() throws CipherException {
        // Same two reflective steps as fillNew, fixed at 16 bytes, with its own message on
        // NoSuchAlgorithmException.
        try {
            byte[] table;
            Object instance;
            byte[] array;
            String argument = decodeString(149, '\u159e', 8).intern();
            try {
                Object[] args = new Object[]{argument};
                int offset = keyOffset;
                table = keyBytes;
                instance = Class.forName(decodeName((byte) (offset & 0x3d), (byte) table[11], (byte) (offset & 7)))
                        .getMethod(decodeName((byte) table[20], (byte) -table[9], (byte) table[20]), String.class)
                        .invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            array = new byte[16];

            int v = stateA;
            int v2 = v + 5;
            stateB = v2 % 128;
            int v3 = v2 % 2;
            int v4 = v + 19;
            stateB = v4 % 128;
            int v5 = v4 % 2;
            try {
                Object[] args = new Object[]{array};
                int offset = keyOffset;
                Class.forName(decodeName((byte) (offset & 0x3d), (byte) table[11], (byte) (offset & 7)))
                        .getMethod(decodeName((byte) 33, (byte) table[20], (byte) -table[34]), byte[].class)
                        .invoke(instance, args);
                return array;
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (NoSuchAlgorithmException e) {
            throw newCipherException(decodeString(157, '\ub4d8', 27).intern());
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Length follows the parity of stateA plus 87: with stateA at 1 the sum 88 is even and the
     * array has 16 bytes; an odd sum gives 71.
     */
    private static byte[] allocateBlock() throws CipherException {
        int v = stateA + 87;
        stateB = v % 128;
        final byte[] array = new byte[(v % 2 != 0) ? 71 : 16];
        return array;
    }

    /**
     * Builds the exception for the caller to throw, so call sites read as throw
     * newCipherException(...).
     */
    private static CipherException newCipherException(final String s) {
        final CipherException ex = new CipherException(s);
        int v = stateB + 91;
        stateA = v % 128;
        if (v % 2 != 0) {
            return ex;
        }
        throw null;
    }

    // Decodes an obfuscated string from seedChars
    private static String decodeString(final int start, final char key, final int length) {
        // Character n is seedChars[start + n] XOR (n * seedLong) XOR key, computed as a long and
        // narrowed to char, so only the low 16 bits count; for n = 0 the seedLong term is zero.
        final char[] array = new char[length];
        int v = stateB + 95;
        stateA = v % 128;
        int v2 = v % 2;
        for (int n = 0; n < length; ++n) {
            int v3 = stateB + 121;
            stateA = v3 % 128;
            int v4 = v3 % 2;
            array[n] = (char) (int) (BlockCipherHelper.seedChars[start + n] ^ n * BlockCipherHelper.seedLong ^ key);
        }
        return new String(array);
    }

    /**
     * Returns the array from allocateBlock, whose length depends on the counter state.
     */
    public static byte[] newBlock() throws CipherException {
        int v = stateB + 105;
        stateA = v % 128;
        if (v % 2 != 0) {
            byte[] array = allocateBlock();
            int v2 = stateB + 65;
            stateA = v2 % 128;
            int v3 = v2 % 2;
            return array;
        }
        allocateBlock();
        throw null;
    }

    // Decodes an obfuscated name from keyBytes
    private static String decodeName(final short start, final byte length, final byte seed) {
        // Produces length + 9 bytes: the first is seed + 103, and each later byte adds
        // keyBytes[index] minus 3 to the previous one, with index starting at 37 - start and
        // rising by one per byte.
        final byte[] key = BlockCipherHelper.keyBytes;
        int value = seed + 103;
        int index = 36 - start;
        int size = length + 9;
        final byte[] array = new byte[size];
        int last = size - 1;
        int n;
        // When keyBytes is null the first value also adds index - 3.
        if (key != null) {
            n = 0;
        } else {
            int v = stateB + 75;
            stateA = v % 128;
            int v2 = v % 2;
            n = 0;
            value = index + value - 3;
        }

        while (true) {
            index++;
            array[n] = (byte) value;
            if (n == last) {
                // The hibyte constructor turns each byte into a char whose high 8 bits are zero.
                final String s = new String(array, 0);
                int v3 = stateA + 47;
                stateB = v3 % 128;
                if (v3 % 2 == 0) {
                    return s;
                }
                throw null;
            }
            n++;
            value = value + key[index] - 3;
        }
    }

    /**
     * Fills the tables decodeString reads; the static block calls it before anything else.
     */
    public static void initSeeds() {
        BlockCipherHelper.seedLong = 4898958654715224176L;
        BlockCipherHelper.seedChars = new char[]{};
    }

    static {
        // Seeds go in first, then keyBytes and keyOffset, so the tables exist before any message
        // or name is decoded.
        BlockCipherHelper.initSeeds();
        keyBytes = new byte[]{};
        BlockCipherHelper.keyOffset = 91;
        int v = BlockCipherHelper.stateA + 75;
        BlockCipherHelper.stateB = v % 128;
        int v2 = v % 2;
    }

    /**
     * The unchecked cast to T lets a checked throwable escape without a throws clause; the
     * RuntimeException return type lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Public entry for a 16-byte array filled through fillNewBlock.
     */
    public static byte[] filledBlock() throws CipherException {
        int v = stateB + 95;
        stateA = v % 128;
        int v1 = v % 2;
        final byte[] array = BlockCipherHelper.fillNewBlock();
        int v2 = stateA + 5;
        stateB = v2 % 128;
        int v3 = v2 % 2;
        return array;
    }

    /**
     * Public entry for an array of size bytes filled through fillNew; size is passed on unchecked,
     * so a negative value fails at array creation.
     */
    public static byte[] filledBytes(final int size) throws CipherException {
        int v = stateB + 19;
        stateA = v % 128;
        if (v % 2 != 0) {
            byte[] array = BlockCipherHelper.fillNew(size);
            int v2 = stateA + 19;
            stateB = v2 % 128;
            if (v2 % 2 == 0) {
                return array;
            }
            throw null;
        }
        BlockCipherHelper.fillNew(size);
        throw null;
    }
}
