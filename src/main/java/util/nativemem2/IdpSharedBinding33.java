package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding33 extends Library {
    IdpSharedBinding33 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding33.class);

    /**
     * Seven arguments pass in declared order; count and order must match the native signature.
     */
    int _3PhRVUSvQamutdqNkTKrcYxq5ip2zVpUQ(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6);
}
