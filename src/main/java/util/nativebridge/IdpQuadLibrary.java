package util.nativebridge;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpQuadLibrary extends Library {

    /**
     * Loads idp-shared on first use; a load failure stops interface initialization.
     */
    IdpQuadLibrary instance = Native.loadLibrary(
            "idp-shared",
            IdpQuadLibrary.class
    );

    int _9ad9xav2vFU3QguDpyu1Q6FLtz6bhgQqDK92AQXMbaer(Object env, Object a, Object b, Object c);

}
