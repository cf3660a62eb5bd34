package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding39 extends Library {
    IdpSharedBinding39 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding39.class);

    /**
     * The name is the export symbol; five arguments must match the native parameter order.
     */
    int _beYsf2rmcjyXRFjuktzaRqre5MUSScLm(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4);
}
