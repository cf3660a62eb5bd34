/*
 * Through JNA, loads the "idp-shared" library as INSTANCE and binds one native four-argument
 * function that returns an int.
 */
package util.idp.nativelib;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryOne extends Library {
    IdpLibraryOne INSTANCE = Native.loadLibrary("idp-shared", IdpLibraryOne.class);

    int _NfP6z1DeA5cubBAidiF4FjmbLBogpJYHQ(Object first, Object second, Object third, Object fourth);
}
