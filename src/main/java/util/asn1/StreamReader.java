package util.asn1;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads DER-encoded ASN.1 objects one after the other.
 */
public class StreamReader extends ByteArrayInputStream {

    public StreamReader(byte[] bytes) {
        super(bytes);
    }

    /**
     * @return the next object, or null at the end of the input
     */
    public Asn1Value readObject() throws IOException {
        int tag = read();
        if (tag < 0) {
            return null;
        }
        int length = read();
        if (length > 127) {
            int size = length & 127;
            length = 0;
            for (int i = 0; i < size; i++) {
                length = (length << 8) | read();
            }
        }
        if (length < 0 || length > available()) {
            throw new EOFException();
        }
        byte[] contents = new byte[length];
        read(contents, 0, length);
        switch (tag) {
            case 0x02:
                return new IntegerHolder(new BigInteger(contents));
            case 0x03:
                return new BitString(Arrays.copyOfRange(contents, 1, length));
            case 0x04:
                return new OctetString(contents);
            case 0x06:
                return ObjectId.fromContents(contents);
            case 0x0c:
                return new BitStringValue(new String(contents, StandardCharsets.UTF_8));
            case 0x30:
                StreamReader elements = new StreamReader(contents);
                List<Asn1Object> list = new ArrayList<>();
                for (Asn1Value element = elements.readObject(); element != null; element = elements.readObject()) {
                    list.add(element);
                }
                return new DerSequence(list.toArray(new Asn1Object[0]));
            default:
                if ((tag & 0xe0) == 0xa0) {
                    return new TaggedObject(true, tag & 0x1f, new StreamReader(contents).readObject());
                }
                return new Asn1Value() {
                    @Override
                    int tag() {
                        return tag;
                    }

                    @Override
                    byte[] contents() {
                        return contents;
                    }
                };
        }
    }
}
