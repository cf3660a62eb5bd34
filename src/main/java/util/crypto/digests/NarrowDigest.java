package util.crypto.digests;

import util.crypto.util.ByteSink;

/**
 * The SHA-1 digest.
 */
public class NarrowDigest extends ByteSink {

    public NarrowDigest() {
        super("SHA-1");
    }
}
