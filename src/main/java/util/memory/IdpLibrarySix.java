/*
 * Exposes one single-argument native int function; the library loads when INSTANCE is initialized.
 */
package util.memory;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibrarySix extends Library {
    IdpLibrarySix INSTANCE = Native.loadLibrary("idp-shared", IdpLibrarySix.class);

    int _21Yvzr5BDeksLHzvx8q9jDASxPu9q5dmYnqKaAQ58644(Object value);
}
