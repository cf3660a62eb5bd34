package util.crypto.digests;

import util.crypto.util.ByteSink;

/**
 * The SHA-512 digest.
 */
public class WideDigest extends ByteSink {

    public WideDigest() {
        super("SHA-512");
    }
}
