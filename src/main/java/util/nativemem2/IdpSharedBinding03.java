package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding03 extends Library {
    IdpSharedBinding03 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding03.class);

    /**
     * All five arguments are passed in order; the count must match what the native function reads.
     */
    int _R2KnDcxvFjGUaR1cTGK1yk(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4);
}
