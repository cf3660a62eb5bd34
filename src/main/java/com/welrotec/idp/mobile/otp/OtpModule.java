/*
 * Builds the one-time password module and its token manager. The constructor does five things in
 * order: it reads the OTP configuration from the core session, starts the native bridge, and sends
 * the token root policy with a callback. On supported native environments it then writes
 * codec-derived key bytes into the password store when they pass ordering checks. Last, it creates
 * the token manager. decryptString and getInstance both read and rewrite the shared static counter
 * and state fields.
 */
package com.welrotec.idp.mobile.otp;

import java.util.ArrayList;
import java.util.List;

import util.sdk.internal.bridge.BridgeInitializer;
import util.ffi.bridge.FingerprintToken;
import util.otp.token.TokenRootCallback;
import util.otp.token.TokenSender;
import util.passwords.PasswordStore;
import util.otp.provisioning.DskppProtocol;
import util.otp.provisioning.DskppRequest;
import util.otp.provisioning.KeyContainer;
import util.otp.provisioning.ProtectedKey;
import util.otp.provisioning.ProtocolHandler;
import util.otp.provisioning.ProvisioningRequest;
import util.otp.provisioning.ProvisioningSession;
import util.otp.provisioning.SealedCredentialLoader;
import util.auth.runtime.IdpCoreSession;
import util.auth.runtime.MessageCodec;
import util.auth.runtime.NativeEnvironment;
import util.idp.token.OtpTokenManager;
import util.idp.token.TokenOtpConfiguration;

/**
 * Module that provides access to the one-time password functionality.
 *
 * @see TokenManager
 */
public class OtpModule {

    public OtpTokenManager tokenManager;

    // Counters mixed into the control flow.
    public static int counter;
    /**
     * The parity of these values picks branches in decryptString and getInstance, and in
     * decryptString it also selects how each char is transformed.
     */
    public static int stateA;
    public static int stateB;
    public static int stateC;

    static {
        // counter must be set before stateC is derived from it, which gives stateC = (1 + 31) %
        // 128 = 32.
        counter = 0x1;
        initDecodeBuffer();
        stateA = 0x0;
        stateB = 0x1;
        stateC = ((counter + 0x1f) % 0x80);
    }

    public OtpModule() {
        IdpCoreSession idpCore = IdpCoreSession.getInstance();
        // The lookup key comes from decryptString, and the result is cast to
        // TokenOtpConfiguration.
        TokenOtpConfiguration otpConfiguration = (TokenOtpConfiguration) idpCore.getConfiguration(
                decryptString(new int[]{}, "", true).intern());
        if (otpConfiguration == null) {
            throw new IllegalArgumentException(decryptString(new int[]{}, "", true).intern());
        }
        // Any Throwable from bridge setup is discarded, so the module is still built.
        try {
            BridgeInitializer.instance.initialize();
        } catch (Throwable ignored) {
        }
        // The policy is sent as its ordinal, so the receiver depends on the enum's declaration
        // order.
        TokenSender.instance.send(otpConfiguration.getTokenRootPolicy().ordinal(), new TokenRootCallback());
        if (NativeEnvironment.isSupported()) {
            List<Object> classes = new ArrayList<Object>();
            classes.add(SealedCredentialLoader.class);
            classes.add(ProvisioningSession.class);
            classes.add(DskppProtocol.class);
            classes.add(ProtocolHandler.class);
            classes.add(KeyContainer.class);
            classes.add(ProtectedKey.class);
            classes.add(DskppRequest.class);
            classes.add(ProvisioningRequest.class);
            classes.add(FingerprintToken.class);
            byte[] keys = new byte[128];
            MessageCodec codec = MessageCodec.instance;
            byte[] password = codec.packMessages(true, keys, classes);
            // The first three password bytes index keys, so password needs at least three bytes,
            // each in 0..127, or an ArrayIndexOutOfBoundsException leaves the constructor.
            byte first = keys[password[0]];
            byte second = keys[password[1]];
            byte third = keys[password[2]];

            if (first != second && first != third && second != third
                    && first >= 0x0 && second >= 0x0 && third >= 0x0) {
                byte firstByte = keys[first];
                byte secondByte = keys[second];
                byte thirdByte = keys[third];

                // Keys are stored only when third < first < second, second is at most 100 and none
                // is negative; for example 5, 20, 2 passes but 5, 3, 2 fails.
                if ((firstByte < secondByte && firstByte >= 0x0)
                        && (secondByte <= 0x64 && thirdByte < firstByte && thirdByte >= 0x0)) {
                    // Key material reaches the password store only when the device is not reported
                    // as rooted.
                    if (!NativeEnvironment.isRooted()) {
                        if (!NativeEnvironment.isRooted()) {
                            IdpCoreSession session = IdpCoreSession.getInstance();
                            PasswordStore store = (PasswordStore) session.getPasswordContainer();
                            store.updateKeys(password, keys);
                        }
                    }
                }
            }
        }
        tokenManager = new OtpTokenManager();
    }

    /**
     * Encoded characters read by {@link #decryptString}.
     */
    public static char[] decodeBuffer;

    public static void initDecodeBuffer() {
        decodeBuffer = new char[]{};
    }

    /**
     * numbers must hold at least four entries, read as start and length into decodeBuffer, a key
     * subtracted from each char, and a left-rotation count. Bytes equal to 1 in string select the
     * parity-driven transform, and reversed flips the result. Any failure is rethrown unchecked.
     */
    public static String decryptString(final int[] numbers, String string, boolean reversed) {
        try {
            byte[] bytes = (byte[]) ((string != null ? 80 : 35) == 80 ? string.getBytes("") : string);
            int start = numbers[0x0];
            int length = numbers[0x1];
            int key = numbers[0x2];
            int n = numbers[0x3];

            char[] array = new char[length];
            // If start plus length runs past decodeBuffer, the exception raised here is rethrown
            // below.
            System.arraycopy(decodeBuffer, start, array, 0x0, length);

            if (bytes != null) {
                stateC = (counter + 27) % 128;
                char[] tempArray = new char[length];
                char tempChar = 0;
                // Each output char depends on the previous output char, so chars must be handled
                // in order, and bytes must have at least length entries.
                for (int i = 0; i < length; i++) {
                    if (bytes[i] == 1) {
                        int next = stateC + 19;
                        counter = next % 128;
                        if (next % 2 != 0) {
                            tempArray[i] = (char) ((array[i] << 1) + 1 - tempChar);
                        } else {
                            tempArray[i] = (char) ((array[i] >>> 1) + tempChar);
                        }
                    } else {
                        tempArray[i] = (char) ((array[i] << 1) - tempChar);
                    }
                    tempChar = tempArray[i];
                }
                array = tempArray;
            }
            // Rotates left by n: with length 5 and n 2, "abcde" becomes "cdeab".
            if (n > 0x0) {
                char[] tempArray = new char[length];
                System.arraycopy(array, 0, tempArray, 0x0, length);
                System.arraycopy(tempArray, 0x0, array, length - n, n);
                System.arraycopy(tempArray, n, array, 0x0, length - n);
            }
            if (reversed) {
                int next = stateC + 117;
                counter = next % 128;
                char[] original = new char[length];
                stateC = (counter + 95) % 128;

                for (int charIndex = 0x0; charIndex < length; charIndex++) {
                    original[charIndex] = array[length - charIndex - 0x1];
                }
                array = original;
            }
            // The key is subtracted last, after rotation and reversal.
            if (key > 0x0) {
                for (int i = 0; i < length; i++) {
                    array[i] -= numbers[0x2];
                }
            }
            return new String(array);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Returns a new instance of this module.
     *
     * @return a new module
     */
    public static OtpModule getInstance() {
        stateC = (counter + 93) % 128;

        OtpModule module = new OtpModule();

        // With stateA at its initial 0, low is 0 and next is 0 + (0 ^ 11 | 0) = 11, which is odd,
        // so branch becomes 92 and the module is returned.
        int state = stateA;
        int low = state & 0xb;
        int next = low + (state ^ 0xb | low);
        stateB = next % 128;
        int branch;
        if (next % 2 == 0) {
            int value = stateC + 63;
            counter = value % 128;
            branch = (value % 2 == 0 ? 79 : 98) != 79 ? 20 : 59;
        } else {
            branch = 92;
        }
        if (branch == 92) {
            return module;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Throws the given throwable without declaring it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        // The unchecked cast lets a checked throwable escape undeclared, and the RuntimeException
        // return type lets callers write throw rethrow(t).
        throw (T) e;
    }
}
