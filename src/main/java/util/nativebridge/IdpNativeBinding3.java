/*
 * JNA binding for a two-argument int function in the idp-shared library.
 */
package util.nativebridge;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpNativeBinding3 extends Library {
    public static final IdpNativeBinding3 INSTANCE = (IdpNativeBinding3) Native.loadLibrary("idp-shared", IdpNativeBinding3.class);

    int _U2RvyR59SXwCmibTvkjGGP(Object first, Object second);
}
