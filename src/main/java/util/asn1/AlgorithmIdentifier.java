package util.asn1;

/**
 * An AlgorithmIdentifier without parameters: SEQUENCE { algorithm OBJECT IDENTIFIER }.
 */
public class AlgorithmIdentifier extends DerSequence {

    public AlgorithmIdentifier(ObjectId algorithm) {
        super(algorithm);
    }
}
