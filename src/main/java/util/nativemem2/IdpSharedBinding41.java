package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding41 extends Library {
    IdpSharedBinding41 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding41.class);

    /**
     * JNA looks this up by name at first call; a mismatch fails then.
     */
    int _BCa6c5bEgPt8FaA93VAuS5QHGmxP1iuvw(Object arg0, Object arg1, Object arg2);
}
