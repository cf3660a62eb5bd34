/*
 * JNA interface for a four-argument native function in idp-shared that returns an int.
 */
package util.nativebridge;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpNativeBinding17 extends Library {
    public static final IdpNativeBinding17 INSTANCE = (IdpNativeBinding17) Native.loadLibrary("idp-shared", IdpNativeBinding17.class);

    int _PEdRoFk3HUP4D8rZTuNkCC(Object first, Object second, Object third, Object fourth);
}
