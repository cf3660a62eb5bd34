/*
 * A growable, synchronized list backed by an Object array, used by MethodSignatures to collect
 * methods and targets. The array capacity is always a multiple of 10. add grows the array through
 * ensureCapacity and newCapacity. get checks the index against size, and toArray copies into a
 * caller array that must match size exactly.
 */
package util.signature;

import util.charmix.BitPermutation;

public class SimpleList<E> {
    public synchronized boolean isEmpty() {
        return !(size != 0);
    }

    private static String unpackString(String s) {
        char[] packed = s != null ? s.toCharArray() : (char[]) null;
        final long mask = SimpleList.mask;
        char[] unpacked = BitPermutation.permuteChars(mask, packed);
        // From index 4 on, each char is XORed with one of the first four chars, cycling through
        // them, and with the mask scaled by its position. The first four chars are then dropped
        // from the result.
        for (int i = 4; i < unpacked.length; ++i)
            unpacked[i] = (char) (unpacked[i] ^ unpacked[i % 4] ^ (i - 4) * mask);
        return new String(unpacked, 4, unpacked.length - 4);
    }

    private static long mask = 4615782813877078485L;

    private String outOfBoundsMessage(int index) {
        final String prefix = unpackString("");
        return prefix.intern() + index + unpackString("").intern() + size;
    }

    private int newCapacity(int minCap) {
        if (minCap < 0)
            throw new IllegalArgumentException(unpackString("")
                    .intern() + minCap);
        // grows in steps of 10 until it holds minCap
        int nextCap = 10;
        // Example: minCap 25 gives 10, then 20, then 30, so it returns 30; minCap 0 returns 10.
        while (nextCap < minCap) {
            nextCap += 10;
        }
        return nextCap;
    }

    private void resize(int cap, int size) {
        Object[] old = elements;
        elements = new Object[cap];
        arraycopy(old, 0, elements, 0, size);
    }

    private void ensureCapacity(int minCap) {
        // Grows only when minCap exceeds the current array length; the existing slots are copied
        // over.
        if (minCap - elements.length > 0)
            resize(newCapacity(minCap), elements.length);
    }

    private void checkIndex(int index) {
        if (index >= size)
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
    }

    private Object[] elements;

    private int size;

    private
    void arraycopy(Object src, int srcPosition,
                   Object dest, int destPosition, int length) {
        for (int i = 0; i < length; i++)
            ((Object[]) dest)[destPosition + i] = ((Object[]) src)[srcPosition + i];
    }

    @SuppressWarnings("unchecked")
    public E elementAt(int index) {
        // Takes no lock and makes no size check, so a slot past size reads as null.
        return (E) elements[index];
    }

    public synchronized boolean add(E elem) {
        ensureCapacity(size + 1);
        elements[size++] = elem;
        return true;
    }

    public synchronized void clear() {
        // Nulls the used slots so their references are released; the array keeps its capacity.
        for (int i = 0 ; i < size ; ++i) {
            elements[i] = null;
        }
        size = 0;
    }

    public synchronized int size() {
        return size;
    }

    public synchronized E get(int index) {
        checkIndex(index);
        return elementAt(index);
    }

    public synchronized E[] toArray(E[] array) {
        if (array==null) return null;
        // The caller must size the array exactly, as getAnnotatedMethods does with new
        // Method[size()].
        if (array.length != size) throw new IllegalArgumentException();
        arraycopy(elements, 0, array, 0, array.length);
        return array;
    }

    public SimpleList() {
        this(10);
    }

    public SimpleList(int initCap) {
        // An initCap of 0 still yields 10 slots, and a negative initCap throws.
        elements = new Object[newCapacity(initCap)];
    }

}
