package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding06 extends Library {
    IdpSharedBinding06 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding06.class);

    /**
     * JNA marshals each argument according to its runtime class, not the declared Object type.
     */
    int _GJ5BSbK7wmyduX8A7tWhnr(Object arg0, Object arg1, Object arg2);
}
