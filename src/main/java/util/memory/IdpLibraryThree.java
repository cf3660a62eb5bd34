/*
 * Binds one two-argument native function returning int through JNA, reached via INSTANCE.
 */
package util.memory;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibraryThree extends Library {
    IdpLibraryThree INSTANCE = Native.loadLibrary("idp-shared", IdpLibraryThree.class);

    int _CeEujnyUXAuQjtbKRxxzjy(Object first, Object second);
}
