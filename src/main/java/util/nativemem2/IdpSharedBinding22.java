package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding22 extends Library {
    IdpSharedBinding22 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding22.class);

    /**
     * The symbol is looked up by name at first call; arguments pass in declared order.
     */
    int _N8uYUase6SMH7oryoUCCL4gXNZvUaHqG2(Object arg0, Object arg1, Object arg2);
}
