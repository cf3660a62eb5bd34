package util.nativemem2;

import com.sun.jna.Pointer;

import java.io.IOException;

/**
 * The command object of util.signing.NativeVerifier.checkCertificate (see NativeCommand).
 */
public class NativeMemoryHandler extends NativeCommand {

    public void release(Pointer pointer) {
        add(pointer);
    }

    public boolean isReady() throws IOException {
        return call() != 0;
    }
}
