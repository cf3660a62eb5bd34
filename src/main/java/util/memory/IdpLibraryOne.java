/*
 * Exposes one single-argument native function returning int, loaded through JNA into INSTANCE.
 */
package util.memory;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryOne extends Library {
    IdpLibraryOne INSTANCE = Native.loadLibrary("idp-shared", IdpLibraryOne.class);

    int _BG759FoMuwoioy3cqUEZaV7jBWFHW9rg(Object value);
}
