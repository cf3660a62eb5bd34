/*
 * Read-only view of stored fingerprint data: a key, salt, version, sizes, flags, count, offset and
 * mode, each fetched by its own getter. Every getter declares storage, password-manager and
 * device-fingerprint exceptions, so callers must handle all three even for the plain numeric
 * values. VaultFactory hands out NativeDataReader instances through this type for the secrets it
 * opens, creates or loads.
 */
package util.ffi.bridge;

import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;

public interface FingerprintInfo {

  byte[] getKey() throws IdpStorageException, PasswordManagerException, DeviceFingerprintException;

  int getVersion() throws IdpStorageException, PasswordManagerException, DeviceFingerprintException;

  int[] getSizes() throws IdpStorageException, PasswordManagerException, DeviceFingerprintException;

  byte getFlags() throws IdpStorageException, PasswordManagerException, DeviceFingerprintException;

  int getCount() throws IdpStorageException, PasswordManagerException, DeviceFingerprintException;

  int getOffset() throws IdpStorageException, PasswordManagerException, DeviceFingerprintException;

  byte getMode() throws IdpStorageException, PasswordManagerException, DeviceFingerprintException;

  byte[] getSalt() throws IdpStorageException, PasswordManagerException, DeviceFingerprintException;
}
