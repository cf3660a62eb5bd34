/*
 * Binds a four-argument idp-shared function; JNA converts each Object argument according to its
 * runtime type.
 */
package util.nativebridge;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpNativeBinding16 extends Library {
    public static final IdpNativeBinding16 INSTANCE = (IdpNativeBinding16) Native.loadLibrary("idp-shared", IdpNativeBinding16.class);

    int _9ad9xav2vFU3QguDpyu1Q5pXoBgpA9dyRfPcGzBjGSUv(Object first, Object second, Object third, Object fourth);
}
