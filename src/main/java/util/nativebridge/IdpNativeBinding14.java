/*
 * Exposes a two-argument idp-shared function through JNA and passes the returned int straight back
 * to callers.
 */
package util.nativebridge;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpNativeBinding14 extends Library {
    public static final IdpNativeBinding14 INSTANCE = (IdpNativeBinding14) Native.loadLibrary("idp-shared", IdpNativeBinding14.class);

    int _LMxJwxXzd215Sx4oawjunYxyiQd4NGuZB(Object first, Object second);
}
