package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding19 extends Library {
    IdpSharedBinding19 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding19.class);

    /**
     * The export is found by this exact name; arguments convert by their runtime type.
     */
    int _4kFxKYx8fA4CZE3rdU46QuNhMKCaSF1K7(Object arg0, Object arg1, Object arg2);
}
