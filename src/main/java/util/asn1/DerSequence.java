package util.asn1;

/**
 * A DER SEQUENCE of the given elements.
 */
public class DerSequence extends KeyInfo {

    public DerSequence(Asn1Object... elements) {
        super(elements);
    }
}
