/*
 * Maps a four-argument idp-shared native function through JNA; loading happens when the interface
 * initializes.
 */
package util.nativebridge;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibrary4 extends Library {
	public IdpLibrary4 library = Native.loadLibrary("idp-shared", IdpLibrary4.class);

	public int _15G9x6qdYhsc4BVdtwAjshiuqFWiNX1ca(Object p0, Object p1, Object p2, Object p3);

}
