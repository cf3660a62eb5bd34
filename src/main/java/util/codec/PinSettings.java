package util.codec;

import com.welrotec.idp.mobile.core.util.SecureString;

/**
 * A PIN element: the PIN fields, the current PIN holder and, when included, the three policy values.
 */
class PinSettings extends CredentialStore {
    private String pin;
    private String confirmPin;
    private String newPin;
    private String oldPin;
    private SecureString pinValue;
    private CredentialStore2 currentPin;
    private boolean included;
    private int firstPolicyValue;
    private int secondPolicyValue;
    private int thirdPolicyValue;

    PinSettings(String type) {
        this.type = type;
    }

    public String getPin() {
        return pin;
    }

    public String getConfirmPin() {
        return confirmPin;
    }

    public String getNewPin() {
        return newPin;
    }

    public String getOldPin() {
        return oldPin;
    }

    public SecureString getPinValue() {
        return pinValue;
    }

    public CredentialStore2 getCurrentPin() {
        return currentPin;
    }

    public boolean isIncluded() {
        return included;
    }

    public int getFirstPolicyValue() {
        return firstPolicyValue;
    }

    public int getSecondPolicyValue() {
        return secondPolicyValue;
    }

    public int getThirdPolicyValue() {
        return thirdPolicyValue;
    }
}
