/*
 * Holds string content as encoded bytes in the inherited data buffer, together with an encoding
 * name and a character count. Constructors either encode a Java String with getBytes or adopt a
 * byte array. append joins another instance's bytes when both encodings match a decoded name.
 * cloneByteArray, cloneContainer and clone all delegate to cloneString, which copies data, length
 * and encoding into a new instance. Each method also advances static counters shared by all
 * instances and kept modulo 128, and their parity picks branches. Text literals come from decode,
 * which deciphers with four static keys that the static initializer sets before any instance
 * exists.
 */
package util.a.y.status;

import com.welrotec.idp.mobile.core.IdpRuntimeException;
import com.welrotec.idp.mobile.core.util.SecureByteArray;
import com.welrotec.idp.mobile.core.util.SecureContainer;
import com.welrotec.idp.mobile.core.util.SecureString;
import util.charmix.TeaCharDecipher;

import java.io.UnsupportedEncodingException;

/**
 * Keeps the bytes in the inherited data field and adds an encoding name and a character count;
 * append, the clone methods and toString read and write these three together.
 */
public class SecureStringImpl extends SecureByteArrayImpl implements SecureString {

   public String encoding;
   /**
    * Counts characters, not bytes: it comes from String.length() or from the byte array's length,
    * append sums it, and it is -1 until a constructor assigns it.
    */
   public int length;
   /**
    * Byte offsets read by decodeLiteral; initDecodeTable assigns it.
    */
   private static byte[] decodeTable;
   private static int decodeSeed;
   /**
    * keyA to keyD are set by initKeys and passed to TeaCharDecipher.decryptBlock in the order
    * keyB, keyD, keyC, keyA.
    */
   private static char keyB;
   private static char keyC;
   private static char keyA;
   /**
    * These counters are shared by every instance and method; each update is reduced modulo 128, so
    * values starting non-negative stay in 0..127.
    */
   private static int stateCounter = 1;
   private static char keyD;
   private static int flowState;
   private static int flowStateTemp;
   private static int flowStateAlt;

   /**
    * Leaves length at -1; cloneString uses this constructor and then overwrites data, length and
    * encoding.
    */
   public SecureStringImpl() {
      this.encoding = decode("").intern();
      this.length = -1;
   }

   public SecureStringImpl(byte[] data, String encoding, boolean checkSafety) {
      super(data, checkSafety);
      this.encoding = decode("").intern();
      this.length = -1;
      this.encoding = encoding;
      // The byte count becomes the character count, which is correct only when each character
      // takes one byte.
      this.length = data.length;
   }

   public SecureStringImpl(String string) {
      // Delegates with a decoded default encoding name.
      this(string, decode("").intern());
   }

   public SecureStringImpl(String string, String encoding) {
      this.encoding = decode("").intern();
      this.length = -1;
      CodecHelper.checkAllNotNull(new Object[]{string});
      CodecHelper.checkAllNotNull(new Object[]{encoding});
      this.encoding = encoding;
      // This is the UTF-16 char count, e.g. a 3-char string encoded as UTF-16BE gives length 3 but
      // 6 bytes.
      this.length = string.length();

      try {
         // Only the checked UnsupportedEncodingException is caught, and it is wrapped in
         // IdpRuntimeException so callers need no throws clause.
         this.data = string.getBytes(encoding);
      } catch (UnsupportedEncodingException e) {
         throw new IdpRuntimeException(e, decode("").intern());
      }
   }

   public SecureStringImpl(byte[] data, boolean checkSafety) {
      this(data, decode("").intern(), checkSafety);
   }

   /**
    * Joins the other instance's bytes onto this one in place and returns this; both encodings must
    * equal the same decoded name, or IllegalArgumentException is thrown.
    */
   public SecureString append(SecureString string) {
      try {
         int next = flowStateAlt + 27;
         stateCounter = next % 128;
         int temp = flowStateTemp;
         // The bit expression equals temp + 51; e.g. temp 10 gives (10 ^ 0x33) = 57 plus (10 &
         // 0x33) << 1 = 4, so 61.
         int mixed = (temp & ~0x33 | ~temp & 0x33) - ~-(-((temp & 0x33) << 1)) - 1;
         flowState = mixed % 128;
         CodecHelper.checkAllNotNull(new Object[]{string});
         // A SecureString of another class makes this cast throw ClassCastException.
         SecureStringImpl other = (SecureStringImpl)string;
         if (!this.encoding.equals(decode("").intern())) {
            throw new IllegalArgumentException(decode("").intern());
         }

         int check = stateCounter + 27;
         flowStateAlt = check % 128;
         // The join below runs only when check is even; e.g. stateCounter 11 gives 38.
         if (check % 2 == 0) {
            if (!other.encoding.equals(decode("").intern())) {
               throw new IllegalArgumentException(decode("").intern());
            }

            byte[] current = this.toByteArray();
            byte[] otherBytes = other.toByteArray();

            // The finally block clears both temporary arrays whether or not concat succeeds.
            try {
               byte[] newData = CodecHelper.concat(current, otherBytes);
               // The old buffer goes to transformInPlace before the field is pointed at the joined
               // array.
               CodecHelper.transformInPlace(this.data);
               this.data = newData;
               // Adds character counts, not byte counts.
               this.length += other.length;
            } finally {
               CodecHelper.clearAllBytes(current, otherBytes);
            }

            int base = flowStateTemp;
            int step = base + 34;
            // This reduces to base + 33, but the next assignment replaces flowState with (base +
            // 45) % 128.
            int shifted = ((step | 0xffffffff) << 1) - ~step;
            flowState = shifted % 128;
            int sum = (base ^ 0x2d) + ((base & 0x2d) << 1);
            flowState = sum % 128;
            int probe;
            if (sum % 2 != 0) {
               int alt = flowStateAlt + 91;
               stateCounter = alt % 128;
               probe = 1;
            } else {
               probe = 0;
            }

            if (probe != 0) {
               int alt = stateCounter + 43;
               flowStateAlt = alt % 128;
               int route = alt % 2 != 0 ? 14 : 7;
               try {
                  Integer value;
                  if (route != 7) {
                     Class<Object> type = Object.class;
                     byte zero = (byte) 0;
                     byte zeroCopy = (byte) zero;
                     value = (Integer) type.getMethod(decodeLiteral(zero, zeroCopy, (byte) zeroCopy), null).invoke(null, null);
                  } else {
                     Class<Object> type = Object.class;
                     byte zero = (byte) 0;
                     byte zeroCopy = (byte) zero;
                     value = (Integer) type.getMethod(decodeLiteral(zero, zeroCopy, (byte) zeroCopy), null).invoke(null, null);
                  }
                  value.intValue();
               } catch (Throwable e) {
                  try {
                     // Reflection wraps exceptions thrown by the invoked method, so the cause is
                     // rethrown when present and callers see the original exception.
                     Throwable cause = e.getCause();
                     if (cause != null) {
                        throw cause;
                     }
                     throw e;
                  } catch (Throwable rethrown) {
                     throw rethrown;
                  }
               }
            }

            int state = flowState;
            int sumA = (state ^ 0x76) + ((state & 0x76) << 1);
            // sumA is state + 118 and sumB reduces to sumA - 1, so flowStateTemp becomes (state +
            // 117) % 128.
            int sumB = ~sumA + ((sumA & ~0) << 1);
            flowStateTemp = sumB % 128;
            int outcome;
            if (sumB % 2 == 0) {
               int alt = stateCounter + 49;
               flowStateAlt = alt % 128;
               outcome = 3;
            } else {
               int alt = stateCounter + 31;
               flowStateAlt = alt % 128;
               outcome = alt % 2 != 0 ? 84 : 38;
            }

            // Returns this only for outcome 38, which needs both sumB and stateCounter + 31 to be
            // odd.
            if (outcome == 38) {
               return this;
            }

            try {
               throw null;
            } catch (Throwable e) {
               throw e;
            }
         }

         other.encoding.equals(decode("").intern());
         try {
            throw null;
         } catch (Throwable e) {
            throw e;
         }
      } catch (Throwable undeclared) {
         // rethrow lets any Throwable, checked ones included, leave a method that declares none.
         throw rethrow(undeclared);
      }
   }

   /**
    * Returns a copy made by cloneString on either branch; the branches differ only in counter
    * updates and a reflective call whose result is discarded.
    */
   public SecureByteArray cloneByteArray() {
      try {
         int next = flowState + 93;
         flowStateTemp = next % 128;
         int branch;
         if (next % 2 == 0) {
            int alt = stateCounter;
            int first = alt + 17;
            flowStateAlt = first % 128;
            int second = alt + 115;
            flowStateAlt = second % 128;
            branch = 0;
         } else {
            int alt = stateCounter + 73;
            flowStateAlt = alt % 128;
            branch = 1;
         }

         SecureString s;
         if (branch != 1) {
            s = this.cloneString();
            try {
               Class<Object> type = Object.class;
               byte zero = (byte) 0;
               byte zeroCopy = (byte) zero;
               ((Integer) type.getMethod(decodeLiteral(zero, zeroCopy, (byte) zeroCopy), null).invoke(null, null)).intValue();
            } catch (Throwable e) {
               try {
                  Throwable cause = e.getCause();
                  if (cause != null) {
                     throw cause;
                  }
                  throw e;
               } catch (Throwable rethrown) {
                  throw rethrown;
               }
            }
         } else {
            s = this.cloneString();
         }

         int base = flowState;
         int low = base & 0x21;
         // high equals base | 0x21 and the sum is low + high, so flowStateTemp becomes (base + 33)
         // % 128.
         int high = base ^ 0x21 | low;
         int sum = (low ^ high) + ((high & low) << 1);
         flowStateTemp = sum % 128;
         return s;
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   public SecureContainer cloneContainer() {
      int base = flowState;
      int xored = base ^ 0x1f;
      int carry = (base & 0x1f) << 1;
      // The sum equals base + 31; e.g. base 1 gives 30 + 2 = 32.
      int sum = (xored ^ carry) + ((carry & xored) << 1);
      flowStateTemp = sum % 128;
      int branch;
      if (sum % 2 == 0) {
         int alt = stateCounter + 95;
         flowStateAlt = alt % 128;
         branch = 1;
      } else {
         int alt = flowStateAlt + 101;
         stateCounter = alt % 128;
         branch = 0;
      }

      SecureString s;
      if (branch != 0) {
         s = this.cloneString();
         try {
            int trap = 71 / 0;
         } catch (Throwable e) {
            throw e;
         }
      } else {
         s = this.cloneString();
         int alt = stateCounter + 121;
         flowStateAlt = alt % 128;
      }

      // step is flowStateTemp + 5.
      int step = flowStateTemp + 6 - 1;
      flowState = step % 128;
      if (step % 2 != 0) {
         int alt = flowStateAlt + 59;
         stateCounter = alt % 128;
      }

      return s;
   }

   @Override
   public SecureString clone() {
      try {
         int next = stateCounter + 87;
         flowStateAlt = next % 128;
         int step = flowStateTemp + 19;
         flowState = step % 128;
         // The copy is made first; the counters then decide whether it is returned directly or
         // after a reflective call.
         SecureString copy = this.cloneString();
         int after = flowState + 84 - 1;
         flowStateTemp = after % 128;
         int outcome;
         if (after % 2 == 0) {
            int alt = flowStateAlt + 5;
            stateCounter = alt % 128;
            outcome = 14;
         } else {
            int alt = stateCounter + 49;
            flowStateAlt = alt % 128;
            outcome = 58;
         }

         // outcome 58 follows an odd after and returns the copy directly.
         if (outcome != 14) {
            return copy;
         }

         try {
            Class<Object> type = Object.class;
            byte zero = (byte) 0;
            byte zeroCopy = (byte) zero;
            ((Integer) type.getMethod(decodeLiteral(zero, zeroCopy, (byte) zeroCopy), null).invoke(null, null)).intValue();
            return copy;
         } catch (Throwable e) {
            try {
               Throwable cause = e.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw e;
            } catch (Throwable rethrown) {
               throw rethrown;
            }
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   public void setEncoding(String encoding) {
      int base = flowState;
      // (base & 0x19) + (base | 0x19) equals base + 25.
      int sum = (base & 0x19) + (base | 0x19);
      flowStateTemp = sum % 128;
      // The name is stored without checking; an unsupported name surfaces later, when toString
      // wraps UnsupportedEncodingException in IdpRuntimeException.
      this.encoding = encoding;
      int next = stateCounter + 25;
      int alt = next % 128;
      flowStateAlt = alt;
      int low = base & 0x19;
      int pass = 1;
      int mixed = low - ~(base ^ 0x19 | low) - 1;
      flowStateTemp = mixed % 128;
      if (mixed % 2 == 0) {
         pass = 0;
      } else {
         int first = alt + 43;
         stateCounter = first % 128;
         alt += 17;
         stateCounter = alt % 128;
      }

      // pass stays 1 only when mixed, which also equals base + 25, is odd.
      if (pass != 0) {
         return;
      }

      try {
         throw null;
      } catch (Throwable e) {
         throw e;
      }
   }

   public String getEncoding() {
      int alt = flowStateAlt;
      int first = alt + 105;
      stateCounter = first % 128;
      int second = alt + 35;
      stateCounter = second % 128;
      int step = flowState + 36 - 1;
      int temp = step % 128;
      flowStateTemp = temp;
      String result = this.encoding;
      // Twice (temp | 0x37) minus (temp ^ 0x37) equals temp + 55.
      int mixed = ((temp | 0x37) << 1) - (temp ^ 0x37);
      flowState = mixed % 128;
      int outcome;
      if (mixed % 2 != 0) {
         int next = alt + 107;
         stateCounter = next % 128;
         outcome = (next % 2 == 0 ? 72 : 99) != 99 ? 113 : 57;
      } else {
         int next = alt + 3;
         stateCounter = next % 128;
         outcome = (next % 2 == 0 ? 15 : 9) != 15 ? 49 : 2;
      }

      // Every outcome except 57 returns the field; 57 arises only when mixed and alt + 107 are
      // both odd.
      if (outcome != 57) {
         alt += 77;
         stateCounter = alt % 128;
         return result;
      }

      try {
         throw null;
      } catch (Throwable e) {
         throw e;
      }
   }

   @Override
   public int stringLength() {
      int alt = stateCounter;
      int first = alt + 89;
      flowStateAlt = first % 128;
      int second = alt + 87;
      flowStateAlt = second % 128;
      int temp = flowStateTemp;
      // sum is temp + 125, and the total computed below reduces to state + 21.
      int sum = (temp & 0x7d) + (temp | 0x7d);
      int state = sum % 128;
      flowState = state;
      // The stored character count, which is -1 for an instance made by the no-arg constructor and
      // never assigned.
      int result = this.length;
      int low = state & 0x15;
      int doubled = (state ^ 0x15 | low) << 1;
      int negated = -((state | 0x15) & ~low);
      int total = (doubled & negated) + (negated | doubled);
      flowStateTemp = total % 128;
      return result;
   }

   public SecureString cloneString() {
      int next = stateCounter + 67;
      flowStateAlt = next % 128;
      // The no-arg constructor's -1 length and default encoding are overwritten at once from this
      // instance.
      SecureStringImpl copy = new SecureStringImpl();
      copy.data = this.toByteArray();
      copy.length = this.length;
      copy.encoding = this.encoding;
      int after = stateCounter + 107;
      int alt = after % 128;
      flowStateAlt = alt;
      int base = flowStateTemp;
      // The expression reduces to base + 7.
      int mixed = ((base ^ 7 | base & 7) << 1) - (~base & 7 | base & ~7);
      flowState = mixed % 128;
      int branch;
      if (mixed % 2 != 0) {
         alt += 119;
         stateCounter = alt % 128;
         branch = 0;
      } else {
         int first = alt + 89;
         stateCounter = first % 128;
         int second = alt + 35;
         stateCounter = second % 128;
         alt += 31;
         stateCounter = alt % 128;
         branch = 1;
      }

      if (branch != 1) {
         try {
            int trap = 89 / 0;
            return copy;
         } catch (Throwable e) {
            throw e;
         }
      }

      int last = stateCounter + 87;
      flowStateAlt = last % 128;
      if (last % 2 != 0) {
         try {
            int trap = 61 / 0;
            return copy;
         } catch (Throwable e) {
            throw e;
         }
      }

      return copy;
   }

   // Deciphers the input two chars at a time; the first deciphered char holds the length.
   private static String decode(String in) {
      Object source = in;
      int next = stateCounter + 67;
      int alt = next % 128;
      flowStateAlt = alt;
      // Deciphering runs only when next is even.
      if ((next % 2 != 0 ? 1 : 0) != 1) {
         if ((in != null ? 35 : 91) == 35) {
            alt += 105;
            stateCounter = alt % 128;
            source = in.toCharArray();
            int after = stateCounter + 89;
            flowStateAlt = after % 128;
         }

         char[] indx = (char[]) source;
         char[] indx1 = new char[indx.length];
         char[] result = new char[2];

         // Each step reads indx[i + 1], so the input must have an even length.
         for (int i = 0; (i < indx.length ? 0 : 1) == 0; i += 2) {
            result[0] = indx[i];
            int pair = i + 1;
            result[1] = indx[pair];
            TeaCharDecipher.decryptBlock(result, keyB, keyD, keyC, keyA);
            indx1[i] = result[0];
            indx1[pair] = result[1];
         }

         // count must not exceed indx1.length - 1, or the String constructor throws
         // StringIndexOutOfBoundsException.
         char count = indx1[0];
         return new String(indx1, 1, count);
      }

      try {
         throw null;
      } catch (Throwable e) {
         throw e;
      }
   }

   @Override
   public String toString() {
      int next = stateCounter + 111;
      flowStateAlt = next % 128;
      // data is declared outside the try so the finally block can reach it when toByteArray or
      // decoding throws.
      byte[] data = null;

      String result;
      try {
         data = this.toByteArray();
         // An unsupported encoding name surfaces here as IdpRuntimeException.
         result = new String(data, this.encoding);
      } catch (UnsupportedEncodingException e) {
         throw new IdpRuntimeException(e, decode("").intern());
      } finally {
         // transformInPlace is called whether decoding succeeds or fails.
         CodecHelper.transformInPlace(data);
      }

      int alt = stateCounter + 77;
      flowStateAlt = alt % 128;
      int base = flowState;
      int low = base & 3;
      // The sum is low + (base | 3), which equals base + 3.
      int sum = low + (base ^ 3 | low);
      flowStateTemp = sum % 128;
      return result;
   }

   /**
    * The unchecked cast erases to Throwable, so the exception is thrown as it is; the
    * RuntimeException return type only lets callers write throw rethrow(e).
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   // Builds a name from the running sum of the byte table's offsets.
   private static String decodeLiteral(short lengthSeed, int valueSeed, byte indexSeed) {
      byte[] table = decodeTable;
      // With all three seeds 0, the output has 8 bytes, starts at value 104, and reads offsets
      // from index 4 onward; each later byte is the previous value plus the offset plus 3.
      int value = 104 - valueSeed * 4;
      int size = 8 - lengthSeed * 4;
      int index = 3 - indexSeed * 3;
      byte[] out = new byte[size];
      int last = size - 1;
      int pos;
      // A non-null table starts writing at position 0 with the seeded value.
      if ((table == null ? 0 : 1) != 0) {
         pos = 0;
      } else {
         int alt = flowStateAlt + 83;
         stateCounter = alt % 128;
         if ((alt % 2 == 0 ? 14 : 59) == 14) {
            try {
               throw null;
            } catch (Throwable e) {
               throw e;
            }
         }

         pos = 0;
         value = last + value + 3;
      }

      while (true) {
         out[pos] = (byte) value;
         index++;
         if (pos == last) {
            // new String(bytes, 0) maps each byte to a char whose high byte is 0.
            return new String(out, 0);
         }

         pos++;
         byte delta = table[index];
         int alt = stateCounter + 13;
         flowStateAlt = alt % 128;
         value = value + delta + 3;
      }
   }

   /**
    * Must run before any decode call, since decode reads these four keys; the static initializer
    * calls it first.
    */
   public static void initKeys() {
      keyA = '\ue264';
      keyB = '\u497f';
      keyC = '\ueca3';
      keyD = '\uf036';
   }

   private static void initDecodeTable() {
      int alt = stateCounter;
      int first = alt + 75;
      flowStateAlt = first % 128;
      // decodeLiteral reads its offsets from this array.
      decodeTable = new byte[]{};
      decodeSeed = 154;
      int second = alt + 23;
      flowStateAlt = second % 128;
      // At class load stateCounter is 1, so second is 24, which is even, and the method returns.
      if ((second % 2 != 0 ? 45 : 31) == 31) {
         return;
      }

      try {
         throw null;
      } catch (Throwable e) {
         throw e;
      }
   }

   static {
      initKeys();
      initDecodeTable();
      // flowStateAlt ends as 40 here, from stateCounter 1 plus 39.
      flowState = 0;
      flowStateTemp = 1;
      int next = stateCounter + 39;
      flowStateAlt = next % 128;
   }
}
