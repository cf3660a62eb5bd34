/*
 * Stores two secrets in masked form and gives them back on request. setKeys keeps clones of two
 * output arrays, plus each secret combined by ByteArrayUtil.xor with its same-length output.
 * deriveSecret and deriveOutput xor each pair again, which yields secretA and secretC when xor is
 * bytewise. close wipes all four arrays, so it belongs after the derive calls. Most methods also
 * step the static flowState and lastFlowState, which every instance shares, modulo 128.
 */
package util.crypto5;

import java.util.concurrent.atomic.AtomicLong;

import util.crypto6.ByteArrayUtil;
import util.session3.Session;
import util.charmix.TeaCharDecipher;

class KeyDerivation implements Session {
    // Counters of the control-flow obfuscation; on some parities a method faults on purpose.
    private static int flowState = 1;

    private static int lastFlowState;

    /**
     * The four mask chars are the key that decodeString hands to TeaCharDecipher.decryptBlock.
     */
    private static char decodeMaskA = '\u710d';

    private static char decodeMaskB = '\ud9c9';

    private static char decodeMaskC = '\u5a60';

    private static char decodeMaskD = '\ud9d1';

    /**
     * keyA and keyC are clones of outputA and outputC, while derivedA and keyB hold secretC and
     * secretA each combined with its own output.
     */
    private byte[] keyA;

    private byte[] derivedA;

    private byte[] keyB;

    private byte[] keyC;

    private final int length;

    /**
     * Kept as passed; getSeed returns this same reference.
     */
    private final byte[] seed;

    /**
     * Null until the first advance call, and an empty array after it.
     */
    private byte[] nonce;

    private final AtomicLong counter = new AtomicLong(0L);

    public KeyDerivation(final int length, final byte[] seed) {
        this.length = length;
        this.seed = seed;
    }

    public void setKeys(final byte[] secretA, final byte[] secretC, final byte[] outputA, final byte[] outputC) {
        int state = flowState + 121;
        int next = state % 128;
        lastFlowState = next;
        int parity = state % 2;

        // Each secret must match its output in length; any null argument or length mismatch ends
        // in IllegalArgumentException.
        if (secretA != null) {
            int step = next + 77;
            flowState = step % 128;
            if (step % 2 == 0) {
                int fault = 5 / 0;
            }
            if (secretC != null && outputA != null) {
                next += 53;
                int check = next % 128;
                flowState = check;
                parity = next % 2;
                if (outputC != null) {
                    if (outputA.length == secretA.length) {
                        check += 41;
                        lastFlowState = check % 128;
                        if (check % 2 != 0) {
                            int secretLength = secretC.length;
                            throw null;
                        }
                        if (outputC.length == secretC.length) {
                            // Outputs are cloned, so later changes to the caller's arrays do not
                            // alter the stored masks; the secrets are kept only through the xor
                            // results.
                            keyA = outputA.clone();
                            keyC = outputC.clone();
                            derivedA = ByteArrayUtil.xor(secretC, outputC);
                            keyB = ByteArrayUtil.xor(secretA, outputA);

                            int tail = lastFlowState + 115;
                            flowState = tail % 128;
                            if (tail % 2 == 0) {
                                int fault = 12 / 0;
                            }
                            return;
                        }
                    }
                    throw new IllegalArgumentException(decodeString("").intern());
                }
            }
        }

        throw new IllegalArgumentException(decodeString("").intern());
    }

    @Override
    public void close() {
        int state = lastFlowState + 7;
        flowState = state % 128;
        int parity = state % 2;

        // After close, the derive methods read whatever wipe has left in these arrays.
        ByteArrayUtil.wipe(keyB);
        ByteArrayUtil.wipe(derivedA);
        ByteArrayUtil.wipe(keyA);
        ByteArrayUtil.wipe(keyC);

        state = flowState + 43;
        lastFlowState = state % 128;
        parity = state % 2;
    }

    public void advance() {
        // getAndIncrement yields the prior value. The first call reads 0, resets and stores 1;
        // later calls read 1, which is above -2, so they reset and store 1 again.
        long ctr = counter.getAndIncrement();

        // The counter is reset unless it is at most -2 and a nonce already exists
        boolean reset = true;
        if (ctr <= -2L) {
            int state = lastFlowState + 41;
            flowState = state % 128;
            int parity = state % 2;
            reset = this.nonce == null;
        }
        if (reset) {
            ctr = 0L;
            counter.set(1L);

            int state = lastFlowState + 99;
            flowState = state % 128;
            int parity = state % 2;
        }
        // Every call installs a fresh empty array, so a nonce returned earlier is a different
        // object.
        this.nonce = new byte[]{};
    }

    public byte[] getSeed() {
        int state = flowState + 55;
        int next = state % 128;
        lastFlowState = next;
        if (state % 2 != 0) {
            throw null;
        }

        byte[] result = seed;

        next += 79;
        flowState = next % 128;
        if (next % 2 != 0) {
            return result;
        }

        throw null;
    }

    public int getLength() {
        int state = lastFlowState + 25;
        flowState = state % 128;
        int result;
        if (state % 2 == 0) {
            result = length;
            int fault = 96 / 0;
        } else {
            result = length;
        }
        return result;
    }

    public byte[] deriveOutput() {
        int state = lastFlowState + 117;
        flowState = state % 128;
        int parity = state % 2;
        // Reads derivedA and keyC, so setKeys must have run first; derivedA xor keyC undoes the
        // mask on secretC.
        byte[] result = (ByteArrayUtil.xor(derivedA, keyC));

        state = flowState + 9;
        lastFlowState = state % 128;
        if (state % 2 == 0) {
            return result;
        }

        throw null;
    }

    public byte[] deriveSecret() {
        int state = flowState + 97;
        lastFlowState = state % 128;
        // keyB xor keyA undoes the mask on secretA; before setKeys both fields are null.
        byte[] result = (ByteArrayUtil.xor(keyB, keyA));
        if (state % 2 != 0) {
            int fault = 53 / 0;
        }

        state = flowState + 63;
        lastFlowState = state % 128;
        if (state % 2 != 0) {
            int fault = 70 / 0;
        }

        return result;
    }

    public byte[] getNonce() {
        int state = flowState;
        lastFlowState = (state + 81) % 128;
        int parity = (state + 81) % 2;

        // Returns the field itself, null before any advance.
        byte[] result = (this.nonce);
        lastFlowState = (state + 111) % 128;
        parity = (state + 111) % 2;
        return result;
    }

    /**
     * Decrypts value two chars at a time with TeaCharDecipher under the four masks; value needs an
     * even length because buffer[i + 1] is read on each step.
     */
    private static String decodeString(String value) {
        char[] buffer = null;
        if (value != null) {
            int state = flowState + 7;
            lastFlowState = state % 128;
            int parity = state % 2;

            buffer = (value.toCharArray());

            state = flowState + 77;
            lastFlowState = state % 128;
            parity = state % 2;
        }

        char[] data = new char[buffer.length];
        char[] temp = new char[2];
        for (int i = 0; i < buffer.length; i += 2) {
            temp[0] = buffer[i];
            temp[1] = buffer[i + 1];

            // DECRYPT
            TeaCharDecipher.decryptBlock(temp, decodeMaskA, decodeMaskB, decodeMaskC, decodeMaskD);
            data[i] = temp[0];
            data[(i + 1)] = temp[1];
        }

        // The first decoded char holds the length of the text
        char size = data[0];
        // For example, a first char of 3 yields the three chars at positions 1 to 3, so size must
        // not exceed data.length - 1.
        return new String(data, 1, size);
    }

}
