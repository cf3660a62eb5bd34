package util.codec;

import com.welrotec.idp.mobile.core.util.SecureString;

/**
 * A provisioning message with its data, descriptions and secret lists.
 */
class SecretStore extends CredentialStore {
    private SecureString binaryData;
    private String description;
    private String label;
    private SecureString textData;
    private SecureString[] primarySecrets;
    private SecureString[] secondarySecrets;
    private SecureString[] keySecrets;
    private SecureString[] valueSecrets;
    private SecureString[] pairedSecrets;

    SecretStore(String type) {
        this.type = type;
    }

    public SecureString getBinaryData() {
        return binaryData;
    }

    public void setBinaryData(SecureString binaryData) {
        this.binaryData = binaryData;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public SecureString getTextData() {
        return textData;
    }

    public void setTextData(SecureString textData) {
        this.textData = textData;
    }

    public SecureString[] getPrimarySecrets() {
        return primarySecrets;
    }

    public void setPrimarySecrets(SecureString[] primarySecrets) {
        this.primarySecrets = primarySecrets;
    }

    public SecureString[] getSecondarySecrets() {
        return secondarySecrets;
    }

    public void setSecondarySecrets(SecureString[] secondarySecrets) {
        this.secondarySecrets = secondarySecrets;
    }

    public SecureString[] getKeySecrets() {
        return keySecrets;
    }

    public void setKeySecrets(SecureString[] keySecrets) {
        this.keySecrets = keySecrets;
    }

    public SecureString[] getValueSecrets() {
        return valueSecrets;
    }

    public void setValueSecrets(SecureString[] valueSecrets) {
        this.valueSecrets = valueSecrets;
    }

    public SecureString[] getPairedSecrets() {
        return pairedSecrets;
    }

    public void setPairedSecrets(SecureString[] pairedSecrets) {
        this.pairedSecrets = pairedSecrets;
    }
}
