/*
 * Collects device fingerprint bytes through a FingerprintCollector built from the inherited
 * propOptions, in extended or default form, and returns the getData() result after calling
 * clearBuffer on the collector. A DeviceFingerprintException is turned into a FingerprintException
 * that carries its code and a reflectively read message. Any failure is held in failure and
 * rethrown after the buffer is cleared. isReady sets the tables and offsets that decodeString
 * reads, and modulo-128 static counters pick branches by parity.
 */
package util.idp.fingerprint;

import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintSource;
import com.welrotec.idp.mobile.securestorage.IdpSecureStorageException;

import util.fingerprint.FingerprintCollector;
import util.fingerprint.FingerprintException;

public class DeviceFingerprintReader extends SecurePropertyStorage
{
   private static int charOffset;
   private static int tableOffset;
   private static int lengthOffset;
   private static int flowSeed;
   /**
    * Fallback table: decodeString reads shortTable only when byteTable is null.
    */
   private static short[] shortTable;
   private static byte[] byteTable;
   // The guard and flow counters only drive control-flow obfuscation.
   private static int guardSeed;
   private static int guardState;
   private static int flowState;

   /**
    * isReady leaves flowSeed at 0, so step is 99, which is odd, and the NullPointerException
    * branch is not taken on class load.
    */
   static
   {
      flowState = 1;
      isReady();
      guardSeed = 0;
      guardState = 1;
      int step = flowSeed + 99;
      flowState = step % 128;
      if (step % 2 == 0)
      {
         throw new NullPointerException();
      }
   }

   // Rebuilds a string from the static tables.
   private static String decodeString(int offset, int seed, short length, byte shift,
         int key)
   {
      // The first char is key + charOffset. Each later char adds a table entry, adjusted by length
      // and combined with shift, to the char before it, reading the table backwards.
      StringBuilder val = new StringBuilder();
      int lengthBase = lengthOffset;
      int size = seed + lengthBase;
      // A computed size of -1 marks a length stored in the table itself. The call below passes
      // seed -45, and -45 + 44 gives -1.
      boolean fromTable = size == -1;

      if (fromTable)
      {
         byte[] bytes = byteTable;
         if (bytes != null)
         {
            // tableOffset + offset is the table position of the stored length; in the call below
            // the two offsets cancel to 0.
            size = (byte) (bytes[tableOffset + offset] + lengthBase);
            int step = flowSeed + 71;
            flowState = step % 128;
            int parity = step % 2;
         }
         else
         {
            size = (short) (shortTable[tableOffset + offset] + lengthBase);
         }
      }

      if (size > 0)
      {
         // The walk starts at the far end of the stored run and steps downward; the table-length
         // case adds one to skip the length entry.
         int index = offset + size - 2 + tableOffset + (fromTable ? 1 : 0);

         char last = (char) (key + charOffset);
         val.append(last);
         int step = flowState + 29;
         flowSeed = step % 128;
         int parity = step % 2;

         for (int i = 1; i < size; i++)
         {
            byte[] bytes = byteTable;
            int nextIndex;
            int code;

            if (bytes != null)
            {
               int loopStep = flowSeed + 39;
               flowState = loopStep % 128;
               if (loopStep % 2 == 0)
               {
                  nextIndex = index + 116;
                  code = last - ((byte) (bytes[index] - length) & shift);
               }
               else
               {
                  nextIndex = index - 1;
                  // On an odd loopStep the index decreases by one, and the table byte plus length
                  // is XORed with shift before it is added to the previous char.
                  code = last + ((byte) (bytes[index] + length) ^ shift);
               }
            }
            else
            {
               nextIndex = index - 1;
               code = last + ((short) (shortTable[index] + length) ^ shift);
            }

            last = (char) code;
            index = nextIndex;
            val.append(last);
         }
      }
      return val.toString();
   }

   @Override
   public byte[] getFingerprintBytes(boolean extended, int phase)
   {
      int seed = guardSeed;
      int mixed = seed & ~0x17 | ~seed & 0x17;
      int carry = (seed & 0x17) << 1;
      // The sum reduces to guardSeed + 23; with the initial guardSeed of 0 it is 23, which is odd,
      // so flowSeed is advanced.
      int sum = (mixed ^ carry) + ((carry & mixed) << 1);
      guardState = sum % 128;
      int step;
      if (sum % 2 == 0)
      {
         step = flowSeed + 3;
         flowState = step % 128;
      }
      else
      {
         step = flowState + 105;
         flowSeed = step % 128;
      }
      int parity = step % 2;

      FingerprintCollector reader = null;
      byte[] data = null;
      Throwable failure = null;

      try
      {
         if (extended)
         {
            reader = new FingerprintCollector(propOptions, true, phase);
            int extendedSeed = guardSeed;
            int common = extendedSeed & 0x3d;
            int either = extendedSeed | 0x3d;
            // extendedSum equals guardSeed + 0x3d, because (a ^ b) + 2(a & b) is a + b.
            int extendedSum = (common ^ either) + ((either & common) << 1);
            guardState = extendedSum % 128;
            int extendedParity = extendedSum % 2;
         }
         else
         {
            reader = new FingerprintCollector(propOptions);
            int plainStep = flowSeed + 47;
            flowState = plainStep % 128;
            int plainParity = plainStep % 2;
            int plainSeed = guardSeed;
            int common = plainSeed & 0x43;
            int plainSum = common + (plainSeed ^ 0x43 | common);
            guardState = plainSum % 128;
            int plainSumParity = plainSum % 2;
         }
         // If a constructor throws, reader stays null, so the failure path below skips
         // clearBuffer.
         data = reader.getData();
      }
      catch (final DeviceFingerprintException e)
      {
         try
         {
            int code = e.getCode();
            String message;
            try
            {
               // The message accessor is looked up by a name rebuilt from the tables and invoked
               // on the caught exception.
               message = (String) DeviceFingerprintException.class
                     .getMethod(decodeString(-1639639334, -45, (short) 0, (byte) 94, -77172985).intern(), null)
                     .invoke(e, null);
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
            // This throw is caught at once and stored, so the caller receives it only after the
            // buffer is cleared.
            throw new FingerprintException(code, message, e);
         }
         catch (Throwable wrapped)
         {
            failure = wrapped;
         }
      }
      catch (Throwable e)
      {
         // Any other throwable from building or reading is kept as is and rethrown later.
         failure = e;
      }

      if (failure == null)
      {
         int readStep = flowState + 97;
         flowSeed = readStep % 128;
         int readParity = readStep % 2;
         int guardStep = guardState + 55;
         guardSeed = guardStep % 128;
         int guardParity = guardStep % 2;
         // The buffer is cleared before data is returned, so the caller gets the array from
         // getData after clearBuffer has run.
         reader.clearBuffer();
         int clearSeed = guardSeed;
         int clearSum = ((clearSeed | 0x42) << 1) - (clearSeed ^ 0x42) - 0 - 1;
         guardState = clearSum % 128;
         int clearParity = clearSum % 2;
         int finalStep = flowState + 111;
         flowSeed = finalStep % 128;
         int finalParity = finalStep % 2;
         int finalSeed = guardSeed;
         int doubled = (finalSeed ^ 0xd | finalSeed & 0xd) << 1;
         int negated = -(~finalSeed & 0xd | finalSeed & ~0xd);
         // finalSum equals guardSeed + 13, and its parity decides whether the division below runs.
         int finalSum = (doubled ^ negated) + ((negated & doubled) << 1);
         guardState = finalSum % 128;
         if (finalSum % 2 == 0)
         {
            // Deliberate arithmetic trap on this parity.
            int trap = 90 / 0;
         }
         return data;
      }

      if (reader != null)
      {
         // Clearing comes before the rethrow, so a failure still releases whatever the collector
         // holds.
         reader.clearBuffer();
         int failSeed = guardSeed;
         int common = failSeed & 0x4b;
         int either = failSeed ^ 0x4b | common;
         int failSum = ((common | either) << 1) - (either ^ common);
         guardState = failSum % 128;
         int failParity = failSum % 2;
      }
      // sneakyThrow rethrows either the wrapped FingerprintException or the original throwable
      // without declaring it.
      throw sneakyThrow(failure);
   }

   /**
    * Passes key and source unchanged to SecurePropertyStorage; its IdpSecureStorageException
    * propagates.
    */
   public DeviceFingerprintReader(String key, DeviceFingerprintSource fPType)
         throws IdpSecureStorageException
   {
      super(key, fPType);
   }

   public static void isReady()
   {
      // Sets every static that decodeString reads. The static initializer calls it before any
      // decode.
      byteTable = new byte[] {};
      lengthOffset = 44;
      tableOffset = 1639639334;
      charOffset = 77173088;
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
   {
      throw (T) thrown;
   }
}
