/*
 * Maps another two-argument idp-shared native function through JNA; each call returns its int.
 */
package util.nativebridge;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibrary2b extends Library {
	public IdpLibrary2b library = Native.loadLibrary("idp-shared", IdpLibrary2b.class);

	public int _Cd3cjfaT4UqHbfQjSPNcEJLyXgCFC5TG7(Object p0, Object p1);

}
