package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding31 extends Library {
    IdpSharedBinding31 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding31.class);

    /**
     * Four arguments pass positionally; the native function must take exactly this many.
     */
    int _485a2wdgkUNB5912LEdAfj(Object arg0, Object arg1, Object arg2, Object arg3);
}
