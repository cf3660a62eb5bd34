package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding08 extends Library {
    IdpSharedBinding08 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding08.class);

    /**
     * The single argument is converted by its runtime type; the native result is a C int.
     */
    int _8mwu7kFB86euyaT1soc7ifrJGYYhPDw4w(Object arg0);
}
