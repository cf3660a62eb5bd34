package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding10 extends Library {
    IdpSharedBinding10 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding10.class);

    /**
     * The method name is the native symbol; arguments pass in declared order with no checks.
     */
    int _3Jgfue26Wunnn7vWcJ6dVhHDqM9UWS3kP(Object arg0, Object arg1, Object arg2);
}
