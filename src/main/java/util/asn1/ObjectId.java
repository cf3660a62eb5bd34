package util.asn1;

import java.io.ByteArrayOutputStream;

/**
 * An ASN.1 OBJECT IDENTIFIER, written in dotted form ("1.2.840.113549").
 */
public class ObjectId extends Asn1Value {

    private final String id;

    public ObjectId(String id) {
        this.id = id;
    }

    /**
     * @return this identifier with the given arc(s) appended
     */
    public ObjectId branch(String branchId) {
        return new ObjectId(id + "." + branchId);
    }

    static ObjectId fromContents(byte[] contents) {
        StringBuilder id = new StringBuilder();
        long value = 0;
        for (byte b : contents) {
            value = (value << 7) | (b & 0x7f);
            if ((b & 0x80) == 0) {
                if (id.length() == 0) {
                    long first = Math.min(2, value / 40);
                    id.append(first).append('.').append(value - 40 * first);
                } else {
                    id.append('.').append(value);
                }
                value = 0;
            }
        }
        return new ObjectId(id.toString());
    }

    @Override
    public String toString() {
        return id;
    }

    @Override
    int tag() {
        return 0x06;
    }

    @Override
    byte[] contents() {
        String[] arcs = id.split("\\.");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 1; i < arcs.length; i++) {
            long value = Long.parseLong(arcs[i]) + (i == 1 ? 40 * Long.parseLong(arcs[0]) : 0);
            for (int shift = (63 - Long.numberOfLeadingZeros(value | 1)) / 7 * 7; shift > 0; shift -= 7) {
                out.write((int) (value >>> shift) & 0x7f | 0x80);
            }
            out.write((int) value & 0x7f);
        }
        return out.toByteArray();
    }
}
