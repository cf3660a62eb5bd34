/*
 * Implements VicDevice over a store and key handle taken from a DeviceContext. verifyIssuerCode
 * first checks the blocked state and the PIN input. It then splits an eight-character hex issuer
 * code into one byte plus three right-aligned bytes, and passes these to NativeBridge with the
 * store, key and PIN pointers. The native call reports success through a one-element int array,
 * and a finally block wipes the cloned code and hands the temporary buffers to
 * CodecHelper.transformInPlace.
 */
package util.vic.device;

import com.welrotec.idp.mobile.authentication.AuthInput;
import com.welrotec.idp.mobile.core.IdpException;
import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.welrotec.idp.mobile.core.util.SecureString;
import com.welrotec.idp.mobile.otp.vic.VicDevice;
import com.welrotec.idp.mobile.otp.vic.VicException;

import util.bytes.ByteCodec;
import util.ffi.model.NativeDataReader;
import util.ffi.model.NativeKeyHandle;
import util.auth.modes.NativeAuthInput;
import util.auth.runtime.SecureStorage;
import util.scramble.PinScrambler;
import util.a.y.status.CodecHelper;
import util.a.y.status.StatusChecker;

public class VicDeviceImpl implements VicDevice {

    /**
     * XOR mask for decryptString, set by the static initializer before any use.
     */
    private static long seed;

    private NativeDataReader store;
    private NativeKeyHandle keyProvider;

    static {
        initSeed();
    }

    /**
     * Rejects a null context, then casts its store and key provider to the native types.
     */
    public VicDeviceImpl(DeviceContext deviceContext) throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
        CodecHelper.checkAllNotNull(new Object[]{deviceContext});
        this.store = (NativeDataReader) deviceContext.getStore();
        this.keyProvider = (NativeKeyHandle) deviceContext.getKeyProvider();
    }

    // Decodes an obfuscated literal: the first char is the key, the rest are XORed with it and the seed.
    private static String decryptString(String encrypted) {
        char[] chars = encrypted != null ? encrypted.toCharArray() : null;
        char key = chars[0];
        char[] output = new char[chars.length - 1];
        for (int i = 1; i < chars.length; i++) {
            // Character i is masked with i*key and seed; the cast to char keeps only the low 16
            // bits.
            char xorValue = (char) ((int) chars[i] ^ (i * key) ^ seed);
            output[i - 1] = xorValue;
        }
        return new String(output);
    }

    public boolean isVerifyBlocked() throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
        // Short-circuit: readByte is consulted only when the trailing byte is nonzero, so the
        // device counts as blocked when the trailing byte is 0 or the byte is 99.
        if (store.readTrailingByte() != 0 && store.readByte() != 99) {
            return false;
        }
        return true;
    }

    public boolean isVerifyLastAttempt() throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
        return store.readTrailingByte() == 1;
    }

    public boolean verifyIssuerCode(SecureString issuerCode, AuthInput pin) throws IdpException {
        CodecHelper.checkAllNotNull(new Object[]{issuerCode});
        CodecHelper.checkAllNotNull(new Object[]{pin});

        // The blocked check comes before PIN validation, so a blocked device throws without
        // inspecting the PIN.
        if (isVerifyBlocked()) {
            throw new VicException(decryptString("").intern());
        }

        PinScrambler.checkPinInput(pin, store);

        // The clone is what gets wiped in finally, leaving the caller's SecureString intact.
        SecureString scrambledIssuerCode = issuerCode.clone();
        boolean verified;
        byte[] unscrambledPin = new byte[8];
        byte[] scrambledPin = null;
        try {
            if (scrambledIssuerCode.toByteArray().length != 8) {
                throw new IllegalArgumentException(decryptString("").intern());
            }

            // For example, "0A123456" gives {0x0A} here and {0x12,0x34,0x56} next, copied into
            // indices 5 to 7 of the buffer.
            scrambledPin = ByteCodec.hexToBytes(scrambledIssuerCode.toString().substring(0, 2));
            byte[] scrambledCode = ByteCodec.hexToBytes(scrambledIssuerCode.toString().substring(2, 8));
            // right-aligned in the 8-byte buffer
            System.arraycopy(scrambledCode, 0, unscrambledPin, 8 - scrambledCode.length, scrambledCode.length);

            // The native side writes 1 into this slot on success, and NativeBridge copies it back.
            int[] isKeyChanged = new int[]{0};
            // StatusChecker.checkCode receives the native status before the flag is read.
            StatusChecker.checkCode(NativeBridge.INSTANCE.callNative(store.getHandle(), keyProvider.getHandle(), ((NativeAuthInput) pin).getPointer(), scrambledPin, unscrambledPin, isKeyChanged));

            verified = isKeyChanged[0] == 1;
        } finally {
            // This cleanup runs on every exit path, including the length check above.
            scrambledIssuerCode.wipe();
            CodecHelper.transformInPlace(scrambledPin);
            CodecHelper.transformInPlace(unscrambledPin);
            SecureStorage.release();
        }

        return verified;
    }

    /**
     * Calling this again only restores the same constant.
     */
    public static void initSeed() {
        seed = 7105117184787269365L;
    }
}
