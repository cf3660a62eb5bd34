/*
 * Binds another three-argument idp-shared native function through JNA, returning the native int
 * result.
 */
package util.nativebridge;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibrary3c extends Library {
	public IdpLibrary3c library = Native.loadLibrary("idp-shared", IdpLibrary3c.class);

	public int _24ksh12t63KSkoYpzB5cnh(Object p0, Object p1, Object p2);

}
