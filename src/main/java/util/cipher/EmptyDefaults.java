/*
 * Zero-length byte arrays shared as constants with every implementing type.
 */
package util.cipher;

interface EmptyDefaults {
    byte[] EMPTY_FIRST = new byte[]{};
    byte[] EMPTY_SECOND = new byte[]{};
    byte[] EMPTY_THIRD = new byte[]{};
}
