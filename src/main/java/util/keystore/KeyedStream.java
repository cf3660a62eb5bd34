/*
 * Exposes `SecureKeyStore` as a `SecureStorageHandle`, passing its alias, file and keys straight
 * to the superclass.
 */
package util.keystore;

import util.idp.storage.SecureStorageHandle;

public class KeyedStream extends SecureKeyStore implements SecureStorageHandle {

  public KeyedStream(String alias, String file, String keys) {
    super(alias, file, keys);
  }

}
