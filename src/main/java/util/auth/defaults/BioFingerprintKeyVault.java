package util.auth.defaults;

import com.welrotec.idp.mobile.authentication.mode.biofingerprint.BioFingerprintAuthInput;
import com.welrotec.idp.mobile.core.util.SecureByteArray;

import java.util.HashMap;
import java.util.Map;

import util.a.y.status.SecureByteArrayImpl;

/**
 * The key a fingerprint authentication unlocked (FingerprintAuth), handed to the application as its
 * BioFingerprintAuthInput. idp-shared hands keys in (SecureReadCallback) and reads them back
 * (SecureDecryptCallback) by their id through new vaults, so the keys are held by id for all vaults.
 */
public class BioFingerprintKeyVault implements BioFingerprintAuthInput {

    private static final Map<String, SecureByteArray> keys = new HashMap<>();

    private final String id;

    public BioFingerprintKeyVault(String id) {
        this.id = id;
    }

    /**
     * Holds the key under the vault's id; the given bytes are wiped.
     */
    public void store(byte[] key) {
        unlock(id, new SecureByteArrayImpl(key, true));
    }

    public void unlock(String id, SecureByteArray key) {
        SecureByteArray previous;
        synchronized (keys) {
            previous = keys.put(id, key);
        }
        if (previous != null && previous != key) {
            previous.wipe();
        }
    }

    /**
     * @return a copy of the key held under the id (the caller wipes it), null for none
     */
    public SecureByteArray retrieve(String id) {
        synchronized (keys) {
            SecureByteArray key = keys.get(id);
            return key == null ? null : key.clone();
        }
    }

    @Override
    public void wipe() {
        SecureByteArray key;
        synchronized (keys) {
            key = keys.remove(id);
        }
        if (key != null) {
            key.wipe();
        }
    }
}
