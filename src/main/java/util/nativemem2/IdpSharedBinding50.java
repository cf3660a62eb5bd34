package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding50 extends Library {
    IdpSharedBinding50 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding50.class);

    /**
     * The export is found by this exact name at first call; arguments convert by type.
     */
    int _3PhRVUSvQamu2P4UesC5HrihNszNFXKoH(Object arg0, Object arg1, Object arg2);
}
