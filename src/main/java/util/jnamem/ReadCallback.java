package util.jnamem;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

/**
 * Called from idp-shared to hand in a fingerprint key (SecureReadCallback): the key's id and the
 * key, each with its size.
 */
public interface ReadCallback extends Callback {

    int callback(Pointer template, int templateSize, Pointer data, int dataSize);
}
