/*
 * Changes a PIN in three steps: null checks, a check of the old and new PinInput pair against the
 * default rule set, and then a native call through NativeInvoker. That call receives the storage
 * handle, the context handle and both session pointers, and its status code goes to StatusChecker.
 * SecureStorage.release runs whether the change succeeds or throws. changePin casts the
 * FingerprintInfo and CodeReader kept by the constructor to NativeDataReader and NativeKeyHandle.
 */
package util.credential;

import com.welrotec.idp.mobile.authentication.mode.pin.PinPolicy;
import com.welrotec.idp.mobile.authentication.mode.pin.PinRuleException;
import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;

import util.ffi.bridge.CodeReader;
import util.ffi.bridge.FingerprintInfo;
import util.ffi.model.NativeDataReader;
import util.ffi.model.NativeKeyHandle;
import util.pinauth.PinInput;
import util.pinauth.PinRuleRegistry;
import util.pinauth.PinRuleValidator;
import util.auth.runtime.SecureStorage;
import util.a.y.status.CodecHelper;
import util.a.y.status.StatusChecker;
import util.charmix.CharStateMixer;

public class PinChanger {
    private static char decodeKeyChar;
    private static long decodeKeyLong;
    private static int decodeKeyInt;
    private CodeReader context;
    private PinPolicy pinPolicy;
    private FingerprintInfo storage;

    static {
        // This must run before any constructor call, because the constructor's messages come from
        // decode, which reads these key fields.
        resetState();
    }

    public PinChanger(FingerprintInfo expectedPinRule, CodeReader sdk) {
        if (expectedPinRule == null) {
            throw new IllegalArgumentException(decode("", "", '\u18bd', 729130615, "\0\0\0\0").intern());
        }
        if (sdk == null) {
            throw new IllegalArgumentException(decode("", "", '\u6b89', 0, "\0\0\0\0").intern());
        }
        this.storage = expectedPinRule;
        this.context = sdk;
        this.pinPolicy = null;
    }

    public void changePin(PinInput oldPin, PinInput newPin) throws PinRuleException, IdpStorageException, PasswordManagerException, DeviceFingerprintException {
        CodecHelper.checkAllNotNull(oldPin);
        CodecHelper.checkAllNotNull(newPin);
        // The session pointers are checked as well, since they are what the native call actually
        // receives.
        CodecHelper.checkAllNotNull(oldPin.sessionPointer());
        CodecHelper.checkAllNotNull(newPin.sessionPointer());
        try {
            // Rules are checked before the native call, so a pair that the validator rejects never
            // reaches native storage.
            new PinRuleValidator(PinRuleRegistry.getDefaultRules()).checkPinChange(oldPin, newPin);
            // The casts need storage and context to be those concrete types. A mismatch throws
            // ClassCastException inside the try, so release still runs.
            StatusChecker.checkCode(NativeInvoker.instance.invoke(((NativeDataReader) this.storage).getHandle(), ((NativeKeyHandle) this.context).getHandle(), oldPin.sessionPointer(), newPin.sessionPointer()));
        } finally {
            // This runs on every exit path, including rule failures and error statuses raised by
            // StatusChecker.
            SecureStorage.release();
        }
    }

    // Decodes an obfuscated string constant.
    private static String decode(String str2, String str3, char c, int b, String str1) {
        char[] ca1 = str1 != null ? str1.toCharArray() : null;
        char[] ca2 = str3 != null ? str3.toCharArray() : null;
        char[] ca3 = str2 != null ? str2.toCharArray() : null;
        char[] cb = ca2.clone();
        char[] cc = ca1.clone();
        cb[0] = (char) (cb[0] ^ c);
        cc[2] = (char) (cc[2] + ((char) b));
        int ic = ca3.length;
        char[] result = new char[ic];
        int i = 0;
        while (i < ic) {
            CharStateMixer.mixChars(cb, cc, i);
            // Unlike the StringTable version, this XORs in decodeKeyInt. With the values
            // resetState sets, only decodeKeyChar is nonzero.
            result[i] = (char) (((ca3[i] ^ cb[(i + 3) % 4]) ^ decodeKeyLong) ^ decodeKeyInt ^ decodeKeyChar);
            i++;
        }
        return new String(result);
    }

    public static void resetState() {
        decodeKeyChar = '\ud721';
        decodeKeyInt = 0;
        decodeKeyLong = 0L;
    }
}
