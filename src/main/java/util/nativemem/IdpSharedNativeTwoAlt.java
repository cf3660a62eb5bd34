/*
 * Binds through JNA to idp-shared, with one native function of two arguments.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedNativeTwoAlt extends Library {
    IdpSharedNativeTwoAlt instance = Native.loadLibrary("idp-shared", IdpSharedNativeTwoAlt.class);

    int _QVyRGUzrB1gKaVAVg9pph6(Object arg0, Object arg1);
}
