/*
 * Binds through JNA to idp-shared, with one native function that takes three arguments.
 */
package util.nativemem;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedNativeThree extends Library {
    IdpSharedNativeThree instance = Native.loadLibrary("idp-shared", IdpSharedNativeThree.class);

    int _5NMi86eGma22SN9xJ3fWk872u8xLktjhN(Object arg0, Object arg1, Object arg2);

}
