/*
 * Wraps one SecureRandom, obtained by reflectively calling a static method that takes an algorithm
 * name, and hands out ints, longs, byte arrays, strings or the instance itself. Every draw goes
 * through Class.forName and getMethod with names built at runtime by decodeClassName from the
 * shared byte table data, while the algorithm name comes from decodeString over charTable. The
 * static initialiser fills both tables, so it must finish before any constructor or draw runs.
 * Each public method also rewrites the static counters phase, toggle, shift and index, and their
 * parities choose which branch runs; this state is shared by every instance with no locking.
 */
package util.crypto7;

import com.welrotec.idp.mobile.core.IdpRuntimeException;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Holds a {@link SecureRandom} created by reflection and draws random ints, longs, bytes
 * and strings from it. Class and method names are decoded from the static tables at runtime.
 */
public class SecureRandomHelper {

   /**
    * Source characters for decodeString, which copies a slice of them before transforming; only
    * initCharTable assigns it.
    */
   private static char[] charTable;

   // written during static initialisation, never read
   private static int key;

   /**
    * Read by decodeClassName as a run of deltas, and indexed at every reflective call site for the
    * offset, length and width arguments; only initByteData assigns it.
    */
   private static byte[] data;

   // counters stirred on every call; some parities lead into deliberate traps
   private static int phase = 1;

   /**
    * Written by nextInt, nextBytes and nextLong; its parity steers the branches in getRandom,
    * nextString and nextLong.
    */
   private static int toggle;

   private static int shift;

   private static int index;

   /**
    * Set once by the constructor and used as the receiver of every reflective draw.
    */
   private SecureRandom random;

   static {
       // Both tables are filled first because the constructor and every draw index data.
       initCharTable();
       initByteData();
       toggle = 0;
       shift = 1;
       // With phase starting at 1, step is 96, so index becomes 96, replacing the value
       // initByteData left there.
       int step = phase + 95;
       index = step % 128;
       int parity = step % 2;
   }

   public SecureRandomHelper() {
       try {
           try {
               // The name is interned so equal algorithm names share one String instance.
               String algorithm = decodeString(new int[]{}, "", true).intern();
               SecureRandom instance;
               try {
                   Object[] args = {algorithm};
                   byte[] table = data;
                   // The class is looked up by name, then a public static method taking one
                   // String; invoking it with a null receiver yields the new instance.
                   Class<?> type = Class.forName(decodeClassName(table[9], (byte) (table[35] + 1), table[42]));
                   byte first = table[42];
                   instance = (SecureRandom) type.getMethod(decodeClassName(first, first, (byte) -table[10]), String.class)
                           .invoke(null, args);
               } catch (Throwable e) {
                   // Reflection wraps failures of the called method in InvocationTargetException;
                   // rethrowing its cause lets the NoSuchAlgorithmException handler below see the
                   // real exception.
                   Throwable cause = e.getCause();
                   if (cause != null) {
                       throw cause;
                   }
                   throw e;
               }
               random = instance;
           } catch (NoSuchAlgorithmException e) {
               // The message is read through a reflectively named no-argument method and passed to
               // IdpRuntimeException with the original exception and an empty argument array.
               String message;
               try {
                   byte[] table = data;
                   byte first = table[42];
                   message = (String) NoSuchAlgorithmException.class
                           .getMethod(decodeClassName(first, (byte) (first | 0x37), table[55]))
                           .invoke(e);
               } catch (Throwable e1) {
                   Throwable cause = e1.getCause();
                   if (cause != null) {
                       throw cause;
                   }
                   throw e1;
               }
               throw new IdpRuntimeException(e, message, new Object[0]);
           }
       } catch (Throwable thrown) {
           // sneakyThrow passes any Throwable out unchanged, so checked exceptions escape without
           // a throws clause.
           throw sneakyThrow(thrown);
       }
   }

   public int nextInt() {
       try {
           // mixed is shift + 113 written with bit operations, since (a | b) * 2 - (a ^ b) equals
           // a + b. For shift 1 it is 114, toggle becomes 114 and the even value skips the phase
           // update.
           int current = shift;
           int merged = current | 0x71;
           int mixed = (merged << 1) - (~(current & 0x71) & merged);
           toggle = mixed % 128;
           if (mixed % 2 != 0) {
               int step = index + 83;
               phase = step % 128;
               int parity = step % 2;
           }
           SecureRandom source = random;
           int value;
           try {
               byte[] table = data;
               // Calls a no-argument method on random and unboxes its Integer result.
               value = (Integer) Class.forName(decodeClassName(table[9], (byte) (table[35] + 1), table[42]))
                       .getMethod(decodeClassName((byte) -table[56], (byte) 46, (byte) (table[5] + 1)))
                       .invoke(source);
           } catch (Throwable e) {
               Throwable cause = e.getCause();
               if (cause != null) {
                   throw cause;
               }
               throw e;
           }
           int step = index + 69;
           phase = step % 128;
           int parity = step % 2;
           int before = toggle;
           // left is (toggle | 111) * 2 and right is -(toggle ^ 111), so sum is toggle + 111; with
           // toggle 114 it is 225, shift becomes 97 and the odd sum reaches the return.
           int left = (before ^ 0x6f | before & 0x6f) << 1;
           int right = -(~before & 0x6f | before & ~0x6f);
           int sum = (left & right) + (right | left);
           shift = sum % 128;
           if (sum % 2 == 0) {
               int trap = 72 / 0;
           }
           return value;
       } catch (Throwable thrown) {
           throw sneakyThrow(thrown);
       }
   }

   public SecureRandom getRandom() {
       // next is toggle + 83, so an odd next, which leads to the return path, needs an even
       // toggle.
       int current = toggle;
       int next = current + 83;
       shift = next % 128;
       int branch;
       if (next % 2 == 0) {
           branch = 26;
       } else {
           int step = index + 85;
           phase = step % 128;
           int parity = step % 2;
           branch = 88;
       }
       if (branch == 88) {
           SecureRandom source = random;
           // mixed is toggle + 89 by the same bit identity. An even toggle, the only one reaching
           // this branch, always makes it odd, so trapped stays 0 and the instance is returned;
           // toggle 114 gives 203 and shift 75.
           int mixed = ((current ^ 0x59 | current & 0x59) << 1) - (~current & 0x59 | current & ~0x59);
           shift = mixed % 128;
           int trapped;
           if (mixed % 2 == 0) {
               int step = index + 43;
               phase = step % 128;
               int parity = step % 2;
               trapped = 1;
           } else {
               int step = index + 107;
               phase = step % 128;
               int parity = step % 2;
               trapped = 0;
           }
           if (trapped != 1) {
               // The field itself is returned, not a copy, so callers draw from the same generator
               // as this helper.
               return source;
           }
           int trap = 55 / 0;
           return source;
       }
       throw null;
   }

   public byte[] nextBytes(final int length) {
       try {
           Class<?> byteArrayType = byte[].class;
           int current = phase;
           int step = current + 51;
           int reduced = step % 128;
           index = reduced;
           int parity = step % 2;
           int other = shift;
           // mixed is shift + 77; shift 97 gives 174, toggle 46, and the even result takes the
           // branch that returns the filled array.
           int mixed = ((other ^ 0x4d | other & 0x4d) << 1) - (~other & 0x4d | other & ~0x4d);
           toggle = mixed % 128;
           int branch;
           if (mixed % 2 != 0) {
               current += 93;
               index = current % 128;
               int parity2 = current % 2;
               branch = 66;
           } else {
               reduced += 121;
               phase = reduced % 128;
               int parity2 = reduced % 2;
               branch = 48;
           }
           if (branch != 66) {
               // The array has the caller's length and random fills it in place through a
               // reflectively named method taking byte[]; zero gives an empty array, and a
               // negative length fails here with NegativeArraySizeException.
               byte[] ret = new byte[length];
               SecureRandom source = random;
               int step2 = index + 73;
               phase = step2 % 128;
               int parity3 = step2 % 2;
               try {
                   Object[] args = {ret};
                   byte[] table = data;
                   Class.forName(decodeClassName(table[9], (byte) (table[35] + 1), table[42]))
                           .getMethod(decodeClassName((byte) -table[56], (byte) 33, table[8]), byteArrayType)
                           .invoke(source, args);
                   return ret;
               } catch (Throwable e) {
                   Throwable cause = e.getCause();
                   if (cause != null) {
                       throw cause;
                   }
                   throw e;
               }
           }
           byte[] ret = new byte[length];
           SecureRandom source = random;
           try {
               Object[] args = {ret};
               byte[] table = data;
               Class.forName(decodeClassName(table[9], (byte) (table[35] + 1), table[42]))
                       .getMethod(decodeClassName((byte) -table[56], (byte) 33, table[8]), byteArrayType)
                       .invoke(source, args);
           } catch (Throwable e) {
               Throwable cause = e.getCause();
               if (cause != null) {
                   throw cause;
               }
               throw e;
           }
           throw null;
       } catch (Throwable thrown) {
           throw sneakyThrow(thrown);
       }
   }

   private static String decodeString(int[] offsetData, String srcBytesArr, boolean shouldInvert) {
       try {
           // ISO-8859-1 maps each char to exactly one byte, so srcBytes[i] lines up with ret[i]; a
           // null string skips the flag pass.
           byte[] srcBytes = srcBytesArr != null ? srcBytesArr.getBytes("ISO-8859-1") : null;
           // offsetData holds, in order, the start in charTable, the length, the amount subtracted
           // at the end and the rotation count.
           int start = offsetData[0];
           int len = offsetData[1];
           int offset = offsetData[2];
           int odd = offsetData[3];
           char[] table = charTable;
           char[] ret = new char[len];
           System.arraycopy(table, start, ret, 0, len);
           if (srcBytes != null) {
               char[] newRet = new char[len];
               char prev = '\0';
               // Each output char is twice the table char minus the previous output char, a flag
               // byte of 1 adding one more on the odd-parity side. prev chains the chars, so each
               // depends on all earlier ones; table chars 65 then 66 with flags 0 give 130, then
               // 132 - 130 = 2.
               for (int i = 0; i < len; i++) {
                   if (srcBytes[i] == 1) {
                       int step = index + 57;
                       phase = step % 128;
                       if (step % 2 == 0) {
                           newRet[i] = (char) ((ret[i] << 1) - 1 << prev);
                       } else {
                           newRet[i] = (char) ((ret[i] << 1) + 1 - prev);
                       }
                   } else {
                       newRet[i] = (char) ((ret[i] << 1) - prev);
                   }
                   prev = newRet[i];
               }
               ret = newRet;
           }
           // On the odd-parity side the array rotates left by odd places: for "abcde" and odd 2,
           // the first two chars move to the end, giving "cdeab".
           if (odd > 0) {
               int step = index + 63;
               phase = step % 128;
               if (step % 2 == 0) {
                   char[] t = new char[len];
                   System.arraycopy(ret, 0, t, 0, len);
                   System.arraycopy(t, 1, ret, len >>> odd, odd);
                   System.arraycopy(t, odd, ret, 0, len >> odd);
               } else {
                   char[] t1 = new char[len];
                   System.arraycopy(ret, 0, t1, 0, len);
                   int rest = len - odd;
                   System.arraycopy(t1, 0, ret, rest, odd);
                   System.arraycopy(t1, odd, ret, 0, rest);
               }
           }
           // On the odd-parity side buf[k] takes ret[len - k - 1], reversing the chars, so "abc"
           // becomes "cba".
           if (shouldInvert) {
               int step = phase + 73;
               index = step % 128;
               int parity = step % 2;
               char[] buf = new char[len];
               int k = 0;
               while (k < len) {
                   int inner = index + 81;
                   phase = inner % 128;
                   if (inner % 2 == 0) {
                       buf[k] = ret[len + k << 0];
                       k += 18;
                       continue;
                   }
                   buf[k] = ret[len - k - 1];
                   k++;
               }
               ret = buf;
           }
           // The compound subtraction narrows back to char, so a value below the offset wraps
           // modulo 65536 instead of going negative.
           if (offset > 0) {
               for (int x = 0; x < len; x++) {
                   ret[x] -= offsetData[2];
               }
           }
           return new String(ret);
       } catch (Throwable thrown) {
           throw sneakyThrow(thrown);
       }
   }

   public String nextString(final int stringLength) {
       try {
           // Chars are appended until the builder reaches stringLength; zero or a negative length
           // goes straight to the exit check with an empty builder.
           StringBuilder sb = new StringBuilder();
           // shift becomes (toggle + 95) % 128.
           int step = toggle + 96;
           int safe = 1;
           int next = step - 1;
           shift = next % 128;
           int parity = next % 2;
           while (true) {
               if (sb.length() >= stringLength) {
                   String result = sb.toString();
                   int current = phase;
                   int exitStep = current + 115;
                   index = exitStep % 128;
                   // result is returned only when this block is left by break check, which keeps
                   // safe at 1; on the even exitStep side that needs toggle + 21, the value
                   // computed as sum, to be odd.
                   check: {
                       if (exitStep % 2 == 0) {
                           int before = toggle;
                           int flipped = before & ~0x15 | ~before & 0x15;
                           int doubled = -(-((before & 0x15) << 1));
                           int sum = (flipped & doubled) + (doubled | flipped);
                           shift = sum % 128;
                           if (sum % 2 != 0) {
                               break check;
                           }
                       } else {
                           int before = toggle;
                           int flipped = before | 0xffffffb7 | ~before ^ 0x48;
                           int doubled = -(-((before | 0x48) / 0));
                           int product = (flipped | doubled) * (doubled & flipped);
                           shift = product % 15189;
                           if (product >> 3 != 0) {
                               break check;
                           }
                       }
                       current += 99;
                       index = current % 128;
                       int parity2 = current % 2;
                       safe = 0;
                   }
                   if (safe != 0) {
                       return result;
                   }
                   int trap = 5 / 0;
                   return result;
               }
               // toggle is not written inside this loop, so sum, which equals toggle + 101, and
               // the branch it picks stay the same for every char of one call.
               int before = toggle;
               int both = before & 0x65;
               int either = before | 0x65;
               int sum = (both & either) + (either | both);
               shift = sum % 128;
               int branch;
               if (sum % 2 == 0) {
                   branch = 43;
               } else {
                   int loopStep = index + 77;
                   phase = loopStep % 128;
                   int parity2 = loopStep % 2;
                   branch = 8;
               }
               int code;
               if (branch != 8) {
                   SecureRandom source = random;
                   int value;
                   try {
                       Object[] args = {35};
                       byte[] table = data;
                       value = (Integer) Class.forName(decodeClassName(table[9], (byte) (table[35] + 1), table[42]))
                               .getMethod(decodeClassName((byte) -table[56], (byte) 46, (byte) (table[5] + 1)), int.class)
                               .invoke(source, args);
                   } catch (Throwable e) {
                       Throwable cause = e.getCause();
                       if (cause != null) {
                           throw cause;
                       }
                       throw e;
                   }
                   // In Java a negative value keeps its sign under %, so code can be negative
                   // before the char cast.
                   code = value % 98;
               } else {
                   SecureRandom source = random;
                   try {
                       Object[] args = {96};
                       byte[] table = data;
                       int value = (Integer) Class.forName(decodeClassName(table[9], (byte) (table[35] + 1), table[42]))
                               .getMethod(decodeClassName((byte) -table[56], (byte) 46, (byte) (table[5] + 1)), int.class)
                               .invoke(source, args);
                       // shifted is value + 33, and code is shifted - 1 because x & ~0 is x and x
                       // | -1 is -1; value 0 therefore gives 32, a space.
                       int shifted = (value & 0x21) + (value | 0x21);
                       code = (shifted & ~0) + (shifted | 0xffffffff);
                   } catch (Throwable e) {
                       Throwable cause = e.getCause();
                       if (cause != null) {
                           throw cause;
                       }
                       throw e;
                   }
               }
               // The char cast keeps only the low 16 bits of code.
               sb.append((char) code);
           }
       } catch (Throwable thrown) {
           throw sneakyThrow(thrown);
       }
   }

   public static void initCharTable() {
       // Being public, a later call replaces the table every following decodeString reads.
       charTable = new char[]{};
   }

   private static String decodeClassName(final short offset, final short len, final int width) {
       // The parity of phase + 103 picks one of two argument layouts, and index is updated on the
       // way.
       int step = phase + 103;
       int reduced = step % 128;
       index = reduced;
       byte[] byteData;
       int pos;
       int value;
       byte[] ba;
       int bound;
       int cnt;
       init: {
           if (step % 2 != 0) {
               byteData = data;
               pos = len + 3;
               int size = 34 - width;
               value = offset + 10;
               ba = new byte[size];
               bound = size + 53;
               if (byteData != null) {
                   cnt = 0;
                   break init;
               }
           } else {
               // This path writes size = 26 - width bytes: the first is offset + 103, and each
               // next one adds data[pos] - 3 while pos climbs from 59 - len, making the name a
               // running sum over data. Width 20, for example, gives size 6, so cnt runs 0 to 5
               // and bound is 5.
               byteData = data;
               pos = 59 - len;
               int size = 26 - width;
               value = offset + 103;
               ba = new byte[size];
               bound = size - 1;
               if (byteData != null) {
                   cnt = 0;
                   break init;
               }
           }
           reduced += 17;
           phase = reduced % 128;
           if (reduced % 2 == 0) {
               throw null;
           }
           value = value + bound - 3;
           pos++;
           cnt = 0;
       }
       while (true) {
           ba[cnt] = (byte) value;
           int following = cnt + 1;
           if (cnt == bound) {
               // The String(byte[], int hibyte) constructor with hibyte 0 turns each byte into the
               // char of its unsigned value, so byte -1 becomes char 255.
               return new String(ba, 0);
           }
           value = value + byteData[pos] - 3;
           pos++;
           cnt = following;
       }
   }

   private static void initByteData() {
       // With the starting phase of 1, step is 72, so the even branch runs, key becomes 154 and
       // index 72; index then moves to (1 + 63) % 128 = 64.
       int current = phase;
       int step = current + 71;
       index = step % 128;
       int chosen;
       if (step % 2 == 0) {
           data = new byte[]{};
           chosen = 154;
       } else {
           data = new byte[]{};
           chosen = 8428;
       }
       key = chosen;
       current += 63;
       index = current % 128;
       if (current % 2 != 0) {
           int trap = 49 / 0;
       }
   }

   public long nextLong() {
       try {
           int step = index + 41;
           int reduced = step % 128;
           phase = reduced;
           int parity = step % 2;
           int before = toggle;
           // sum is toggle + 34 and decremented is toggle + 33. An even toggle makes it odd, which
           // allows branch 0, and that odd shift later makes next even so ok is set.
           int sum = (before & 0x22) + (before | 0x22);
           int decremented = (sum & ~0) + (sum | 0xffffffff);
           shift = decremented % 128;
           int oddness = decremented % 2;
           int ok = 0;
           int branch;
           if (oddness != 0) {
               reduced += 7;
               index = reduced % 128;
               if (reduced % 2 == 0) {
                   branch = 0;
               } else {
                   branch = 1;
               }
           } else {
               branch = 1;
           }
           long finalValue;
           if (branch != 1) {
               SecureRandom source = random;
               try {
                   byte[] table = data;
                   // Calls a no-argument method on random and unboxes its Long result.
                   finalValue = (Long) Class.forName(decodeClassName(table[9], (byte) (table[35] + 1), table[42]))
                           .getMethod(decodeClassName((byte) -table[56], table[17], table[5]))
                           .invoke(source);
               } catch (Throwable e) {
                   Throwable cause = e.getCause();
                   if (cause != null) {
                       throw cause;
                   }
                   throw e;
               }
           } else {
               SecureRandom source = random;
               try {
                   byte[] table = data;
                   finalValue = (Long) Class.forName(decodeClassName(table[9], (byte) (table[35] + 1), table[42]))
                           .getMethod(decodeClassName((byte) -table[56], table[17], table[5]))
                           .invoke(source);
               } catch (Throwable e) {
                   Throwable cause = e.getCause();
                   if (cause != null) {
                       throw cause;
                   }
                   throw e;
               }
               int trap = 21 / 0;
           }
           // next is shift + 73; an odd shift makes it even, which sets ok and returns the drawn
           // long.
           int next = shift + 74 - 0 - 1;
           toggle = next % 128;
           if (next % 2 != 0) {
               int step2 = index + 23;
               phase = step2 % 128;
               int parity2 = step2 % 2;
           } else {
               int current = phase;
               int step2 = current + 89;
               index = step2 % 128;
               int parity2 = step2 % 2;
               int step3 = current + 85;
               index = step3 % 128;
               int parity3 = step3 % 2;
               ok = 1;
           }
           if (ok == 1) {
               return finalValue;
           }
           throw null;
       } catch (Throwable thrown) {
           throw sneakyThrow(thrown);
       }
   }

   // rethrows any Throwable without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
       // The cast to T is erased at run time, so the original Throwable is thrown unchanged; the
       // RuntimeException return type lets callers write throw sneakyThrow(...) so the compiler
       // sees every path end.
       throw (T) thrown;
   }

}
