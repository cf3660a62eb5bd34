/*
 * Binds through JNA to idp-shared. If the library cannot be loaded, initializing the interface
 * throws an UnsatisfiedLinkError.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedNativeThreeAlt extends Library {
    IdpSharedNativeThreeAlt instance = Native.loadLibrary("idp-shared", IdpSharedNativeThreeAlt.class);

    int _YA1dvfMkQoLmBdcnFnVCj1uqgFcW6nVW(Object arg0, Object arg1,
                                           Object arg2);

}
