/*
 * Defines the abstract base for OTP tokens. It extends the library Token contract with managing
 * authentication modes (activate, deactivate, list, query), changing the PIN and upgrading to
 * multi-mode authentication, and adds three public fields that subclasses and callers share.
 * Subclasses supply every operation, since the class holds no logic of its own.
 */
package util.idp.token;

import com.welrotec.idp.mobile.authentication.AuthInput;
import com.welrotec.idp.mobile.authentication.AuthMode;
import com.welrotec.idp.mobile.authentication.mode.pin.PinAuthInput;
import com.welrotec.idp.mobile.core.IdpException;
import com.welrotec.idp.mobile.otp.Token;

import java.util.Set;

import util.ffi.bridge.CodeReader;
import util.ffi.bridge.FingerprintInfo;

public abstract class AbstractOtpToken implements Token {
    @Override
    public abstract String getName();

    @Override
    public abstract String getUUID() throws IdpException;

    /**
     * Activation takes an authentication input, such as the current PIN, as proof, while
     * deactivation takes only the mode.
     */
    public abstract void activateAuthMode(AuthMode mode, AuthInput pin) throws IdpException;

    public abstract void deactivateAuthMode(AuthMode mode) throws IdpException;

    public abstract Set<AuthMode> getActivatedModes() throws IdpException;

    @Override
    public abstract boolean isAuthModeActive(AuthMode mode) throws IdpException;

    public abstract void changePin(PinAuthInput pin, PinAuthInput newPin) throws IdpException;

    public abstract boolean isMultiAuthModeEnabled() throws IdpException;

    public abstract void upgradeToMultiAuthMode(PinAuthInput pin) throws IdpException;

    public abstract boolean isSoft();

    public abstract int getUserTokenId();

    /**
     * These public mutable fields have no initializer, so they stay null until a caller assigns
     * them.
     */
    public CodeReader store;
    public FingerprintInfo tokenData;
    public String alias;


}
