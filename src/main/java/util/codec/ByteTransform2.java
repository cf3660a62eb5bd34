package util.codec;

import util.error.MessageException;

interface ByteTransform2 {
    public byte[] transform(byte[] source, byte[] key, int outputSize) throws MessageException;
}
