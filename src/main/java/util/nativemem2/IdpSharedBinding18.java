package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding18 extends Library {
    IdpSharedBinding18 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding18.class);

    /**
     * Renaming breaks the binding, because JNA uses the method name as the native symbol.
     */
    int _5AKvUgfFvxTJ5HK3QPtPq3hG6N7t6oYCtTLxgLuUpT8hzNtNsAQSoHN(Object arg0, Object arg1, Object arg2);
}
