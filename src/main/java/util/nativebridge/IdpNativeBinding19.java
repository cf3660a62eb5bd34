/*
 * Four-argument idp-shared function bound through JNA; if the library is missing, an error is
 * raised when INSTANCE is first initialised.
 */
package util.nativebridge;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpNativeBinding19 extends Library {
    public static final IdpNativeBinding19 INSTANCE = (IdpNativeBinding19) Native.loadLibrary("idp-shared", IdpNativeBinding19.class);

    int _Cd3cjfaT4UqPRM3v7fwEEW6r7vu79tgda(Object first, Object second, Object third, Object fourth);
}
