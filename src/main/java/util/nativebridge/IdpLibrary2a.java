/*
 * Binds a two-argument native function of idp-shared through JNA, returning its int result.
 */
package util.nativebridge;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibrary2a extends Library {
	public IdpLibrary2a library = Native.loadLibrary("idp-shared", IdpLibrary2a.class);

	public int _6UhLhuzHbxo(Object p0, Object p1);

}
