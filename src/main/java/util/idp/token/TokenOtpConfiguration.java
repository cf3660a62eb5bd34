/*
 * Extends the library OtpConfiguration so that it carries a TokenRootPolicy given at construction
 * and returns it from getTokenRootPolicy. The getter returns the stored policy on both of its
 * branches. One branch also makes a reflective call whose method name is built by unpackString
 * from the static key bytes set in the static initializer. Any throwable from that call is
 * rethrown unchecked through sneakyThrow.
 */
package util.idp.token;

import com.welrotec.idp.mobile.otp.OtpConfiguration;

public class TokenOtpConfiguration extends OtpConfiguration {
    private static byte[] keyBytes = null;
    private static int keyOffset;
    private TokenRootPolicy rootPolicy;

    private static int flagA = 0;
    private static int flagB = 1;

    public TokenOtpConfiguration(TokenRootPolicy rootPolicy) {
        TokenRootPolicy defaultPolicy = TokenRootPolicy.q;
        this.rootPolicy = rootPolicy;
    }

    public TokenRootPolicy getTokenRootPolicy() {
        try {
            // The expression equals flagA + 33, because (a & b) + (a | b) is a + b. While flagA
            // stays 0, mixed is 33, which is odd, so the first branch runs and the stored policy
            // is returned.
            int mixed = (flagA & 33) + (flagA ^ 33 | flagA & 33);
            flagB = mixed % 128;

            TokenRootPolicy policy;
            if (mixed % 2 != 0) {
                policy = rootPolicy;
            } else {
                policy = rootPolicy;
                try {
                    Class<Object> target = Object.class;
                    byte zero = (byte) 0;
                    ((Integer) target.getMethod(unpackString(zero, zero, zero), null)
                            .invoke(null, null)).intValue();
                } catch (Throwable failure) {
                    // Reflection wraps an exception from the invoked method in
                    // InvocationTargetException, so the cause is unwrapped and rethrown ahead of
                    // the wrapper.
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
            }
            return policy;
        } catch (Throwable thrown) {
            // sneakyThrow lets a checked throwable leave a method that declares none, by way of an
            // unchecked generic cast.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds the result byte by byte. The length is 8 - count * 3 and the first byte is 104 -
     * start * 3. Each later byte is the previous value minus the next key byte plus 3. The bytes
     * become chars with a high byte of 0.
     */
    private static String unpackString(int start, byte count, int magic) {
        int keyIndex = 4 - magic * 4;
        byte[] key = keyBytes;
        int value = 104 - start * 3;
        int length = 8 - count * 3;
        byte[] bytes = new byte[length];
        int last = length - 1;
        done: {
            int delta;
            int pos;
            if (key == null) {
                delta = keyIndex;
                pos = 0;
            } else {
                pos = 0;
                bytes[pos] = (byte) value;
                if (pos == last) {
                    break done;
                }
                pos++;
                delta = key[keyIndex];
            }
            while (true) {
                keyIndex++;
                value = value + -delta + 3;
                bytes[pos] = (byte) value;
                if (pos == last) {
                    break;
                }
                pos++;
                delta = key[keyIndex];
            }
        }
        return new String(bytes, 0);
    }

    private static void initKeys() {
        keyBytes = new byte[]{};

        keyOffset = 227;
    }

    /**
     * The cast to the type variable T is unchecked, so the compiler accepts throwing any Throwable
     * here without a throws clause at the call site.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // The static initializer completes before any static method of the class runs, so keyBytes
        // is set before unpackString can read it.
        initKeys();
    }
}
