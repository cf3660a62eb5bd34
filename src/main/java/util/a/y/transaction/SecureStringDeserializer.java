/*
 * Reads a JSON string into a SecureString by wrapping its text in SecureStringImpl, together with
 * a second String that decryptString produces at run time. decryptString advances a four-char
 * state and a key buffer through CharStateMixer.mixChars at each position. It XORs each input char
 * with one state char and with the static key, offset and salt set by initKey. deserialize
 * delegates to deserializeString, and the static initializer and each method rewrite the shared
 * flag, marker, seed and counter.
 */
package util.a.y.transaction;

import com.welrotec.idp.mobile.core.util.SecureString;

import java.lang.reflect.Type;

import util.charmix.CharStateMixer;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;
import util.a.y.status.SecureStringImpl;

public class SecureStringDeserializer implements JsonDeserializer
{

    private static int flag;
    /**
     * Only the low 16 bits of key reach a decrypted char, because the XOR result is cast to char.
     */
    private static long key;
    private static char salt;
    private static int offset;
    private static int seed;
    private static int counter;
    private static int marker;

    static
    {
        marker = 1;
        // initKey runs during class initialization, so key, offset and salt are set before any
        // decryptString call.
        initKey();
        seed = 0;
        counter = 1;
        // initKey leaves flag at zero, so next is 113 and marker becomes 113; the odd value skips
        // the inner branch.
        int next = flag + 113;
        marker = next % 128;
        if ((next % 2 == 0 ? 31 : 62) != 62) {
            int crash = 32 / 0;
        }
    }

    @Override
    public Object deserialize(JsonElement object, Type type, JsonDeserializationContext context) throws JsonParseException
    {
        int state = flag;
        int next = state + 87;
        marker = next % 128;
        int parity = next % 2;
        int current = seed;
        int masked = current & 0x6d;
        // sum is seed + 0x6d; from the initial seed of 0 it is 109, which is odd, so branch
        // becomes 1 and deserializeString's result is returned.
        int sum = masked + (current ^ 0x6d | masked);
        counter = sum % 128;
        int branch;
        if (sum % 2 == 0) {
            branch = 0;
        } else {
            state += 85;
            marker = state % 128;
            int stateParity = state % 2;
            branch = 1;
        }
        if (branch != 0) {
            return deserializeString(object, type, context);
        }

        deserializeString(object, type, context);
        throw null;
    }

    public SecureString deserializeString(JsonElement object, Type type, JsonDeserializationContext context) throws JsonParseException
    {
        int next = flag + 49;
        marker = next % 128;
        int parity = next % 2;
        // Only a JSON primitive is accepted, and getAsString also turns numbers and booleans into
        // text.
        String value = object.getAsJsonPrimitive().getAsString();

        // The interned result of decryptString is SecureStringImpl's second argument, next to the
        // raw JSON text.
        SecureStringImpl secureString = new SecureStringImpl(value, decryptString("\uefd1\ufcd7\ud7f7\u240b\u5efe", "\u581e\u3282\uec9e\uc8cf", '\ucfec', -1640857000, "\u5c90\u79d2\u9225\uebc0").intern());

        int state = marker;
        int step = state + 105;
        flag = step % 128;
        if ((step % 2 != 0 ? 1 : 0) != 0) {
            int current = counter;
            int either = current | 0x5c;
            int xored = current ^ 0x5c;
            int doubled = -(-(xored | xored));
            int sum = (either | doubled) * 1 + (doubled & either);
            seed = sum + 15742;
            if (sum + 2 == 0) {
                return secureString;
            }
        } else {
            int current = counter;
            int masked = current & 0x45;
            int combined = -(-(current ^ 0x45 | masked));
            // Twice (masked | combined) minus their XOR is counter + 0x45; a counter of 109 from
            // deserialize gives 178, which is even, so seed becomes 50 and the string returns
            // here.
            int sum = ((masked | combined) << 1) - (combined ^ masked);
            seed = sum % 128;
            if (sum % 2 == 0) {
                return secureString;
            }
        }

        // state still holds marker as read before step, so flag becomes marker + 79 modulo 128.
        state += 79;
        flag = state % 128;
        int stateParity = state % 2;
        return secureString;
    }


    // Decodes an obfuscated string constant using the char state mixer.
    private static String decryptString(String encoded, String stateChars, char firstMask, int delta, String keyChars) {
        Object keySource = keyChars;
        Object stateSource = stateChars;
        Object encodedSource = encoded;
        int state = marker;
        int next = state + 63;
        flag = next % 128;
        int parity = next % 2;
        int index = 0;
        if ((keyChars != null ? 60 : 55) == 60) {
            state += 15;
            flag = state % 128;
            if (state % 2 != 0) {
                keySource = keyChars.toCharArray();
                int crash = 8 / 0;
            } else {
                keySource = keyChars.toCharArray();
            }
        }
        char[] keyArray = (char[]) keySource;
        if ((stateChars != null ? 0 : 1) == 0) {
            stateSource = stateChars.toCharArray();
            int step = flag + 73;
            marker = step % 128;
            int stepParity = step % 2;
        }
        char[] stateArray = (char[]) stateSource;
        char[] encodedArray = (char[]) (encoded != null ? encoded.toCharArray() : encodedSource);
        // All three strings must be non-null; a null one leaves its array null, and the clone or
        // the length read throws NullPointerException.
        char[] mixState = (char[]) stateArray.clone();
        char[] mixKey = (char[]) keyArray.clone();
        // Before mixing, the first state char is XORed with firstMask, and delta is added to the
        // third key char, keeping only delta's low 16 bits.
        mixState[0] = (char) (firstMask ^ mixState[0]);
        mixKey[2] += (char) delta;
        // The output has one char per input char. stateChars needs at least four chars, because
        // (index + 3) % 4 reads positions 0 to 3, and keyChars needs at least three for mixKey[2].
        int length = encodedArray.length;
        char[] decrypted = new char[length];
        for (; index < length; index++) {
            // mixChars gets the index before the char is read from mixState, so any change it
            // makes to mixState shows up in that same position.
            CharStateMixer.mixChars(mixState, mixKey, index);
            // Index 0 reads mixState[3], index 1 reads mixState[0], and so on in a cycle of four;
            // the XOR with key, offset and salt is then cut to 16 bits.
            decrypted[index] = (char) (int) (encodedArray[index] ^ mixState[(index + 3) % 4] ^ key ^ offset ^ salt);
        }

        return new String(decrypted);
    }

    /**
     * Sets the three values that decryptString XORs into each char; the static initializer calls
     * it.
     */
    public static void initKey() {
        salt = '\0';
        offset = 0;
        key = -1459005589612766064L;
    }

}
