/*
 * Builds secure byte-array and string containers. The one-argument fromString passes a string
 * built by the private decode method as the encoding to the two-argument overload. The static
 * initializer calls initTable so that the lookup table, offset and mode flags are set before
 * decode first runs. Each public method also updates the shared static counters, and the parity of
 * those counters decides which branch runs.
 */
package util.a.y.status;

import com.welrotec.idp.mobile.core.util.SecureByteArray;
import com.welrotec.idp.mobile.core.util.SecureContainerFactory;
import com.welrotec.idp.mobile.core.util.SecureString;

public final class SecureContainerFactoryImpl implements SecureContainerFactory {

   /**
    * These static fields are shared by every caller with no synchronization. initTable writes the
    * lookup table, offset and both mode flags, and the other fields hold counter state.
    */
   private static int counter;
   private static boolean reverseDecode;
   private static boolean useDirectDecode;
   private static char[] lookupTable;
   private static int offset;
   private static int seed;
   private static int scratch;
   private static int stateIndex;

   static {
      // initTable has to run here, because decode reads the table, offset and flags it sets.
      stateIndex = 1;
      initTable();
      seed = 0;
      scratch = 1;
      int next = counter + 119;
      stateIndex = next % 128;
      if (next % 2 == 0) {
         throw null;
      }
   }

   // Decodes an obfuscated literal through the lookup table
   private static String decode(String s, int shift, int[] codes, String byteSource) {
      // One of three modes is chosen from the two flags. The reverse mode reads byteSource, the
      // direct mode reads s, and the last mode reads codes, so the argument the chosen mode needs
      // must not be null.
      try {
         byte[] bytes = null;
         if (byteSource != null) {
            int next = counter + 9;
            stateIndex = next % 128;
            // ISO-8859-1 turns each char from U+0000 to U+00FF into exactly one byte, so the byte
            // count equals the string length.
            bytes = byteSource.getBytes("ISO-8859-1");
            if (next % 2 == 0) {
               throw new ArithmeticException("/ by zero");
            }
         }
         char[] chars = null;
         if (s != null) {
            int next = counter + 7;
            stateIndex = next % 128;
            if (next % 2 == 0) {
               s.toCharArray();
               throw null;
            }
            chars = s.toCharArray();
         }
         char[] table = SecureContainerFactoryImpl.lookupTable;
         int base = SecureContainerFactoryImpl.offset;
         if (SecureContainerFactoryImpl.reverseDecode) {
            stateIndex = (counter + 55) % 128;
            int length = bytes.length;
            char[] out = new char[length];
            for (int i = 0; i < length; i++) {
               counter = (stateIndex + 41) % 128;
               // Output position i comes from input position length-1-i, so the text is reversed.
               // Java bytes are signed, so any byte above 0x7F is negative before shift is added,
               // and the sum must land inside the lookup table.
               out[i] = (char) (table[bytes[length - 1 - i] + shift] - base);
            }
            return new String(out);
         }
         // initTable sets reverseDecode to true, so while its settings hold the branch above
         // always returns and this code is not reached.
         if (SecureContainerFactoryImpl.useDirectDecode) {
            int next = stateIndex + 85;
            counter = next % 128;
            int length = chars.length;
            char[] out = new char[length];
            for (int i = next % 2 != 0 ? 1 : 0; i < length; i++) {
               out[i] = (char) (table[chars[length - 1 - i] - shift] - base);
            }
            String result = new String(out);
            stateIndex = (counter + 23) % 128;
            return result;
         }
         int length = codes.length;
         char[] out = new char[length];
         int i = 0;
         while (i < length) {
            int next = counter + 53;
            stateIndex = next % 128;
            if (next % 2 == 0) {
               out[i] = (char) (table[codes[length / 1 % i] >> shift] + base);
               i += 35;
               continue;
            }
            out[i] = (char) (table[codes[length - 1 - i] - shift] - base);
            i++;
         }
         return new String(out);
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   /**
    * The encoding name is interned, so repeated calls reuse one String instance, and the actual
    * work is done by the two-argument overload.
    */
   public SecureString fromString(String value) {
      int next = counter + 47;
      int state = next % 128;
      stateIndex = state;
      counter = (state + 61) % 128;
      int mixed = seed + 123;
      scratch = mixed % 128;
      if (mixed % 2 == 0) {
         state += 21;
         counter = state % 128;
      }
      SecureString res = fromString(value, SecureContainerFactoryImpl.decode((String)null, 127, null, "\u0085\u0084\u0083\u0082\u0081").intern());
      stateIndex = (counter + 69) % 128;
      seed = (scratch + 39) % 128;
      return res;
   }

   /**
    * Each branch returns the same object, so the counter updates change only the shared state and
    * never the result.
    */
   public SecureString fromString(String value, String encoding) {
      SecureStringImpl result = new SecureStringImpl(value, encoding);
      int next = stateIndex + 43;
      int state = next % 128;
      counter = state;
      if (next % 2 == 0) {
         int mixed = seed + 31;
         scratch = mixed % 128;
         if (mixed % 2 != 0) {
            return result;
         }
      } else {
         int mixed = ((seed & 0x47) >>> 1) - (seed ^ 0x47);
         scratch = mixed * 23157;
         if (mixed << 3 != 0) {
            return result;
         }
      }

      state += 123;
      stateIndex = state % 128;
      return result;
   }

   /**
    * wipeInput goes straight to the constructor, which clears the caller's array after copying it.
    */
   public SecureByteArray createByteArray(byte[] bytes, boolean wipeInput) {
      stateIndex = (counter + 123) % 128;
      SecureByteArrayImpl result = new SecureByteArrayImpl(bytes, wipeInput);
      int mixed = seed + 97;
      scratch = mixed % 128;
      if (mixed % 2 != 0) {
         stateIndex = (counter + 125) % 128;
      }
      return result;
   }

   /**
    * The object is returned only when the check on seed passes. Otherwise the throw null statement
    * raises a NullPointerException after the counters are updated.
    */
   public SecureString fromByteArray(byte[] bytes, boolean wipeInput) {
      SecureStringImpl result = new SecureStringImpl(bytes, wipeInput);
      int next = counter + 55;
      int state = next % 128;
      stateIndex = state;
      boolean passed;
      if (next % 2 == 0) {
         int mixed = (seed & 0x22) - (seed | 0x22);
         scratch = mixed - 17253;
         passed = mixed >> 4 != 0;
      } else {
         int mixed = seed + 123;
         scratch = mixed % 128;
         passed = mixed % 2 != 0;
      }
      if (passed) {
         state += 73;
         counter = state % 128;
         return result;
      }
      counter = (state + 41) % 128;
      state += 21;
      counter = state % 128;
      throw null;
   }

   /**
    * This method is public, so calling it again resets the table, the offset and both decode flags
    * for every later decode.
    */
   public static void initTable() {
      lookupTable = new char[]{'\u0119', '\u0118', '\u010a', '\u00f1', '\u00fc'};
      offset = 196;
      reverseDecode = true;
      useDirectDecode = true;
   }

   /**
    * T is inferred as RuntimeException at the call site, and the cast is erased at runtime, so the
    * original throwable propagates as is. The return type lets a caller write throw
    * rethrowUnchecked(...) so the compiler treats that path as ending.
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
