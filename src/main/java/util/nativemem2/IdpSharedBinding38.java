package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding38 extends Library {
    IdpSharedBinding38 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding38.class);

    /**
     * JNA uses this method name as the native symbol, so keep it unchanged.
     */
    int _AaEucXvGDGetMrzoKAU977(Object arg0, Object arg1, Object arg2);
}
