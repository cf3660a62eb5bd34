/*
 * Binds through JNA to idp-shared, with one native function of two arguments.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedNativeTwo extends Library {
    IdpSharedNativeTwo instance = Native.loadLibrary("idp-shared", IdpSharedNativeTwo.class);

    int _KxFg3nbC2dmSsCDYGQHco(Object arg0, Object arg1);

}
