/*
 * Binds through JNA to the native library idp-shared, loaded once when the interface initializes.
 * Its one method maps by name to a native function taking eight arguments and returning an int.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedNativeEight extends Library {
    IdpSharedNativeEight instance = Native.loadLibrary("idp-shared", IdpSharedNativeEight.class);

    int _L2XZBjoHbnyuzwb5gHSd3PVTjcCFPkRSC(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5,
                                                           Object arg6, Object arg7);
}
