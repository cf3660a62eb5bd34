package util.otp.token;

import com.welrotec.idp.mobile.authentication.IdpAuthException;
import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.otp.OtpConfiguration;
import com.sun.jna.Pointer;

import java.io.IOException;
import java.lang.reflect.Method;

import util.charmix.TeaCharDecipher;
import util.nativemem2.NativeBindings;
import util.auth.runtime.IdpCoreSession;
import util.auth.runtime.SecureStorage;
import util.idp.token.OtpTokenManager;
import util.idp.token.TokenOtpConfiguration;

public class TokenRootCallback implements NativeBindings.SharedApi.NativeCallback {

    private static char key0;

    private static char key1;

    private static char key2;

    private static char key3;

    static {
        initKeys();
    }

    // Decrypts an obfuscated string two chars at a time; the first decrypted char holds the length.
    private static String decode(String str) {
        char[] charArray;
        charArray = (str != null) ? str.toCharArray() : null;
        char[] cArr = new char[charArray.length];
        char[] pair = new char[2];
        for (int i = 0; i < charArray.length; i += 2) {
            pair[0] = charArray[i];
            pair[1] = charArray[i + 1];
            TeaCharDecipher.decryptBlock(pair, key0, key1, key2, key3);
            cArr[i] = pair[0];
            cArr[i + 1] = pair[1];
        }
        return new String(cArr, 1, (int) cArr[0]);
    }

    public static void initKeys() {
        key3 = '\u7bd0';
        key0 = '\uf998';
        key2 = '\u1b6f';
        key1 = '\u8c76';
    }

    // Applies the configured token root policy.
    @Override
    public void callback(Pointer pointer) {
        try {
            TokenOtpConfiguration tokenCfg = (TokenOtpConfiguration) IdpCoreSession.getInstance().getConfiguration(decode("").intern());
            OtpConfiguration.TokenRootPolicy rootPolicy = tokenCfg.getTokenRootPolicy();
            if (rootPolicy != OtpConfiguration.TokenRootPolicy.q) {
                OtpTokenManager otpTokenManager = new OtpTokenManager();
                switch (rootPolicy) {
                    case s:
                        String token;
                        try {
                            Class<?> cls = Class.forName(decode("").intern());
                            Class<?>[] parameterTypes = {Long.TYPE};
                            Method method = cls.getMethod(decode("").intern(), parameterTypes);
                            Object[] args = {0L};
                            token = (String) method.invoke(pointer, args);
                        } catch (Throwable th) {
                            try {
                                Throwable cause = th.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw th;
                            } catch (Exception e) {
                                break;
                            }
                        }
                        try {
                            otpTokenManager.removeToken(token);
                        } catch (Exception e) {
                            break;
                        }
                        break;
                    case t:
                        try {
                            for (String tokenId : otpTokenManager.getTokenNames()) {
                                otpTokenManager.removeToken(tokenId);
                            }
                        } catch (IdpStorageException | IdpAuthException e) {
                            // the remaining tokens are skipped, the storage is still wiped
                        }
                        try {
                            SecureStorage.wipe();
                        } catch (IOException e) {
                            break;
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable without wrapping it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
