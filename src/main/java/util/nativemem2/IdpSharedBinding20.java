package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding20 extends Library {
    IdpSharedBinding20 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding20.class);

    /**
     * The name must equal the library symbol; the int result comes straight from native code.
     */
    int _L7mUqYUQ938o9nmnM7BjHfd2m5u9NEUe6(Object arg0, Object arg1, Object arg2);
}
