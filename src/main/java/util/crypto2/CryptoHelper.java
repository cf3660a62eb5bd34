/*
 * Runs one-time-password generation and verification through a native OATH binding and returns the
 * bytes it produces. Both public methods pass native handles and an auth input to the binding,
 * together with an 18-byte scratch buffer and a one-element size array, then copy out only as many
 * bytes as the reported size. A native IdpException becomes an IllegalStateException whose text
 * comes from a method found by reflection under a name built by decodeString, which reads the
 * static mixing fields set by initialize.
 */
package util.crypto2;

import com.welrotec.idp.mobile.core.IdpException;

import util.a.y.status.CodecHelper;
import util.ffi.model.NativeDataReader;
import util.ffi.model.NativeKeyHandle;
import util.auth.modes.NativeAuthInput;
import util.charmix.CharStateMixer;
import util.oath.NativeOath;
import util.a.y.status.StatusChecker;
import util.app.error.ProcessingException;

public final class CryptoHelper {
    /**
     * Static mixing values XORed into every char decodeString builds; the static initializer and
     * any later initialize call reset all three.
     */
    private static long mixSeed;
    private static char mixChar;
    private static int index;

    static {
        initialize();
    }

    public static void initialize() {
        mixSeed = 8660789862366531387L;
        mixChar = 0;
        index = 0;
    }

    public static byte[] fetchBytes(NativeDataReader pinHandle, NativeKeyHandle keyDefHandle, NativeAuthInput nativeAuthInput, int i, int j) throws ProcessingException, IdpException {

        final byte[] bytesReachedApi = new byte[18];
        byte[] pin;
        try {
            // In-out length: starts at the buffer capacity and the native call overwrites it with
            // the count of bytes written, which bounds the copy below.
            final int[] size = new int[]{18};

            StatusChecker.checkCode(NativeOath.INSTANCE.generate(pinHandle.getHandle(),
                    keyDefHandle.getHandle(), nativeAuthInput.getPointer(), i, j,
                    bytesReachedApi, size));

            pin = new byte[size[0]];
            for(int inc = 0; inc < size[0]; inc++) {

                pin[inc] = bytesReachedApi[inc];
            }
        } catch (IdpException e) {
            // Report the native failure as an IllegalStateException carrying its message
            String message;
            try {
                message = (String) IdpException.class
                        .getMethod(decodeString("", "", '\0', 0, "").intern())
                        .invoke(e);
            } catch (Throwable reflectionError) {
                // Exceptions thrown by the invoked method arrive wrapped with the real one as
                // cause, so the cause is rethrown when present, otherwise the reflection error
                // itself.
                Throwable cause = reflectionError.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(reflectionError);
            }
            throw new IllegalStateException(message);
        } finally {
            // Runs on success and failure alike, after the copy, so the returned array is
            // untouched by this pass over the scratch buffer.
            CodecHelper.transformInPlace(bytesReachedApi);
        }

        return pin;
    }

    public static byte[] transform(
            final NativeDataReader nativeDataReader,
            final NativeKeyHandle nativeKeyHandle,
            final NativeAuthInput nativeAuthInput, final int paramType,
            final int paramBytes, final byte[] ksData)
            throws ProcessingException, IdpException {

        // What's the maximum size of the result
        final byte[] bytesReachedApi = new byte[18];

        byte[] result = {};
        try {
            int[] size = new int[]{18};

            // Same call shape as fetchBytes, but ksData and its length are passed too, so ksData
            // must be non-null.
            StatusChecker.checkCode(NativeOath.INSTANCE.verify(nativeDataReader.getHandle(),
                    nativeKeyHandle.getHandle(), nativeAuthInput.getPointer(), paramType, paramBytes, ksData,
                    ksData.length, bytesReachedApi, size));

            result = new byte[size[0]];
            for(int inc = 0; inc < size[0]; inc++) {

                result[inc] = bytesReachedApi[inc];
            }

        } catch (IdpException e){
            // Report the native failure as an IllegalStateException carrying its message
            String message;
            try {
                message = (String) IdpException.class
                        .getMethod(decodeString("", "", '\0', 0, "").intern())
                        .invoke(e);
            } catch (Throwable reflectionError) {
                Throwable cause = reflectionError.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(reflectionError);
            }
            throw new IllegalStateException(message);
        } finally {
            CodecHelper.transformInPlace(bytesReachedApi);
        }
        return result;
    }

    // XORs each encoded char with a per-position state derived from the state and key chars
    private static String decodeString(String encoded, String state, char mask, int offset, String key) {
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] stateChars = state != null ? state.toCharArray() : null;
        char[] encodedChars = encoded != null ? encoded.toCharArray() : null;
        // Works on copies so the caller's arrays stay unchanged; state and key must be non-null,
        // state needs at least four chars and key at least three.
        char[] stateCopy = (char[]) stateChars.clone();
        char[] keyCopy = (char[]) keyChars.clone();
        stateCopy[0] = (char) (stateCopy[0] ^ mask);
        keyCopy[2] = (char) (keyCopy[2] + offset);
        char[] decoded = new char[encodedChars.length];
        for (int position = 0; position < decoded.length; position++) {
            CharStateMixer.mixChars(stateCopy, keyCopy, position);
            // Each position reads the state slot three ahead modulo four, e.g. position 0 uses
            // slot 3 and position 5 uses slot 0; the char cast keeps only the low 16 bits of the
            // long XOR.
            decoded[position] = (char) (encodedChars[position] ^ stateCopy[(position + 3) % 4] ^ mixSeed ^ index ^ mixChar);
        }
        return new String(decoded);
    }

    // Rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
