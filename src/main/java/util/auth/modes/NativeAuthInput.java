package util.auth.modes;

import com.welrotec.idp.mobile.authentication.AuthInput;
import com.sun.jna.Pointer;

/**
 * AuthInput variant backed by native memory.
 */
public interface NativeAuthInput extends AuthInput {
    @Override
    void wipe();
    /**
     * Exposes the native memory holding the input, which wipe() is expected to clear.
     */
    Pointer getPointer();
}
