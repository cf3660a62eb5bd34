/*
 * Exposes one two-argument native function returning int; Native.loadLibrary binds it into
 * INSTANCE.
 */
package util.memory;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryTwo extends Library {
    IdpLibraryTwo INSTANCE = Native.loadLibrary("idp-shared", IdpLibraryTwo.class);

    int _BG759FoMuwoioy3cqUEZanfHdUFzaefk(Object first, Object second);
}
