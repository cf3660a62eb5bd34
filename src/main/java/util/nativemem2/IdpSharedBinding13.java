package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding13 extends Library {
    IdpSharedBinding13 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding13.class);

    /**
     * JNA resolves this symbol by name at first call and converts arguments by runtime type.
     */
    int _KtGpiBpRci1thW7QcBtvPcMNLNZhRkDpdqyaL49ARDSyEpSWuMuxUK(Object arg0, Object arg1, Object arg2);
}
