package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding30 extends Library {
    IdpSharedBinding30 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding30.class);

    /**
     * JNA finds this export by name, so the spelling here must not change.
     */
    int _485a2wdgkUMw4jieszJwxr(Object arg0, Object arg1, Object arg2);
}
