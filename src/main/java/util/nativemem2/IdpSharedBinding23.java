package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding23 extends Library {
    IdpSharedBinding23 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding23.class);

    /**
     * Five arguments are passed positionally; the count must match what the native export expects.
     */
    int _NoGu4tgQuPidc9uopBhKYjVKsx4xxxEBZ(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4);
}
