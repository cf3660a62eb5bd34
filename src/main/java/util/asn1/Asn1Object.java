package util.asn1;

/**
 * An ASN.1 element, as a sequence or a tagged object holds it.
 */
public interface Asn1Object {
}
