/*
 * Two-argument native entry point in idp-shared, called through this JNA proxy.
 */
package util.nativebridge;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpNativeBinding18 extends Library {
    public static final IdpNativeBinding18 INSTANCE = (IdpNativeBinding18) Native.loadLibrary("idp-shared", IdpNativeBinding18.class);

    int _DpyeEcyKbppXmdMXryLK9w(Object first, Object second);
}
