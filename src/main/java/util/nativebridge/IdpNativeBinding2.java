/*
 * Five-argument idp-shared function exposed through a JNA proxy, which returns the native int
 * unchanged.
 */
package util.nativebridge;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpNativeBinding2 extends Library {
    public static final IdpNativeBinding2 INSTANCE = (IdpNativeBinding2) Native.loadLibrary("idp-shared", IdpNativeBinding2.class);

    int _Cd3cjfaT4UqPRM3v7fwEEVwXZAe7s8LdY(Object first, Object second, Object third, Object fourth, Object fifth);
}
