package util.crypto.codec;

import util.cipher.CipherFactory;

/**
 * Hands out the secure store of a kind under a name.
 */
public final class CodecProvider {

    private CodecProvider() {
    }

    public static Codec obtainCodec(CipherMode mode, String name) throws CipherException {
        return new CipherFactory().create(mode, name);
    }
}
