package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding21 extends Library {
    IdpSharedBinding21 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding21.class);

    /**
     * JNA maps this name to the native export, so it must not be changed.
     */
    int _GJ5BSbK7wmyNetuDqN6kYk(Object arg0, Object arg1, Object arg2);
}
