package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding37 extends Library {
    IdpSharedBinding37 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding37.class);

    /**
     * Five arguments pass positionally; the native export must expect this count and order.
     */
    int _485a2wdgkUMxJrE8jurisT(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4);
}
