/*
 * Wraps a PIN in two native objects reached through AuthNativeBridge. The constructor has
 * processBlock fill a reference that becomes the session, then has openSession fill a reference
 * that becomes the handle; both are held as Pointer subclasses. exportData reads the session's
 * data back into a buffer sized from the input length, and reload and clone pass that export to
 * KeyFactory2 to build a fresh instance. Every bridge status goes through StatusChecker, and a
 * resulting IdpException is rethrown as an IllegalStateException whose message is fetched by
 * reflection.
 */
package util.pinauth;

import com.welrotec.idp.mobile.authentication.mode.pin.PinAuthInput;
import com.welrotec.idp.mobile.core.IdpException;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;
import java.io.UnsupportedEncodingException;
import util.a.y.status.CodecHelper;
import util.a.y.status.SecureStringImpl;
import util.a.y.status.StatusChecker;
import util.app.crypto.keys.KeyFactory2;
import util.auth.modes.NativeAuthInput;
import util.charmix.BitPermutation;
import util.charmix.TeaCharDecipher;
import util.signature.Sensitive;

public class PinInput implements PinAuthInput, NativeAuthInput {

    /**
     * Keys for decode, set by initKeys from the static initializer, which runs before any decode
     * call.
     */
    private static char key1;
    private static char key2;
    private static char key3;
    private static char key4;

    /**
     * Byte count of the input data; exportData doubles it to size its buffer.
     */
    private int dataLength;
    /**
     * Native session built from the input; wipe, exportData, equals and sessionPointer all read
     * it.
     */
    private PinSession session;
    /**
     * Native handle opened on the session; getPointer exposes it and wipe passes it back to the
     * bridge.
     */
    private PinHandle handle;

    static {
        initKeys();
    }

    /**
     * Both arrays must be non-null, and checkAllNotNull checks them before any native call.
     */
    public PinInput(byte[] data, short[] authScheme) {
        try {
            CodecHelper.checkAllNotNull(new Object[]{data});
            CodecHelper.checkAllNotNull(new Object[]{authScheme});

            try {
                try {
                    dataLength = data.length;

                    PointerByReference sessionRef = new PointerByReference();
                    // If checkCode throws here, session stays null, so the cleanup in wipe skips
                    // it.
                    StatusChecker.checkCode(AuthNativeBridge.instance.processBlock(sessionRef, data, dataLength, authScheme, authScheme.length));
                    session = new PinSession(sessionRef.getValue());

                    PointerByReference handlerRef = new PointerByReference();
                    // The handle is opened on the session built just above, so this step must come
                    // second.
                    StatusChecker.checkCode(AuthNativeBridge.instance.openSession(handlerRef, session));
                    handle = new PinHandle(handlerRef.getValue());

                } catch (IdpException ex) {
                    String message;
                    try {
                        // Calls a no-argument IdpException method, found by a decoded name, and
                        // uses its return value as the message. If the lookup or call fails, the
                        // failure's cause is rethrown, or the failure itself when it has no cause.
                        message = (String) IdpException.class
                                .getMethod(decode("")
                                .intern(), null).invoke(ex, null);
                    } catch (Throwable t) {
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    }
                    throw new IllegalStateException(message);
                }
            } catch (Throwable t) {
                // Releases whatever native objects were already created before rethrowing. If wipe
                // throws, its exception propagates in place of the original one.
                wipe();
                throw t;
            }
        } catch (Throwable t) {
            // Lets checked exceptions leave the constructor without a throws clause.
            throw sneakyThrow(t);
        }
    }

    @Override
    @Sensitive
    public void wipe() {
        // Passes the session to finalizeSession first, then the handle to getErrorCode. Each step
        // is skipped when its field is null, as after a partly failed construction.
        try {
            if (session != null) {
                try {
                    StatusChecker.checkCode(AuthNativeBridge.instance.finalizeSession(session));
                } catch (IdpException ex) {
                    String message;
                    try {
                        message = (String) IdpException.class
                                .getMethod(decode("")
                                .intern(), null).invoke(ex, null);
                    } catch (Throwable t) {
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    }
                    throw new IllegalStateException(message);
                }
            }

            // Reached only when the session step returned normally; an exception there skips this
            // step.
            if (handle != null) {
                try {
                    StatusChecker.checkCode(AuthNativeBridge.instance.getErrorCode(handle));
                } catch (IdpException ex) {
                    String message;
                    try {
                        message = (String) IdpException.class
                                .getMethod(decode("")
                                .intern(), null).invoke(ex, null);
                    } catch (Throwable t) {
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    }
                    throw new IllegalStateException(message);
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Builds a new instance from this one's exported data rather than sharing its native pointers.
     */
    public PinInput reload() {
        SecureStringImpl exportedData = exportData();

        KeyFactory2 factory = new KeyFactory2();
        // The secure export is turned into a String and handed to KeyFactory2, whose result is
        // returned.
        return factory.fromSecret(exportedData.toString());
    }

    public SecureStringImpl exportData() {
        try {
            // Twice the input length, e.g. 16 input bytes give a 32-byte buffer for the bridge to
            // fill.
            byte[] buffer = new byte[dataLength * 2];
            try {
                StatusChecker.checkCode(AuthNativeBridge.instance.exportData(buffer, session));
                return new SecureStringImpl(buffer, decode("").intern(), false);
            } catch (IdpException ex) {
                String message;
                try {
                    message = (String) IdpException.class
                            .getMethod(decode("")
                            .intern(), null).invoke(ex, null);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                throw new IllegalStateException(message);
            } finally {
                // Runs on success and on failure, after the SecureStringImpl has been built, so
                // the buffer is transformed in place before the method returns or throws.
                CodecHelper.transformInPlace(buffer);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Overloads, not overrides, Object.equals. other must be a PinInput or the cast throws; the
     * bridge compares the two sessions.
     */
    public boolean equals(PinAuthInput other) {
        Pointer otherSession = ((PinInput) other).sessionPointer();
        boolean result = AuthNativeBridge.instance.compareHandles(session, otherSession);
        return result;
    }

    public Pointer sessionPointer() {
        return session;
    }

    @Override
    public Pointer getPointer() {
        return handle;
    }

    @Override
    public PinAuthInput clone() {
        return reload();
    }

    // Deciphers an encoded string two chars at a time; the first decoded char holds the length.
    private static String decode(String text) {
        // text must have even length, because each step reads chars i and i+1.
        char[] chars = text != null ? text.toCharArray() : null;
        char[] result = new char[chars.length];
        char[] pair = new char[2];
        for (int i = 0; i < chars.length; i += 2) {
            pair[0] = chars[i];
            pair[1] = chars[i + 1];
            TeaCharDecipher.decryptBlock(pair, key1, key2, key3, key4);
            result[i] = pair[0];
            result[i + 1] = pair[1];
        }
        // The first decoded char is a count, so a count of 3 returns result[1] through result[3].
        return new String(result, 1, result[0]);
    }

    public static void initKeys() {
        key4 = '\u5d03';
        key1 = '\u4b1d';
        key3 = '\u0879';
        key2 = '\u63c8';
    }

    /**
     * Callers infer T as RuntimeException, so a checked Throwable is rethrown unchecked; the
     * return type lets call sites write throw so the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Pointer to the native session; when garbage collected, it passes itself to resetCounter.
     */
    public static class PinSession extends Pointer {

        private static char[] charTable;
        private static int shift;
        private static boolean flagB;
        private static boolean flagC;

        static {
            initCharTable();
        }

        public PinSession(Pointer p) {
            // Copies the raw address out of p, so this object refers to the same native memory as
            // p.
            super(Pointer.nativeValue(p));
        }

        private static String decodeText(String text, int offset, int[] codes, String byteText) throws UnsupportedEncodingException {
            // The static flags choose the source: bytes when flagC is set, else chars when flagB
            // is set, else codes. Each source is read back to front, e.g. for three inputs
            // result[0] comes from the last. Every value is looked up in charTable, then shift is
            // subtracted; the byte branch adds offset to the index, while the others subtract it.
            byte[] bytes = byteText != null ? byteText.getBytes("") : null;
            char[] chars = text != null ? text.toCharArray() : null;
            char[] table = charTable;
            int delta = shift;
            if (!flagC) {
                if (!flagB) {
                    int len = codes.length;
                    char[] result = new char[len];
                    for (int i = 0; i < len; i++) {
                        result[i] = (char) (table[codes[len - 1 - i] - offset] - delta);
                    }
                    return new String(result);
                }
                int len = chars.length;
                char[] result = new char[len];
                for (int i = 0; i < len; i++) {
                    result[i] = (char) (table[chars[len - 1 - i] - offset] - delta);
                }
                return new String(result);
            }
            int len = bytes.length;
            char[] result = new char[len];
            for (int i = 0; i < len; i++) {
                result[i] = (char) (table[bytes[len - 1 - i] + offset] - delta);
            }
            return new String(result);
        }

        @Override
        public void finalize() {
            try {
                try {
                    try {
                        StatusChecker.checkCode(AuthNativeBridge.instance.resetCounter(this));
                    } catch (IdpException ex) {
                        String message;
                        try {
                            message = (String) IdpException.class
                                    .getMethod(decodeText(null, 127, null,
                                    "").intern(),
                                    null).invoke(ex, null);
                        } catch (Throwable t) {
                            Throwable cause = t.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        }
                        throw new IllegalStateException(message);
                    }
                } finally {
                    try {
                        // Always attempted, even after the bridge call fails; its own exceptions
                        // are dropped.
                        super.finalize();
                    } catch (Throwable ignored) {
                    }
                }
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }

        public static void initCharTable() {
            // Setting both flags makes decodeText take its byte branch.
            charTable = new char[]{};
            shift = 42;
            flagC = true;
            flagB = true;
        }

        private <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
            throw (T) t;
        }
    }

    /**
     * Pointer to the native handle; when garbage collected, it passes itself to getAttemptCount.
     */
    public static class PinHandle extends Pointer {

        private static long key;

        static {
            initKey();
        }

        public PinHandle(Pointer p) {
            super(Pointer.nativeValue(p));
        }

        private static String decodeName(String text) {
            char[] chars = text != null ? text.toCharArray() : null;
            // Permutes the chars under key. From index 4 on, each char is XORed with one of the
            // first four, cycling, and with (index - 4) times key cut to 16 bits. For example,
            // index 5 uses result[1] and key itself. Only the chars from index 4 on are returned.
            char[] result = BitPermutation.permuteChars(key, chars);
            for (int index = 4; index < result.length; index++) {
                result[index] = (char) (result[index] ^ result[index % 4] ^ (index - 4) * key);
            }
            return new String(result, 4, result.length - 4);
        }

        @Override
        public void finalize() {
            try {
                try {
                    try {
                        StatusChecker.checkCode(AuthNativeBridge.instance.getAttemptCount(this));
                    } catch (IdpException ex) {
                        String message;
                        try {
                            message = (String) IdpException.class
                                    .getMethod(decodeName("")
                                    .intern(), null).invoke(ex, null);
                        } catch (Throwable t) {
                            Throwable cause = t.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        }
                        throw new IllegalStateException(message);
                    }
                } finally {
                    try {
                        super.finalize();
                    } catch (Throwable ignored) {
                    }
                }
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }

        public static void initKey() {
            // Runs from the static initializer before decodeName can be called.
            key = -7068728066885536532L;
        }

        private <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
            throw (T) t;
        }
    }
}
