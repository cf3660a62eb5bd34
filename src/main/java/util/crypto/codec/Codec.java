package util.crypto.codec;

import java.util.ArrayList;

/**
 * A named secure store of byte records: keys and values are kept encrypted under the key material
 * that {@link #attach(Envelope)} hands in.
 */
public interface Codec {

    void attach(Envelope envelope) throws CipherException;

    boolean isValid() throws CipherException;

    boolean isClosed();

    void close() throws CipherException;

    void reset() throws CipherException;

    void flush() throws CipherException;

    void setKeys(byte[] key, byte[] value) throws CipherException;

    void transform(byte[] key, byte[] value, int offset, int length) throws CipherException;

    byte[] process(byte[] key) throws CipherException;

    void update(byte[] key) throws CipherException;

    ArrayList<byte[]> getChunks() throws CipherException;

    boolean verify(byte[] encData, byte[] data) throws CipherException;
}
