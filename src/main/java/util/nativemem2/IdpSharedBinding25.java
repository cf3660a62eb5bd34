package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding25 extends Library {
    IdpSharedBinding25 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding25.class);

    /**
     * JNA resolves this by name and marshals each Object by the class it holds.
     */
    int _KQXQD6aDkZpVatBQjLDymvWK6VzUSJdPN(Object arg0, Object arg1, Object arg2);
}
