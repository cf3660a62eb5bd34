package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding35 extends Library {
    IdpSharedBinding35 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding35.class);

    /**
     * JNA resolves this symbol by exact name at first call, not at load.
     */
    int _8dmpoLxUjvwZG4E4CuZ1TYPaVMryCgdV3(Object arg0, Object arg1, Object arg2);
}
