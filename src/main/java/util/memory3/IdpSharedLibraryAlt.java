/*
 * Second JNA binding to the same idp-shared library, exposing a different native function.
 */
package util.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedLibraryAlt extends Library {
    public IdpSharedLibraryAlt instance = Native.loadLibrary("idp-shared", IdpSharedLibraryAlt.class);

    public int _61Fb47uRs8GoF8Gi6yrbsXpBFodFaMW9o(Object arg1, Object arg2);
}
