/*
 * Reorders chars: those whose bit in the mask is set fill slots 0 to 3, and the rest fill slots
 * from 4 on, each group keeping input order.
 */
package util.charmix;

public class BitPermutation {
  public static char[] permuteChars(long maskedBits, char[] data) {
    char[] out = new char[data.length];
    int frontCursor = 0;
    int backCursor = 4;
    for (int i = 0; i < data.length; i++) {
      // Java reads this as (bit set and front not full) or back full, so once the back slots run
      // out the remaining chars go to the front whatever their bit.
      if ((maskedBits >>> i & 1L) == 1L && frontCursor < 4 || backCursor >= out.length) {
        out[frontCursor] = data[i];
        frontCursor++;
      } else {
        out[backCursor] = data[i];
        backCursor++;
      } 
    } 
    return out;
  }
}
