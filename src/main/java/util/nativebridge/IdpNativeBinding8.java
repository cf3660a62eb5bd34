/*
 * Four-argument idp-shared function reached through JNA; each Object argument is converted by its
 * runtime type.
 */
package util.nativebridge;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpNativeBinding8 extends Library {
    public static final IdpNativeBinding8 INSTANCE = (IdpNativeBinding8) Native.loadLibrary("idp-shared", IdpNativeBinding8.class);

    int _EwD2zn8sX5VRF2qrTPV4srBbAsH7JdCAX7khczMUPXYw(Object first, Object second, Object third, Object fourth);
}
