/*
 * Declares the contract for turning a secret and two byte arrays into a SecureRecord and for
 * recovering a KeyContainer from a record with a ProtocolSecret.
 */
package util.otp.provisioning;

import com.welrotec.idp.mobile.core.util.SecureString;
import util.app.error.ProcessingException;
import util.crypto7.SecureRandomHelper;

public abstract class RecordFactory {
   /**
    * The random helper is passed in, so implementations take their randomness from the caller.
    */
   public abstract SecureRecord createRecord(SecureString input, byte[] first, byte[] second, SecureRandomHelper randomHelper) throws ProcessingException;

   public abstract KeyContainer unwrap(SecureRecord record, ProtocolSecret secret) throws ProcessingException;
}
