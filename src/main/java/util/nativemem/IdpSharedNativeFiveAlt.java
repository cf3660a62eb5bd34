/*
 * Binds through JNA to idp-shared. JNA converts each Object argument by its runtime type when the
 * call is made.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedNativeFiveAlt extends Library {
    IdpSharedNativeFiveAlt instance = Native.loadLibrary("idp-shared", IdpSharedNativeFiveAlt.class);

    int _Smm1KwaVWWL8a8yK54meBx(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4);
}
