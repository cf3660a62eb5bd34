/*
 * Calls a three-argument native function of idp-shared through a JNA-generated proxy, passing the
 * arguments as untyped Objects.
 */
package util.nativebridge;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpNativeBinding11 extends Library {
    public static final IdpNativeBinding11 INSTANCE = (IdpNativeBinding11) Native.loadLibrary("idp-shared", IdpNativeBinding11.class);

    int _9ad9xav2vFU3QguDpyu1Q6FsAdayPTtvHmA2mCYp3nfA(Object first, Object second, Object third);
}
