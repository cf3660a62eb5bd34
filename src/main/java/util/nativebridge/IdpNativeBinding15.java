/*
 * Two-argument JNA binding into idp-shared, reached through the static INSTANCE proxy.
 */
package util.nativebridge;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpNativeBinding15 extends Library {
    public static final IdpNativeBinding15 INSTANCE = (IdpNativeBinding15) Native.loadLibrary("idp-shared", IdpNativeBinding15.class);

    int _C5FdwPQRMrtKfKFPjrXqVB(Object first, Object second);
}
