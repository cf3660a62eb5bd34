package util.vic.device;

import com.welrotec.idp.mobile.authentication.AuthMode;
import com.welrotec.idp.mobile.core.IdpException;
import com.welrotec.idp.mobile.otp.cap.soft.SoftCapToken;
import com.welrotec.idp.mobile.otp.vic.soft.SoftVicToken;

import util.ffi.bridge.CodeReader;
import util.ffi.bridge.FingerprintInfo;
import util.idp.token.ActivatedModesReader;

/**
 * A VIC or CAP token as its token manager hands it out (VicTokenManagerImpl, CapTokenManagerImpl),
 * and the context its device reads (VicDeviceImpl): the token's name, its data and its key.
 */
public class DeviceContext implements SoftVicToken, SoftCapToken {

    private final String name;
    private final FingerprintInfo tokenData;
    private final CodeReader keyStore;
    private final ActivatedModesReader authModes;

    public DeviceContext(String name, FingerprintInfo tokenData, CodeReader keyStore) {
        this.name = name;
        this.tokenData = tokenData;
        this.keyStore = keyStore;
        this.authModes = new ActivatedModesReader(tokenData, keyStore);
    }

    /**
     * @return the token's data
     */
    public FingerprintInfo getStore() {
        return tokenData;
    }

    /**
     * @return the token's key
     */
    public CodeReader getKeyProvider() {
        return keyStore;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getUUID() throws IdpException {
        return authModes.getUUID();
    }

    @Override
    public boolean isAuthModeActive(AuthMode mode) throws IdpException {
        return authModes.isAuthModeActive(mode);
    }
}
