package util.idp.sdk.crypto;

import com.welrotec.idp.mobile.core.IdpException;

import java.nio.charset.StandardCharsets;

import util.a.y.status.CodecHelper;
import util.a.y.status.StatusChecker;
import util.app.error.ProcessingException;
import util.auth.modes.NativeAuthInput;
import util.ffi.model.NativeDataReader;
import util.ffi.model.NativeKeyHandle;
import util.oath.NativeOath;

/**
 * The OCRA code of util.oath.OathDeviceImpl, computed in idp-shared (NativeOath.generateWithKey),
 * as util.crypto2.CryptoHelper computes the HOTP and TOTP codes. The call takes the suite's parts
 * in the caller's order; the challenge's maximum length, which the caller has checked, is not
 * passed.
 */
public final class OcraCryptoHelper {

    private OcraCryptoHelper() {
    }

    public static byte[] transform(NativeDataReader dataReader, NativeKeyHandle keyHandle,
            NativeAuthInput authInput, int hashAlgorithm, int otpLength, boolean counterUsed,
            String challenge, int maximumChallengeLength, String counter, int challengeFormat,
            byte[] password, int passwordHashAlgorithm, String session, byte[] time,
            int timestepType, int timestepSize) throws ProcessingException, IdpException {
        byte[] buffer = new byte[18];
        int[] size = {18};
        byte[] question = bytesOf(challenge);
        byte[] counterBytes = bytesOf(counter);
        byte[] sessionBytes = bytesOf(session);
        try {
            StatusChecker.checkCode(NativeOath.INSTANCE.generateWithKey(dataReader.getHandle(),
                    keyHandle.getHandle(), authInput.getPointer(), hashAlgorithm, otpLength,
                    question.length, question, counterBytes.length, counterBytes, counterUsed ? 1 : 0,
                    challengeFormat, password == null ? 0 : password.length, password,
                    passwordHashAlgorithm, sessionBytes.length, sessionBytes,
                    time == null ? 0 : time.length, time, timestepType, timestepSize, buffer.length,
                    buffer, size));
            byte[] result = new byte[size[0]];
            System.arraycopy(buffer, 0, result, 0, size[0]);
            return result;
        } finally {
            CodecHelper.transformInPlace(buffer);
        }
    }

    private static byte[] bytesOf(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }
}
