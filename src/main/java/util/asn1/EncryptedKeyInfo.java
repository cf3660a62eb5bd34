package util.asn1;

/**
 * An encrypted key: SEQUENCE { keyType OBJECT IDENTIFIER, algorithm AlgorithmIdentifier, encryptedKey OCTET STRING }.
 */
public class EncryptedKeyInfo extends DerSequence {

    public EncryptedKeyInfo(ObjectId keyType, AlgorithmIdentifier algorithm, OctetString encryptedKey) {
        super(keyType, algorithm, encryptedKey);
    }

    private EncryptedKeyInfo(KeyInfo sequence) {
        super(sequence.getObjectAt(0), sequence.getObjectAt(1), sequence.getObjectAt(2));
    }

    public static EncryptedKeyInfo getInstance(Object object) {
        return object instanceof EncryptedKeyInfo ? (EncryptedKeyInfo) object : new EncryptedKeyInfo((KeyInfo) object);
    }

    public ObjectId getKeyType() {
        return (ObjectId) getObjectAt(0);
    }

    public Asn1Value getAlgorithm() {
        return (Asn1Value) getObjectAt(1);
    }

    public OctetStringHolder getEncryptedKey() {
        return (OctetStringHolder) getObjectAt(2);
    }
}
