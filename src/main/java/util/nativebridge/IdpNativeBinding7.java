/*
 * Binds one more two-argument int function from idp-shared through JNA.
 */
package util.nativebridge;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpNativeBinding7 extends Library {
    public static final IdpNativeBinding7 INSTANCE = (IdpNativeBinding7) Native.loadLibrary("idp-shared", IdpNativeBinding7.class);

    int _Cd3cjfaT4UqfGMFvsHVFx3p87PonJjQVL(Object first, Object second);
}
