package util.crypto.digests;

import util.crypto.util.ByteSink;

/**
 * The SHA-1 digest.
 */
public class PkcsEncoding extends ByteSink {

    public PkcsEncoding() {
        super("SHA-1");
    }
}
