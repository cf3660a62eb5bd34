package util.session3;

/**
 * What a server's key transport message yields: its result code and, on success, the key.
 */
public interface Handshake {

    ResultCode getDigest();

    byte[] getBytes();
}
