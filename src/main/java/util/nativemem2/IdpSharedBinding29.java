package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding29 extends Library {
    IdpSharedBinding29 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding29.class);

    /**
     * The name is the export symbol; the three arguments must follow the native order.
     */
    int _8dmpoLxUjvwAkyjDV9RA1VT57JxC7Xac1(Object arg0, Object arg1, Object arg2);
}
