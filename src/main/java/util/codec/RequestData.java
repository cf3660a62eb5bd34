package util.codec;

import com.welrotec.idp.mobile.core.util.SecureString;

/**
 * The data of a change element: a secure value, an identifier, a description and a binary entry.
 */
class RequestData {
    private SecureString secureValue;
    private String identifier;
    private String description;
    private BinaryEntry content;

    public SecureString getSecureValue() {
        return secureValue;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getDescription() {
        return description;
    }

    public BinaryEntry getContent() {
        return content;
    }
}
