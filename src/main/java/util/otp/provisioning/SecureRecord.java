/*
 * Bundles an index, a secret, an optional auxiliary secret and a raw payload. clear() erases all
 * three in place.
 */
package util.otp.provisioning;

import com.welrotec.idp.mobile.core.util.SecureByteArray;
import com.welrotec.idp.mobile.core.util.SecureString;
import util.crypto.bytes.ByteArrays;

public class SecureRecord {
   /**
    * Stored by reference: getPayload returns this same array, and clear() zeroes it for every
    * holder.
    */
   private final byte[] payload;
   private final SecureByteArray secret;
   private final SecureByteArray auxiliary;
   private final int index;

   /**
    * SecureString is stored directly as the secret, and this form never has an auxiliary value.
    */
   public SecureRecord(int index, SecureString secret, byte[] payload) {
      this.secret = secret;
      this.auxiliary = null;
      this.payload = payload;
      this.index = index;
   }

   public void clear() {
      // The secret is dereferenced without a check, so clear() needs a non-null secret. The fields
      // are final and stay set after clearing, so the getters then return wiped contents.
      this.secret.wipe();

      if (this.auxiliary != null) {
         this.auxiliary.wipe();
      }

      ByteArrays.clear(this.payload);
   }

   public SecureRecord(int index, SecureByteArray secret, SecureByteArray auxiliary, byte[] payload) {
      this.secret = secret;
      this.auxiliary = auxiliary;
      this.payload = payload;
      this.index = index;
   }

   public SecureByteArray getSecret() {
      return this.secret;
   }

   public byte[] getPayload() {
      return this.payload;
   }

   public SecureByteArray getAuxiliary() {
      return this.auxiliary;
   }

   public int getIndex() {
      return this.index;
   }
}
