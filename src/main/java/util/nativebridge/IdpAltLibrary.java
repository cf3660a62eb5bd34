package util.nativebridge;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpAltLibrary extends Library {

    /**
     * Loads idp-shared on first use; a load failure stops interface initialization.
     */
    IdpAltLibrary instance = Native.loadLibrary(
            "idp-shared",
            IdpAltLibrary.class
    );

    int _Cd3cjfaT4UqbEGcwwCWZBDkdbpP3xGYT8(Object a, Object b);

}
