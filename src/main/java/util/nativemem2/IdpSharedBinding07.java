package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding07 extends Library {
    IdpSharedBinding07 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding07.class);

    /**
     * The name must match the library export exactly; a mismatch fails only when first called.
     */
    int _3Jgfue26Wuo6TmeELr1jx2A6XHuKWCnDi(Object arg0, Object arg1, Object arg2);
}
