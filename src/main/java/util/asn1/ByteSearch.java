/*
 * Finds the first index at which a given byte occurs in an array, scanning upward from a start
 * index, and gives -1 when the scan reaches the end without a match. indexOf delegates to
 * indexOfFrom. Both methods also update two shared static counters, flowState and flowCounter,
 * each kept modulo 128. Each method reads the value the other last wrote, so the outcome of the
 * parity checks depends on the order of earlier calls.
 */
package util.asn1;

import util.a.y.status.CodecHelper;

public class ByteSearch {

    // Opaque flow counters updated on every call.
    private static int flowState = 1;


    private static int flowCounter;

    public static int indexOf(byte[] bytes, byte target) {
        int state = flowCounter;
        // This works out to flowCounter + 3. Starting from 0, sum is 3, which is odd, so the first
        // branch scans from index 0.
        int sum = (state ^ 4) + ((state & 4) << 1) - 1;
        flowState = sum % 128;
        int index;
        if ((sum % 2 == 0 ? 0 : 1) != 0) {
            CodecHelper.checkAllNotNull(new Object[]{bytes});
            index = indexOfFrom(bytes, target, 0);
        } else {
            Object[] args = new Object[1];
            args[1] = bytes;
            CodecHelper.checkAllNotNull(args);
            index = indexOfFrom(bytes, target, 1);
        }
        return index;
    }

    public static int indexOfFrom(final byte[] array, final byte target, int i) {
        int state = flowState;
        // This works out to flowState + 57. The result becomes the next flowCounter.
        int sum = ((state | 0x39) << 1) - (state ^ 0x39);
        flowCounter = sum % 128;
        int parity = sum % 2;
        // A null array is passed to checkAllNotNull before the scan reads its length.
        CodecHelper.checkAllNotNull(new Object[]{ array });
        int counter = flowCounter;
        int doubled = (counter | 0x37) << 1;
        int negated = -(counter ^ 0x37);
        // This reduces to counter + 55, because the AND plus the OR of two values equals their
        // sum.
        int mixed = (doubled & negated) + (negated | doubled);
        flowState = mixed % 128;
        int mixedParity = mixed % 2;
        while ((i < array.length ? 57 : 48) != 48) {
            int loopState = flowCounter;
            // This is loopState + 122, and loopNext below subtracts 1 from it. With flowCounter at
            // 0, loopNext is 121, which is odd, so the byte comparison branch runs.
            int loopSum = ((loopState | 0x7a) << 1) - (loopState ^ 0x7a);
            int loopNext = (loopSum & ~0) + (loopSum | 0xffffffff);
            int loopCounter = loopNext % 128;
            flowState = loopCounter;
            if ((loopNext % 2 == 0 ? 33 : 73) != 33) {
                // On a mismatch the bit steps below compute i + 1. For example, with i = 2: low is
                // 0, merged is 3, and i becomes 6 - 3 = 3.
                if ((array[i] == target ? 56 : 50) != 56) {
                    int low = i & 1;
                    int merged = -(-(i ^ 1 | low));
                    i = ((low | merged) << 1) - (merged ^ low);
                    // This advances flowState by loopState + 75 before the next pass reads
                    // flowCounter again.
                    int stepSum = (loopState & 0x4b) + (loopState | 0x4b);
                    flowState = stepSum % 128;
                    int stepParity = stepSum % 2;
                    continue;
                }
                int hitLow = loopCounter & 0x2b;
                int hitMixed = ~hitLow & (loopCounter | 0x2b);
                int hitCarry = -(-(hitLow << 1));
                // This is loopCounter + 43. The matching index is returned only when this sum is
                // even.
                int hitSum = ((hitMixed | hitCarry) << 1) - (hitCarry ^ hitMixed);
                flowCounter = hitSum % 128;
                if ((hitSum % 2 != 0 ? 92 : 85) == 85) {
                    return i;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            byte current = array[i];
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        int endState = flowState;
        int endSum = (endState & 0x1c) + (endState | 0x1c);
        // This equals endSum - 1, so flowCounter becomes (flowState + 27) % 128 on the not-found
        // path.
        int endNext = ~endSum + ((endSum & ~0) << 1);
        flowCounter = endNext % 128;
        int endParity = endNext % 2;
        return -1;
        
    }
}
