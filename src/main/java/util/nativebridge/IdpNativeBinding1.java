/*
 * Binds the one-argument native function _CQNSdKsFgiQ in idp-shared to Java through a JNA proxy
 * returning int.
 */
package util.nativebridge;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpNativeBinding1 extends Library {
    public static final IdpNativeBinding1 INSTANCE = (IdpNativeBinding1) Native.loadLibrary("idp-shared", IdpNativeBinding1.class);

    int _CQNSdKsFgiQ(Object first);
}
