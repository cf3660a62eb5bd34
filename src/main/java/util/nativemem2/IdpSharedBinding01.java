package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding01 extends Library {
    IdpSharedBinding01 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding01.class);

    /**
     * JNA binds this method by its exact name, so renaming it breaks the symbol lookup at call
     * time.
     */
    int _G6UAy4G1G5MW9u5zMDZzm3o3zsS5wJQdRodHtcrXVs2y(Object arg0, Object arg1, Object arg2);
}
