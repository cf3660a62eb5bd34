/*
 * Gives Gson an empty SecureString to start from when it builds an object holding one, so no
 * no-argument constructor is needed. createInstance delegates to emptyString, which wraps a
 * zero-length byte array, and both rewrite the static seed from counter.
 */
package util.a.y.transaction;

import com.welrotec.idp.mobile.core.util.SecureString;

import java.lang.reflect.Type;

import com.google.gson.InstanceCreator;
import util.a.y.status.SecureStringImpl;

public class EmptySecureStringCreator implements InstanceCreator {

    private static int seed = 1;
    private static int counter;

    @Override
    public Object createInstance(Type type) {
        int state = counter;
        // Twice (s | 0x2d) minus (s ^ 0x2d) is s + 0x2d, so a zero counter gives next 45 and seed
        // 45.
        int next = ((state | 0x2d) << 1) - (state ^ 0x2d);
        seed = next % 128;
        int parity = next % 2;
        SecureString string = emptyString(type);
        int after = counter;
        int masked = after & 0x75;
        int combined = -(-(after ^ 0x75 | masked));
        // masked + combined is (s & 0x75) + (s | 0x75), which is counter + 117; at zero that is
        // 117, an odd value, so the string is returned.
        int sum = (masked & combined) + (combined | masked);
        seed = sum % 128;
        if ((sum % 2 == 0 ? 74 : 21) != 74) {
            return string;
        }
        int crash = 17 / 0;
        return string;
    }

    public SecureString emptyString(Type type) {
        SecureStringImpl secureString = new SecureStringImpl(new byte[0], false);
        int next = counter + 102;
        int mixed = ((next | 0xffffffff) << 1) - ~next;
        seed = mixed % 128;
        int parity = mixed % 2;
        return secureString;
    }
}
