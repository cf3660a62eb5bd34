package util.message;

import com.google.gson.annotations.Expose;
import com.welrotec.idp.mobile.core.util.SecureString;
import com.welrotec.idp.mobile.oob.message.OobTransactionSigningRequest;

import java.util.Map;

/**
 * A transaction the provider asks the user to sign: a subject in a locale, the MSP frame that
 * holds the transaction, and meta data.
 */
public class OobMessageImpl extends BaseIncomingMessage implements OobTransactionSigningRequest {
    @Expose
    private String locale;
    @Expose
    private SecureString subject;
    @Expose
    private String mspFrame;
    @Expose
    private Map<String, String> meta;

    public String getLocale() {
        return locale;
    }

    public SecureString getSubject() {
        return subject;
    }

    public String getMspFrame() {
        return mspFrame;
    }

    public Map<String, String> getMeta() {
        return meta;
    }

    @Override
    public void wipe() {
        if (subject != null) {
            subject.wipe();
        }
    }
}
