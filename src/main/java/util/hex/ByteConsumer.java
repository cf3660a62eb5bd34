/*
 * Callback contract through which a caller hands over a byte array to process.
 */
package util.hex;

public interface ByteConsumer {

    void process(byte[] data);
}
