/*
 * Writes a SecureString as a JSON string of its toString() text, and a null one as a null element.
 * serialize casts its argument and delegates to serializeString, picking the returning branch by
 * the parity of counter + 113. Both methods rewrite each other's static seed and counter.
 */
package util.a.y.transaction;

import com.welrotec.idp.mobile.core.util.SecureString;

import java.lang.reflect.Type;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;

public class SecureStringSerializer implements JsonSerializer
{

    private static int seed = 1;
    private static int counter;

    @Override
    public JsonElement serialize(Object object, Type type, JsonSerializationContext context)
    {
        // With counter at 0, next is 113, which is odd, so branch is 1 and serializeString's
        // result is returned.
        int next = counter + 113;
        seed = next % 128;
        int branch = next % 2 == 0 ? 0 : 1;
        SecureString string = (SecureString) object;
        if (branch == 1) {
            return serializeString(string, type, context);
        }

        serializeString(string, type, context);
        throw null;
    }

    public JsonElement serializeString(SecureString data, Type type, JsonSerializationContext context)
    {
        int state = seed;
        // next is seed + 115; with seed at 113 from serialize, counter becomes 228 % 128 = 100.
        int next = state + 116 - 1;
        counter = next % 128;
        int evenMarker = 2;
        int parity = next % 2;
        if ((data == null ? 0 : 1) != 0) {
            // The JSON value is whatever data.toString() returns, so its form depends on the
            // SecureString implementation.
            JsonPrimitive primitive = new JsonPrimitive(data.toString());
            int after = seed;
            int sum = (after ^ 0x3b) + ((after & 0x3b) << 1);
            counter = sum % 128;
            int sumParity = sum % 2;
            return primitive;
        }

        int added = (state ^ 0x28) + ((state & 0x28) << 1);
        // added is seed + 40. Doubling (added | -1) gives -2, and subtracting ~added adds added +
        // 1, so decremented is seed + 39.
        int decremented = ((added | 0xffffffff) << 1) - ~added;
        counter = decremented % 128;
        if ((decremented % 2 != 0 ? 1 : 0) == 1) {
            int crash = 76 / 0;
        }

        int shifted = (state ^ 0x55 | state & 0x55) << 1;
        int negated = -(~state & 0x55 | state & ~0x55);
        // result is seed + 0x55. With seed 113 from serialize, decremented is 152 and result is
        // 198, both even, so null is returned.
        int result = (shifted ^ negated) + ((negated & shifted) << 1);
        counter = result % 128;
        if ((result % 2 != 0 ? 12 : evenMarker) != 12) {
            return null;
        }

        int crash = 37 / 0;
        return null;
    }
}
