package util.asn1;

/**
 * A SubjectPublicKeyInfo: SEQUENCE { algorithm AlgorithmIdentifier, subjectPublicKey BIT STRING }.
 */
public class SubjectKeyInfo {

    private final KeyInfo sequence;

    public SubjectKeyInfo(KeyInfo sequence) {
        this.sequence = sequence;
    }

    public BitString getPublicKeyData() {
        return (BitString) sequence.getObjectAt(1);
    }
}
