/*
 * Maps a two-argument idp-shared function; the method name is the symbol that JNA looks up.
 */
package util.nativebridge;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpNativeBinding4 extends Library {
    public static final IdpNativeBinding4 INSTANCE = (IdpNativeBinding4) Native.loadLibrary("idp-shared", IdpNativeBinding4.class);

    int _Cd3cjfaT4UqeoYquCDrdWeqXQE7LSasUk(Object first, Object second);
}
