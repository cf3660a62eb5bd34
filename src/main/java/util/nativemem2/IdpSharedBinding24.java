package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding24 extends Library {
    IdpSharedBinding24 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding24.class);

    /**
     * The method name is the native symbol and must stay spelled exactly as the export.
     */
    int _SaaYqhc2kv9QJiPtz4d6ynFhquE3VCdYYJFDbTZ69zE(Object arg0, Object arg1, Object arg2);
}
