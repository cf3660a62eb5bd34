package util.a.y.transaction;

import com.welrotec.idp.mobile.core.util.SecureByteArray;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;
import util.a.y.status.CodecHelper;

public class SecureBytesDeserializer implements JsonDeserializer
{

    private static int mask;
    private static int counter = 1;
    private static int seed;
    private static int marker;
    private static int flag;

    static
    {
        initKey();
        seed = 0;
        marker = 1;
        int next = counter + 35;
        flag = next % 128;
        if ((next % 2 != 0 ? 1 : 0) != 0) {
            throw null;
        }
    }

    @Override
    public Object deserialize(JsonElement object, Type type, JsonDeserializationContext context) throws JsonParseException
    {
        int next = counter + 1;
        int nextFlag = flag = next % 128;
        int parity = next % 2;
        int step = nextFlag + 101;
        counter = step % 128;
        int stepParity = step % 2;
        int branch = marker + 46 - 1;
        seed = branch % 128;
        if ((branch % 2 != 0 ? 0 : 1) == 1) {
            SecureByteArray array = deserializeBytes(object, type, context);
            int after = flag + 29;
            counter = after % 128;
            int afterParity = after % 2;
            return array;
        }

        deserializeBytes(object, type, context);
        throw null;
    }


    public SecureByteArray deserializeBytes(JsonElement data, Type type, JsonDeserializationContext context) throws JsonParseException
    {
        int state = seed;
        int masked = state & 0x65;
        int oddMarker = 1;
        int shifted = (state ^ 0x65 | masked) << 1;
        int negated = -((state | 0x65) & ~masked);
        int next = (shifted & negated) + (negated | shifted);
        marker = next % 128;
        if (next % 2 == 0) {
            int step = counter + 109;
            flag = step % 128;
            int stepParity = step % 2;
        }

        String encoded = data.getAsJsonPrimitive().getAsString();
        SecureByteArray secureByteArray;
        try {
            secureByteArray = CodecHelper.decodeBase64(encoded, decodeString(2, "\u0010\u0011\ufff4\uffe9\u0002", 104, 5, true).intern());
        } catch (UnsupportedEncodingException e) {
            throw new JsonParseException(e);
        }

        int after = marker + 123;
        seed = after % 128;
        int pending;
        if (after % 2 != 0) {
            pending = 1;
        } else {
            int step = flag + 51;
            counter = step % 128;
            int stepParity = step % 2;
            pending = 0;
        }
        if (pending == 0) {
            int last = flag + 79;
            counter = last % 128;
            if ((last % 2 == 0 ? 0 : oddMarker) != 0) {
                return secureByteArray;
            }
            int crash = 75 / 0;
            return secureByteArray;
        }
        throw null;
    }

    // Decodes an obfuscated string constant: shifts each char, rotates, then optionally reverses.
    private static String decodeString(int rotation, String encoded, int key, int length, boolean reverse) {
        Object source = encoded;
        int state = counter;
        int next = state + 23;
        flag = next % 128;
        int parity = next % 2;
        if ((encoded != null ? 1 : 0) != 0) {
            state += 113;
            flag = state % 128;
            int stateParity = state % 2;
            source = encoded.toCharArray();
        }
        char[] tempChars = (char[]) source;
        char[] decodedChars = new char[length];

        int index = 0;
        while ((index < length ? 6 : 51) == 6) {
            int step = counter + 5;
            flag = step % 128;
            if (step % 2 != 0) {
                decodedChars[index] = (char) (key % tempChars[index]);
                decodedChars[index] %= mask;
                index += 38;
                continue;
            }

            decodedChars[index] = (char) (tempChars[index] + key);
            decodedChars[index] -= mask;
            index++;
        }

        if (rotation > 0) {
            int step = counter + 43;
            flag = step % 128;
            int stepParity = step % 2;
            char[] copy = new char[length];
            System.arraycopy(decodedChars, 0, copy, 0, length);
            int split = length - rotation;
            System.arraycopy(copy, 0, decodedChars, split, rotation);
            System.arraycopy(copy, rotation, decodedChars, 0, split);
        }

        if (reverse) {
            char[] reversed = new char[length];
            int position = 0;
            while ((position < length ? 36 : 2) == 36) {
                int step = counter + 17;
                flag = step % 128;
                if ((step % 2 != 0 ? 16 : 50) != 16) {
                    reversed[position] = decodedChars[length - position - 1];
                    position++;
                    continue;
                }
                reversed[position] = decodedChars[length + position >>> 0];
                position += 85;
            }
            decodedChars = reversed;
        }

        return new String(decodedChars);
    }


    public static void initKey() {
        mask = 36;
    }

}
