package util.codec;

import com.welrotec.idp.mobile.core.util.SecureString;

import java.util.Vector;

/**
 * A form element: its link registries and one named secret.
 */
class SecureTokenList extends CredentialStore {
    private final Vector<LinkRegistry> registries = new Vector<>();
    private String secondary;
    private SecureString container;

    SecureTokenList(String type) {
        this.type = type;
    }

    public int count() {
        return registries.size();
    }

    public LinkRegistry getRegistry(int index) {
        return registries.elementAt(index);
    }

    public String getSecondary() {
        return secondary;
    }

    public SecureString getContainer() {
        return container;
    }
}
