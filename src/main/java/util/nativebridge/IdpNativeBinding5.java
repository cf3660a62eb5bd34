/*
 * Two-argument native call into idp-shared, made through the static JNA INSTANCE.
 */
package util.nativebridge;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpNativeBinding5 extends Library {
    public static final IdpNativeBinding5 INSTANCE = (IdpNativeBinding5) Native.loadLibrary("idp-shared", IdpNativeBinding5.class);

    int _3UUsfCGDQCBiXJ6nDeYJvEB979qbPNSgi(Object first, Object second);
}
