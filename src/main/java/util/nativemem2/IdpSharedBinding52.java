package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding52 extends Library {
    IdpSharedBinding52 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding52.class);

    /**
     * JNA binds by exact name; both arguments are marshalled by runtime class.
     */
    int _GHCTPQZAz7vPP6G2DNLeGnVoeAcAqno8E(Object arg0, Object arg1);
}
