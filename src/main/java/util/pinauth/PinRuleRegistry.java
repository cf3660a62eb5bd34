/*
 * Holds a shared, mutable list of PIN rules, seeded once from PinAuthService.rules when the class
 * loads. getDefaultRules hands out copies of that list, and setDefaultRules replaces its contents
 * in place. The static initializer fills defaultRules before either accessor can run. Because the
 * final list object is reused rather than reassigned, anyone holding defaultRules directly sees a
 * replacement, while lists already returned by getDefaultRules do not. Private static counters are
 * advanced on each call and feed the branch tests within this class.
 */
package util.pinauth;

import com.welrotec.idp.mobile.authentication.mode.pin.PinAuthService;
import com.welrotec.idp.mobile.authentication.mode.pin.PinRule;

import java.util.ArrayList;
import java.util.List;

public class PinRuleRegistry {
    private static char[] charTable;
    private static int flowMirror;
    private static int branchCounter;
    private static int branchMirror;
    /**
     * Final, so the reference never changes; setDefaultRules alters its contents instead. Being
     * public, it can also be read or mutated directly by callers.
     */
    public static final List<PinRule> defaultRules;
    private static int flowCounter;

    static {
        flowCounter = 1;
        // Must run before anything reads charTable; it installs an empty table.
        initCharTable();
        int step = flowCounter + 15;
        flowMirror = step % 128;
        int parity = step % 2;
        branchCounter = 0;
        int trapMarker = 1;
        branchMirror = 1;
        // Wrapping PinAuthService.rules in a new ArrayList means later clear and addAll calls on
        // defaultRules leave the source list untouched.
        defaultRules = new ArrayList<>(PinAuthService.rules);
        step = flowCounter + 51;
        int mirror = step % 128;
        flowMirror = mirror;
        parity = step % 2;
        int state = branchMirror;
        // (a & b) + (a | b) equals a + b. With branchMirror at 1, low is 154 and high is -76, so
        // step is 78 and branchCounter becomes 78.
        int low = (state ^ 0x4d | state & 0x4d) << 1;
        int high = -(~state & 0x4d | state & ~0x4d);
        step = (low & high) + (high | low);
        branchCounter = step % 128;
        // 78 is even, so this branch runs: mirror goes from 52 to 109. That value is odd, selects
        // 32 and clears trapMarker.
        if (step % 2 == 0) {
            mirror += 57;
            flowCounter = mirror % 128;
            if ((mirror % 2 == 0 ? 20 : 32) == 32) {
                trapMarker = 0;
            }
        }
        if (trapMarker != 0) {
            int trap = 40 / 0;
        }
    }

    public static List<PinRule> getDefaultRules() {
        int base = flowMirror;
        int step = base + 53;
        flowCounter = step % 128;
        int parity = step % 2;
        step = base + 9;
        flowCounter = step % 128;
        parity = step % 2;
        // A fresh ArrayList lets callers add or remove entries without touching defaultRules; the
        // PinRule elements themselves are shared, not duplicated.
        ArrayList<PinRule> copy = new ArrayList<>(defaultRules);
        int state = branchMirror;
        // The first line is branchMirror + 32. Adding (step | -1), which is -1, then subtracts
        // one, so branchCounter gets branchMirror + 31; from 1 that is 32.
        step = (state & 0x20) + (state | 0x20);
        step = (step & ~0) + (step | 0xffffffff);
        branchCounter = step % 128;
        parity = step % 2;
        step = flowCounter + 43;
        flowMirror = step % 128;
        // On a first call right after class loading, flowMirror is 52, so flowCounter becomes 61
        // and step becomes 104. That is even, so the copy is returned.
        if ((step % 2 != 0 ? 1 : 0) != 1) {
            return copy;
        }
        throw null;
    }

    /**
     * Rejects null with IllegalArgumentException before the list is touched; otherwise the
     * contents of defaultRules are replaced, keeping the same list object.
     */
    public static void setDefaultRules(List<PinRule> rules) {
        int state = branchMirror;
        int shared = state & 0x15;
        int combined = state ^ 0x15 | shared;
        // ((a | b) << 1) - (a ^ b) equals a + b, so this is branchMirror + 0x15; from 1 it gives
        // 22.
        int step = ((shared | combined) << 1) - (combined ^ shared);
        branchCounter = step % 128;
        int parity = step % 2;
        if (rules == null) {
            throw new IllegalArgumentException(unscrambleString(new int[]{}, "", false).intern());
        }
        int base = flowCounter;
        step = base + 37;
        flowMirror = step % 128;
        parity = step % 2;
        step = base + 51;
        flowMirror = step % 128;
        parity = step % 2;
        // Clear runs before addAll on the same object. Passing defaultRules itself therefore
        // empties it first and leaves it empty. Null elements in rules are kept as they are.
        List<PinRule> target = defaultRules;
        target.clear();
        target.addAll(rules);
        state = branchMirror;
        shared = state & 0x17;
        combined = state | 0x17;
        // Also a plain sum, branchMirror + 0x17. From 1 that is 24, which is even, so marker is
        // set to 25 and the method returns normally.
        step = (shared ^ combined) + ((combined & shared) << 1);
        branchCounter = step % 128;
        int marker;
        if (step % 2 != 0) {
            marker = 70;
        } else {
            step = flowMirror + 15;
            flowCounter = step % 128;
            parity = step % 2;
            marker = 25;
        }
        if (marker == 25) {
            return;
        }
        throw null;
    }

    // Decodes an obfuscated string literal from the character table.
    private static String unscrambleString(int[] params, String source, boolean reverse) {
        try {
            byte[] flags = null;
            int index = 0;
            // Only a non-null source produces a flags array. Its byte at each position picks which
            // formula decodes that character below.
            if ((source != null ? 2 : 87) == 2) {
                int step = flowMirror + 79;
                flowCounter = step % 128;
                if ((step % 2 == 0 ? 1 : 0) != 0) {
                    source.getBytes("ISO-8859-1");
                    throw null;
                }
                flags = source.getBytes("ISO-8859-1");
            }
            // params needs at least four entries: start index into charTable, length, shift and
            // rotation.
            int start = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] table = charTable;
            char[] result = new char[length];
            // The range from start for length characters must lie inside charTable, or
            // System.arraycopy throws IndexOutOfBoundsException.
            System.arraycopy(table, start, result, 0, length);
            if (flags != null) {
                int step = flowMirror + 93;
                flowCounter = step % 128;
                char[] decoded;
                char previous;
                int position;
                if (step % 2 == 0) {
                    decoded = new char[length];
                    previous = '\0';
                    position = 1;
                } else {
                    decoded = new char[length];
                    position = 0;
                    previous = '\0';
                }
                // Each decoded character uses the previously decoded one, so positions must be
                // handled in ascending order.
                for (; (position < length ? 1 : 0) != 0; position++) {
                    if ((flags[position] == 1 ? 1 : 0) != 1) {
                        decoded[position] = (char) ((result[position] << 1) - previous);
                    } else {
                        int inner = flowCounter + 121;
                        flowMirror = inner % 128;
                        if (inner % 2 != 0) {
                            decoded[position] = (char) ((result[position] - 1 >>> 1) + previous);
                        } else {
                            decoded[position] = (char) ((result[position] << 1) + 1 - previous);
                        }
                    }
                    previous = decoded[position];
                }
                step = flowMirror + 53;
                flowCounter = step % 128;
                int parity = step % 2;
                result = decoded;
            }
            // Rotates left by rotation, moving the first rotation characters to the end. For
            // example, length 5, rotation 2 and "abcde" give split 3 and "cdeab".
            if ((rotation > 0 ? 0 : 1) != 1) {
                char[] copy = new char[length];
                System.arraycopy(result, 0, copy, 0, length);
                int split = length - rotation;
                System.arraycopy(copy, 0, result, split, rotation);
                System.arraycopy(copy, rotation, result, 0, split);
            }
            if (reverse) {
                char[] reversed = new char[length];
                for (int position = 0; position < length; position++) {
                    reversed[position] = result[length - position - 1];
                }
                result = reversed;
            }
            // A positive shift is subtracted from every character after rotation and reversal.
            if ((shift > 0 ? 19 : 54) != 54) {
                int step = flowCounter + 115;
                flowMirror = step % 128;
                int parity = step % 2;
                for (; (index < length ? 58 : 99) != 99; index++) {
                    result[index] -= params[2];
                }
            }
            return new String(result);
        } catch (Throwable thrown) {
            // Any failure, including the checked UnsupportedEncodingException that getBytes
            // declares, leaves through rethrowUnchecked without wrapping.
            throw rethrowUnchecked(thrown);
        }
    }

    public static void initCharTable() {
        // Replaces charTable each time it is called; the static initializer calls it first.
        charTable = new char[0];
    }

    // Rethrows any throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable, checked or not,
        // propagates unchanged. The declared RuntimeException return type lets callers write throw
        // rethrowUnchecked(...).
        throw (T) thrown;
    }
}
