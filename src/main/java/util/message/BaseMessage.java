package util.message;

import com.welrotec.idp.mobile.oob.OobException;
import com.welrotec.idp.mobile.oob.message.OobOutgoingMessage;
import com.welrotec.idp.mobile.oob.messagehandler.OobMessageHandlerRegistry;
import com.welrotec.idp.mobile.oob.messagehandler.OobOutgoingMessageHandler;

import util.message.handlers.GenericMessageHandler;
import util.sdk.res.model.Response;

/**
 * Base of the outgoing messages: a message goes to the server as the bytes that the handler of its
 * MIME type serializes it to (the generic handler where none is registered for the type).
 */
public abstract class BaseMessage extends BaseOobMessage implements OobOutgoingMessage, IpmsContentBuilder {

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageType() {
        return getMessageMIMEType();
    }

    @Override
    public Response buildIpmsContent() throws OobException {
        String type = getMessageMIMEType();
        OobMessageHandlerRegistry registry = OobMessageHandlerRegistry.getInstance();
        OobOutgoingMessageHandler handler = registry.hasHandler(type)
                ? (OobOutgoingMessageHandler) registry.getHandler(type) : new GenericMessageHandler();
        return new Response.ResponseBuilder(handler.serialize(this), type).build();
    }
}
