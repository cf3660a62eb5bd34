/*
 * Writes a java.util.Date as a JSON number of its epoch milliseconds for Gson. A null date gives a
 * null element. serialize casts its argument and delegates to serializeDate. Each method rewrites
 * counter from seed, and the null branch also rewrites seed, using bitwise sums whose parity picks
 * the path.
 */
package util.a.y.transaction;

import java.lang.reflect.Type;
import java.util.Date;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;

public class DateSerializer implements JsonSerializer
{
    private static int counter;
    private static int seed = 1;

    @Override
    public JsonElement serialize(Object object, Type type, JsonSerializationContext context)
    {
        int state = seed;
        // (s ^ 0x57) + ((s & 0x57) << 1) is s + 0x57, so with seed at its initial 1, next is 88
        // and counter becomes 88.
        int next = (state ^ 0x57) + ((state & 0x57) << 1);
        counter = next % 128;
        int parity = next % 2;
        // The cast needs a Date, or null; any other runtime type throws ClassCastException.
        JsonElement element = serializeDate((Date) object, type, context);
        int after = seed;
        // This reduces to seed + 3. The first term is seed ^ 3, and the rest adds back twice the
        // shared low bits, so a seed of 1 gives 4.
        int result = (after & ~3 | ~after & 3) - ~-(-((after & 3) << 1)) - 1;
        counter = result % 128;
        int resultParity = result % 2;
        return element;
    }

    public JsonElement serializeDate(Date data, Type type, JsonSerializationContext context)
    {
        int state = seed;
        int xored = state ^ 0x21;
        int oddMarker = 1;
        int shifted = (state & 0x21 | xored) << 1;
        int negated = -xored;
        // next is seed + 0x21 by the same sum identity, so a seed of 1 gives a counter of 34.
        int next = (shifted ^ negated) + ((shifted & negated) << 1);
        int nextCounter = next % 128;
        counter = nextCounter;
        int parity = next % 2;
        // A null Date returns a null JsonElement rather than a primitive; the steps in this branch
        // only update seed.
        if ((data == null ? 0 : 1) != 1) {
            int step = nextCounter + 123 - 1 - 1;
            seed = step % 128;
            int stepParity = step % 2;
            nextCounter += 15;
            int decremented = nextCounter - 1;
            int result = (decremented & ~0) + (decremented | 0xffffffff);
            seed = result % 128;
            int resultParity = result % 2;
            return null;
        }

        // getTime() is boxed as a Long, so the JSON value is a plain number of milliseconds.
        JsonPrimitive primitive = new JsonPrimitive(Long.valueOf(data.getTime()));
        int after = seed;
        int low = after & 0x41;
        int high = after | 0x41;
        // sum equals seed + 0x41, and the primitive is returned when sum is even; a seed of 1
        // gives 66, which takes that path.
        int sum = (low ^ high) + ((high & low) << 1);
        counter = sum % 128;
        if ((sum % 2 == 0 ? 0 : oddMarker) == 0) {
            return primitive;
        }
        throw null;
    }
}
