package util.message;

import com.welrotec.idp.mobile.core.util.SecureByteArray;
import com.welrotec.idp.mobile.oob.message.OobGenericOutgoingMessage;

/**
 * An outgoing message whose content the caller has already encoded, sent as it is.
 */
public class GenericOutgoingMessageImpl extends BaseMessage implements OobGenericOutgoingMessage {
    private final String type;
    private final SecureByteArray content;

    public GenericOutgoingMessageImpl(String type, SecureByteArray content) {
        this.type = type;
        this.content = content;
    }

    @Override
    public SecureByteArray getContent() {
        return content;
    }

    @Override
    public String getMessageMIMEType() {
        return type;
    }

    @Override
    public void wipe() {
        if (content != null) {
            content.wipe();
        }
    }
}
