package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding34 extends Library {
    IdpSharedBinding34 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding34.class);

    /**
     * Renaming breaks the binding, because the method name is used as the symbol.
     */
    int _Gss9mxWU1kt9xrB3TEiXPi8GQcwnTEw4K(Object arg0, Object arg1);
}
