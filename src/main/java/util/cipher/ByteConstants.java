package util.cipher;

interface ByteConstants {
    byte[] EMPTY_A = new byte[]{};
    byte[] EMPTY_B = new byte[]{};
    byte[] EMPTY_C = new byte[]{};
}
