package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding48 extends Library {
    IdpSharedBinding48 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding48.class);

    /**
     * Five arguments pass in order; the native export must read exactly this many.
     */
    int _beYsf2rmcjtSGLgnjNHtoLbsja63hSLM(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4);
}
