package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding32 extends Library {
    IdpSharedBinding32 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding32.class);

    /**
     * The export is resolved by this name; both arguments convert by runtime type.
     */
    int _6jvE2QzWEhjapEQkshretLQ4mJf9BqAgLR96DLsxnums(Object arg0, Object arg1);
}
