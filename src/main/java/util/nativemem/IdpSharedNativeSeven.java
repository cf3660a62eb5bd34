/*
 * Binds through JNA to idp-shared. Its method maps by name to a native function taking seven
 * arguments.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedNativeSeven extends Library {
    IdpSharedNativeSeven instance = Native.loadLibrary("idp-shared", IdpSharedNativeSeven.class);

    int _Smm1KwaVWWLSo81Qs6rKSN(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6);

}
