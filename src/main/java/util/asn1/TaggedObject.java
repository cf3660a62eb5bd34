package util.asn1;

import java.io.IOException;

/**
 * A DER tagged object.
 */
public class TaggedObject extends TaggedSource {

    /**
     * @param explicit true: the tag wraps the object's own encoding (the form this code writes and reads)
     */
    public TaggedObject(boolean explicit, int tagNo, Asn1Object object) throws IOException {
        super(tagNo, object);
    }
}
