/*
 * Exposes a three-argument idp-shared native function via JNA, passing Object arguments and
 * returning int.
 */
package util.nativebridge;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibrary3a extends Library {
	public IdpLibrary3a library = Native.loadLibrary("idp-shared", IdpLibrary3a.class);

	public int _Cd3cjfaT4UqmnKUrnXYVKBtPeTXPczxMB(Object p0, Object p1, Object p2);

}
