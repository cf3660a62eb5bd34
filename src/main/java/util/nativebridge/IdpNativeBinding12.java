/*
 * JNA proxy for a three-argument idp-shared function; the library is loaded when INSTANCE is
 * initialised.
 */
package util.nativebridge;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpNativeBinding12 extends Library {
    public static final IdpNativeBinding12 INSTANCE = (IdpNativeBinding12) Native.loadLibrary("idp-shared", IdpNativeBinding12.class);

    int _Cd3cjfaT4UqNuZnG5TtWkaAN9rGRXfSE1(Object first, Object second, Object third);
}
