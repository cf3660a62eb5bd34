package util.asn1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * An ASN.1 value in its DER encoding: tag, length, contents. Values are equal when their encodings are.
 */
public abstract class Asn1Value implements Asn1Object {

    abstract int tag();

    abstract byte[] contents() throws IOException;

    public byte[] getEncoded() throws IOException {
        byte[] contents = contents();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag());
        int length = contents.length;
        if (length < 128) {
            out.write(length);
        } else {
            int size = (32 - Integer.numberOfLeadingZeros(length) + 7) / 8;
            out.write(0x80 | size);
            for (int i = size - 1; i >= 0; i--) {
                out.write(length >>> (8 * i));
            }
        }
        out.write(contents);
        return out.toByteArray();
    }

    /**
     * @param encoding the encoding's name; DER is the one written
     */
    public byte[] getEncoded(String encoding) throws IOException {
        return getEncoded();
    }

    @Override
    public boolean equals(Object other) {
        try {
            return other instanceof Asn1Value && Arrays.equals(getEncoded(), ((Asn1Value) other).getEncoded());
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        try {
            return Arrays.hashCode(getEncoded());
        } catch (IOException e) {
            return 0;
        }
    }
}
