package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding45 extends Library {
    IdpSharedBinding45 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding45.class);

    /**
     * JNA binds this by name, so the spelling must stay exactly as is.
     */
    int _485a2wdgkUMag7WUz4ZTqF(Object arg0, Object arg1, Object arg2);
}
