/*
 * Turns a JSON number of epoch milliseconds into a java.util.Date for Gson. deserialize delegates
 * to deserializeDate, and both rewrite the private static seed from counter with bit arithmetic
 * whose parity picks the branch taken.
 */
package util.a.y.transaction;

import java.lang.reflect.Type;
import java.util.Date;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;

public class DateDeserializer implements JsonDeserializer
{
    private static int counter;
    private static int seed = 1;

    @Override
    public Object deserialize(JsonElement object, Type type, JsonDeserializationContext context) throws JsonParseException
    {
        int state = counter;
        int xored = state ^ 0x4d;
        int shifted = (state & 0x4d | xored) << 1;
        int negated = -xored;
        // next reduces to counter + 0x4d, because twice (s | 0x4d) minus (s ^ 0x4d) equals s +
        // 0x4d; with counter at zero, next is 77, seed becomes 77, and the odd value sets branch
        // to 65.
        int next = (shifted ^ negated) + ((shifted & negated) << 1);
        seed = next % 128;
        int branch = next % 2 == 0 ? 54 : 65;
        Date date = deserializeDate(object, type, context);
        if (branch == 54) {
            int crash = 17 / 0;
        }
        int after = counter;
        // (after & 9) + (after | 9) equals after + 9, so a zero counter gives sum 9 and seed 9.
        int sum = (after & 9) + (after | 9);
        seed = sum % 128;
        int parity = sum % 2;
        return date;
    }

    public Date deserializeDate(JsonElement object, Type type, JsonDeserializationContext context) throws JsonParseException
    {
        // The element must be a JSON primitive, since getAsJsonPrimitive throws for objects and
        // arrays; its long value is used as milliseconds since the epoch.
        long time = object.getAsJsonPrimitive().getAsLong();
        Date date = new Date(time);
        // With counter at zero, next is 23, which is odd, so the ternary yields 41 and the date is
        // returned.
        int next = counter + 24 - 1;
        seed = next % 128;
        if ((next % 2 == 0 ? 49 : 41) != 49) {
            return date;
        }
        throw null;
    }
}
