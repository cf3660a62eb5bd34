/*
 * Supplies Gson with an empty SecureByteArray when it builds an object holding one. createInstance
 * delegates to emptyArray, which wraps a zero-length byte array. The two methods feed each other's
 * static state: createInstance sets seed from counter, and emptyArray sets counter from seed.
 */
package util.a.y.transaction;

import com.welrotec.idp.mobile.core.util.SecureByteArray;

import java.lang.reflect.Type;

import com.google.gson.InstanceCreator;
import util.a.y.status.SecureByteArrayImpl;

public class SecureBytesCreator implements InstanceCreator
{
    private static int counter;
    private static int seed = 1;

    @Override
    public Object createInstance(Type type)
    {
        int state = counter;
        int masked = state & 0x6d;
        // next is counter + 0x6d; at zero that is 109, which is odd, so branch is 0.
        int next = masked + (state ^ 0x6d | masked);
        seed = next % 128;
        int branch = next % 2 == 0 ? 1 : 0;
        SecureByteArray array = emptyArray(type);
        if (branch == 1) {
            int crash = 86 / 0;
        }
        int after = counter + 117 - 1;
        // ~after plus twice after is after - 1, so result is counter + 115. From a zero start,
        // seed 109 makes emptyArray set counter to 2, so result is 117, which is odd, and the
        // array is returned.
        int result = ~after + ((after & ~0) << 1);
        seed = result % 128;
        if ((result % 2 == 0 ? 14 : 58) != 14) {
            return array;
        }
        throw null;
    }

    public SecureByteArray emptyArray(Type type)
    {
        SecureByteArrayImpl array = new SecureByteArrayImpl(new byte[0], true);
        int state = seed;
        int next = (state ^ 0x15) + ((state & 0x15) << 1);
        counter = next % 128;
        int parity = next % 2;
        return array;
    }
}
