/*
 * Turns an encoded policy string into a DSKPP provisioning policy. parsePolicy wraps the string in
 * a PolicyDecoder and passes it to buildPolicy, which reads each setting from the decoder and
 * writes it into a ProvisioningPolicy. Both methods catch failures, report them to
 * BitMixer.mixStrings with texts built by decodeText and decodeName, and return null. The static
 * counters stateA, modeIndex, pendingIndex and rollIndex are shared by the static methods and are
 * rewritten modulo 128 as branches run. The static block must set seedKey and keyBytes before any
 * decode helper reads them.
 */
package util.bits;

import com.welrotec.idp.mobile.otp.provisioning.DskppPolicy;
import util.check.BitMixer;
import util.error.MessageException;
import util.otp.policy.ProvisioningPolicy;
import util.charmix.BitPermutation;

public class PolicyLoader {

    /**
     * Key passed to BitPermutation.permuteChars and multiplied by each character's position in
     * decodeText; initSeed always sets it to the same constant.
     */
    private static long seedKey;
    /**
     * Step table read by decodeName, where its entry at index k is subtracted from the previous
     * byte to form the next one.
     */
    private static byte[] keyBytes;
    private static int xorKey;

    private static int stateA = 1;
    private static int pendingIndex;
    private static int modeIndex;
    private static int rollIndex;

    static {
        // Runs before any method of the class, so decodeText and decodeName find seedKey and
        // keyBytes already set.
        initSeed();
        initKeyBytes();
        rollIndex = 0;
        pendingIndex = 1;
        int step = stateA + 109;
        modeIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    // Decodes the policy string into a DSKPP policy; logs and returns null when that fails
    public static DskppPolicy parsePolicy(String encodedPolicyString) {
        int step = stateA + 101;
        modeIndex = step % 128;
        DskppPolicy policy;
        try {
            // A failure while constructing PolicyDecoder lands in the catch below. A failure
            // inside buildPolicy is handled there and comes back as null, which this method
            // returns without reporting it again.
            policy = buildPolicy(new PolicyDecoder(encodedPolicyString));
        } catch (Exception ex) {
            String tag = decodeText("").intern();
            StringBuilder builder = new StringBuilder().append(decodeText("").intern());
            String message;
            try {
                // Looks up a public no-argument method on Exception, named by decodeName, and
                // calls it on the caught exception; its return value is cast to String for the
                // report.
                message = (String) Exception.class.getMethod(decodeName((byte) 0, (byte) 0, (byte) 0), null).invoke(ex, null);
            } catch (Throwable failure) {
                // Reflective invoke wraps whatever the called method throws in an
                // InvocationTargetException, so the cause is rethrown when present, and the
                // reflection error itself otherwise.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    // sneakyThrow never returns normally; the throw keyword only satisfies Java's
                    // flow analysis, so a checked cause can leave without a throws clause.
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(failure);
            }
            BitMixer.mixStrings(true, tag, builder.append(message).toString());
            int next = modeIndex + 89;
            stateA = next % 128;
            return null;
        }
        int next = pendingIndex + 0x60 - 1;
        rollIndex = next % 128;
        if (next % 2 != 0) {
            int fault = 72 / 0;
        }
        return policy;
    }

    // Copies every decoded setting into a new policy; boolean settings are stored as 1 or 0
    private static DskppPolicy buildPolicy(PolicyDecoder decoder) {
        // The ProvisioningPolicy is returned as a DskppPolicy, so it is a subtype of it. Settings
        // are written in a fixed order from x to G.
        ProvisioningPolicy policy = new ProvisioningPolicy();
        try {
            policy.setParamValue(DskppPolicy.PolicyParamType.x, decoder.paramX());
            policy.setParamValue(DskppPolicy.PolicyParamType.t, decoder.paramT());
            policy.setParamValue(DskppPolicy.PolicyParamType.v, decoder.paramV());
            policy.setParamValue(DskppPolicy.PolicyParamType.r, decoder.paramR());
            policy.setParamValue(DskppPolicy.PolicyParamType.A, decoder.paramA());
            policy.setParamValue(DskppPolicy.PolicyParamType.u, decoder.paramU());
            int valueW;
            // The counter updates in these flag branches do not change the stored values; only
            // valueW reaches the policy, e.g. hasParamW() false stores w = 0.
            if (decoder.hasParamW()) {
                pendingIndex = (rollIndex + 0x79) % 128;
                int step = stateA + 49;
                modeIndex = step % 128;
                rollIndex = (pendingIndex + 0x48 - 1) % 128;
                valueW = 1;
            } else {
                rollIndex = (pendingIndex + 0x29) % 128;
                valueW = 0;
            }
            policy.setParamValue(DskppPolicy.PolicyParamType.w, valueW);
            policy.setParamValue(DskppPolicy.PolicyParamType.z, decoder.paramZ());
            int valueY;
            if (decoder.hasParamY()) {
                int step = stateA + 93;
                modeIndex = step % 128;
                pendingIndex = (rollIndex + 0x2d) % 128;
                rollIndex = (pendingIndex + 0x7d) % 128;
                valueY = 1;
            } else {
                pendingIndex = (rollIndex + 82 - 1) % 128;
                valueY = 0;
            }
            policy.setParamValue(DskppPolicy.PolicyParamType.y, valueY);
            policy.setParamValue(DskppPolicy.PolicyParamType.s, decoder.paramS());
            policy.setParamValue(DskppPolicy.PolicyParamType.B, decoder.paramB());
            int valueC;
            if (decoder.hasParamC()) {
                int step = modeIndex + 33;
                stateA = step % 128;
                rollIndex = (pendingIndex + 0x50 - 1) % 128;
                valueC = 1;
            } else {
                int step = stateA + 115;
                modeIndex = step % 128;
                pendingIndex = (rollIndex + 0x35) % 128;
                valueC = 0;
            }
            policy.setParamValue(DskppPolicy.PolicyParamType.C, valueC);
            int valueD;
            if (decoder.hasParamD()) {
                pendingIndex = (rollIndex + 0x63) % 128;
                valueD = 1;
            } else {
                int next = rollIndex + 0x2f;
                pendingIndex = next % 128;
                if (next % 2 != 0) {
                    int step = stateA + 103;
                    modeIndex = step % 128;
                }
                valueD = 0;
            }
            policy.setParamValue(DskppPolicy.PolicyParamType.D, valueD);
            int valueE;
            if (decoder.hasParamE()) {
                rollIndex = (pendingIndex + 72 - 1) % 128;
                pendingIndex = (rollIndex + 0xc - 1) % 128;
                valueE = 1;
            } else {
                int base = modeIndex;
                stateA = (base + 37) % 128;
                int next = rollIndex + 0x21;
                pendingIndex = next % 128;
                if (next % 2 == 0) {
                    stateA = (base + 125) % 128;
                }
                valueE = 0;
            }
            policy.setParamValue(DskppPolicy.PolicyParamType.E, valueE);
            int valueF;
            if (decoder.hasParamF()) {
                pendingIndex = (rollIndex + 0x25) % 128;
                valueF = 1;
            } else {
                rollIndex = (pendingIndex + 32 - 1) % 128;
                valueF = 0;
            }
            policy.setParamValue(DskppPolicy.PolicyParamType.F, valueF);
            int valueH;
            if (decoder.hasParamH()) {
                rollIndex = (pendingIndex + 0x6d) % 128;
                valueH = 1;
            } else {
                int step = stateA + 11;
                modeIndex = step % 128;
                pendingIndex = (rollIndex + 0x6b) % 128;
                valueH = 0;
            }
            policy.setParamValue(DskppPolicy.PolicyParamType.H, valueH);
            policy.setParamValue(DskppPolicy.PolicyParamType.G, decoder.paramG());
        } catch (MessageException ex) {
            BitMixer.mixStrings(true, decodeText("").intern(), decodeText("").intern() + ex.getErrorCode());
            return null;
        } catch (Exception ex) {
            String tag = decodeText("").intern();
            StringBuilder builder = new StringBuilder().append(decodeText("").intern());
            String message;
            try {
                message = (String) Exception.class.getMethod(decodeName((byte) 0, (byte) 0, (byte) 0), null).invoke(ex, null);
            } catch (Throwable failure) {
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(failure);
            }
            BitMixer.mixStrings(true, tag, builder.append(message).toString());
            return null;
        }
        int base = rollIndex;
        pendingIndex = (base + 0x5d) % 128;
        int step = modeIndex + 85;
        stateA = step % 128;
        boolean trap;
        if (step % 2 != 0) {
            int next = base + 0x6b;
            pendingIndex = next % 128;
            trap = next % 2 == 0;
        } else {
            int mixed = -(base & 0x70);
            int shifted = mixed >>> mixed;
            pendingIndex = shifted % 15360;
            trap = shifted + 3 == 0;
        }
        if (trap) {
            modeIndex = (stateA + 23) % 128;
            int fault = 48 / 0;
        }
        int last = pendingIndex + 0x1f;
        rollIndex = last % 128;
        if (last % 2 != 0) {
            int fault = 28 / 0;
        }
        return policy;
    }

    // Unscrambles the text, then XORs each character after the four-character header with the header and a position key
    private static String decodeText(String encoded) {
        int step = stateA + 65;
        modeIndex = step % 128;
        if (step % 2 != 0) {
            int fault = 96 / 0;
        }
        // A null input is handed on as a null array. The permuted array must hold at least four
        // characters, the header, or the String constructor below throws an
        // IndexOutOfBoundsException.
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char[] decoded = BitPermutation.permuteChars(seedKey, chars);
        for (int i = 4; i < decoded.length; i++) {
            int next = modeIndex + 5;
            stateA = next % 128;
            // The expression widens to long, and the cast to char keeps only its low 16 bits. For
            // example, at i = 6 the char is XORed with decoded[2] and with the low bits of 2 *
            // seedKey, while i = 4 uses decoded[0] and zero.
            decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * seedKey);
        }
        // The header characters are dropped, so the result is four characters shorter than the
        // permuted array.
        String result = new String(decoded, 4, decoded.length - 4);
        int next = stateA + 83;
        modeIndex = next % 128;
        return result;
    }

    // Builds a name byte by byte, each byte derived from the previous one and the key table
    private static String decodeName(byte deltaOffset, byte c, int d) {
        int step = stateA + 69;
        modeIndex = step % 128;
        // Output length is 8 - 2c bytes, e.g. 8 for c = 0. The value i starts at 4 * deltaOffset +
        // 116, k starts at 3 - 3d, and l marks the last slot.
        byte[] result = new byte[8 - c * 2];
        byte[] key = keyBytes;
        int i = deltaOffset * 4 + 116, j = -1, k = 3 - d * 3, l = result.length - 1;
        // When no table is set, i is first shifted by 2 - k before the loop.
        if (key == null) {
            int skip = stateA + 15;
            modeIndex = skip % 128;
            i = i + -k + 2;
        }
        while (true) {
            // Each pass stores the low byte of i. The next value is the previous one minus key[k]
            // plus 2, with k advancing by one per byte, and the loop ends after slot l is written.
            result[++j] = (byte) i;
            k++;
            if (j == l) {
                // The hibyte constructor with 0 maps each byte, taken as unsigned, to the char of
                // the same value from 0 to 255, so negative bytes become chars above 127.
                return new String(result, 0);
            }
            i = i + -key[k] + 2;
        }
    }

    public static void initSeed() {
        seedKey = -3801409831399496969L;
    }

    private static void initKeyBytes() {
        int step = stateA + 107;
        modeIndex = step % 128;
        // keyBytes and xorKey are assigned only here, once, from the static block.
        keyBytes = new byte[]{};
        xorKey = 0x54;
        int next = modeIndex + 53;
        stateA = next % 128;
    }

    /**
     * An unchecked cast to the type parameter erases the throwable's type, so callers can rethrow
     * checked exceptions without declaring them. The RuntimeException return type lets callers
     * write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
