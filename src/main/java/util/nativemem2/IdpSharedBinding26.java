package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding26 extends Library {
    IdpSharedBinding26 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding26.class);

    /**
     * Renaming this method breaks the lookup, since JNA uses its name as the symbol.
     */
    int _SaaYqhc2kv5eQS5C6CPqAxB81rX9MetuzFtbqP5JNFt(Object arg0, Object arg1, Object arg2);
}
