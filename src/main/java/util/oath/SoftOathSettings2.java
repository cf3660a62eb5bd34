package util.oath;

import com.welrotec.idp.mobile.otp.oath.soft.SoftWelrotecOathSettings;

import java.util.Arrays;

import util.charmix.IndexMath;

public class SoftOathSettings2 implements SoftWelrotecOathSettings {
   private static final int[] VALID_OTP_LENGTHS;
   private static final int[] VALID_CHALLENGE_LENGTHS;
   public int otpLength = 8;
   public int maximumChallengeQuestionLength = 8;
   private static char decodeKey;
   private static char[] decodeTable;
   private static int stateA;
   private static int stateB;
   private static int stateC;
   private static int stateD;

   static {
      stateC = 1;
      initDecodeTable();
      int trap = 0;
      stateA = 0;
      stateB = 1;
      VALID_OTP_LENGTHS = new int[]{6, 8};
      VALID_CHALLENGE_LENGTHS = new int[]{6, 8};
      int step = stateD + 35;
      int position = step % 128;
      stateC = position;
      settle: {
         if ((step % 2 == 0 ? 0 : 1) != 0) {
            int mixed = (0 & ~0x59 | ~0 & 0x59) + ((0 & 0x59) << 1);
            stateB = mixed % 128;
            if (mixed % 2 != 0) {
               break settle;
            }
         } else {
            int mixed = ((0 | 0xffffffcc) ^ (~0 ^ 0x33)) % ((0 | 0x33) - 1);
            stateB = mixed >> 13830;
            if (mixed >>> 3 != 0) {
               break settle;
            }
         }
         position += 69;
         stateD = position % 128;
         int parity = position % 2;
         trap = 1;
      }
      if (trap != 0) {
         throw null;
      }
   }

   private static String decodeString(String encoded, int length, byte shift) {
      Object source = encoded;
      int step = stateC + 87;
      int position = step % 128;
      stateD = position;
      int parity = step % 2;
      if ((encoded != null ? 94 : 36) == 94) {
         position += 35;
         stateC = position % 128;
         if (position % 2 == 0) {
            encoded.toCharArray();
            throw null;
         }
         source = encoded.toCharArray();
      }
      char[] encodedChars = (char[]) source;
      char[] table = decodeTable;
      char key = decodeKey;
      char[] decoded = new char[length];
      if (length % 2 != 0) {
         length--;
         decoded[length] = (char) (encodedChars[length] - shift);
      }

      // Decodes the text two characters at a time through the lookup table.
      if ((length > 1 ? 67 : 80) != 80) {
         for (int pair = 0; (pair < length ? 1 : 0) != 0; pair += 2) {
            int loopStep = stateC + 51;
            stateD = loopStep % 128;
            int loopParity = loopStep % 2;
            char first = encodedChars[pair];
            int next = pair + 1;
            char second = encodedChars[next];
            if (first == second) {
               decoded[pair] = (char) (first - shift);
               decoded[next] = (char) (second - shift);
            } else {
               int firstRow = IndexMath.quotient(first, key);
               int firstColumn = IndexMath.remainder(first, key);
               int secondRow = IndexMath.quotient(second, key);
               int secondColumn = IndexMath.remainder(second, key);
               if (firstColumn == secondColumn) {
                  int sameStep = stateD + 83;
                  stateC = sameStep % 128;
                  int sameParity = sameStep % 2;
                  int firstPreviousRow = IndexMath.previousIndex(firstRow, key);
                  int secondPreviousRow = IndexMath.previousIndex(secondRow, key);
                  int firstIndex = IndexMath.linearIndex(firstPreviousRow, firstColumn, key);
                  int secondIndex = IndexMath.linearIndex(secondPreviousRow, secondColumn, key);
                  decoded[pair] = table[firstIndex];
                  decoded[next] = table[secondIndex];
               } else if (firstRow == secondRow) {
                  int firstPreviousColumn = IndexMath.previousIndex(firstColumn, key);
                  int secondPreviousColumn = IndexMath.previousIndex(secondColumn, key);
                  int firstIndex = IndexMath.linearIndex(firstRow, firstPreviousColumn, key);
                  int secondIndex = IndexMath.linearIndex(secondRow, secondPreviousColumn, key);
                  decoded[pair] = table[firstIndex];
                  decoded[next] = table[secondIndex];
               } else {
                  int firstIndex = IndexMath.linearIndex(firstRow, secondColumn, key);
                  int secondIndex = IndexMath.linearIndex(secondRow, firstColumn, key);
                  decoded[pair] = table[firstIndex];
                  decoded[next] = table[secondIndex];
               }
            }
         }
      }

      return new String(decoded);
   }

   public void setMaximumChallengeQuestionLength(int length) {
      int position = stateD;
      int step = position + 61;
      stateC = step % 128;
      int checked;
      settle: {
         if ((step % 2 == 0 ? 1 : 0) != 1) {
            int base = stateA;
            int xorPart = base ^ 0x15;
            int carryPart = (base & 0x15) << 1;
            int mixed = (xorPart & carryPart) + (carryPart | xorPart);
            stateB = mixed % 128;
            if (mixed % 2 != 0) {
               checked = 1;
               break settle;
            }
         } else {
            int base = stateA;
            int orPart = base | 0x4d;
            int trapPart = (base ^ 0x4d) / 0;
            int mixed = (orPart ^ trapPart) + (trapPart | orPart);
            stateB = mixed % 29851;
            if (mixed + 2 != 0) {
               checked = 1;
               break settle;
            }
         }
         position += 103;
         stateC = position % 128;
         int parity = position % 2;
         checked = 0;
      }

      validate: {
         if (checked != 0) {
            if (Arrays.binarySearch(VALID_CHALLENGE_LENGTHS, length) < 0) {
               break validate;
            }
         } else {
            int found = Arrays.binarySearch(VALID_CHALLENGE_LENGTHS, length);
            try {
               int trap = 87 / 0;
            } catch (Throwable e) {
               throw e;
            }
            if (found < 0) {
               break validate;
            }
         }
         this.maximumChallengeQuestionLength = length;
         int nextStep = stateC + 41;
         stateD = nextStep % 128;
         int nextParity = nextStep % 2;
         int base = stateB;
         int andPart = base & 0x21;
         int orPart = base ^ 0x21 | andPart;
         int mixed = (andPart & orPart) + (orPart | andPart);
         stateA = mixed % 128;
         int mixedParity = mixed % 2;
         return;
      }

      throw new IllegalArgumentException(decodeString("", 30, (byte) 17).intern() + length + decodeString("", 1, (byte) 79).intern());
   }

   public void setOtpLength(int length) {
      int step = stateC + 99;
      int position = step % 128;
      stateD = position;
      int parity = step % 2;
      int base = stateB;
      int andPart = base & 0x69;
      int xorPart = (base | 0x69) & ~andPart;
      int carryPart = -(-(andPart << 1));
      int mixed = (xorPart ^ carryPart) + ((xorPart & carryPart) << 1);
      stateA = mixed % 128;
      int trap;
      if (mixed % 2 != 0) {
         position += 51;
         stateC = position % 128;
         int positionParity = position % 2;
         trap = 1;
      } else {
         int nextStep = position + 27;
         stateC = nextStep % 128;
         int nextParity = nextStep % 2;
         trap = 0;
         position += 65;
         stateC = position % 128;
         int positionParity = position % 2;
      }

      if (trap == 0) {
         if (Arrays.binarySearch(VALID_OTP_LENGTHS, length) < 0) {
            throw new IllegalArgumentException(decodeString("", 20, (byte) 105).intern() + length + decodeString("", 1, (byte) 79).intern());
         }
         this.otpLength = length;
         int current = stateA;
         int doubled = (current ^ 0x6b | current & 0x6b) << 1;
         int negated = -(~current & 0x6b | current & ~0x6b);
         int result = (doubled & negated) + (negated | doubled);
         stateB = result % 128;
         int resultParity = result % 2;
         return;
      }

      Arrays.binarySearch(VALID_OTP_LENGTHS, length);
      throw null;
   }

   public static void initDecodeTable() {
      decodeKey = '\u0005';
      decodeTable = new char[]{};
   }

   public int getMaximumChallengeQuestionLength() {
      int position = stateC;
      int firstStep = position + 115;
      stateD = firstStep % 128;
      int firstParity = firstStep % 2;
      int secondStep = position + 57;
      int secondPosition = stateD = secondStep % 128;
      int secondParity = secondStep % 2;
      int base = stateB;
      int andPart = base & 0x17;
      int orPart = -(-(base ^ 0x17 | andPart));
      int trap = 1;
      int mixed = ((andPart | orPart) << 1) - (orPart ^ andPart);
      int slot = mixed % 128;
      stateA = slot;
      int mixedParity = mixed % 2;
      int result = this.maximumChallengeQuestionLength;
      int thirdStep = secondPosition + 77;
      int thirdPosition = thirdStep % 128;
      stateC = thirdPosition;
      settle: {
         if ((thirdStep % 2 == 0 ? 0 : 1) != 1) {
            slot -= 46;
            stateB = slot - 27817;
            if (slot + 3 == 0) {
               break settle;
            }
         } else {
            slot += 43;
            stateB = slot % 128;
            if (slot % 2 == 0) {
               break settle;
            }
         }
         thirdPosition += 99;
         stateD = thirdPosition % 128;
         if ((thirdPosition % 2 != 0 ? 56 : 97) != 56) {
            trap = 0;
         }
      }

      if (trap != 0) {
         try {
            int failure = 36 / 0;
            return result;
         } catch (Throwable e) {
            throw e;
         }
      }
      return result;
   }

   public int getOtpLength() {
      int position = stateC;
      int step = position + 55;
      stateD = step % 128;
      int parity = step % 2;
      int base = stateA;
      int xorPart = base ^ 0x67;
      int carryPart = -(-((base & 0x67) << 1));
      int mixed = (xorPart & carryPart) + (xorPart | carryPart);
      stateB = mixed % 128;
      int trap;
      if (mixed % 2 == 0) {
         trap = 0;
      } else {
         position += 89;
         stateD = position % 128;
         int positionParity = position % 2;
         trap = 1;
      }

      int result;
      if (trap != 1) {
         result = this.otpLength;
         try {
            int failure = 77 / 0;
         } catch (Throwable e) {
            throw e;
         }
         int nextStep = stateD + 53;
         stateC = nextStep % 128;
         int nextParity = nextStep % 2;
      } else {
         result = this.otpLength;
      }

      int andPart = base & 0x6f;
      int combined = andPart - ~(base ^ 0x6f | andPart) - 1;
      stateB = combined % 128;
      int combinedParity = combined % 2;
      return result;
   }
}
