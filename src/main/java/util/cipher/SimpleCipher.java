/*
 * Codec over BaseSecureStore that passes byte arrays through unchanged: encrypt, decrypt, unwrap
 * and wrapKey hand back the array they were given, and verify answers false. Each method first
 * advances the static counters stateA and stateB modulo 128. In most methods the parity of the new
 * value then chooses between returning and throwing. Because the counters are static, outcomes
 * depend on the order of earlier calls across all instances. The static initializer loads the key
 * fields through initKeys before any method runs, and attach marks the store ready only when
 * isValid reports false.
 */
package util.cipher;

import util.crypto.codec.CipherException;
import util.crypto.codec.Envelope;

/**
 * Codec whose byte transforms return their input unchanged.
 */
class SimpleCipher extends BaseSecureStore {
    public SimpleCipher(String secret) {
        super(secret);
    }

    @Override
    public final void open() {
        // Opening only advances stateA; nothing else is prepared here.
        int next = stateB + 57;
        stateA = next % 128;
    }

    @Override
    public void attach(Envelope envelope) throws CipherException {
        // After the static initializer stateB is 5, so next is 78, which is even, and the call
        // goes on to the isValid check.
        int next = stateB + 73;
        stateA = next % 128;
        if (next % 2 != 0) {
            isValid();
            // deliberate division by zero on this path
            throw new ArithmeticException("/ by zero");
        }
        if (isValid()) {
            throw new CipherException(decodeString(-17155185, 59, (short) -66, (byte) 0, 1594033519).intern());
        }
        // ready is set only when isValid returned false; in the starting case above stateA then
        // becomes (5 + 97) % 128 = 102.
        ready = true;
        stateA = (stateB + 97) % 128;
    }

    @Override
    public final int maxLength() {
        int next = stateA + 65;
        stateB = next % 128;
        // Starting from the stateA of 102 left by attach, next is 167, which is odd, so
        // Integer.MAX_VALUE is returned as the length limit.
        if (next % 2 != 0) {
            return Integer.MAX_VALUE;
        }
        throw new NullPointerException();
    }

    @Override
    public final String sessionId() {
        int counter = stateB;
        stateA = (counter + 123) % 128;
        String result = EMPTY_STRING;
        stateA = (counter + 103) % 128;
        return result;
    }

    @Override
    public final byte[] wrapKey(byte[] wrapKey) throws CipherException {
        int next = stateA + 23;
        stateB = next % 128;
        stateA = (stateB + 95) % 128;
        // This is the only byte transform that returns its input without a parity check.
        return wrapKey;
    }

    @Override
    public final byte[] unwrap(byte[] msg) throws CipherException {
        int counter = stateA;
        int next = counter + 117;
        stateB = next % 128;
        // Both successive sums must be odd for msg to be returned; any other combination throws.
        if (next % 2 != 0) {
            counter += 115;
            stateB = counter % 128;
            if (counter % 2 != 0) {
                return msg;
            }
            throw new NullPointerException();
        }
        throw new NullPointerException();
    }

    @Override
    public final byte[] encrypt(byte[] dataToSign) throws CipherException {
        int counter = stateB;
        int next = counter + 107;
        stateA = next % 128;
        // Unlike unwrap, here both sums must be even for the data to pass through.
        if (next % 2 == 0) {
            counter += 111;
            stateA = counter % 128;
            if (counter % 2 == 0) {
                return dataToSign;
            }
            throw new NullPointerException();
        }
        throw new NullPointerException();
    }

    @Override
    public boolean verify(byte[] encData, byte[] data) throws CipherException {
        int counter = stateA;
        stateB = (counter + 95) % 128;
        int next = counter + 17;
        stateB = next % 128;
        // On an odd sum verification reports false, whatever the two arrays hold.
        if (next % 2 != 0) {
            return false;
        }
        throw new NullPointerException();
    }

    @Override
    public final byte[] decrypt(byte[] encryptedKey) throws CipherException {
        int next = stateA + 33;
        stateB = next % 128;
        // On an odd sum the argument is returned unchanged.
        if (next % 2 != 0) {
            return encryptedKey;
        }
        throw new NullPointerException();
    }

    /**
     * These are the tables and offsets read by decodeString; keyBytes is used whenever it is
     * non-null, otherwise keyShorts.
     */
    private static byte[] keyBytes;
    private static int keyOffset;
    private static short[] keyShorts;
    private static int keyBase;
    private static int magicValue;
    // Rolling counters; their parity decides which path the calls take.
    private static int stateA;
    private static int stateB = 1;

    private static String decodeString(int value, int length, short offset, byte keyBits, int magic) {
        StringBuilder sb = new StringBuilder();
        // shift is the number of chars to emit; the value -1 means the count is instead read from
        // the table at keyBase + value.
        int shift = keyOffset + length;
        boolean simple = shift == -1;
        if (simple) {
            shift = keyBytes != null ? (byte) (keyBytes[keyBase + value] + keyOffset) : (short) (keyShorts[keyBase + value] + keyOffset);
        }
        if (shift > 0) {
            int next = stateA + 81;
            stateB = next % 128;
            int indexBase;
            // The counter's parity picks one of two formulas for the starting table index.
            if (next % 2 == 0) {
                indexBase = (value << shift << 4) * keyBase + (simple ? 1 : 0);
            } else {
                indexBase = value + shift - 2 + keyBase + (simple ? 1 : 0);
            }
            // The first char comes from magic plus magicValue, and each later char adds delta XOR
            // keyBits to the previous one while indexBase walks backwards through the table.
            char key = (char) (magic + magicValue);
            sb.append(key);
            next = stateB + 67;
            stateA = next % 128;
            for (int i = 1; i < shift; i++) {
                next = stateB + 7;
                stateA = next % 128;
                if (next % 2 != 0) {
                    throw new NullPointerException();
                }
                short delta = keyBytes != null ? (byte) (keyBytes[indexBase] + offset) : (short) (keyShorts[indexBase] + offset);
                indexBase--;
                key += delta ^ keyBits;
                sb.append(key);
            }
        }
        return sb.toString();
    }

    /**
     * Called from the static initializer, so these fields are set before any decodeString call.
     */
    public static void initKeys() {
        keyBytes = new byte[]{};
        keyOffset = 11;
        keyBase = 17155185;
        magicValue = -1594033435;
    }

    private static final byte[] EMPTY_BYTES = new byte[]{};
    /**
     * sessionId returns this shared string, built from an empty byte array.
     */
    private static final String EMPTY_STRING = new String(EMPTY_BYTES);

    @Override
    public final void setName(String name) {
        // Setting the name only advances the counters; the argument is not stored.
        int next = stateA + 83;
        stateB = next % 128;
    }

    static {
        initKeys();
        // With stateA still 0, next is 5, which is odd, so loading the class does not throw and
        // stateB starts at 5.
        int next = stateA + 5;
        stateB = next % 128;
        if (next % 2 == 0) {
            throw new NullPointerException();
        }
    }
}
