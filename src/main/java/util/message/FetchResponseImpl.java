package util.message;

import com.welrotec.idp.mobile.oob.OobException;
import com.welrotec.idp.mobile.oob.message.OobFetchMessageResponse;
import com.welrotec.idp.mobile.oob.message.OobIncomingMessage;
import com.welrotec.idp.mobile.oob.messagehandler.OobIncomingMessageHandler;
import com.welrotec.idp.mobile.oob.messagehandler.OobMessageHandler;
import com.welrotec.idp.mobile.oob.messagehandler.OobMessageHandlerRegistry;

import java.io.UnsupportedEncodingException;

import util.app.core.response.MessageContentException;
import util.message.handlers.GenericMessageHandler;
import util.oob.OobMessage2;
import util.sdk.res.model.LinkEntry;
import util.sdk.res.model.Response;

/**
 * The answer to a fetch: the message the server delivered, read by the handler of its content type
 * (the generic handler where none is registered for the type), or none when no message waited.
 */
public class FetchResponseImpl extends OobMessage2 implements OobFetchMessageResponse {
    private final OobIncomingMessage incomingMessage;

    public FetchResponseImpl(LinkEntry entry) throws UnsupportedEncodingException, MessageContentException,
            OobException {
        super(entry);
        incomingMessage = entry.content == null ? null : read(entry);
    }

    public FetchResponseImpl(OobException exception, LinkEntry entry) {
        super(entry, exception, null);
        incomingMessage = null;
    }

    public FetchResponseImpl(OobException exception) {
        super(exception);
        incomingMessage = null;
    }

    private static OobIncomingMessage read(LinkEntry entry) throws OobException {
        Response content = entry.content;
        String type = content.getContentType();
        OobMessageHandlerRegistry registry = OobMessageHandlerRegistry.getInstance();
        OobMessageHandler handler = registry.hasHandler(type) ? registry.getHandler(type) : new GenericMessageHandler();
        if (!(handler instanceof OobIncomingMessageHandler)) {
            throw new MessageContentException(type);
        }
        OobIncomingMessage message = ((OobIncomingMessageHandler) handler).deserialize(type, content.getContent());
        if (message instanceof BaseIncomingMessage) {
            BaseIncomingMessage fetched = (BaseIncomingMessage) message;
            fetched.messageId = entry.ticket.token;
            fetched.providerId = entry.ticket.userId;
            fetched.mimeType = type;
        }
        return message;
    }
}
