/*
 * Through JNA, binds the "idp-shared" native library as INSTANCE with one native function that
 * takes seven Object arguments and returns an int.
 */
package util.idp.nativelib;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryTwo extends Library {
    IdpLibraryTwo INSTANCE = Native.loadLibrary("idp-shared", IdpLibraryTwo.class);

    int _5CiaHm3ZgJ695YdWeYfpQvu3HNdnKpr7U(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, Object seventh);
}
