package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding05 extends Library {
    IdpSharedBinding05 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding05.class);

    /**
     * The name is the native symbol; renaming this Java method breaks the binding.
     */
    int _2JVUiEpN6WLDeCuTpcvVD9(Object arg0, Object arg1, Object arg2);
}
