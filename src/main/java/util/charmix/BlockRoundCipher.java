/*
 * Performs a Feistel transform with a caller-chosen round count, key schedule and four
 * byte-indexed substitution tables, writing the two output halves into out.
 */
package util.charmix;

public class BlockRoundCipher {
    /**
     * Rounds use roundKeys[0..rounds-1] and the final XOR uses the last two entries, so the
     * reversal for the other direction lines up only when the length is rounds + 2. The array is
     * reversed in place and restored, and out needs at least two slots.
     */
    public static void feistelRounds(int leftHalf, int rightHalf, boolean forward, int rounds, int[] roundKeys, int[][] sbox, int[] out) {
        int currentLeft = leftHalf;
        int currentRight = rightHalf;
        if (!forward)
            reverseArray(roundKeys);
        for (int i = 0; i < rounds; i++) {
            int temp = currentLeft ^ roundKeys[i];
            currentLeft = currentRight ^ roundFunction(temp, sbox);
            currentRight = temp;
        }
        currentLeft ^= roundKeys[roundKeys.length - 2];
        currentRight ^= roundKeys[roundKeys.length - 1];
        if (!forward)
            reverseArray(roundKeys);
        out[0] = currentRight;
        out[1] = currentLeft;
    }

    private static void reverseArray(int[] a) {
        for (int i = 0; i < a.length / 2; i++) {
            int temp = a[i];
            a[i] = a[a.length - i - 1];
            a[a.length - i - 1] = temp;
        }
    }

    /**
     * Precedence groups this as ((S0 + S1) ^ S2) + S3 over the input's four bytes, high byte
     * first.
     */
    private static int roundFunction(int intInput, int[][] sbox) {
        return (sbox[0][intInput >>> 24] + sbox[1][intInput >>> 16 & 0xFF] ^ sbox[2][intInput >>> 8 & 0xFF]) + sbox[3][intInput & 0xFF];
    }
}
