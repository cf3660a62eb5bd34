/*
 * Through JNA, loads the "idp-shared" library into INSTANCE and exposes one native function taking
 * four arguments and returning an int.
 */
package util.idp.nativelib;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryThree extends Library {
    IdpLibraryThree INSTANCE = Native.loadLibrary("idp-shared", IdpLibraryThree.class);

    int _NfP6z1DeA5cXt7GLP1z9V9ndVcaUEr62b(Object first, Object second, Object third, Object fourth);
}
