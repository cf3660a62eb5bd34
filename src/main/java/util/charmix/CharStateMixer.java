/*
 * Advances two four-char state arrays by one multiply-and-carry step, and phase chooses which
 * slots take part.
 */
package util.charmix;

public class CharStateMixer {
  public static void mixChars(char[] stateA, char[] stateB, int phase) {
    // Fits in int: 65535 * 32718 + 65535 = 2144239665, below Integer.MAX_VALUE.
    char newA = (char)((stateA[phase % 4] * 32718 + stateB[(phase + 2) % 4]) % 65535);
    // Reads stateA's slot before the next line overwrites it, so these two lines must stay in this
    // order.
    stateB[(phase + 3) % 4] = (char)((stateA[(phase + 3) % 4] * 32718 + stateB[(phase + 2) % 4]) / 65535);
    stateA[(phase + 3) % 4] = newA;
  }
}
