package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding51 extends Library {
    IdpSharedBinding51 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding51.class);

    /**
     * The name is the native symbol and must not change; results are C ints.
     */
    int _HekSnw3GYtWb3jCzbdYRmz(Object arg0, Object arg1);
}
