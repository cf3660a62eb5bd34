package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding36 extends Library {
    IdpSharedBinding36 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding36.class);

    /**
     * The name must match the library export; each argument is marshalled by its class.
     */
    int _2hhFvpN1PJeqTd7UbXNUqAqLJ3AH17Km7KapoHWKAjLM(Object arg0, Object arg1, Object arg2);
}
