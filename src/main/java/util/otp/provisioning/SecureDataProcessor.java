/*
 * Builds a KeyContainer from the KeyMaterial given at construction, then wipes every key-bearing
 * object it touched. getProtocol reads the third, first and optional second keys and the config
 * value, wraps them in a SecureRecord and a ProtocolSecret, and hands both to unwrap on the
 * protocol that ProtocolFactory picks for the config value. A ProcessingException becomes an
 * IdpRuntimeException whose message comes from a reflective call, with the method name produced by
 * decryptString from the static mask fields that resetKeys sets.
 */
package util.otp.provisioning;

import com.welrotec.idp.mobile.core.IdpRuntimeException;
import com.welrotec.idp.mobile.core.util.SecureByteArray;
import util.charmix.CharStateMixer;
import util.app.error.ProcessingException;
import util.auth.runtime.SecureStorage;
import util.a.y.status.CodecHelper;

/**
 *
 * SecureDataProcessor
 * <br>
 *       <p><b>Implements</b>
 *          {@link ProviderFactory}
 *       </p>
 * creates a {@link KeyContainer} from the keys supplied by a {@link KeyMaterial} and wipes them afterwards.
 *
 */
public class SecureDataProcessor implements ProviderFactory {
    private KeyMaterial input;
    /**
     * Mask parts folded into every character decryptString produces; with the int and long parts
     * at zero, only this char changes the result.
     */
    private static char xorKeyChar;
    private static int xorKeyInt;
    private static long xorKeyLong;
	
    public SecureDataProcessor(KeyMaterial keyMaterial){
        CodecHelper.checkAllNotNull(new Object[]{keyMaterial});
        this.input = keyMaterial;
    }

    @Override
    public KeyContainer getProtocol() {
        // These start as null so the finally block can tell which objects were obtained before a
        // failure.
        SecureByteArray firstKey = null;
        SecureByteArray secondKey = null;

        SecureRecord secureData = null;
        ProtocolSecret protoSecrets = null;
        // A plain byte array rather than a SecureByteArray, so finally clears it with
        // transformInPlace instead of wipe.
        byte[] thirdKey = null;
        try{
            // retrieved keys are wiped after Protocol creation 
            thirdKey = input.getThirdKey().toByteArray();
            firstKey = input.getFirstKey(); 
            // When there is no second key, secondKey stays null, is passed as null to SecureRecord
            // and is skipped in finally.
            if(input.getSecondKey() != null)
                secondKey = input.getSecondKey();

            // extract the configuration value
            int config = input.getConfigValue();

            secureData = new SecureRecord(config, firstKey, secondKey, null);

            protoSecrets = new ProtocolSecret(0, null, thirdKey, input.getConfigValue());

            // The finally block still runs after this return.
            return ProtocolFactory.createProtocol(input.getConfigValue()).unwrap(secureData,protoSecrets);

        }catch(ProcessingException e){
            // the message getter is looked up by its encoded name
            String message;
            try {
                message = (String) ProcessingException.class
                        .getMethod(decryptString("\u72af\ubd54\u8852\u531d\uc927\u20cf\uc478\uf190\u3f17\u16f2",
                        "\u02ae\u69ac\u5d15\u4711", '\0', 0, "\0\0\0\0").intern(), (Class<?>[]) null)
                        .invoke(e, (Object[]) null);
            } catch (Throwable reflectionError) {
                // Method.invoke wraps an exception thrown by the invoked method in an
                // InvocationTargetException, so its cause is rethrown to surface the original.
                Throwable cause = reflectionError.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(reflectionError);
            }
            throw new IdpRuntimeException(e, message, new Object[0]);
        }
        finally{
            CodecHelper.transformInPlace(thirdKey);
            if(firstKey != null){
                firstKey.wipe();
            }
            if(secondKey != null){
                secondKey.wipe();
            }
            if(secureData != null){
                secureData.clear();
            }
            if(protoSecrets != null){
                protoSecrets.clear();
            }
            // release secure storage
            SecureStorage.release();
        }

    }

   private static String decryptString(String input, String key, char keyMask, int seedDelta, String seed)
{
    char seedChars[] = seed != null ? seed.toCharArray() : null;
    char keyChars[] = key != null ? key.toCharArray() : null;
    char inputChars[] = input != null ? input.toCharArray() : null;
    // Each array is dereferenced from here on, so input, key and seed must not be null.
    keyChars = (char[])keyChars.clone();
    seedChars = (char[])seedChars.clone();
    keyChars[0] ^= keyMask;
    // The seed needs at least three characters.
    seedChars[2] += seedDelta;
    int length;
    char outputChars[] = new char[length = inputChars.length];
    for(int index = 0; index < length; index++)
    {
        // Called before each output character, with that character's index.
        CharStateMixer.mixChars(keyChars, seedChars, index);
        // The key index cycles through 3, 0, 1, 2, so the key needs four characters; for example,
        // index 0 uses keyChars[3] and index 5 uses keyChars[0].
        outputChars[index] = (char)(inputChars[index] ^ keyChars[(index + 3) % 4] ^ (int)xorKeyLong ^ xorKeyInt ^ xorKeyChar);
    }

    return new String(outputChars);
}


    /**
     * Being public, any caller can restore these masks, and every later decryptString result
     * depends on them.
     */
    public static void resetKeys()
    {
        xorKeyChar = '\u0992';
        xorKeyInt = 0x0;
        xorKeyLong = 0x0L;
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable is thrown unchanged without being
        // declared, and the RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }

    /**
     * Sets the masks before any decryptString call.
     */
    static
    {
        resetKeys();
    }


}
