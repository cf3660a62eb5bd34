/*
 * JNA binding that loads the native idp-shared library when the interface is initialized.
 */
package util.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpSharedLibrary extends Library {
    public IdpSharedLibrary instance = Native.loadLibrary("idp-shared", IdpSharedLibrary.class);

    public int _EzJNCd7C4ztiu1uqd7G9zYv4TtwUtWFo4(Object arg1, Object arg2);
}
