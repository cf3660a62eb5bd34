package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding02 extends Library {
    IdpSharedBinding02 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding02.class);

    /**
     * The name must match the native export exactly; JNA converts each Object argument by its
     * runtime type.
     */
    int _3PhRVUSvQamr8u3sSMggYjDUL4cjM7gBS(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4);
}
