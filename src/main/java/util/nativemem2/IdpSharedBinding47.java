package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding47 extends Library {
    IdpSharedBinding47 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding47.class);

    /**
     * The name must match the export; the four arguments follow the native order.
     */
    int _8dmpoLxUjvwZG4E4CuZ1TXswr2Fms7YWj(Object arg0, Object arg1, Object arg2, Object arg3);
}
