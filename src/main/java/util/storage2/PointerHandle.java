/*
 * Wraps a native pointer as a NativeDataReader, adding nothing beyond passing the pointer to the
 * parent constructor and declaring the checked exceptions it may raise.
 */
package util.storage2;

import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.sun.jna.Pointer;

import util.ffi.model.NativeDataReader;

public class PointerHandle extends NativeDataReader
{
    public PointerHandle(Pointer handleByReference)
            throws IdpStorageException, PasswordManagerException,
            DeviceFingerprintException{

        super(handleByReference);
    }
}
