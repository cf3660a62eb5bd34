/*
 * Holds the key material for OTP provisioning, in one of two layouts. A two-key layout takes
 * 24-byte first and third keys for mode 1 or 2 and leaves the second key null. A three-key layout
 * takes 16-byte first and second keys and a third key whose length ProtocolHandler accepts, for
 * the mode equal to MobileProvisioningProtocol.t's version. wipe() erases every held key and
 * resets the mode. createProvider hands this object to a SecureDataProcessor.
 */
package util.otp.provisioning;

import com.welrotec.idp.mobile.core.util.SecureByteArray;
import com.welrotec.idp.mobile.otp.provisioning.MobileProvisioningProtocol;

public class KeyMaterial extends ProvisioningSettings {
   /**
    * Filled by the static initializer; decode reads these fields and expects them to be set before
    * it runs.
    */
   private static byte[] bytes;
   private static short[] shorts;
   private static int key_relation;
   private static int charlie;
   private static int charBase;

   static {
      // Runs when the class loads, so the constructors' error messages can be built by decode.
      initDecodeTable();
   }

   /**
    * Checks run in a fixed order: nulls, then mode, then first-key length, then third-key length.
    * The first failed check decides which message is thrown. Fields are assigned only after every
    * check passes, although super(mode) has already run.
    */
   public KeyMaterial(int mode, SecureByteArray firstKey, SecureByteArray thirdKey) {
      super(mode);
      if (firstKey != null && thirdKey != null) {
         if (mode == 1 || mode == 2) {
            if (24 == firstKey.length()) {
               if (24 == thirdKey.length()) {
                  this.mode = mode;
                  this.firstKey = firstKey;
                  // This layout has no second key, so getSecondKey returns null for it.
                  this.secondKey = null;
                  this.thirdKey = thirdKey;
               } else {
                  throw new IllegalArgumentException(decode(-1230258790, -1, (short)-32, (byte)0, 451385042).intern());
               }
            } else {
               throw new IllegalArgumentException(decode(-1230258815, -11, (short)-104, (byte)0, 451385030).intern());
            }
         } else {
            throw new IllegalArgumentException(decode(-1230258755, -8, (short)91, (byte)0, 451385030).intern());
         }
      } else {
         throw new IllegalArgumentException(decode(-1230258839, -12, (short)-2, (byte)0, 451385042).intern());
      }
   }

   private SecureByteArray firstKey;
   private SecureByteArray secondKey;
   private SecureByteArray thirdKey;
   private int mode;

   /**
    * Same order of checks as the two-key constructor, but each key is required and the lengths
    * differ. The null-key and first-key-length failures reuse the exact decode arguments of the
    * other constructor.
    */
   public KeyMaterial(int mode, SecureByteArray firstKey, SecureByteArray secondKey, SecureByteArray thirdKey) {
      super(mode);
      if (firstKey != null && secondKey != null && thirdKey != null) {
         if (MobileProvisioningProtocol.t.getVersion() == mode) {
            if (16 == firstKey.length()) {
               if (16 == secondKey.length()) {
                  if (ProtocolHandler.isSlotMember(thirdKey.length())) {
                     this.mode = mode;
                     this.firstKey = firstKey;
                     this.secondKey = secondKey;
                     this.thirdKey = thirdKey;
                  } else {
                     throw new IllegalArgumentException(decode(-1230258692, 2, (short)88, (byte)0, 451385042).intern());
                  }
               } else {
                  throw new IllegalArgumentException(decode(-1230258727, -1, (short)121, (byte)0, 451385042).intern());
               }
            } else {
               throw new IllegalArgumentException(decode(-1230258815, -11, (short)-104, (byte)0, 451385030).intern());
            }
         } else {
            throw new IllegalArgumentException(decode(-1230258755, -8, (short)91, (byte)0, 451385030).intern());
         }
      } else {
         throw new IllegalArgumentException(decode(-1230258839, -12, (short)-2, (byte)0, 451385042).intern());
      }
   }

   public SecureByteArray getSecondKey() {
      return this.secondKey;
   }

   @Override
   public void wipe() {
      if (this.firstKey != null) {
         this.firstKey.wipe();
         this.firstKey = null;
      }

      if (this.secondKey != null) {
         this.secondKey.wipe();
         this.secondKey = null;
      }

      if (this.thirdKey != null) {
         this.thirdKey.wipe();
         this.thirdKey = null;
      }

      this.mode = MobileProvisioningProtocol.r.getVersion();
   }

   @Override
   public ProviderFactory createProvider(String value) {
      SecureDataProcessor processor = new SecureDataProcessor(this);
      return processor;
   }

   // Rebuilds a string from the encoded table.
   private static String decode(int index, int length, short delta, byte mask, int first) {
      StringBuilder builder = new StringBuilder();
      int count = length + key_relation;
      boolean lookup = count == -1;
      if (lookup) {
         byte[] table = bytes;
         if (table != null) {
            count = (byte)(table[charlie + index] + key_relation);
         } else {
            count = (short)(shorts[charlie + index] + key_relation);
         }
      }
      if (count > 0) {
         int position = index + count - 2 + charlie + (lookup ? 1 : 0);
         char current = (char)(first + charBase);
         builder.append(current);
         for (int step = 1; step < count; step++) {
            byte[] table = bytes;
            short value;
            if (table != null) {
               value = (byte)(table[position] + delta);
            } else {
               value = (short)(shorts[position] + delta);
            }
            position--;
            current += value ^ mask;
            builder.append(current);
         }
      }
      return builder.toString();
   }

   /**
    * Public and idempotent: each call reassigns the same table and offsets.
    */
   public static void initDecodeTable() {
      bytes = new byte[]{15, -13, 17, -6, 14, -15, 19, -13, 82, -74, 2, -7, 9, 80, -66, 1, -13, 19, 0, -9, -6, 21, -7,
            27, 92, 117, 97, 113, 97, -76, 15, 124, 98, -77, 26, 103, 110, 94, 104, 118, 90, -69, 36, 99, 101, 115,
            83, 112, -115, 20, 45, 25, 41, 25, 108, -44, 43, 24, 21, 38, 41, 33, 31, 19, 47, 99, -36, 31, 21, 32,
            47, 15, 27, 119, -36, 31, 17, 49, 30, 21, 24, 51, 23, 57, -94, -96, -86, -79, -103, -94, -57, -43, 94,
            -98, -86, -96, -92, -85, -101, -81, -104, -84, -94, -57, -43, 97, -96, -94, -80, -112, -83, -54, 123,
            -108, -128, -112, -128, -45, 46, -101, -127, -46, 57, -122, -115, 124, -102, -123, -127, 124, -115,
            -112, -124, 123, -122, -101, -56, 67, -122, 120, -104, -123, 124, 127, -102, 126, -96, -100, -75, -95,
            -79, -95, -12, 99, -102, -83, -89, -89, -91, -74, -101, -6, 97, -95, -83, -93, -89, -82, -98, -78, -101,
            -81, -91, -86, -8, 100, -89, -103, -71, -90, -99, -96, -69, -97, -63, 0, 0, 0, 0, 0, 0};
      key_relation = 37;
      charlie = 1230258839;
      charBase = -451384957;
   }

   public SecureByteArray getFirstKey() {
      return this.firstKey;
   }

   @Override
   public int getConfigValue() {
      // Returns the mode set by a constructor, or the r version once wipe() has run.
      int value = this.mode;
      return value;
   }

   public SecureByteArray getThirdKey() {
      SecureByteArray key = this.thirdKey;
      return key;
   }
}
