package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding04 extends Library {
    IdpSharedBinding04 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding04.class);

    /**
     * JNA resolves this export by name on first call, failing if the library lacks it.
     */
    int _3Jgfue26WunuLvAFbZWX25dGbeVtGv75S(Object arg0, Object arg1, Object arg2, Object arg3);
}
