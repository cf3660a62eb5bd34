/*
 * Six-argument idp-shared function bound through JNA, the widest signature among these bindings.
 */
package util.nativebridge;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpNativeBinding9 extends Library {
    public static final IdpNativeBinding9 INSTANCE = (IdpNativeBinding9) Native.loadLibrary("idp-shared", IdpNativeBinding9.class);

    /**
     * The six parameters are passed in order; their native types are fixed only by the library.
     */
    int _7LNttRD6eBzPnq5fxcDLrzJhw7wLtAqt8f3KNdnGX3LeNeRqDrL32B7(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth);
}
