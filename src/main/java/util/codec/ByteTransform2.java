/*
 * One-method contract turning source bytes and a key into output of a caller-given size.
 */
package util.codec;

import util.error.MessageException;

public interface ByteTransform2 {
    public byte[] transform(byte[] source, byte[] key, int outputSize) throws MessageException;
}
