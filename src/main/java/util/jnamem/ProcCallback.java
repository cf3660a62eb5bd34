package util.jnamem;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

/**
 * Called from idp-shared to read a fingerprint key back (SecureDecryptCallback): it reads the key's
 * id, writes the key to data and its size to size.
 */
public interface ProcCallback extends Callback {

    int callback(Pointer template, int templateSize, Pointer data, Pointer size);
}
