/*
 * Writes the session protocol's data into a fingerprint token and then renames that token; both
 * collaborators are set at construction and exposed as public mutable fields.
 */
package util.session;

import com.welrotec.idp.mobile.core.IdpNetworkException;
import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;

import util.a.y.status.CodecHelper;
import util.ffi.bridge.FingerprintToken;
import util.otp.provisioning.ProviderFactory;

public class SessionDispatcher {
    public ProviderFactory session;
    public FingerprintToken cache;

    public SessionDispatcher(ProviderFactory session, FingerprintToken cache) {
        CodecHelper.checkAllNotNull(session, cache);
        this.session = session;
        this.cache = cache;
    }

    public void process(String value, int bulkSize) throws IdpNetworkException, IdpStorageException, PasswordManagerException, DeviceFingerprintException {

        CodecHelper.checkAllNotNull(value);
        CodecHelper.checkAllNotNull(bulkSize);

        // Protocol output goes into the token before the rename, so the new name is applied last.
        session.getProtocol().writeTo(cache);

        // Update the token name
        cache.setName(value);
    }

    /**
     * Keeps only the low 8 bits, e.g. 300 becomes 44 and 255 becomes -1.
     */
    public static byte[] toBytes(int c){
        return new byte[]{(byte) c};
    }
}
