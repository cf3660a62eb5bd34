/*
 * Turns an input byte array and an info array into an output byte array.
 */
package util.ffi.model;

public interface Transformer2 {
    byte[] transform(final byte[] input, final byte[] info);
}
