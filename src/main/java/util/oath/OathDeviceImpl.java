package util.oath;

import com.welrotec.idp.mobile.authentication.AuthInput;
import com.welrotec.idp.mobile.core.IdpException;
import com.welrotec.idp.mobile.core.IdpRuntimeException;
import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.welrotec.idp.mobile.core.util.SecureByteArray;
import com.welrotec.idp.mobile.core.util.SecureString;
import com.welrotec.idp.mobile.otp.oath.OathDevice;
import com.welrotec.idp.mobile.otp.oath.soft.SoftOathSettings;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import util.ffi.bridge.FingerprintInfo;
import util.bytes.Crypto;
import util.crypto2.CryptoHelper;
import util.idp.sdk.crypto.OcraCryptoHelper;
import util.app.error.ProcessingException;
import util.hex.HexCodec;
import util.ffi.model.NativeDataReader;
import util.ffi.model.NativeKeyHandle;
import util.auth.modes.NativeAuthInput;
import util.error2.ProtectionException;
import util.auth.runtime.IdpCoreSession;
import util.auth.runtime.SecureStorage;
import util.scramble.PinScrambler;
import util.a.y.status.CodecHelper;
import util.a.y.status.SecureStringImpl;
import util.a.y.status.TimeSource;
import util.oath.timestep.OathTimeCounter;

/**
 * Software implementation of the OATH device, computing HOTP, TOTP
 * and OCRA codes.
 */
public class OathDeviceImpl implements OathDevice {

    private static char[] ByteRand;
    private static long stringKey;

    static {
        initStatics();
    }

    /**
     * Formats the given value as a hexadecimal string padded to twice the
     * configured OCRA session length.
     *
     * @param challenge the value to format, may be null
     * @return the formatted value, or null if the value is null
     */
    public String formatChallenge(SecureByteArray challenge) {

        String formatted = null;
        try {
            if (challenge != null) {
                int h = config.getOcraSessionLength() * 2;
                String prefix = decodeString(102, (char) 0, 1).intern();
                String suffix = decodeString(103, (char) 0, 1).intern();

                String challengeFormat = prefix + h + suffix;
                String text = String.format(Locale.US, challengeFormat, HexCodec.stringToHex(challenge.toString()));
                formatted = text.replace(decodeString(104, (char) 0, 1).intern(), decodeString(105, (char) 0, 1).intern());
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(decodeString(106, '\ua857', 27).intern(), e);
        }

        return formatted;
    }

    /**
     * Constructor, takes the secret seed and key handle from the
     * <code>SoftOathTokenImpl</code> passed in.
     *
     * @param dp         Provider of the secret seed and the key handle
     * @param oathConfig Object containing the OATH configuration details
     * @param timeSource Object providing the time source
     * @throws PasswordManagerException Thrown if something referencing a
     *                                  PasswordManager fails
     */
    public OathDeviceImpl(SoftOathTokenImpl dp, SoftOathSettingsImpl oathConfig,
                          TimeSource timeSource)
            throws IdpStorageException, PasswordManagerException,
            DeviceFingerprintException {

        CodecHelper.checkAllNotNull(dp);
        CodecHelper.checkAllNotNull(oathConfig);

        config = oathConfig;
        seed = (NativeDataReader) dp.getTokenInfo();
        storage = (NativeKeyHandle) dp.getTokenContext();
        clock = timeSource;
        resetExpiry();
    }

    /**
     * Gets the lifespan of the last code in seconds. If the last code
     * never expires (e.g. HOTP) then return Integer.MAX_VALUE.
     *
     * @return the lifespan of the last code in seconds.
     */
    @Override
    public int getLastOtpLifespan() {
        if (IdpCoreSession.getPlatformInfo().isDebugged())
            throw new ProtectionException(decodeString(0, '\u2527', 17).intern());

        int lifespan;
        if (otpExpiry != Long.MAX_VALUE)
            lifespan = (int) (otpExpiry - clock.currentTime() / 1000);
        else
            lifespan = Integer.MAX_VALUE;

        return lifespan;
    }

    /**
     * Gets a Hash-based one-time password.
     *
     * @param authInput The authentication information
     * @return A <code>SecureString</code> containing the HOTP
     * @throws IdpException Thrown if a problem is encountered in generating
     *                      the HOTP
     */
    @Override
    public SecureString getHotp(AuthInput authInput)
            throws IdpException {

        if (IdpCoreSession.getPlatformInfo().isDebugged())
            throw new ProtectionException(decodeString(0, '\u2527', 17).intern(), new Object[0]);

        checkDeviceState();
        CodecHelper.checkAllNotNull(authInput);
        PinScrambler.checkPinInput(authInput, seed);

        SecureStringImpl otp = null;
        try {
            checkHashLength(seed, config.getHotpHashAlgorithm());
            resetExpiry();
            otp = new SecureStringImpl(
                    CryptoHelper.fetchBytes(seed, storage,
                            (NativeAuthInput) authInput,
                            config.getHotpHashAlgorithm().getValue(),
                            config.getHotpLength()
                    )
                    , false);
        } catch (ProcessingException mke) {
            throw new IdpRuntimeException(mke, exceptionMessage(mke), new Object[0]);
        } finally {
            SecureStorage.release();
        }

        return otp;
    }

    /**
     * Gets a Time-based one-time password using the TOTP algorithm.
     *
     * @param authInput The authentication information
     * @return A <code>SecureString</code> containing the TOTP
     * @throws IdpException Thrown if an exception is encountered in generating
     *                      the TOTP
     */
    @Override
    public SecureString getTotp(AuthInput authInput)
            throws IdpException {

        if (IdpCoreSession.getPlatformInfo().isDebugged())
            throw new ProtectionException(decodeString(0, '\u2527', 17).intern(), new Object[0]);

        CodecHelper.checkAllNotNull(authInput);
        PinScrambler.checkPinInput(authInput, seed);

        SecureStringImpl otp = null;
        byte[] counter = null;
        try {
            checkHashLength(seed, config.getTotpHashAlgorithm());
            counter = computeCode(
                    config.getTotpTimestepType(),
                    config.getTotpTimestepSize(),
                    config.getTotpStartTime());

            otp = new SecureStringImpl(
                    CryptoHelper.transform(seed, storage,
                            (NativeAuthInput) authInput,
                            config.getTotpHashAlgorithm().getValue(),
                            config.getTotpLength(),
                            counter
                    )
                    , false);
        } catch (ProcessingException mke) {
            throw new IdpRuntimeException(mke, exceptionMessage(mke), new Object[0]);
        } finally {
            CodecHelper.transformInPlace(counter);
            SecureStorage.release();
        }

        return otp;
    }

    /**
     * Gets a code computed as per the OCRA algorithm.
     *
     * @param authInput The authentication information
     * @param challenge The challenge, required
     * @param counter   Optional value, limited like the challenge
     * @param tgt       Password, required unless no password hash algorithm
     *                  is configured
     * @param timeStep  Value checked against the configured session length
     * @return A <code>SecureString</code> containing the code computed by
     * the OCRA algorithm.
     * @throws IdpException Thrown if a problem is encountered in generating
     *                      the code
     */
    @Override
    public SecureString getOcraOtp(
            AuthInput authInput,
            SecureByteArray challenge,
            SecureByteArray counter,
            SecureByteArray tgt,
            SecureByteArray timeStep
    )
            throws IdpException {

        if (IdpCoreSession.getPlatformInfo().isDebugged())
            throw new ProtectionException(decodeString(0, '\u2527', 17).intern(), new Object[0]);

        CodecHelper.checkAllNotNull(authInput);

        if (config.isOcraCounterUsed()) {
            checkDeviceState();
        }

        CodecHelper.checkNotNull(challenge, decodeString(27, '\ue170', 24).intern());

        checkMaxLength(challenge, config.getOcraMaximumChallengeQuestionLength(),
                decodeString(51, '\0', 23).intern());

        if (counter != null)
            checkMaxLength(counter, config.getOcraMaximumChallengeQuestionLength(),
                    decodeString(51, '\0', 23).intern());

        checkSecret(timeStep);

        if (config.getOcraPasswordHashAlgorithm() != SoftOathSettings.OcraPasswordHashAlgorithm.s)
            CodecHelper.checkNotNull(tgt, decodeString(74, '\0', 28).intern());

        PinScrambler.checkPinInput(authInput, seed);

        SecureStringImpl ms = null;
        byte[] t = null;
        byte[] clear = null;

        try {
            checkHashLength(seed, config.getOcraHashAlgorithm());

            t = computeCode(
                    config.getOcraTimestepType(),
                    config.getOcraTimestepSize(),
                    config.getOcraStartTime());
            if (tgt != null) {
                // Transform password to byte[]
                clear = tgt.toByteArray();
            }

            ms = new SecureStringImpl(
                    OcraCryptoHelper.transform(seed, storage,
                            (NativeAuthInput) authInput,
                            config.getOcraHashAlgorithm().getValue(),
                            config.getOcraOtpLength(),
                            config.isOcraCounterUsed(),
                            challenge.toString(),
                            config.getOcraMaximumChallengeQuestionLength(),
                            ((counter == null) ? (String) null : counter.toString()),
                            config.getOcraChallengeQuestionFormat().getValue(),
                            clear,
                            config.getOcraPasswordHashAlgorithm().getValue(),
                            formatChallenge(timeStep),
                            t,
                            config.getOcraTimestepType().getValue(),
                            config.getOcraTimestepSize()
                    )
                    , true
            );

        } catch (ProcessingException mke) {
            throw new IdpRuntimeException(mke, exceptionMessage(mke), new Object[0]);
        } finally {
            CodecHelper.transformInPlace(t);
            CodecHelper.transformInPlace(clear);
            SecureStorage.release();
        }

        return ms;
    }

    /**
     * Gets the OCRA password hashed according to the configuration.
     *
     * @param pwd The password to hash.
     * @return A <code>SecureString</code> containing the OCRA password hash.
     */
    public SecureString getOcraPasswordHash(SecureString pwd) {
        if (IdpCoreSession.getPlatformInfo().isDebugged())
            throw new ProtectionException(decodeString(0, '\u2527', 17).intern());

        SecureString result = null;

        Map<SoftOathSettings.OcraPasswordHashAlgorithm, String> pwdHashToDigest =
                new HashMap<SoftOathSettings.OcraPasswordHashAlgorithm, String>() {
                    private char[] digestNameChars = {};

                    {
                        put(SoftOathSettings.OcraPasswordHashAlgorithm.t,
                                decodeDigestName(new int[]{}, "", false).intern());
                        put(SoftOathSettings.OcraPasswordHashAlgorithm.u,
                                decodeDigestName(new int[]{}, "", false).intern());
                        put(SoftOathSettings.OcraPasswordHashAlgorithm.v,
                                decodeDigestName(new int[]{}, "", true).intern());
                    }

                    /**
                     * Decodes a digest name from the character table: spec holds
                     * offset, length, shift and rotation.
                     */
                    private String decodeDigestName(int[] spec, String bits, boolean reverse) {
                        byte[] bitBytes = null;
                        if (bits != null) {
                            try {
                                bitBytes = bits.getBytes("");
                            } catch (UnsupportedEncodingException e) {
                                throw rethrow(e);
                            }
                        }
                        int offset = spec[0];
                        int length = spec[1];
                        int shift = spec[2];
                        int rotation = spec[3];
                        char[] decoded = new char[length];
                        System.arraycopy(digestNameChars, offset, decoded, 0, length);
                        if (bitBytes != null) {
                            char[] unfolded = new char[length];
                            char previous = '\0';
                            for (int i = 0; i < length; i++) {
                                if (bitBytes[i] != 1) {
                                    unfolded[i] = (char) ((decoded[i] << 1) - previous);
                                } else {
                                    unfolded[i] = (char) ((decoded[i] << 1) + 1 - previous);
                                }
                                previous = unfolded[i];
                            }
                            decoded = unfolded;
                        }
                        if (rotation > 0) {
                            char[] copy = new char[length];
                            System.arraycopy(decoded, 0, copy, 0, length);
                            int rest = length - rotation;
                            System.arraycopy(copy, 0, decoded, rest, rotation);
                            System.arraycopy(copy, rotation, decoded, 0, rest);
                        }
                        if (reverse) {
                            char[] reversed = new char[length];
                            for (int i = 0; i < length; i++) {
                                reversed[i] = decoded[length - i - 1];
                            }
                            decoded = reversed;
                        }
                        if (shift > 0) {
                            for (int i = 0; i < length; i++) {
                                decoded[i] -= spec[2];
                            }
                        }
                        return new String(decoded);
                    }
                };

        if (pwd != null) {
            if (SoftOathSettings.OcraPasswordHashAlgorithm.s != config.getOcraPasswordHashAlgorithm()) {
                if (!pwdHashToDigest.containsKey(config.getOcraPasswordHashAlgorithm()))
                    throw new IllegalArgumentException(decodeString(133, '\ud6e2', 24).intern());

                byte[] newBytes = null;
                byte[] pwdBytes = pwd.toByteArray();
                try {
                    final String digestAlgoName = pwdHashToDigest.get(config.getOcraPasswordHashAlgorithm());

                    newBytes = Crypto.digest(digestAlgoName,
                            pwdBytes, 0,
                            pwdBytes.length);
                    result = new SecureStringImpl(newBytes, true);
                } finally {
                    CodecHelper.clearAllBytes(newBytes, pwdBytes);
                }
            }
        }

        return result;
    }

    /**
     * Check that the runtime device state is good
     *
     * @throws IdpStorageException Thrown when issue trying to check
     *                             results due to storage exceptions
     */
    private void checkDeviceState() throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
        if ((seed.getVersion() & 0x40) == 0x40)
            throw new IllegalStateException(decodeString(280, '\u832e', 28).intern());
    }

    /**
     * Checks that the key is long enough for the hash algorithm
     *
     * @param fi            Key whose length is checked
     * @param hashAlgorithm Algorithm to use
     */
    private static void checkHashLength(FingerprintInfo fi, SoftOathSettings.OathHashAlgorithm hashAlgorithm)
            throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {

        int keyLength = fi.getKey().length;

        switch (hashAlgorithm) {
            case r:
                if (keyLength < 20)
                    throw new IllegalStateException(decodeString(308, '\udc3e', 23).intern());
                break;
            case s:
                if (keyLength < 32)
                    throw new IllegalStateException(decodeString(308, '\udc3e', 23).intern());
                break;
            case t:
                if (keyLength < 64)
                    throw new IllegalStateException(decodeString(308, '\udc3e', 23).intern());
                break;
            default:
                throw new IllegalStateException(decodeString(331, '\0', 22).intern());
        }
    }

    /**
     * Check that a secureByteArray does not exceed the max length provided
     *
     * @param sba  SecureByteArray to be checked
     * @param max  Maximum length of sba
     * @param eMsg Message used if the sba length exceeds max
     */
    private static void checkMaxLength(SecureByteArray sba, int max,
                                       String eMsg) {

        boolean jj = sba.length() > max;
        if (jj)
            throw new IllegalArgumentException(eMsg);
    }

    /**
     * Checks the value against the configured session length: when the
     * length is not negative the value is required and may not exceed it,
     * otherwise the value must be absent.
     *
     * @param sba Secure byte array to check
     */
    private void checkSecret(SecureByteArray sba) {

        if (config.getOcraSessionLength() >= 0) {
            CodecHelper.checkNotNull(sba, decodeString(204, '\u7f79', 54).intern());

            int maxLen = config.getOcraSessionLength();

            if (sba.length() > maxLen)
                throw new IllegalArgumentException(decodeString(258, '\0', 22).intern());
        } else if (sba != null)
            throw new IllegalArgumentException(decodeString(157, '\u33af', 47).intern());
    }

    /**
     * Computes the time based counter bytes and records when the
     * resulting code expires
     *
     * @param timestepType Kind of timestep
     * @param size         Size of the timestep
     * @param interval     The time to start counting time steps from
     * @return The counter bytes
     */
    private byte[] computeCode(SoftOathSettings.OathTimestepType timestepType, int size, long interval) {

        long timeStep;
        timeStep = clock.currentTime() / 1000;
        byte[] timeBytes = OathTimeCounter.counterBytes(timeStep, timestepType,
                size, interval);
        // Determine the expiration time in seconds
        otpExpiry = OathTimeCounter.windowEnd(timeStep, timestepType, size,
                interval);

        return timeBytes;
    }

    /**
     * Resets the "last OTP" expiration time to an OTP that never expires
     */
    private void resetExpiry() {
        otpExpiry = Long.MAX_VALUE;
    }

    /**
     * Reads a text from the exception through a method looked up by name.
     */
    private static String exceptionMessage(ProcessingException e) {
        try {
            return (String) ProcessingException.class.getMethod(decodeString(17, '\0', 10).intern()).invoke(e);
        } catch (Throwable t) {
            Throwable cause = t.getCause();
            if (cause != null) {
                throw rethrow(cause);
            }
            throw rethrow(t);
        }
    }

    /**
     * The configuration information for this OathDeviceImpl
     */
    private SoftOathSettingsImpl config;

    /**
     * A secure handle to access the secret seed
     */
    private NativeDataReader seed;

    /**
     * Interface to access the key handle (or a key handle wrapper)
     */
    private NativeKeyHandle storage;

    /**
     * The <code>TimeSource</code> to be used to compute the time based factor
     */
    private TimeSource clock;

    /**
     * Records the time when the OTP expires
     */
    private long otpExpiry;

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Initializes the key and character table used to decode strings.
     */
    public static void initStatics() {
        stringKey = 9003663228749369945L;
        ByteRand = new char[]{
        };
    }

    /**
     * Decode an obfuscated string based upon encryption key, offset, and length.
     *
     * @param offset The offset of the string in the obfuscated array
     * @param enc    The encryption key
     * @param len    The length
     * @return The decrypted string
     */
    private static String decodeString(int offset, char enc, int len) {
        char[] chars = new char[len];
        for (int j = 0; j < len; j++) {
            chars[j] = (char) (ByteRand[offset + j] ^ (stringKey * (long) (j)) ^ enc);
        }
        return new String(chars);
    }
}
