package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding28 extends Library {
    IdpSharedBinding28 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding28.class);

    /**
     * JNA binds by exact method name; a mismatch fails only when first called.
     */
    int _HXEFKZ3iqnXnHD8T3fHoq5(Object arg0, Object arg1, Object arg2);
}
