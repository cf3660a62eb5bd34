/*
 * Exposes one two-argument native function returning int, loaded through JNA into INSTANCE.
 */
package util.memory;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryFive extends Library {
    IdpLibraryFive INSTANCE = Native.loadLibrary("idp-shared", IdpLibraryFive.class);

    int _5xBsUMCziYDCQHDBGkL1Sc(Object first, Object second);
}
