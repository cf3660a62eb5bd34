package util.asn1;

/**
 * An ASN.1 BIT STRING of whole bytes.
 */
public class BitString extends Asn1Value {

    private final byte[] data;

    BitString(byte[] data) {
        this.data = data.clone();
    }

    public byte[] getBytes() {
        return data.clone();
    }

    @Override
    int tag() {
        return 0x03;
    }

    @Override
    byte[] contents() {
        byte[] contents = new byte[data.length + 1];
        System.arraycopy(data, 0, contents, 1, data.length);
        return contents;
    }
}
