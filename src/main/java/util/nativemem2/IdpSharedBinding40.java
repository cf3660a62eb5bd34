package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding40 extends Library {
    IdpSharedBinding40 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding40.class);

    /**
     * The name must match the export exactly; arguments convert by their runtime type.
     */
    int _Gss9mxWU1ksxxVYjuqVubedNAfmjkWsA6(Object arg0, Object arg1);
}
