package util.bytes;

import util.crypto.engines.AesEngine;
import util.crypto.exceptions.CipherException2;
import util.crypto.modes.CbcBlockCipher;
import util.crypto.paddings.PaddedBlockCipher;
import util.crypto.params.KeyParameter;
import util.app.error.ProcessingException;
import util.signature.Sensitive;
import util.a.y.status.CodecHelper;
import util.charmix.CharStateMixer;

/**
 * Encrypts and decrypts byte arrays with a padded block cipher.
 */
public class CipherWrapper {
    private static char keyChar;

    private static long keySeed;

    private static int keyModulus;

    private PaddedBlockCipher blockCipher;

    private KeyParameter source;

    static {
        initKeys();
    }

    private CipherWrapper() {}

    /**
     * Initialse a cipher in CBC mode.
     * 
     * @param keyBytes encryption key.
     */
    public CipherWrapper(byte[] keyBytes) {
        this(keyBytes, false);
    }

    /**
     * Initialse a cipher.
     * 
     * @param keyBytes encryption key.
     * @param ecb set <code>true</code> for ECB mode, <code>false</code> for CBC mode.
     */
    public CipherWrapper(byte[] keyBytes, boolean ecb) {
        if (ecb) {
            blockCipher = new PaddedBlockCipher(new AesEngine());
        } else {
            blockCipher = new PaddedBlockCipher(new CbcBlockCipher(new AesEngine()));
        }
        source = new KeyParameter(keyBytes);
    }

    /**
     * Decrypts cipherText.
     * 
     * @param cipherText to decrypt.
     * @return the decrypted data, or an empty byte array if input was empty.
     * @throws ProcessingException if decryption failed.
     */
    @Sensitive
    public synchronized byte[] decrypt(byte[] cipherText) throws ProcessingException {
        if (cipherText == null || cipherText.length == 0) {
            return new byte[0];
        }

        blockCipher.init(false, source);

        return transform(cipherText);
    }

    /**
     * Encrypts plainText.
     * 
     * @param plainText to encrypt.
     * @return the encrypted data, or an empty byte array if input was empty.
     */
    @Sensitive
    public synchronized byte[] encrypt(byte[] plainText) throws ProcessingException {
        if (plainText == null || plainText.length == 0) {
            return new byte[0];
        }

        blockCipher.init(true, source);

        return transform(plainText);
    }

    @Sensitive
    private byte[] transform(byte[] input) throws ProcessingException {
        final byte[] result;
        byte[] output = null;
        try {
            int outputSize = blockCipher.getOutputSize(input.length);
            output = new byte[outputSize];
            int outputLength = blockCipher.processBytes(input, 0, input.length, output, 0);
            outputLength += blockCipher.doFinal(output, outputLength);

            if (outputLength < outputSize) {
                result = new byte[outputLength];
                CodecHelper.copyInto(output, 0, result, 0, outputLength);
            } else {
                result = output;
            }
        } catch (CipherException2 e) {
            CodecHelper.transformInPlace(output);
            // The message getter is looked up by its encoded name.
            String message;
            try {
                message = (String) CipherException2.class
                        .getMethod(decodeString("", "", '\0', 0, "\0\0\0\0").intern()).invoke(e);
            } catch (Throwable ex) {
                Throwable cause = ex.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                } else {
                    throw sneakyThrow(ex);
                }
            }
            throw new ProcessingException(message, e);
        }
        return result;
    }

    private static String decodeString(String data, String keyText, char keyMask, int keyShift, String stateText) {
        char[] stateChars = stateText != null ? stateText.toCharArray() : null;
        char[] keyChars = keyText != null ? keyText.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] key = keyChars.clone();
        char[] mixState = stateChars.clone();
        key[0] = (char) (keyMask ^ key[0]);
        mixState[2] += (char) keyShift;
        char[] result = new char[dataChars.length];
        for (int index = 0; index < dataChars.length; index++) {
            CharStateMixer.mixChars(key, mixState, index);
            result[index] = (char) (dataChars[index] ^ key[(index + 3) % 4] ^ keySeed ^ keyModulus ^ keyChar);
        }
        return new String(result);
    }

    public static void initKeys() {
        keyChar = '\u7f15';
        keyModulus = 0;
        keySeed = 0L;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
