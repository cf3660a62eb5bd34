package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding46 extends Library {
    IdpSharedBinding46 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding46.class);

    /**
     * The method name is the export symbol; both arguments marshal by runtime class.
     */
    int _5nNjX7xDEpGR5BqV8q9Dvg(Object arg0, Object arg1);
}
