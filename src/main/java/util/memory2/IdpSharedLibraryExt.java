/*
 * Second JNA binding to the same idp-shared library, exposing one int-returning entry point with
 * four untyped arguments.
 */
package util.memory2;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedLibraryExt extends Library {

    IdpSharedLibraryExt INSTANCE =
            Native.loadLibrary("idp-shared", IdpSharedLibraryExt.class);

    int _83GRp1fHQTXy9Q7iUzAdaaGFGjTe5rTuz(Object in0,   Object in1,  Object in2, Object in3);

}
