/*
 * Exposes one two-argument native function returning int; JNA loads the library into INSTANCE.
 */
package util.memory;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryFour extends Library {
    IdpLibraryFour INSTANCE = Native.loadLibrary("idp-shared", IdpLibraryFour.class);

    int _21Yvzr5BDeksLHzvx8q9jDASxPu9q5dmYwSfaQCDq4m8(Object first, Object second);
}
