package util.auth.core.nativebridge;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

/**
 * Types the native library idp-shared calls back into.
 */
public interface NativeBridge {

    interface Callbacks {

        /**
         * Asked for the stored password: writes it into the buffer, its length through the pointer.
         */
        interface PasswordCallback extends Callback {
            int callback(Pointer buffer, Pointer lengthPointer);
        }
    }
}
