/*
 * Binds a five-argument idp-shared native function through JNA; callers use the shared library
 * constant.
 */
package util.nativebridge;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibrary5 extends Library {
	public IdpLibrary5 library = Native.loadLibrary("idp-shared", IdpLibrary5.class);

	public int _Cd3cjfaT4UqKpvu6LCf95BoPTaB5fbW8Q(Object p0, Object p1, Object p2, Object p3, Object p4);

}
