package util.crypto.digests;

import util.crypto.util.ByteSink;

/**
 * The SHA-256 digest.
 */
public class ByteBuffer2 extends ByteSink {

    public ByteBuffer2() {
        super("SHA-256");
    }
}
