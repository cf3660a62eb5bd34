package util.nativebridge;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpPairLibrary extends Library {

    /**
     * Loads idp-shared on first use; a load failure stops interface initialization.
     */
    IdpPairLibrary instance = Native.loadLibrary(
            "idp-shared",
            IdpPairLibrary.class
    );

    int _9ad9xav2vFTzHbUgguBsqH2e7sBxT7U2Ko5Y57x4awfR(Object env, Object input);

}
