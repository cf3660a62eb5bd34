/*
 * JNA proxy for a two-argument idp-shared function that returns an int.
 */
package util.nativebridge;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpNativeBinding6 extends Library {
    public static final IdpNativeBinding6 INSTANCE = (IdpNativeBinding6) Native.loadLibrary("idp-shared", IdpNativeBinding6.class);

    int _Cd3cjfaT4UqZtuEeLHJcZs39smg936bGA(Object first, Object second);
}
