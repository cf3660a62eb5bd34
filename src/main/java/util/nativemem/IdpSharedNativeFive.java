/*
 * Binds through JNA to idp-shared. Its single method maps by name to a native function taking five
 * arguments.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedNativeFive extends Library {
    IdpSharedNativeFive instance = Native.loadLibrary("idp-shared", IdpSharedNativeFive.class);

    int _6vBQUzXsPWMeGTVgzcahuH(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4);

}
