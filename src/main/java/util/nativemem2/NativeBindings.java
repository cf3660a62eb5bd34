package util.nativemem2;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import java.io.IOException;

/**
 * The command object of util.otp.token.TokenSender.send (see NativeCommand).
 */
public class NativeBindings extends NativeCommand {

    /**
     * What idp-shared calls back into.
     */
    public interface SharedApi {

        /**
         * Called with a pointer from the native side (TokenRootCallback).
         */
        interface NativeCallback extends Callback {
            void callback(Pointer pointer);
        }
    }

    public void storeInt(int value) {
        add(value);
    }

    public void bindCallback(SharedApi.NativeCallback callback) {
        add(callback);
    }

    public int fetchInt() throws IOException {
        return call();
    }
}
