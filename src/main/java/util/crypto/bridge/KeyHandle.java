/*
 * Builds a native cipher key through KeyMixer2.initCipher from a fingerprint source, a code reader
 * and several byte arrays, and holds the resulting pointer as a NativeKey. getHandle returns that
 * NativeKey, for example to CryptoSession, and the NativeKey's finalize hands the pointer to
 * PointerReleaser. The constructor needs both readers to be the native implementations, because it
 * casts them before use.
 */
package util.crypto.bridge;

import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.welrotec.idp.mobile.otp.cap.WrappedCounterException;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import util.ffi.bridge.CodeReader;
import util.ffi.bridge.FingerprintInfo;
import util.ffi.model.NativeDataReader;
import util.ffi.model.NativeKeyHandle;
import util.secure.decoder.StringDecoder;
import util.a.y.status.CodecHelper;
import util.sdk.crypto.bridge.KeyMixer2;

public class KeyHandle {
    private NativeKey handle;

    public KeyHandle(FingerprintInfo fingerprintInfo, CodeReader codeReader, byte[] firstData, byte[] secondData, byte[] thirdData, Byte firstFlag, byte[] fourthData, byte mode, Byte optionalValue) throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
        // The casts throw ClassCastException for any other FingerprintInfo or CodeReader
        // implementation; a null passes the cast and is rejected by the checks below.
        NativeDataReader dataReader = (NativeDataReader) fingerprintInfo;
        NativeKeyHandle keyHandle = (NativeKeyHandle) codeReader;
        CodecHelper.checkAllNotNull(new Object[]{dataReader});
        CodecHelper.checkAllNotNull(new Object[]{keyHandle});
        Byte value = optionalValue == null ? Byte.valueOf((byte) 0) : optionalValue;
        PointerByReference reference = new PointerByReference();
        // Each byte array is passed with its length, so a null array throws NullPointerException
        // here. firstFlag goes through as given, while optionalValue defaults to zero above.
        int status = KeyMixer2.instance.initCipher(dataReader.getHandle(), keyHandle.getHandle(), firstData, firstData.length, secondData, secondData.length, thirdData, thirdData.length, firstFlag, fourthData, fourthData.length, mode, value, reference);

        try {
            StringDecoder.validate(status);
        } catch (WrappedCounterException ignored) {
            // A wrapped counter is not treated as a failure.
        }

        // Also reached after a WrappedCounterException, so a handle is created for that status as
        // well.
        this.handle = new NativeKey(reference.getValue());
    }

    public Pointer getHandle() {
        return this.handle;
    }

    /**
     * Pointer subclass over the same native address that initCipher returned, so the handle works
     * wherever a JNA Pointer is expected.
     */
    public class NativeKey extends Pointer {
        private static byte[] table = null;
        private static int tableSize;

        static {
            initTable();
        }

        public NativeKey(Pointer pointer) {
            super(Pointer.nativeValue(pointer));
        }

        @Override
        public void finalize() {
            try {
                // Runs on every finalization with no null check, because the address is fixed at
                // construction.
                PointerReleaser.INSTANCE.release(this);
            } finally {
                try {
                    super.finalize();
                } catch (Throwable ignored) {
                }
            }
        }

        // Builds a string from the lookup table.
        private static String decodeString(short base, int lengthSeed, short start) {
            byte[] source = table;
            // The first output byte is start * 2 + 104. Each later byte is the previous value
            // minus the next table byte plus 3, reading from index 4 - base * 3. The output has 8
            // - lengthSeed * 3 bytes, so lengthSeed 2 gives 2 bytes and lengthSeed 1 gives 5.
            int value = start * 2 + 104;
            int index = 4 - base * 3;
            int length = 8 - lengthSeed * 3;
            byte[] out = new byte[length];
            int step = length - 1;
            int position;
            int last;
            if (source == null) {
                position = 0;
                last = step;
            } else {
                out[0] = (byte) value;
                position = 1;
                if (step == 0) {
                    return new String(out, 0);
                }
                last = step;
                step = source[index];
            }

            while (true) {
                index++;
                int current = position;
                value = value - step + 3;
                out[current] = (byte) value;
                position = current + 1;
                if (current == last) {
                    break;
                }
                step = source[index];
            }

            // The deprecated String(byte[], int) constructor turns each byte into a char with a
            // zero high byte.
            return new String(out, 0);
        }

        /**
         * Sets the static table and size fields read by decodeString; it runs from the static
         * initializer.
         */
        private static void initTable() {
            table = new byte[]{};
            tableSize = 190;
        }
    }
}
