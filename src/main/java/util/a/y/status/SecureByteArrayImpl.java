/*
 * Keeps a private copy of a byte array for the SecureByteArray interface and lets callers read it,
 * compare it, hash it, copy it and wipe it. Any temporary array made while hashing or comparing is
 * passed to a CodecHelper method in a finally block, so it is cleared even when an exception is
 * thrown. Every method also updates the two static counters, which all instances share, and the
 * parity of the new value decides which branch runs.
 */
package util.a.y.status;

import com.welrotec.idp.mobile.core.util.SecureByteArray;

import java.util.Arrays;

public class SecureByteArrayImpl implements SecureByteArray {

   /**
    * These counters are shared by every instance and every thread, so the value each call sees
    * depends on all earlier calls.
    */
   private static int index;
   private static int seed = 1;

   /**
    * This holds the stored copy. It is public, so outside code can replace or change it directly.
    */
   public byte[] data = null;

   /**
    * The array is cloned before the input is transformed, so setting wipeInput clears only the
    * caller's array and leaves the stored copy intact. A null array is rejected by
    * checkAllNotNull.
    */
   public SecureByteArrayImpl(byte[] bytes, boolean wipeInput) {
      CodecHelper.checkAllNotNull(
         new Object[]{
            bytes,
      });
      data = bytes.clone();
      if (wipeInput) {
         CodecHelper.transformInPlace(bytes);
      }
   }

   public SecureByteArrayImpl() {
   }

   /**
    * The hash is computed from a fresh copy, and the copy is transformed in finally so it does not
    * stay in memory after the call.
    */
   @Override
   public int hashCode() {
      seed = (index + 9) % 128;
      byte[] bytes = null;

      int result;
      try {
         bytes = toByteArray();
         result = 31 + Arrays.hashCode(bytes);
      } finally {
         CodecHelper.transformInPlace(bytes);
      }

      seed = (index + 55) % 128;
      int state = (index + 53) % 128;
      seed = state;
      index = (state + 35) % 128;
      return result;
   }

   /**
    * Passing false keeps this instance's own data from being transformed. With seed at its initial
    * 1, next is 50, which is even, so the copy is returned.
    */
   @Override
   public SecureByteArray clone() {
      SecureByteArrayImpl copy = new SecureByteArrayImpl(data, false);
      int next = seed + 49;
      index = next % 128;
      if (next % 2 == 0) {
         return copy;
      }
      throw null;
   }

   @Override
   public int length() {
      int state = (seed + 37) % 128;
      index = state;
      int length = data.length;
      int next = state + 17;
      seed = next % 128;
      if (next % 2 == 0) {
         throw new ArithmeticException("/ by zero");
      }
      return length;
   }

   /**
    * Callers receive a new array, so wiping it does not touch the stored data.
    */
   @Override
   public byte[] toByteArray() {
      int next = seed + 15;
      index = next % 128;
      if (next % 2 == 0) {
         return data.clone();
      }
      data.clone();
      throw null;
   }

   /**
    * The stored array is changed in place, so later reads, hashes and comparisons all see the
    * wiped contents.
    */
   @Override
   public void wipe() {
      int next = seed + 41;
      index = next % 128;
      if (next % 2 == 0) {
         CodecHelper.transformInPlace(data);
         seed = (index + 99) % 128;
         return;
      }
      CodecHelper.transformInPlace(data);
      throw null;
   }

   /**
    * The class check uses exact class equality, so a subclass instance never equals a
    * SecureByteArrayImpl.
    */
   @Override
   public boolean equals(Object other) {
      int state = (index + 107) % 128;
      seed = state;
      if (this == other) {
         index = (state + 93) % 128;
         int next = state + 37;
         index = next % 128;
         if (next % 2 == 0) {
            return true;
         }
         throw null;
      }

      if (other != null) {
         if (this.getClass() != other.getClass()) {
            int next = seed + 93;
            index = next % 128;
            return next % 2 != 0;
         }

         SecureByteArrayImpl that = (SecureByteArrayImpl)other;
         byte[] own = null;
         byte[] theirs = null;

         boolean equal;
         try {
            own = this.toByteArray();
            theirs = that.toByteArray();
            equal = Arrays.equals(own, theirs);
         } finally {
            // Both temporary copies are cleared here, including when toByteArray throws partway
            // through.
            CodecHelper.clearAllBytes(own, theirs);
         }

         int next = seed + 61;
         index = next % 128;
         if (next % 2 == 0) {
            return equal;
         }
         throw null;
      }

      int next = state + 91;
      index = next % 128;
      boolean result = next % 2 != 0;
      next = state + 61;
      index = next % 128;
      if (next % 2 == 0) {
         return result;
      }
      throw new ArithmeticException("/ by zero");
   }
}
