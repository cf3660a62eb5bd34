package util.asn1;

import java.io.IOException;

/**
 * A context-specific tagged ASN.1 object, tagged explicitly: [tagNo] { object }.
 */
public class TaggedSource extends Asn1Value {

    private final int tagNo;
    private final Asn1Object object;
    private final byte[] contents;

    TaggedSource(int tagNo, Asn1Object object) throws IOException {
        this.tagNo = tagNo;
        this.object = object;
        this.contents = ((Asn1Value) object).getEncoded();
    }

    public int getTagNo() {
        return tagNo;
    }

    public Asn1Object getObject() {
        return object;
    }

    @Override
    int tag() {
        return 0xa0 | tagNo;
    }

    @Override
    byte[] contents() {
        return contents;
    }
}
