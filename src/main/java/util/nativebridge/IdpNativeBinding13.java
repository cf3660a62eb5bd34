/*
 * Binds another three-argument, int-returning idp-shared function; its name must match the native
 * symbol exactly.
 */
package util.nativebridge;

import com.sun.jna.Library;
import com.sun.jna.Native;

interface IdpNativeBinding13 extends Library {
    public static final IdpNativeBinding13 INSTANCE = (IdpNativeBinding13) Native.loadLibrary("idp-shared", IdpNativeBinding13.class);

    int _9ad9xav2vFU3QguDpyu1Q6MWFjfNaQiYSv7E5jdjdpd7(Object first, Object second, Object third);
}
