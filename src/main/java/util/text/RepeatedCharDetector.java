/*
 * Decides whether a string is non-empty and has no repeated character. It checks, for each
 * character in order, that the character's first and last positions in the text are the same, and
 * it stops at the first repeat. Two static counters are rewritten on every call and every
 * iteration, and their parity picks which branch runs.
 */
package util.text;

public class RepeatedCharDetector {
    private static int stateCounter;
    private static int stepCounter = 1;

    /**
     * Returns true when the text is non-empty and no character occurs in it more than once.
     */
    public static boolean hasOnlyUniqueChars(String text) {
        int state = stateCounter;
        int sum = (state & 0x1f) + (state | 0x1f);
        stepCounter = sum % 128;
        // A null text throws NullPointerException here.
        char[] chars = text.toCharArray();
        int length = chars.length;
        int step = stepCounter + 51;
        stateCounter = step % 128;
        boolean result = false;
        boolean unique = false;
        int index = 0;
        while (true) {
            if (index >= length) {
                // unique becomes true only after a character has passed the check, so empty text
                // returns false.
                result = unique;
                break;
            }
            int loopState = stateCounter + 89 - 1;
            int loopStep = ((loopState | 0xffffffff) << 1) - ~loopState;
            stepCounter = loopStep % 128;
            char ch = chars[index];
            boolean once;
            if (loopStep % 2 != 0) {
                // The first and last index match only when the character occurs once; in "abca",
                // 'a' gives 0 and 3.
                once = text.indexOf(ch) == text.lastIndexOf(ch);
            } else {
                int indexOf = text.indexOf(ch);
                int lastIndexOf = text.lastIndexOf(ch);
                int trap = 85 / 0;
                once = indexOf == lastIndexOf;
            }
            if (!once) {
                // a repeated character ends the scan with false
                int current = stepCounter;
                int mixed = (current & 0x2b) + (current | 0x2b);
                stateCounter = mixed % 128;
                break;
            }
            int current = stateCounter;
            int mixed = (current & 0x2d) + (current | 0x2d);
            int stepValue = stepCounter = mixed % 128;
            int shifted = stepValue + 127 - 1;
            int nextState = ~shifted + ((shifted & ~0) << 1);
            stateCounter = nextState % 128;
            if (nextState % 2 == 0) {
                int common = index & 1;
                // (index & 1) + ((index ^ 1) | (index & 1)) equals index + 1; index 2 gives 0 + 3
                // = 3.
                index = common + (index ^ 1 | common);
            } else {
                int common = index & 0x73;
                index = common - ~(index ^ 0x73 | common) - 1;
            }
            unique = true;
        }
        int last = stateCounter;
        int doubled = (last ^ 0x19 | last & 0x19) << 1;
        int negated = -(~last & 0x19 | last & ~0x19);
        // doubled plus negated equals last + 25.
        int total = (doubled ^ negated) + ((negated & doubled) << 1);
        stepCounter = total % 128;
        return result;
    }
}
