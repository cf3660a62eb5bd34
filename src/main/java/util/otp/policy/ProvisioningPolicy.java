/*
 * Keeps seventeen integer policy parameters, one per handled PolicyParamType constant. getValue,
 * the DskppPolicy override, reads them and setParamValue writes the matching field. Every call
 * also advances shared static int counters (scratchValue, workingValue, rotationIndex,
 * rotationState), mostly by adding a constant and taking the remainder by 128. The parity of an
 * entry value in each method decides whether the call reaches its switch or ends in a thrown
 * NullPointerException, so results depend on the order of all earlier calls. The static
 * initializer runs initKeys and seeds the counters, and decodeString turns char pairs back into a
 * string with TeaCharDecipher and those keys.
 */
package util.otp.policy;

import com.welrotec.idp.mobile.otp.provisioning.DskppPolicy;

import util.charmix.TeaCharDecipher;

/**
 * Subclass of DskppPolicy whose getValue overrides the base method. Instances hold only the
 * parameter slots; the counters and keys are static and so shared by every instance.
 */
public class ProvisioningPolicy extends DskppPolicy {

    /**
     * Four cipher key chars set by initKeys. decodeString hands them to
     * TeaCharDecipher.decryptBlock in the order keyFourth, keyFirst, keyThird, keySecond, so the
     * field names do not match argument positions.
     */
    private static char keyFirst;
    private static char keySecond;
    private static char keyThird;
    /**
     * rotationIndex, rotationState, scratchValue and workingValue act as shared counters: a method
     * reads one, adds a constant and usually stores the remainder by 128 in another, whose parity
     * then picks a branch. Java's remainder keeps the sign of the dividend, so a negative counter
     * gives a negative remainder.
     */
    private static int rotationIndex;
    private static char keyFourth;
    private static int scratchValue;
    private static int workingValue;
    private static int rotationState;
    /**
     * One slot per PolicyParamType constant in switch order: paramValue1 for r through paramValue9
     * for z, then paramValue10 for A through paramValue17 for H. Besides the constructor, only
     * getValue and setParamValue touch them.
     */
    private int paramValue1;
    private int paramValue2;
    private int paramValue3;
    private int paramValue4;
    private int paramValue5;
    private int paramValue6;
    private int paramValue7;
    private int paramValue8;
    private int paramValue9;
    private int paramValue10;
    private int paramValue11;
    private int paramValue12;
    private int paramValue13;
    private int paramValue14;
    private int paramValue15;
    private int paramValue16;
    private int paramValue17;

    static {
        // initKeys runs here, so the key chars are assigned before any decodeString call can use
        // them.
        rotationState = 1;
        initKeys();
        scratchValue = 0;
        workingValue = 1;
        // rotationIndex is still 0 here, so step is 69 and rotationState ends at 69. Together with
        // scratchValue 0 and workingValue 1, this is the start state the traces below use.
        int step = rotationIndex + 69;
        rotationState = step % 128;
        int stepParity = step % 2;
    }

    /**
     * Sets every slot to 0, the value Java would give these fields anyway, so a fresh instance
     * holds 0 for each type until setParamValue writes it.
     */
    public ProvisioningPolicy() {
        this.paramValue1 = 0;
        this.paramValue2 = 0;
        this.paramValue3 = 0;
        this.paramValue4 = 0;
        this.paramValue5 = 0;
        this.paramValue6 = 0;
        this.paramValue7 = 0;
        this.paramValue8 = 0;
        this.paramValue9 = 0;
        this.paramValue10 = 0;
        this.paramValue11 = 0;
        this.paramValue12 = 0;
        this.paramValue13 = 0;
        this.paramValue14 = 0;
        this.paramValue15 = 0;
        this.paramValue16 = 0;
        this.paramValue17 = 0;
    }

    // Deciphers the chars pairwise; the first deciphered char holds the length of the result.
    private static String decodeString(String str) {
        Object source = str;
        // Decoding goes ahead only when step is even; an odd step falls through to the thrown
        // NullPointerException at the end. From the start state rotationState is 69, so step is
        // 136 and rotationIndex becomes 8.
        int step = rotationState + 67;
        rotationIndex = step % 128;
        if ((step % 2 != 0 ? 0 : 1) == 1) {
            if (str != null) {
                source = str.toCharArray();
                // The counter updates in this method only move rotationState, and their parity
                // results are unused. Continuing the trace, next is 21 here and 9 after the update
                // below.
                int next = rotationIndex + 13;
                rotationState = next % 128;
                int nextParity = next % 2;
            }
            char[] input = (char[]) source;
            char[] output = new char[input.length];
            char[] pair = new char[2];
            int next = rotationIndex + 1;
            rotationState = next % 128;
            int nextParity = next % 2;
            // Takes two chars at a time, deciphers the pair in place and copies it to the same two
            // positions of output. The input length must be even, since input[index + 1] is read
            // for every index.
            for (int index = 0; index < input.length; index += 2) {
                pair[0] = input[index];
                int second = index + 1;
                pair[1] = input[second];
                TeaCharDecipher.decryptBlock(pair, keyFourth, keyFirst, keyThird, keySecond);
                output[index] = pair[0];
                output[second] = pair[1];
            }

            // new String takes that many chars starting at position 1, so the count must not
            // exceed output.length minus 1.
            char length = output[0];
            return new String(output, 1, length);
        }
        throw null;
    }

    @Override
    public int getValue(PolicyParamType type) {
        // Doubling the OR and subtracting the XOR adds the two operands, so gate is scratchValue
        // plus 0x59. From the start state gate is 89, workingValue becomes 89, the parity is odd
        // and the switch runs; an even gate skips it.
        int seed = scratchValue;
        int gate = ((seed | 0x59) << 1) - (seed ^ 0x59);
        workingValue = gate % 128;
        int gateParity = gate % 2;
        if ((gateParity == 0 ? 0 : 1) != 0) {
            int value;
            // Switching on a null type throws a NullPointerException. Each case copies its slot
            // into value first; the counter arithmetic after it never changes value.
            switch (type) {
            // r: next is scratchValue plus 0x7c minus 1, that is plus 123, so from the start state
            // workingValue becomes 123.
            case r: {
                value = this.paramValue1;
                int current = scratchValue;
                int next = ((current | 0x7c) << 1) - (current ^ 0x7c) - 0 - 1;
                workingValue = next % 128;
                int nextParity = next % 2;
                break;
            }
            // s: flipped plus carry is a bitwise addition, so scratchValue becomes (workingValue +
            // 125) % 128.
            case s: {
                value = this.paramValue2;
                int current = workingValue;
                int flipped = current & ~0x7d | ~current & 0x7d;
                int carry = (current & 0x7d) << 1;
                int next = flipped + carry;
                scratchValue = next % 128;
                int nextParity = next % 2;
                break;
            }
            // t: rotationIndex takes (rotationState + 5) % 128, and the parity of step picks the
            // branch.
            case t: {
                value = this.paramValue3;
                int step = rotationState + 5;
                int next = step % 128;
                rotationIndex = next;
                boolean odd = false;
                if (step % 2 != 0) {
                    int current = scratchValue;
                    int either = current | 0x6f;
                    int only = current & 0x6f ^ either;
                    int mixed = (either & only) / 0 / (only | either);
                    workingValue = mixed >> 3885;
                    if (mixed >>> 3 != 0) {
                        odd = true;
                    }
                } else {
                    // Even step: both | either equals current | 7 and either ^ both equals current
                    // ^ 7, so mixed is scratchValue + 7, stored modulo 128 in workingValue.
                    int current = scratchValue;
                    int both = current & 7;
                    int either = current ^ 7 | both;
                    int mixed = ((both | either) << 1) - (either ^ both);
                    workingValue = mixed % 128;
                    if (mixed % 2 != 0) {
                        odd = true;
                    }
                }
                // Only an odd result moves rotationState, to next plus 21 modulo 128, where next
                // still holds the new rotationIndex.
                if (odd) {
                    next += 21;
                    rotationState = next % 128;
                    int nextParity = next % 2;
                }
                break;
            }
            // u: current & 0x25 plus (current ^ 0x25 | both) is AND plus OR, which equals the sum,
            // so scratchValue becomes (workingValue + 37) % 128.
            case u: {
                value = this.paramValue4;
                int current = workingValue;
                int both = current & 0x25;
                int next = both + (current ^ 0x25 | both);
                scratchValue = next % 128;
                int nextParity = next % 2;
                break;
            }
            // v: AND plus OR gives the sum with 0x30, minus 1, so workingValue becomes
            // (scratchValue + 47) % 128.
            case v: {
                value = this.paramValue5;
                int current = scratchValue;
                int sum = (current & 0x30) + (current | 0x30);
                int next = sum - 1;
                workingValue = next % 128;
                int nextParity = next % 2;
                break;
            }
            // w: rotationState takes (rotationIndex + 9) % 128. An odd step selects 30, which
            // differs from 77, so the first branch runs and sets workingValue to (scratchValue +
            // 67) % 128.
            case w: {
                value = this.paramValue6;
                int step = rotationIndex + 9;
                rotationState = step % 128;
                if ((step % 2 == 0 ? 77 : 30) != 77) {
                    int current = scratchValue;
                    int both = current & 0x43;
                    int either = current ^ 0x43 | both;
                    int next = (both & either) + (either | both);
                    workingValue = next % 128;
                    int nextParity = next % 2;
                } else {
                    int current = scratchValue;
                    int both = current & 0x36;
                    int either = current | 0x36 | both;
                    workingValue = (both & either) / (either ^ both) % 24822;
                }
                break;
            }
            // x: scratchValue becomes (workingValue + 21) % 128, and only an even result also
            // moves rotationState to (rotationIndex + 99) % 128.
            case x: {
                value = this.paramValue7;
                int next = workingValue + 22 - 1;
                scratchValue = next % 128;
                if (next % 2 == 0) {
                    int step = rotationIndex + 99;
                    rotationState = step % 128;
                    int stepParity = step % 2;
                }
                break;
            }
            // y: doubled OR minus XOR is the sum, so scratchValue becomes (workingValue + 111) %
            // 128; an even result also sets rotationState from rotationIndex plus 53.
            case y: {
                value = this.paramValue8;
                int current = workingValue;
                int next = ((current | 0x6f) << 1) - (current ^ 0x6f);
                scratchValue = next % 128;
                if (next % 2 == 0) {
                    int step = rotationIndex + 53;
                    rotationState = step % 128;
                    int stepParity = step % 2;
                }
                break;
            }
            // z: current & 0x39 | flipped is current | 0x39, so the expression adds 0x39 and
            // scratchValue becomes (workingValue + 57) % 128.
            case z: {
                value = this.paramValue9;
                int current = workingValue;
                int flipped = current ^ 0x39;
                int next = ((current & 0x39 | flipped) << 1) - flipped;
                scratchValue = next % 128;
                int nextParity = next % 2;
                break;
            }
            // A: rotationIndex takes (rotationState + 27) % 128, and the parity of step picks the
            // branch.
            case A: {
                value = this.paramValue10;
                int step = rotationState + 27;
                rotationIndex = step % 128;
                if ((step % 2 != 0 ? 38 : 6) != 6) {
                    int current = scratchValue;
                    int mixed = ((current ^ 0x6c | (current | 0x6c)) / 1
                            + (-(current & ~0 ^ 0x6c | (current | 0xffffff93)) & ~0)) * 1;
                    workingValue = mixed >>> 21130;
                    int remainder = mixed % 3;
                } else {
                    // Even step: ~-x equals x - 1, so sum is scratchValue + 58 and next is
                    // scratchValue + 57, stored modulo 128 in workingValue.
                    int current = scratchValue;
                    int sum = ((current ^ 0x39 | current & 0x39) << 1) - ~-(~current & 0x39 | current & ~0x39);
                    int next = sum - 1;
                    workingValue = next % 128;
                    int nextParity = next % 2;
                }
                break;
            }
            // B: the sum with 0x2a minus 1 gives scratchValue = (workingValue + 41) % 128.
            case B: {
                value = this.paramValue11;
                int current = workingValue;
                int next = ((current | 0x2a) << 1) - (current ^ 0x2a) - 1;
                scratchValue = next % 128;
                int nextParity = next % 2;
                break;
            }
            // C: doubled is twice current | 0x3b and negated is minus current ^ 0x3b. AND plus OR
            // adds them, so workingValue becomes (scratchValue + 59) % 128, and an even result
            // also sets rotationState from rotationIndex plus 5.
            case C: {
                value = this.paramValue12;
                int current = scratchValue;
                int doubled = (current ^ 0x3b | current & 0x3b) << 1;
                int negated = -(~current & 0x3b | current & ~0x3b);
                int next = (doubled & negated) + (negated | doubled);
                workingValue = next % 128;
                if (next % 2 == 0) {
                    int step = rotationIndex + 5;
                    rotationState = step % 128;
                    int stepParity = step % 2;
                }
                break;
            }
            // D: rotationState takes (rotationIndex + 97) % 128. On an odd step the else branch
            // computes twice current | 0x21 minus current ^ 0x21, so scratchValue becomes
            // (workingValue + 33) % 128.
            case D: {
                value = this.paramValue13;
                int step = rotationIndex + 97;
                rotationState = step % 128;
                if (step % 2 == 0) {
                    int current = workingValue;
                    int both = current & 0x3d;
                    int low = ((current | 0x3d) & both) - 1;
                    int high = -(current ^ 0x3d | ~both);
                    int mixed = ((low | high) << 0) * (high ^ low);
                    scratchValue = mixed >>> 400;
                    int shifted = mixed + 4;
                } else {
                    int current = workingValue;
                    int both = current & 0x21;
                    int doubled = (current ^ 0x21 | both) << 1;
                    int negated = -((current | 0x21) & ~both);
                    int next = ((doubled | negated) << 1) - (negated ^ doubled);
                    scratchValue = next % 128;
                    int nextParity = next % 2;
                }
                break;
            }
            // E: rotationState takes (rotationIndex + 45) % 128; on an odd step the else branch
            // adds 0x77, giving scratchValue = (workingValue + 119) % 128.
            case E: {
                value = this.paramValue14;
                int step = rotationIndex + 45;
                rotationState = step % 128;
                if (step % 2 == 0) {
                    int current = workingValue;
                    int flipped = current ^ 0x5e;
                    int folded = -(-((current | 0x5e) ^ current & 0x5e));
                    scratchValue = ((flipped | folded) >> (folded ^ flipped)) % 19544;
                } else {
                    int current = workingValue;
                    int both = current & 0x77;
                    int either = -(-(current ^ 0x77 | both));
                    int next = (both & either) + (either | both);
                    scratchValue = next % 128;
                    int nextParity = next % 2;
                }
                break;
            }
            // F: XOR plus doubled AND is the sum, so workingValue becomes (scratchValue + 19) %
            // 128.
            case F: {
                value = this.paramValue15;
                int current = scratchValue;
                int both = current & 0x13;
                int either = -(-(current | 0x13));
                int next = (both ^ either) + ((either & both) << 1);
                workingValue = next % 128;
                int nextParity = next % 2;
                break;
            }
            // G: the same doubled-OR and negated-XOR pair as in C, here with 0x4b, sets
            // scratchValue to (workingValue + 75) % 128.
            case G: {
                value = this.paramValue16;
                int current = workingValue;
                int both = current & 0x4b;
                int doubled = (current ^ 0x4b | both) << 1;
                int negated = -((current | 0x4b) & ~both);
                int next = (doubled & negated) + (negated | doubled);
                scratchValue = next % 128;
                int nextParity = next % 2;
                break;
            }
            // H: doubled OR minus XOR adds 0x23, so workingValue becomes (scratchValue + 35) %
            // 128.
            case H: {
                value = this.paramValue17;
                int current = scratchValue;
                int next = ((current | 0x23) << 1) - (current ^ 0x23);
                workingValue = next % 128;
                int nextParity = next % 2;
                break;
            }
            // Reached by any constant without a slot of its own; the counter tail below does not
            // run for it.
            default:
                throw new IllegalArgumentException(decodeString("").intern() + type);
            }

            // Tail shared by every case: closing is scratchValue plus 97. An odd closing moves
            // rotationState to (rotationIndex + 63) % 128 and returns the slot; an even one
            // throws. Tracing r from the start state, scratchValue is still 0, closing is 97, and
            // the call returns paramValue1.
            int tail = scratchValue;
            int closing = ((tail | 0x62) << 1) - (tail ^ 0x62) - 1;
            workingValue = closing % 128;
            if (closing % 2 == 0) {
                throw null;
            }
            int step = rotationIndex + 63;
            rotationState = step % 128;
            int stepParity = step % 2;
            return value;
        }
        // Reached only with an even entry gate; it ends in a NullPointerException instead of a
        // value.
        type.ordinal();
        throw null;
    }

    public void setParamValue(PolicyParamType type, int value) {
        // Entry moves rotationState to (rotationIndex + 89) % 128, then takes the gate from
        // workingValue plus 119. Only an even gate picks 29 and runs the switch. From the start
        // state workingValue is 1, so gate is 120, scratchValue becomes 120 and the write goes
        // ahead.
        int entry = rotationIndex + 89;
        rotationState = entry % 128;
        int entryParity = entry % 2;
        int gate = workingValue + 119;
        scratchValue = gate % 128;
        if ((gate % 2 != 0 ? 35 : 29) != 35) {
            // Each case stores value in its slot before any counter arithmetic, and that
            // arithmetic never touches the slots.
            switch (type) {
            // r: flipped plus carry is a bitwise sum, and doubled OR minus XOR adds them again, so
            // workingValue becomes (scratchValue + 119) % 128; from the start state that is 239 %
            // 128 = 111.
            case r: {
                this.paramValue1 = value;
                int current = scratchValue;
                int flipped = current & ~0x77 | ~current & 0x77;
                int carry = (current & 0x77) << 1;
                int next = ((flipped | carry) << 1) - (carry ^ flipped);
                workingValue = next % 128;
                int nextParity = next % 2;
                break;
            }
            // s: the flipped and carry sum adds 0x19, so scratchValue becomes (workingValue + 25)
            // % 128.
            case s: {
                this.paramValue2 = value;
                int current = workingValue;
                int flipped = current & ~0x19 | ~current & 0x19;
                int carry = (current & 0x19) << 1;
                int next = (flipped ^ carry) + ((carry & flipped) << 1);
                scratchValue = next % 128;
                int nextParity = next % 2;
                break;
            }
            // t: workingValue becomes (scratchValue + 9) % 128.
            case t: {
                this.paramValue3 = value;
                int current = scratchValue;
                int flipped = current ^ 9;
                int next = ((current & 9 | flipped) << 1) - flipped;
                workingValue = next % 128;
                int nextParity = next % 2;
                break;
            }
            // u: rotationIndex takes (rotationState + 41) % 128. An even step picks 53 and runs
            // the first branch, where ~-flipped is flipped - 1, so mixed is scratchValue + 49.
            // When mixed is even, rotationState moves to next plus 3 modulo 128.
            case u: {
                this.paramValue4 = value;
                int step = rotationState + 41;
                int next = step % 128;
                rotationIndex = next;
                boolean done;
                if ((step % 2 != 0 ? 41 : 53) != 41) {
                    int current = scratchValue;
                    int flipped = current ^ 0x31;
                    int mixed = ((current & 0x31 | flipped) << 1) - ~-flipped - 1;
                    workingValue = mixed % 128;
                    done = mixed % 2 != 0;
                } else {
                    int current = scratchValue;
                    int mixed = ((current ^ 0x25 ^ (current | 0x25)) / 0 << ~-(current & 0x25)) / 0;
                    workingValue = mixed << 15683;
                    done = mixed >>> 5 != 0;
                }
                if (!done) {
                    next += 3;
                    rotationState = next % 128;
                    int nextParity = next % 2;
                }
                break;
            }
            // v: doubled OR minus XOR adds 0x3b, so scratchValue becomes (workingValue + 59) %
            // 128.
            case v: {
                this.paramValue5 = value;
                int current = workingValue;
                int next = ((current | 0x3b) << 1) - (current ^ 0x3b);
                scratchValue = next % 128;
                int nextParity = next % 2;
                break;
            }
            // w: AND XOR OR is the plain XOR and doubled AND is the carry, so scratchValue becomes
            // (workingValue + 81) % 128.
            case w: {
                this.paramValue6 = value;
                int current = workingValue;
                int both = current & 0x51;
                int either = current | 0x51;
                int next = (both ^ either) + ((either & both) << 1);
                scratchValue = next % 128;
                int nextParity = next % 2;
                break;
            }
            // x: rotationIndex takes (rotationState + 79) % 128, and scratchValue becomes
            // (workingValue + 45) % 128.
            case x: {
                this.paramValue7 = value;
                int step = rotationState + 79;
                rotationIndex = step % 128;
                int stepParity = step % 2;
                int next = workingValue + 46 - 1;
                scratchValue = next % 128;
                int nextParity = next % 2;
                break;
            }
            // y: rotationIndex takes (rotationState + 99) % 128; on an even step the else branch
            // sets workingValue to (scratchValue + 39) % 128.
            case y: {
                this.paramValue8 = value;
                int step = rotationState + 99;
                rotationIndex = step % 128;
                if (step % 2 != 0) {
                    int current = scratchValue;
                    int both = current & 0x4b;
                    int either = current | 0x4b;
                    int folded = -(-(either & either));
                    int mixed = (both ^ folded) % (folded | both);
                    workingValue = mixed % 15553;
                    int lowered = mixed - 3;
                } else {
                    int current = scratchValue;
                    int both = current & 0x27;
                    int either = -(-(current ^ 0x27 | both));
                    int next = (both & either) + (either | both);
                    workingValue = next % 128;
                    int nextParity = next % 2;
                }
                break;
            }
            // z: rotationIndex takes (rotationState + 103) % 128; on an even step AND plus OR adds
            // 0x25, so scratchValue becomes (workingValue + 37) % 128.
            case z: {
                this.paramValue9 = value;
                int step = rotationState + 103;
                rotationIndex = step % 128;
                if ((step % 2 != 0 ? 1 : 0) != 0) {
                    int current = workingValue;
                    int mixed = (current | 0x2e) / (current & 0x2e);
                    scratchValue = mixed % 6604;
                    int fifth = mixed / 5;
                } else {
                    int current = workingValue;
                    int next = (current & 0x25) + (current | 0x25);
                    scratchValue = next % 128;
                    int nextParity = next % 2;
                }
                break;
            }
            // A: sum is workingValue + 52. Adding sum | 0xffffffff, which is -1, takes 1 off, so
            // scratchValue becomes (workingValue + 51) % 128.
            case A: {
                this.paramValue10 = value;
                int current = workingValue;
                int sum = (current ^ 0x34) + ((current & 0x34) << 1);
                int next = (sum & ~0) + (sum | 0xffffffff);
                scratchValue = next % 128;
                int nextParity = next % 2;
                break;
            }
            // B: workingValue becomes (scratchValue + 23) % 128.
            case B: {
                this.paramValue11 = value;
                int next = scratchValue + 24 - 1;
                workingValue = next % 128;
                int nextParity = next % 2;
                break;
            }
            // C: the flipped and carry sum adds 0x4f, so workingValue becomes (scratchValue + 79)
            // % 128.
            case C: {
                this.paramValue12 = value;
                int current = scratchValue;
                int flipped = current & ~0x4f | ~current & 0x4f;
                int carry = (current & 0x4f) << 1;
                int next = (flipped ^ carry) + ((carry & flipped) << 1);
                workingValue = next % 128;
                int nextParity = next % 2;
                break;
            }
            // D: rotationIndex takes (rotationState + 75) % 128; an even step sets scratchValue to
            // (workingValue + 7) % 128.
            case D: {
                this.paramValue13 = value;
                int step = rotationState + 75;
                rotationIndex = step % 128;
                int even = step % 2 == 0 ? 1 : 0;
                int next = workingValue;
                if (even != 0) {
                    next += 7;
                    scratchValue = next % 128;
                    int nextParity = next % 2;
                } else {
                    next -= 20;
                    scratchValue = next - 28582;
                    int shifted = next + 2;
                }
                break;
            }
            // E: only is current ^ 0x31 and carry is twice current & 0x31, so workingValue becomes
            // (scratchValue + 49) % 128; an even result also sets rotationIndex from rotationState
            // plus 29.
            case E: {
                this.paramValue14 = value;
                int current = scratchValue;
                int both = current & 0x31;
                int only = (current | 0x31) & ~both;
                int carry = both << 1;
                int next = (only & carry) + (only | carry);
                workingValue = next % 128;
                if (next % 2 == 0) {
                    int step = rotationState + 29;
                    rotationIndex = step % 128;
                    int stepParity = step % 2;
                }
                break;
            }
            // F: scratchValue becomes (workingValue + 5) % 128, and an even result sets
            // rotationIndex from rotationState plus 75.
            case F: {
                this.paramValue15 = value;
                int current = workingValue;
                int next = ((current | 5) << 1) - (current ^ 5);
                scratchValue = next % 128;
                if (next % 2 == 0) {
                    int step = rotationState + 75;
                    rotationIndex = step % 128;
                    int stepParity = step % 2;
                }
                break;
            }
            // G: AND plus OR adds 0x1a, then the OR with -1 takes 1 off, so scratchValue becomes
            // (workingValue + 25) % 128.
            case G: {
                this.paramValue16 = value;
                int current = workingValue;
                int sum = (current & 0x1a) + (current | 0x1a);
                int next = (sum & ~0) + (sum | 0xffffffff);
                scratchValue = next % 128;
                int nextParity = next % 2;
                break;
            }
            // H: rotationState takes (rotationIndex + 65) % 128, and flipped plus carry adds 0x33,
            // so workingValue becomes (scratchValue + 51) % 128.
            case H: {
                this.paramValue17 = value;
                int step = rotationIndex + 65;
                rotationState = step % 128;
                int stepParity = step % 2;
                int current = scratchValue;
                int flipped = current ^ 0x33;
                int carry = -(-((current & 0x33) << 1));
                int next = (flipped & carry) + (carry | flipped);
                workingValue = next % 128;
                int nextParity = next % 2;
                break;
            }
            default:
                throw new IllegalArgumentException(decodeString("").intern() + type);
            }

            // Closing step for every case: closing | 0xffffffff is -1, so last is -2 minus
            // ~closing, which is closing - 1, that is scratchValue + 121. Continuing the r trace,
            // scratchValue is 120, last is 241 and workingValue ends at 113.
            int closing = scratchValue + 123 - 1;
            int last = ((closing | 0xffffffff) << 1) - ~closing;
            workingValue = last % 128;
            int lastParity = last % 2;
            return;
        }
        // Reached only with an odd gate; it ends in a NullPointerException and no slot is written.
        type.ordinal();
        throw null;
    }

    /**
     * Assigns the four key chars decodeString needs. The static initializer calls it, and a later
     * call writes the same values again; being static, the keys serve decoding for every instance.
     */
    public static void initKeys() {
        keySecond = '\u0C6C';
        keyFourth = '\uCC31';
        keyThird = '\uFFC0';
        keyFirst = '\uA34E';
    }

}
