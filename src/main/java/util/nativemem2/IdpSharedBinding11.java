package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding11 extends Library {
    IdpSharedBinding11 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding11.class);

    /**
     * Seven arguments pass in this order; the native side must expect exactly this many.
     */
    int _4EsQEyLGwVSEE8teEMMV1b(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6);
}
