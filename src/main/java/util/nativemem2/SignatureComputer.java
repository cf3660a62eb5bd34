package util.nativemem2;

import com.sun.jna.Pointer;

import java.io.IOException;

/**
 * The command object of util.signing.NativeVerifier.computeResult (see NativeCommand).
 */
public class SignatureComputer extends NativeCommand {

    public void setFirst(Pointer pointer) {
        add(pointer);
    }

    public void setSecond(Pointer pointer) {
        add(pointer);
    }

    public void setThird(Pointer pointer) {
        add(pointer);
    }

    public int compute() throws IOException {
        return call();
    }
}
