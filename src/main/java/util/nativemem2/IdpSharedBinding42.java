package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding42 extends Library {
    IdpSharedBinding42 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding42.class);

    /**
     * Renaming this method breaks the lookup, since its name is the native symbol.
     */
    int _Gss9mxWU1kt4wf15Waf4Bvqp2dEtwU8Ju(Object arg0, Object arg1);
}
