package util.memory3;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * The export of idp-shared that NativeHandle3 calls.
 */
interface IdpSharedLibrary3 extends Library {

    IdpSharedLibrary3 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedLibrary3.class);

    int _7n9w1VQQ9t1sFpBUPoUvQ9(Object arg1, Object arg2);
}
