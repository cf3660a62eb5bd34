package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding17 extends Library {
    IdpSharedBinding17 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding17.class);

    /**
     * JNA binds this by exact name; the four arguments must match the native parameter order.
     */
    int _F2Q8SjfKJL7nxcwYh1jpAKL9HaWpn43Kh(Object arg0, Object arg1, Object arg2, Object arg3);
}
