package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding44 extends Library {
    IdpSharedBinding44 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding44.class);

    /**
     * Four arguments pass positionally; count and order must match the native function.
     */
    int _65HMVkE1juVPNVnTJxJbhM(Object arg0, Object arg1, Object arg2, Object arg3);
}
