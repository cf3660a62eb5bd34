package util.passwords;

import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.welrotec.idp.mobile.core.util.SecureByteArray;

/**
 * A password storage
 */

public interface PasswordStore2 {

  /**
   * Store password
   */
  public void storePassword(String clearPassword) throws PasswordManagerException;

  /**
   * Return secret that can be used as a password
   */
  public SecureByteArray loadSecret(String passwordUserPrompt) throws PasswordManagerException;

}
