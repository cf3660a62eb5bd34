/*
 * Binds another four-argument idp-shared function via JNA; a missing library fails at interface
 * initialization.
 */
package util.nativebridge;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpLibrary4b extends Library {
	public IdpLibrary4b library = Native.loadLibrary("idp-shared", IdpLibrary4b.class);

	public int _PWBWScc7zRWrBEGd9AYqjADnqvjsXdkPubYeYnBgRdF(Object p0, Object p1, Object p2, Object p3);

}
