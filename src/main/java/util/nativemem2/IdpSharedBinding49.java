package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding49 extends Library {
    IdpSharedBinding49 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding49.class);

    /**
     * JNA resolves this symbol by name; renaming the method breaks the binding.
     */
    int _6dtEUkUM1WPMyciGXn8zgDr9r4df2K8siRogJfJrG6yc(Object arg0, Object arg1);
}
