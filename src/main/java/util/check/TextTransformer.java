/*
 * Reduces a non-blank text to one character: it sums each char times its 1-based position and
 * passes sum % 32 to Base64Decoder.lookupChar. stateSeed and stateMark are shared counters updated
 * on every call, and the parity of their values picks branches.
 */
package util.check;

public class TextTransformer {
   private static int stateSeed = 1;
   private static int stateMark;

   // Returns a single check character for non-blank text; null and blank text come back unchanged.
   public static String transform(String text) {
      int seed = stateSeed;
      int start = (seed & 0x31) + (seed | 0x31);
      int mark = start % 128;
      stateMark = mark;
      int startParity = start % 2;
      if ((text != null ? 65 : 7) == 65) {
         int masked = mark & 0x1f;
         int widened = -(-(mark | 0x1f));
         // masked is a subset of widened, so this is mark + 31; on the first call that is 81.
         int mixed = (masked & widened) + (widened | masked);
         stateSeed = mixed % 128;
         int mixedParity = mixed % 2;
         if ((text.trim().length() == 0 ? 48 : 62) != 48) {
            int current = stateSeed;
            int next = (current & 0x4b) + (current | 0x4b);
            stateMark = next % 128;
            int nextParity = next % 2;
            int index = 0;
            int sum = 0;
            while (true) {
               if ((index < text.length() ? 65 : 9) != 65) {
                  // Example: "ab" sums 97 * 1 + 98 * 2 = 293, and 293 % 32 = 5. A sum that
                  // overflows to a negative int gives a negative remainder, which lookupChar
                  // rejects with an IllegalArgumentException.
                  String result = new String(new char[]{Base64Decoder.lookupChar(sum % 32)});
                  int check = stateSeed + 119 - 1 - 0 - 1;
                  stateMark = check % 128;
                  if ((check % 2 != 0 ? 12 : 55) != 12) {
                     return result;
                  }
                  try {
                     int fault = 17 / 0;
                     return result;
                  } catch (Throwable e) {
                     throw e;
                  }
               }
               int loopMark = stateMark;
               int loopMasked = loopMark & 0x35;
               int loopWidened = -(-(loopMark | 0x35));
               // This equals stateMark + 53, and stateMark does not change inside the loop, so
               // every pass takes the same branch. On the first call stateMark is 28, giving 81,
               // which is odd, so the weighting path runs.
               int loopMixed = ((loopMasked | loopWidened) << 1) - (loopWidened ^ loopMasked);
               stateSeed = loopMixed % 128;
               if ((loopMixed % 2 == 0 ? 1 : 0) != 0) {
                  sum /= text.charAt(index) / (index * 1);
                  index += 116;
                  continue;
               }
               // Adds the character weighted by its 1-based position to the sum.
               char current2 = text.charAt(index);
               int lowBit = index & 1;
               int doubled = (index ^ 1 | lowBit) << 1;
               int negated = -(~lowBit & (index | 1));
               int weighted = -(-(current2 * ((doubled ^ negated) + ((doubled & negated) << 1))));
               int sumAnd = sum & weighted;
               int sumOr = -(-(sum | weighted));
               int flipped = index ^ 1;
               int indexDoubled = (index & 1 | flipped) << 1;
               int indexNegated = -flipped;
               sum = (sumAnd ^ sumOr) + ((sumOr & sumAnd) << 1);
               // Both are bitwise forms of a + b: sum grows by weighted, and index grows by 1.
               index = (indexDoubled ^ indexNegated) + ((indexDoubled & indexNegated) << 1);
            }
         }
      }
      int endMark = stateMark;
      int endMasked = endMark & 0x2b;
      int end = endMasked - ~-(-(endMark ^ 0x2b | endMasked)) - 1;
      stateSeed = end % 128;
      int endParity = end % 2;
      return text;
   }
}
