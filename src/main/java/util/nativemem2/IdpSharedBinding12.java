package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding12 extends Library {
    IdpSharedBinding12 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding12.class);

    /**
     * Renaming this method breaks the lookup, because JNA uses it as the export name.
     */
    int _KQXQD6aDkZpT6vU1b4oc9LkqTMbgYSruH(Object arg0, Object arg1, Object arg2, Object arg3);
}
