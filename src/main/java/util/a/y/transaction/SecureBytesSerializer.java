/*
 * Writes a SecureByteArray as a JSON string holding the text from CodecHelper.toBase64String, and
 * a null array as a null element. serialize casts its argument and delegates to serializeBytes.
 * Both methods set seed and counter from each other with bitwise sums whose parity picks the
 * branch.
 */
package util.a.y.transaction;

import com.welrotec.idp.mobile.core.util.SecureByteArray;

import java.lang.reflect.Type;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import util.a.y.status.CodecHelper;

public class SecureBytesSerializer implements JsonSerializer
{

    private static int seed = 1;
    private static int counter;

    @Override
    public JsonElement serialize(Object data, Type type, JsonSerializationContext context)
    {
        int state = seed;
        // Twice (s | 0x78) minus (s ^ 0x78) is s + 0x78, so next is seed + 119; the initial seed
        // of 1 gives 120, an even value, so branch is 71.
        int next = ((state | 0x78) << 1) - (state ^ 0x78) + 0 - 1;
        counter = next % 128;
        int branch = next % 2 != 0 ? 42 : 71;
        JsonElement element = serializeBytes((SecureByteArray) data, type, context);
        if (branch == 42) {
            int crash = 36 / 0;
        }
        int after = seed;
        // sum is seed + 0x79. After serializeBytes leaves seed at 57, sum is 178, which is even,
        // so the element is returned.
        int sum = (after & 0x79) + (after | 0x79);
        counter = sum % 128;
        if ((sum % 2 != 0 ? 95 : 92) != 95) {
            return element;
        }

        int crash = 46 / 0;
        return element;
    }



    public JsonElement serializeBytes(SecureByteArray data, Type type, JsonSerializationContext context)
    {
        int state = counter;
        int masked = state & 0x7b;
        int exclusive = (state | 0x7b) & ~masked;
        int doubled = masked << 1;
        // exclusive holds the bits where counter and 0x7b differ and doubled the shared bits
        // twice, so sum is counter + 0x7b; a counter of 120 gives 243 and seed 115.
        int sum = (exclusive & doubled) + (exclusive | doubled);
        int nextSeed = sum % 128;
        seed = nextSeed;
        int parity = sum % 2;
        int evenMarker = 0;

        if ((data == null ? 0 : 1) != 0) {
            // The String from CodecHelper.toBase64String becomes the JSON string value.
            JsonPrimitive primitive = new JsonPrimitive(CodecHelper.toBase64String(data));
            int after = counter;
            int low = after & 0x41;
            // result is counter + 0x41; a counter of 120 from serialize gives 185, which is odd,
            // so the primitive is returned.
            int result = low + (after ^ 0x41 | low);
            seed = result % 128;
            if ((result % 2 != 0 ? 1 : evenMarker) == 1) {
                return primitive;
            }
            throw null;
        }

        nextSeed += 91;
        // For null data, adjusted is the new seed plus 89 and becomes counter; an even value leads
        // to the null return.
        int adjusted = nextSeed - 1 - 0 - 1;
        int nextCounter = adjusted % 128;
        counter = nextCounter;
        if ((adjusted % 2 != 0 ? 1 : evenMarker) == 0) {
            int low = nextCounter & 0x3b;
            int combined = -(-(nextCounter ^ 0x3b | low));
            int result = (low ^ combined) + ((combined & low) << 1);
            seed = result % 128;
            int resultParity = result % 2;
            return null;
        }

        throw null;
    }
}
