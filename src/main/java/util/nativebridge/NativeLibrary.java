package util.nativebridge;

import com.sun.jna.Callback;

/**
 * Types the native library idp-shared calls back into.
 */
public interface NativeLibrary {

    /**
     * Called without arguments (DeviceCheckCallback, DispatchRequest).
     */
    interface VoidCallback extends Callback {
        void callback();
    }
}
