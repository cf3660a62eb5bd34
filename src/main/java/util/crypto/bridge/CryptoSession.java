/*
 * Wraps a native session opened from a KeyHandle and offers four operations that each pass the
 * session pointer, an auth input pointer and some byte data to a CipherBridge function. The
 * constructor opens the session and stores the returned pointer in nativeHandle. Every later call
 * reuses that pointer, and finalize releases it. Each operation checks the native status with
 * StringDecoder.validate and then turns the bytes the native side wrote into a String.
 */
package util.crypto.bridge;

import com.welrotec.idp.mobile.core.IdpException;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import util.app.error.ProcessingException;
import util.auth.modes.NativeAuthInput;
import util.charmix.TeaCharDecipher;
import util.errors.InvalidInputException;
import util.errors.UnsupportedOperationException;
import util.secure.decoder.StringDecoder;
import util.a.y.status.CodecHelper;

public class CryptoSession {
    /**
     * Holds the key this session was opened from, which also keeps that key reachable from the
     * session.
     */
    public KeyHandle source;
    /**
     * Native session pointer filled in by openSession; it is null before a successful open and
     * after finalize.
     */
    private Pointer nativeHandle;

    public CryptoSession(KeyHandle keyHandle) {
        try {
            this.source = keyHandle;
            PointerByReference reference = new PointerByReference();
            // openSession writes the new session pointer into reference, and the status code says
            // whether it succeeded.
            int status = CipherBridge.instance.openSession(keyHandle.getHandle(), reference);
            try {
                StringDecoder.validate(status);
            } catch (IdpException failure) {
                // Wrap the failure in an IllegalStateException carrying a value read through reflection
                String message;
                try {
                    message = (String) IdpException.class
                            .getMethod(unscramble("").intern(), (Class<?>[]) null)
                            .invoke(failure, (Object[]) null);
                } catch (Throwable reflectionError) {
                    // Method.invoke wraps errors thrown by the target in an
                    // InvocationTargetException, so its cause is rethrown to surface the original
                    // error; other reflection failures are rethrown as they are.
                    Throwable cause = reflectionError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectionError;
                }
                throw new IllegalStateException(message);
            }
            // Reached only when validate did not throw, so nativeHandle is set only for a session
            // that opened.
            this.nativeHandle = reference.getValue();
        } catch (Throwable thrown) {
            // Any Throwable, checked ones included, leaves the constructor unwrapped through
            // rethrowUnchecked, although the constructor declares no checked exceptions.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public void finalize() {
        try {
            // The null check and the reset below make release run at most once per session
            // pointer.
            if (this.nativeHandle != null) {
                PointerReleaser.INSTANCE.release(this.nativeHandle);
                this.nativeHandle = null;
            }
        } finally {
            try {
                super.finalize();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Joins items into one byte array with CodecHelper.joinBytes, passing itemLengths sized to the
     * item count, then hands both and the count to the bridge's decryptBlock.
     */
    public String signItems(NativeAuthInput input, String[] items) throws InvalidInputException, UnsupportedOperationException, ProcessingException, IdpException {
        CodecHelper.checkAllNotNull(new Object[]{input});
        CodecHelper.requireNonNullArray(items);
        int[] itemLengths = new int[items.length];
        byte[] joined = CodecHelper.joinBytes(items, itemLengths);
        // The native call gets a 100-byte buffer and reads its capacity from outputLength[0]. It
        // writes back the used length, so if it reports 40, the result is built from the first 40
        // bytes in the platform charset.
        byte[] output = new byte[100];
        int[] outputLength = new int[]{100};
        int status = CipherBridge.instance.decryptBlock(this.nativeHandle, input.getPointer(), joined, itemLengths, items.length, output, outputLength);
        StringDecoder.validate(status);
        return new String(output, 0, outputLength[0]);
    }

    public String transform(NativeAuthInput input, String text, String extra, byte[] payload) throws InvalidInputException, UnsupportedOperationException, ProcessingException, IdpException {
        CodecHelper.checkAllNotNull(new Object[]{input});
        byte[] output = new byte[100];
        int[] outputLength = new int[]{100};
        CipherBridge bridge = CipherBridge.instance;
        Pointer handle = this.nativeHandle;
        Pointer inputPointer = input.getPointer();
        // text must not be null. A null extra or payload goes to encryptBlock as null with length
        // 0.
        byte[] textBytes = text.getBytes();
        int textLength = text.getBytes().length;
        byte[] extraBytes = extra != null ? extra.getBytes() : null;
        int extraLength = extra != null ? extra.getBytes().length : 0;
        // payload is passed as the same array, not a copy.
        byte[] payloadBytes = payload != null ? payload : null;
        int payloadLength = payload != null ? payload.length : 0;
        int status = bridge.encryptBlock(handle, inputPointer, textBytes, textLength, extraBytes, extraLength, payloadBytes, payloadLength, output, outputLength);
        StringDecoder.validate(status);
        return new String(output, 0, outputLength[0]);
    }

    public String finish(NativeAuthInput input) throws InvalidInputException, UnsupportedOperationException, ProcessingException, IdpException {
        CodecHelper.checkAllNotNull(new Object[]{input});
        byte[] output = new byte[100];
        int[] outputLength = new int[]{100};
        // Only the session and input pointers are sent; digestBlock receives no data bytes.
        int status = CipherBridge.instance.digestBlock(this.nativeHandle, input.getPointer(), output, outputLength);
        StringDecoder.validate(status);
        return new String(output, 0, outputLength[0]);
    }

    public String digest(NativeAuthInput input, String text) throws InvalidInputException, UnsupportedOperationException, ProcessingException, IdpException {
        CodecHelper.checkAllNotNull(new Object[]{input});
        byte[] output = new byte[100];
        int[] outputLength = new int[]{100};
        // Encodes text in the platform charset and passes those bytes and their count to
        // signBlock; a null text throws NullPointerException.
        int status = CipherBridge.instance.signBlock(this.nativeHandle, input.getPointer(), text.getBytes(), text.getBytes().length, output, outputLength);
        StringDecoder.validate(status);
        return new String(output, 0, outputLength[0]);
    }

    /**
     * The four keys read by unscramble; initKeys sets them from the static initializer, so they
     * hold their values before the constructor can call unscramble.
     */
    private static char key1;
    private static char key2;
    private static char key3;
    private static char key4;

    // Deciphers a length-prefixed string two characters at a time.
    private static String unscramble(String text) {
        char[] chars;
        if (text != null) {
            chars = text.toCharArray();
        } else {
            chars = null;
        }

        char[] source = chars;
        char[] result = new char[source.length];
        char[] pair = new char[2];

        // Each pair is deciphered in place with TeaCharDecipher using key1 to key4, so the input
        // needs an even length.
        for (int index = 0; index < source.length; index += 2) {
            pair[0] = source[index];
            pair[1] = source[index + 1];
            TeaCharDecipher.decryptBlock(pair, key1, key2, key3, key4);
            result[index] = pair[0];
            result[index + 1] = pair[1];
        }

        // The first deciphered char is the text length; for example, a value of 5 returns
        // result[1] through result[5].
        int length = result[0];
        return new String(result, 1, length);
    }

    public static void initKeys() {
        key4 = '\u8fe4';
        key1 = '\u5605';
        key3 = '\uc1b0';
        key2 = '\ubc41';
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initKeys();
    }
}
