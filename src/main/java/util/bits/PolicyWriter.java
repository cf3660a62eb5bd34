/*
 * Layers error translation over TaskQueue's store and adds a helper that turns packed int arrays
 * into text through BlockCipher64. store delegates to the base class and replaces its
 * MessageException with one whose message decode builds. The static block sets keyTable2 before
 * decode can run.
 */
package util.bits;

import util.error.MessageException;
import util.charmix.BlockCipher64;

class PolicyWriter extends TaskQueue {

    private static int modeIndex;
    private static int spareIndex;
    private static int pendingIndex;

    private static int stateA = 1;
    /**
     * Cipher key table; decode clones it on each call, so BlockCipher64 works on its own copy.
     */
    private static int[] keyTable2;

    static {
        initTables();
        modeIndex = 0;
        spareIndex = 1;
        int step = stateA + 119;
        pendingIndex = step % 128;
    }

    public PolicyWriter() {
        super();
        this.index = 7;
    }

    // Stores through the base class; any failure there is replaced by an error with code 1
    @Override
    public void store(BitArray bits, boolean cond) throws MessageException {
        int step = spareIndex + 0x5b;
        modeIndex = step % 128;
        try {
            super.store(bits, cond);
        }
        catch(MessageException ex) {
            // Only MessageException is rewrapped, and the original is not attached as the cause;
            // other exceptions from the base class propagate unchanged.
            throw new MessageException (1,
                    decode(new int[] {}, 25).intern());
        }
        if (step % 2 != 0) {
            int fault = 27 / 0;
        }
        stateA = (pendingIndex + 5) % 128;
        modeIndex = (spareIndex + 0x13) % 128;
        pendingIndex = (stateA + 89) % 128;
    }

    public static void initTables() {
        keyTable2 = new int[] {};
    }

    // Decrypts characters packed two per int and returns the first size of them
    private static String decode(int S[], int size) {
        int step = stateA + 13;
        pendingIndex = step % 128;
        char X[], Y[];
        int T[];
        if (step % 2 != 0) {
            X = new char[5];
            Y = new char[S.length + 1];
            T = keyTable2.clone();
        } else {
            X = new char[4];
            Y = new char[S.length<<1];
            T = keyTable2.clone();
        }

        for (int i = 0; i < S.length; i+=2) {
            int next = stateA + 71;
            pendingIndex = next % 128;
            // Each pair of ints holds four chars, high half first: S = {0x00410042, 0x00430044}
            // gives X = A, B, C, D before the cipher runs. S needs an even length because S[i + 1]
            // is read.
            X[0] = (char) (S[i] >> 16); X[1] = (char) S[i]; X[2] = (char) (S[i+1] >> 16); X[3] = (char) S[i+1]; BlockCipher64.encryptBlock(X, T, false);
            Y[(i<<1)+0] = (X[0]); Y[(i<<1)+1] = (X[1]); Y[(i<<1)+2] = X[2]; Y[(i<<1)+3] = X[3];
        }
        // size must not exceed the number of chars in Y, or the String constructor throws.
        String result = new String(Y, 0, size);
        int next = pendingIndex + 117;
        stateA = next % 128;
        if (next % 2 == 0) {
            throw null;
        }

        return result;
    }
}
