package util.crypto.digests;

import util.crypto.util.ByteSink;

/**
 * The SHA-256 digest.
 */
public class FrameDigest extends ByteSink {

    public FrameDigest() {
        super("SHA-256");
    }
}
