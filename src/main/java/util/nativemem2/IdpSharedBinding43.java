package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding43 extends Library {
    IdpSharedBinding43 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding43.class);

    /**
     * The export is resolved by exact name; arguments pass in declared order.
     */
    int _5btiBY7qrLvMX9UXYicDVr(Object arg0, Object arg1, Object arg2);
}
