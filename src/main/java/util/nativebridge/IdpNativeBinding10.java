/*
 * Maps a five-argument, int-returning function of the idp-shared library into Java through JNA.
 */
package util.nativebridge;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpNativeBinding10 extends Library {
    public static final IdpNativeBinding10 INSTANCE = (IdpNativeBinding10) Native.loadLibrary("idp-shared", IdpNativeBinding10.class);

    /**
     * JNA looks up this method by its exact name, so renaming it breaks the native call.
     */
    int _7LNttRD6eBzPnq5fxcDLrzJhw7wLtAqt8vKrD639HbLNJniAuMGq6oF(Object first, Object second, Object third, Object fourth, Object fifth);
}
