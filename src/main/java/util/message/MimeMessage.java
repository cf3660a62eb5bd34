package util.message;

import com.google.gson.annotations.Expose;
import com.welrotec.idp.mobile.core.util.SecureByteArray;
import com.welrotec.idp.mobile.core.util.SecureString;
import com.welrotec.idp.mobile.oob.message.OobProviderToUserMessage;

/**
 * A message from a provider to the user: a subject and a content of a MIME type, in a locale.
 */
public class MimeMessage extends BaseIncomingMessage implements OobProviderToUserMessage {
    @Expose
    private String locale;
    @Expose
    private SecureString subject;
    @Expose
    private String contentType;
    @Expose
    private SecureByteArray content;

    public String getLocale() {
        return locale;
    }

    public SecureString getSubject() {
        return subject;
    }

    public String getContentType() {
        return contentType;
    }

    public SecureByteArray getContent() {
        return content;
    }

    @Override
    public void wipe() {
        if (subject != null) {
            subject.wipe();
        }
        if (content != null) {
            content.wipe();
        }
    }
}
