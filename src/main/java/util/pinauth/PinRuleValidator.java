/*
 * Checks a proposed new PIN against a list of PinRule objects and throws PinRuleException for the
 * first rule, in list order, that the candidate breaks. checkPinChange takes two PinInput values
 * and extracts their session pointers. It requires both pointers to be ready through
 * AuthNativeBridge, then maps each rule type to one native query. An identical rule compares both
 * handles, while uniform, palindrome, length and series rules each query only the candidate. Rules
 * of any other type are passed over without a native call. Static counters are updated throughout
 * and steer branch tests within this class.
 */
package util.pinauth;

import com.welrotec.idp.mobile.authentication.mode.pin.PinRule;
import com.welrotec.idp.mobile.authentication.mode.pin.PinRuleException;
import com.welrotec.idp.mobile.authentication.mode.pin.PinRuleIdentical;
import com.welrotec.idp.mobile.authentication.mode.pin.PinRuleLength;
import com.welrotec.idp.mobile.authentication.mode.pin.PinRulePalindrome;
import com.welrotec.idp.mobile.authentication.mode.pin.PinRuleSeries;
import com.welrotec.idp.mobile.authentication.mode.pin.PinRuleUniform;
import com.sun.jna.Pointer;

import java.util.Iterator;
import java.util.List;

import util.a.y.status.CodecHelper;

public class PinRuleValidator {
    private static int flowCounter;
    private static int charShift;
    private static int branchCounter;
    private static int branchMirror;
    private static int flowMirror;

    /**
     * The caller's list is kept by reference, not copied, so later changes to it affect every
     * subsequent check.
     */
    private List<PinRule> rules;

    static {
        flowMirror = 1;
        initConstants();
        branchCounter = 0;
        branchMirror = 1;
        // flowCounter is still 0 at this point, so flowMirror becomes 109.
        int step = flowCounter + 109;
        flowMirror = step % 128;
        int parity = step % 2;
    }

    public PinRuleValidator(List<PinRule> rules) {
        // A null list is rejected here through CodecHelper.checkAllNotNull, so the rule loop can
        // assume a non-null list.
        CodecHelper.checkAllNotNull(new Object[]{rules});
        this.rules = rules;
    }

    // Decodes an obfuscated string literal.
    private static String unscrambleString(int rotation, String source, int offset, int length, boolean reverse) {
        char[] sourceChars = source != null ? source.toCharArray() : null;
        char[] result = new char[length];
        int index = 0;
        while (true) {
            int flag = 1;
            // When every position is filled, the buffer is rotated left, optionally reversed and
            // returned as a String.
            if ((index < length ? 0 : 1) != 0) {
                if ((rotation > 0 ? 89 : 7) == 89) {
                    int step = flowCounter + 55;
                    flowMirror = step % 128;
                    int parity = step % 2;
                    char[] copy = new char[length];
                    System.arraycopy(result, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, result, split, rotation);
                    System.arraycopy(copy, rotation, result, 0, split);
                }
                if (reverse) {
                    int step = flowMirror + 11;
                    flowCounter = step % 128;
                    int parity = step % 2;
                    char[] reversed = new char[length];
                    for (int position = 0; position < length; position++) {
                        reversed[position] = result[length - position - 1];
                    }
                    result = reversed;
                }
                String text = new String(result);
                int step = flowMirror + 41;
                flowCounter = step % 128;
                if ((step % 2 != 0 ? 43 : 1) != 1) {
                    int trap = 58 / 0;
                    return text;
                }
                return text;
            }
            int step = flowMirror + 31;
            flowCounter = step % 128;
            // The parity of step decides which formula fills this position: odd clears flag and
            // takes the modulo-and-multiply path.
            if (step % 2 != 0) {
                flag = 0;
            }
            if (flag != 0) {
                // Adds offset to the source character, then subtracts charShift, which
                // initConstants sets to 42.
                result[index] = (char) (sourceChars[index] + offset);
                result[index] -= charShift;
                index++;
                continue;
            }
            result[index] = (char) (offset % sourceChars[index]);
            result[index] *= charShift;
            // Jumping by 116 moves index past the end whenever length is at most index + 116, so
            // the next pass takes the return path.
            index += 116;
        }
    }

    /**
     * Returns normally when no rule is broken. Both inputs and both session pointers must be
     * non-null. Both pointers must also report ready, or IllegalArgumentException is raised before
     * any rule is examined.
     */
    public void checkPinChange(PinInput previous, PinInput candidate) throws PinRuleException {
        int step = flowCounter + 17;
        flowMirror = step % 128;
        int parity = step % 2;
        int state = branchMirror;
        int low = state & 0x4d;
        int high = -(-(state ^ 0x4d | low));
        // (a ^ b) + ((a & b) << 1) equals a + b. With branchMirror at 1, low is 1 and high is 77,
        // giving 78.
        step = (low ^ high) + ((high & low) << 1);
        branchCounter = step % 128;
        parity = step % 2;
        CodecHelper.checkAllNotNull(new Object[]{previous});
        CodecHelper.checkAllNotNull(new Object[]{candidate});
        // From here on only the pointers are passed to AuthNativeBridge; the previous pointer is
        // used only by the identical rule.
        Pointer previousPointer = previous.sessionPointer();
        Pointer candidatePointer = candidate.sessionPointer();
        CodecHelper.checkAllNotNull(new Object[]{previousPointer});
        CodecHelper.checkAllNotNull(new Object[]{candidatePointer});
        // Previous is checked before candidate; both failures raise the same message.
        if (!AuthNativeBridge.instance.isReady(previousPointer)) {
            throw new IllegalArgumentException(unscrambleString(48, "", 139, 53, true).intern());
        }
        if (!AuthNativeBridge.instance.isReady(candidatePointer)) {
            throw new IllegalArgumentException(unscrambleString(48, "", 139, 53, true).intern());
        }
        // Rules are tried in list order and the first broken one ends the method, so list order
        // decides which rule is reported.
        Iterator<PinRule> iterator = this.rules.iterator();
        state = branchMirror;
        step = (state ^ 0x11) + ((state & 0x11) << 1);
        branchCounter = step % 128;
        parity = step % 2;
        while (true) {
            int marker;
            // A marker of 98 means the iterator is exhausted; any other value sends control into
            // the rule dispatch.
            if (iterator.hasNext()) {
                step = flowMirror + 61;
                flowCounter = step % 128;
                marker = (step % 2 != 0 ? 41 : 52) != 52 ? 39 : 8;
            } else {
                step = flowCounter + 77;
                flowMirror = step % 128;
                parity = step % 2;
                marker = 98;
            }
            if (marker != 98) {
                state = branchMirror;
                // -~x equals x + 1, so this reduces to (a & b) + (a | b), which is branchMirror +
                // 0x23.
                step = (state & 0x23) - ~(state | 0x23) - 1;
                branchCounter = step % 128;
                parity = step % 2;
                PinRule rule = iterator.next();
                int kind;
                // kind 0 marks an identical rule; every other type goes to the instanceof chain in
                // the else branch.
                if (rule instanceof PinRuleIdentical) {
                    step = flowMirror + 33;
                    flowCounter = step % 128;
                    parity = step % 2;
                    kind = 0;
                } else {
                    step = flowMirror + 73;
                    flowCounter = step % 128;
                    parity = step % 2;
                    kind = 1;
                }
                if (kind != 1) {
                    state = branchCounter;
                    step = ((state | 0x4c) << 1) - (state ^ 0x4c);
                    step = (step & ~0) + (step | 0xffffffff);
                    branchMirror = step % 128;
                    if ((step % 2 == 0 ? 1 : 0) == 1) {
                        AuthNativeBridge.instance.compareHandles(previousPointer, candidatePointer);
                        throw null;
                    }
                    // Compares the previous and candidate pointers; a true result raises
                    // PinRuleException carrying this rule.
                    if (AuthNativeBridge.instance.compareHandles(previousPointer, candidatePointer)) {
                        throw new PinRuleException(rule);
                    }
                } else {
                    int uniformMarker;
                    // Uniform is tested first (marker 72), then palindrome, length and series. A
                    // rule of none of these types is skipped.
                    if (rule instanceof PinRuleUniform) {
                        uniformMarker = 72;
                    } else {
                        step = flowCounter + 23;
                        flowMirror = step % 128;
                        parity = step % 2;
                        uniformMarker = 34;
                    }
                    if (uniformMarker != 72) {
                        if ((rule instanceof PinRulePalindrome ? 1 : 0) != 0) {
                            step = branchMirror + 96 - 1;
                            branchCounter = step % 128;
                            if ((step % 2 != 0 ? 1 : 0) == 1) {
                                AuthNativeBridge.instance.isLocked(candidatePointer);
                                throw null;
                            }
                            // A palindrome rule rejects the PIN when isLocked on the candidate
                            // returns true.
                            if (AuthNativeBridge.instance.isLocked(candidatePointer)) {
                                throw new PinRuleException(rule);
                            }
                        } else {
                            int lengthMarker;
                            if (rule instanceof PinRuleLength) {
                                step = flowMirror + 35;
                                flowCounter = step % 128;
                                parity = step % 2;
                                lengthMarker = 28;
                            } else {
                                lengthMarker = 54;
                            }
                            if (lengthMarker != 54) {
                                state = branchMirror;
                                low = (state | 0x2f) << 1;
                                high = -(~state & 0x2f | state & ~0x2f);
                                step = ((low | high) << 1) - (high ^ low);
                                branchCounter = step % 128;
                                parity = step % 2;
                                PinRuleLength lengthRule = (PinRuleLength) rule;
                                // The rule's own minimum and maximum are passed to verifyRange. As
                                // with the other checks, a true result means the rule is broken.
                                if (AuthNativeBridge.instance.verifyRange(candidatePointer, lengthRule.getMinLength(), lengthRule.getMaxLength())) {
                                    throw new PinRuleException(rule);
                                }
                                state = branchMirror;
                                int shared = state & 0x71;
                                low = (state | 0x71) & ~shared;
                                high = shared << 1;
                                step = ((low | high) << 1) - (low ^ high);
                                branchCounter = step % 128;
                                if (step % 2 != 0) {
                                    step = flowMirror + 5;
                                    flowCounter = step % 128;
                                    parity = step % 2;
                                }
                            } else {
                                int seriesMarker;
                                if (rule instanceof PinRuleSeries) {
                                    seriesMarker = 1;
                                } else {
                                    step = flowCounter + 77;
                                    flowMirror = step % 128;
                                    parity = step % 2;
                                    seriesMarker = 0;
                                }
                                if (seriesMarker == 1) {
                                    state = branchMirror;
                                    low = (state | 0x6d) << 1;
                                    high = -(state ^ 0x6d);
                                    step = ((low | high) << 1) - (high ^ low);
                                    branchCounter = step % 128;
                                    int trapMarker;
                                    if (step % 2 != 0) {
                                        trapMarker = 1;
                                    } else {
                                        step = flowCounter + 95;
                                        flowMirror = step % 128;
                                        parity = step % 2;
                                        trapMarker = 0;
                                    }
                                    if (trapMarker != 0) {
                                        AuthNativeBridge.instance.isActive(candidatePointer);
                                        throw null;
                                    }
                                    // A series rule rejects the PIN when isActive on the candidate
                                    // returns true.
                                    if (AuthNativeBridge.instance.isActive(candidatePointer)) {
                                        throw new PinRuleException(rule);
                                    }
                                }
                            }
                        }
                    } else {
                        state = branchCounter;
                        low = (state ^ 0x1b | state & 0x1b) << 1;
                        high = -(~state & 0x1b | state & ~0x1b);
                        step = (low & high) + (high | low);
                        branchMirror = step % 128;
                        if ((step % 2 == 0 ? 33 : 7) == 33) {
                            AuthNativeBridge.instance.isVerified(candidatePointer);
                            throw null;
                        }
                        // A uniform rule rejects the PIN when isVerified on the candidate returns
                        // true.
                        if (AuthNativeBridge.instance.isVerified(candidatePointer)) {
                            throw new PinRuleException(rule);
                        }
                    }
                }
                // The first line gives branchCounter + 12. In the second, (step | -1) is -1, and
                // -2 - ~step equals step - 1, so the net value is branchCounter + 11.
                state = branchCounter;
                step = (state ^ 0xc) + ((state & 0xc) << 1);
                step = ((step | 0xffffffff) << 1) - ~step;
                branchMirror = step % 128;
                parity = step % 2;
                continue;
            }
            state = branchMirror;
            low = state ^ 0x57;
            high = -(-((state & 0x57) << 1));
            // low is branchMirror ^ 0x57 and high is the shared bits doubled, so their sum is
            // branchMirror + 0x57; from 1 that is 88.
            step = (low ^ high) + ((high & low) << 1);
            branchCounter = step % 128;
            parity = step % 2;
            return;
        }
    }

    public static void initConstants() {
        // Sets the value unscrambleString subtracts from each character; the static initializer
        // calls this before charShift is read.
        charShift = 42;
    }
}
