/*
 * Runs a 16-round Feistel transform over a 64-bit block held as four chars, using 18 round keys
 * and four byte-indexed substitution tables; the same routine serves both directions by taking the
 * keys in reverse order.
 */
package util.charmix;

public class BlockCipher64 {
    private static void reverseArray(int[] a) {
        for (int i = 0; i < a.length / 2; i++) {
            int temp = a[i];
            a[i] = a[a.length - i - 1];
            a[a.length - i - 1] = temp;
        }
    }

    /**
     * Needs c of length 4 and roundKeys of length 18. For the reverse direction the caller's key
     * array is reversed in place and restored before returning, so a concurrent call sharing it
     * would see it reversed. The result is written back into c and also returned as {right, left}.
     */
    public static int[] encryptBlock(char[] c, int[] roundKeys, boolean forward) {
        int leftHalf = (c[0] << 16) + c[1];
        int rightHalf = (c[2] << 16) + c[3];
        if (!forward)
            reverseArray(roundKeys);
        for (int i = 0; i < 16; i++) {
            int temp = leftHalf ^ roundKeys[i];
            leftHalf = rightHalf ^ feistelF(temp);
            rightHalf = temp;
        }
        leftHalf ^= roundKeys[16];
        rightHalf ^= roundKeys[17];
        int[] result = {rightHalf, leftHalf};
        c[0] = (char) (rightHalf >>> 16);
        c[1] = (char) (rightHalf);
        c[2] = (char) (leftHalf >>> 16);
        c[3] = (char) (leftHalf);
        if (!forward)
            reverseArray(roundKeys);
        return result;
    }

    /**
     * Unsigned shifts keep each table index in 0..255, taken high byte first; Java precedence
     * evaluates this as ((S0 + S1) ^ S2) + S3.
     */
    private static int feistelF(int rightHalf) {
        int[][] sbox = SubstitutionBoxes.standard.boxes;
        return (sbox[0][rightHalf >>> 24] +
                sbox[1][rightHalf >>> 16 & 0xFF] ^
                sbox[2][rightHalf >>> 8 & 0xFF]) +
                sbox[3][rightHalf & 0xFF];
    }
}
