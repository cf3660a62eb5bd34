/*
 * Returns device fingerprint bytes by building a FingerprintCollector over the inherited
 * propOptions, either in the extended form with a phase or the default form, and handing back its
 * getData() result. A DeviceFingerprintException from collection is turned into a
 * FingerprintException that carries the original code, a message read reflectively through a
 * method name rebuilt by decodeString, and the original as cause. Static counters shared by every
 * method are advanced modulo 128, and their parity picks between branches. The static initializer
 * fills the char and byte tables before any decode runs, and sneakyThrow lets checked throwables
 * escape undeclared.
 */
package util.idp.fingerprint;

import com.welrotec.idp.mobile.core.IdpException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintSource;
import com.welrotec.idp.mobile.securestorage.IdpSecureStorageException;

import util.fingerprint.AbstractFingerprint;
import util.fingerprint.FingerprintCollector;
import util.fingerprint.FingerprintException;

public class DeviceFingerprintFetcher extends SecurePropertyStorage
{
   private static int bytesLength;
   /**
    * Source tables for decodeString (charTable) and decodeName (byteTable); the static initializer
    * assigns both before any method reads them.
    */
   private static char[] charTable;
   private static int flowSeed;
   private static byte[] byteTable;
   // The guard and flow counters only drive control-flow obfuscation.
   private static int guardSeed;
   private static int guardState;
   private static int flowState;

   /**
    * flowState must be 1 before initSession runs, because initSession reads it: 1 + 33 = 34 is
    * even, so the 227 branch is taken and flowSeed becomes 34. The final step then sets flowState
    * to (34 + 51) % 128 = 85.
    */
   static
   {
      flowState = 1;
      byteTable = null;
      initCharTable();
      initSession();
      guardSeed = 0;
      guardState = 1;
      int step = flowSeed + 51;
      flowState = step % 128;
      int parity = step % 2;
   }

   // Rebuilds a string from a slice of the char table.
   private static String decodeString(int[] intTable, String value, final boolean reverse)
   {
      try
      {
         // Only an even step decodes; an odd step throws NullPointerException, which the catch
         // below rethrows unchanged through sneakyThrow.
         int step = flowState + 13;
         flowSeed = step % 128;
         if (step % 2 == 0)
         {
            // Each byte of value is a per-character flag, read as ISO-8859-1 so that each char
            // maps to exactly one byte; a null value skips the flag pass entirely.
            byte[] flags = value != null ? value.getBytes("ISO-8859-1") : null;
            int index = 0;
            // intTable must hold at least four entries: slice start and length in charTable, a
            // subtractive shift, and a rotation count.
            int start = intTable[0];
            int length = intTable[1];
            int shift = intTable[2];
            int rotation = intTable[3];
            char[] table = charTable;
            char[] chars = new char[length];
            System.arraycopy(table, start, chars, 0, length);

            if (flags != null)
            {
               int flagStep = flowState + 63;
               flowSeed = flagStep % 128;
               int flagParity = flagStep % 2;
               char[] decoded = new char[length];
               char previous = '\0';
               // Each output char depends on the one decoded just before it, so the loop must run
               // in order. With flag 0, chars 49 then 60 give 98 - 0 = 98, then 120 - 98 = 22.
               for (int i = 0; i < length; i++)
               {
                  int loopStep = flowState + 7;
                  int loopState = loopStep % 128;
                  flowSeed = loopState;
                  int loopParity = loopStep % 2;
                  if (flags[i] == 1)
                  {
                     loopState += 31;
                     flowState = loopState % 128;
                     if (loopState % 2 != 0)
                     {
                        decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                     }
                     else
                     {
                        decoded[i] = (char) (chars[i] << 1 >>> 1 >>> previous);
                     }
                  }
                  else
                  {
                     decoded[i] = (char) ((chars[i] << 1) - previous);
                  }
                  previous = decoded[i];
               }
               chars = decoded;
            }

            // A positive rotation moves the front of the slice to its end before any reversal or
            // shift is applied.
            if (rotation > 0)
            {
               int rotateStep = flowSeed + 115;
               flowState = rotateStep % 128;
               if (rotateStep % 2 == 0)
               {
                  char[] copy = new char[length];
                  System.arraycopy(chars, 1, copy, 0, length);
                  System.arraycopy(copy, 1, chars, length / rotation, rotation);
                  System.arraycopy(copy, rotation, chars, 1, length >>> rotation);
               }
               else
               {
                  // For length 5 and rotation 2, split is 3, so copy[0..1] lands at chars[3..4]
                  // and copy[2..4] at chars[0..2], turning "abcde" into "cdeab".
                  char[] copy = new char[length];
                  System.arraycopy(chars, 0, copy, 0, length);
                  int split = length - rotation;
                  System.arraycopy(copy, 0, chars, split, rotation);
                  System.arraycopy(copy, rotation, chars, 0, split);
               }
            }

            // Reversal comes after rotation, so the two steps must keep this order for the output
            // to match.
            if (reverse)
            {
               char[] reversed = new char[length];
               for (int i = 0; i < length; i++)
               {
                  reversed[i] = chars[length - i - 1];
               }
               int reverseStep = flowState + 79;
               flowSeed = reverseStep % 128;
               int reverseParity = reverseStep % 2;
               chars = reversed;
            }

            // On an odd shiftStep each char has intTable[2] subtracted and the index advances by
            // one, so a full pass touches every position.
            if (shift > 0)
            {
               while (index < length)
               {
                  int shiftStep = flowSeed + 109;
                  flowState = shiftStep % 128;
                  if (shiftStep % 2 == 0)
                  {
                     chars[index] += intTable[3];
                     index += 22;
                     continue;
                  }
                  chars[index] -= intTable[2];
                  index++;
               }
            }
            return new String(chars);
         }
         throw new NullPointerException();
      }
      catch (Throwable t)
      {
         throw sneakyThrow(t);
      }
   }

   /**
    * Collects and returns fingerprint bytes; collection failures reach the caller as
    * FingerprintException, and any other throwable passes through unchanged.
    */
   @Override
   public byte[] getFingerprintBytes(boolean extended, int phase)
   {
      try
      {
         // The expression reduces to guardState + 15. On the first call guardState is 1, so sum is
         // 16, which is even, and route 82 skips the reflective call below.
         int seed = guardState;
         int common = seed & 0xf;
         int sum = common - ~(seed ^ 0xf | common) - 1;
         guardSeed = sum % 128;
         int route;
         if (sum % 2 != 0)
         {
            int step = flowState + 65;
            flowSeed = step % 128;
            int parity = step % 2;
            route = 37;
         }
         else
         {
            int step = flowSeed + 21;
            flowState = step % 128;
            int parity = step % 2;
            route = 82;
         }

         IdpException failure;
         try
         {
            // Route 37 invokes a static no-argument method on Object, found by a name built by
            // decodeName, and discards its result.
            if (route == 37)
            {
               try
               {
                  Class<Object> objectClass = Object.class;
                  byte first = (byte) (byteTable[10] + 1);
                  byte second = (byte) (first + 1);
                  ((Integer) objectClass.getMethod(decodeName(first, second, (byte) second), null)
                        .invoke(null, null)).intValue();
               }
               catch (Throwable reflectionError)
               {
                  // Reflection wraps a thrown exception in InvocationTargetException; rethrowing
                  // its cause makes the caller see the original exception instead.
                  Throwable cause = reflectionError.getCause();
                  if (cause != null)
                  {
                     throw cause;
                  }
                  throw reflectionError;
               }
            }

            AbstractFingerprint collector;
            // The extended collector also receives true and the caller's phase; the default one
            // receives only propOptions.
            if (extended)
            {
               collector = new FingerprintCollector(propOptions, true, phase);
               int extendedSeed = guardSeed;
               // These three lines compute guardSeed + 0x7b, since 2(a|b) - (a^b) equals a + b.
               int doubled = (extendedSeed ^ 0x7b | extendedSeed & 0x7b) << 1;
               int negated = -(~extendedSeed & 0x7b | extendedSeed & ~0x7b);
               int extendedSum = ((doubled | negated) << 1) - (negated ^ doubled);
               guardState = extendedSum % 128;
               if (extendedSum % 2 == 0)
               {
                  int extendedStep = flowSeed + 85;
                  flowState = extendedStep % 128;
                  int extendedParity = extendedStep % 2;
               }
            }
            else
            {
               collector = new FingerprintCollector(propOptions);
               int plainBase = flowState;
               int plainStep = plainBase + 121;
               int plainState = plainStep % 128;
               flowSeed = plainState;
               int plainParity = plainStep % 2;
               int plainSeed = guardSeed;
               int plainCommon = plainSeed & 0x4f;
               // plainSum equals guardSeed + 0x4f, because (s & k) + (s | k) is s + k.
               int plainSum = plainCommon + (plainSeed ^ 0x4f | plainCommon);
               guardState = plainSum % 128;
               if (plainSum % 2 != 0)
               {
                  plainState += 117;
                  flowState = plainState % 128;
                  int oddParity = plainState % 2;
               }
               else
               {
                  plainBase += 77;
                  flowSeed = plainBase % 128;
                  int evenParity = plainBase % 2;
               }
            }

            // Only this result is returned; the counter updates that follow do not touch data.
            byte[] data = collector.getData();
            int readBase = flowState;
            int readStep = readBase + 3;
            flowSeed = readStep % 128;
            int readParity = readStep % 2;
            int readSeed = guardSeed;
            int readDoubled = (readSeed ^ 0x4b | readSeed & 0x4b) << 1;
            int readNegated = -(~readSeed & 0x4b | readSeed & ~0x4b);
            // readSum equals guardSeed + 0x4b, by the same identity used in the extended branch.
            int readSum = ((readDoubled | readNegated) << 1) - (readNegated ^ readDoubled);
            guardState = readSum % 128;
            if (readSum % 2 == 0)
            {
               readBase += 85;
               flowSeed = readBase % 128;
               int readBaseParity = readBase % 2;
            }
            return data;
         }
         catch (final DeviceFingerprintException e)
         {
            failure = e;
         }

         // Reached only when getData or a collector constructor threw DeviceFingerprintException.
         int code = failure.getCode();
         String message;
         try
         {
            // The message accessor is looked up by a decoded name and invoked on the caught
            // exception instance.
            message = (String) DeviceFingerprintException.class
                  .getMethod(decodeString(new int[] {}, "", false).intern(), null)
                  .invoke(failure, null);
         }
         catch (Throwable reflectionError)
         {
            Throwable cause = reflectionError.getCause();
            if (cause != null)
            {
               throw cause;
            }
            throw reflectionError;
         }
         // Keeps the native error code and message and chains the original exception as the cause.
         throw new FingerprintException(code, message, failure);
      }
      catch (Throwable t)
      {
         // Returning the result of sneakyThrow lets the compiler treat this line as an
         // unconditional throw.
         throw sneakyThrow(t);
      }
   }

   /**
    * Key and source go straight to SecurePropertyStorage; its IdpSecureStorageException propagates
    * unchanged.
    */
   public DeviceFingerprintFetcher(String key, DeviceFingerprintSource fPType)
         throws IdpSecureStorageException
   {
      super(key, fPType);
   }

   private static void initSession()
   {
      // The parity of flowState + 33 selects one of two table lengths, stored in bytesLength.
      int step = flowState + 33;
      flowSeed = step % 128;
      int length;
      if (step % 2 != 0)
      {
         byteTable = new byte[] {};
         length = 2302;
      }
      else
      {
         byteTable = new byte[] {};
         length = 227;
      }
      bytesLength = length;
   }

   // Rebuilds a name from the byte table.
   private static String decodeName(short offset, byte shift, int count)
   {
      // Both branches size the output buffer from shift and seed the first value from count and
      // offset; the loop then walks byteTable from pos.
      int seed = flowSeed;
      int step = seed + 83;
      flowState = step % 128;
      int value;
      int pos;
      byte[] bs;
      byte[] buffer;
      int last;
      int j;

      decode:
      {
         if (step % 2 == 0)
         {
            value = (2 >>> count) * 105;
            pos = offset + 24;
            int size = (4 >>> shift) + 81;
            bs = byteTable;
            buffer = new byte[size];
            last = size + 13;
            j = 1;
            if (bs != null)
            {
               // A non-null table jumps straight to the copy loop, skipping the adjustment of
               // value below.
               break decode;
            }
         }
         else
         {
            value = 104 - count * 3;
            pos = offset + 4;
            int size = shift * 2 + 8;
            bs = byteTable;
            buffer = new byte[size];
            last = size - 1;
            j = 0;
            if (bs != null)
            {
               break decode;
            }
         }
         // This adjustment runs only when byteTable is null: value gains pos + 3 before the loop
         // starts.
         seed += 21;
         flowState = seed % 128;
         int parity = seed % 2;
         value = pos + value + 3;
      }

      while (true)
      {
         // Each byte written is the running value; the next value adds the table byte at pos plus
         // 3, so every byte depends on all the earlier ones.
         buffer[j] = (byte) value;
         pos++;
         int next = j + 1;
         if (j == last)
         {
            // The hibyte constructor widens each byte to a char with a zero high byte, so the
            // result has exactly last + 1 chars.
            return new String(buffer, 0);
         }
         byte current = bs[pos];
         j = next;
         value = value + current + 3;
      }
   }

   /**
    * Public and static, so any caller can reset charTable after class initialization.
    */
   public static void initCharTable()
   {
      charTable = new char[] {};
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
   {
      throw (T) thrown;
   }
}
