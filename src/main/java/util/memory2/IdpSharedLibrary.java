/*
 * JNA binding that loads the idp-shared native library once, with one int-returning entry point
 * taking eight untyped arguments.
 */
package util.memory2;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedLibrary extends Library {

    IdpSharedLibrary INSTANCE =
            Native.loadLibrary("idp-shared", IdpSharedLibrary.class);

    int _3HGi4QCmHN7ogtzC4U3gw1(Object in0,   Object in1,  Object in2, Object in3, Object in4, Object in5, Object in6, Object in7);
}
