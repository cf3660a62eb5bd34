package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding16 extends Library {
    IdpSharedBinding16 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding16.class);

    /**
     * The name is the export symbol; both arguments are marshalled by their runtime class.
     */
    int _AUFaEesvDbAeKJowwBEmRfBb91RAYfd1D(Object arg0, Object arg1);
}
