package util.asn1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * An ASN.1 SEQUENCE.
 */
public class KeyInfo extends Asn1Value {

    private final Asn1Object[] elements;

    KeyInfo(Asn1Object[] elements) {
        this.elements = elements.clone();
    }

    public static KeyInfo getInstance(Object object) {
        return (KeyInfo) object;
    }

    /**
     * @return the sequence the DER bytes encode
     */
    public static KeyInfo fromBytes(byte[] bytes) {
        try {
            return (KeyInfo) new StreamReader(bytes).readObject();
        } catch (IOException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    public Asn1Object getObjectAt(int index) {
        return elements[index];
    }

    @Override
    int tag() {
        return 0x30;
    }

    @Override
    byte[] contents() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Asn1Object element : elements) {
            out.write(((Asn1Value) element).getEncoded());
        }
        return out.toByteArray();
    }
}
