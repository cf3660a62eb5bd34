package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding14 extends Library {
    IdpSharedBinding14 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding14.class);

    /**
     * The export name must match exactly; argument count and order follow the native signature.
     */
    int _L7mUqYUQ9399j5bhdpnPBbFr2cMf7XgyQ(Object arg0, Object arg1, Object arg2, Object arg3);
}
