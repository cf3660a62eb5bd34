package util.bits;

import java.util.BitSet;

/**
 * A growing sequence of bits, written and read most significant bit first: the buffer whose fields
 * the layouts (Router and its Descriptors) read and write.
 */
class BitArray {
    private final BitSet bits = new BitSet();
    private int size;

    // The unsigned number held by the width bits from position start.
    public int getBit(int start, int width) {
        int value = 0;
        for (int i = start; i < start + width; i++) {
            value = value << 1 | (bits.get(i) ? 1 : 0);
        }
        return value;
    }

    // Appends the lowest width bits of value.
    public void writeInt(int value, int width) {
        for (int i = width - 1; i >= 0; i--) {
            bits.set(size++, (value >>> i & 1) != 0);
        }
    }

    public void appendBits(BitArray other) {
        for (int i = 0; i < other.size; i++) {
            bits.set(size++, other.bits.get(i));
        }
    }

    public int getSize() {
        return size;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(size);
        for (int i = 0; i < size; i++) {
            text.append(bits.get(i) ? '1' : '0');
        }
        return text.toString();
    }
}
