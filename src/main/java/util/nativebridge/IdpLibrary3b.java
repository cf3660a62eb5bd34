/*
 * Maps a three-argument idp-shared function through JNA, which resolves it by the method's name.
 */
package util.nativebridge;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibrary3b extends Library {
	public IdpLibrary3b library = Native.loadLibrary("idp-shared", IdpLibrary3b.class);

	public int _7LNttRD6eBzMV8nDcs2QyoRkz1JGQKyYQYdRLwN6cydwWMnN4UHyXhJ(Object p0, Object p1, Object p2);

}
