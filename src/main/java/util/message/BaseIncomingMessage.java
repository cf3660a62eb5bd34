package util.message;

import com.welrotec.idp.mobile.oob.message.OobIncomingMessage;

/**
 * Base of the incoming messages: a fetched message carries the id, provider and MIME type it came
 * with (see FetchResponseImpl).
 */
public abstract class BaseIncomingMessage extends BaseOobMessage implements OobIncomingMessage {
    public String mimeType;

    @Override
    public String getMessageMIMEType() {
        return mimeType;
    }
}
