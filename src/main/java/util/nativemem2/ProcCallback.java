package util.nativemem2;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

/**
 * Called from idp-shared to build a token (FingerprintCallback): it reads the signature and the
 * input, writes the token's length to lengthPtr and the token to outputPtr.
 */
public interface ProcCallback extends Callback {

    int callback(Pointer sigPtr, int sigSize, Pointer inputPtr, int inputSize, Pointer outputPtr,
            Pointer lengthPtr, int tokenKind, int modeFlag);
}
