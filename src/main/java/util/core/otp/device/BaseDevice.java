package util.core.otp.device;

import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;

import util.core.otp.base.SettingsBase;
import util.crypto.bridge.KeyHandle;
import util.ffi.bridge.CodeReader;
import util.ffi.bridge.FingerprintInfo;
import util.vic.device.DeviceContext;

/**
 * The base of a soft OTP device: the token it works on, its settings, and the key it sets up
 * from them (prepare(), then initialize()).
 */
public abstract class BaseDevice {

    /** The token's data. */
    protected FingerprintInfo context;
    /** The token's key. */
    protected CodeReader activity;
    /** The device's key, made from the settings; null until prepared. */
    protected KeyHandle simpleName;
    /** The device's settings. */
    protected SettingsBase themeProvider;

    protected BaseDevice(DeviceContext token, SettingsBase settings) {
        this.context = token.getStore();
        this.activity = token.getKeyProvider();
        this.themeProvider = settings;
    }

    /**
     * Opens the device's key.
     */
    public abstract void initialize();

    /**
     * Sets up the device's key from its settings, once.
     */
    public abstract void prepare() throws IdpStorageException, PasswordManagerException,
            DeviceFingerprintException;
}
