package util.message.handlers;

import com.welrotec.idp.mobile.core.util.SecureByteArray;
import com.welrotec.idp.mobile.oob.OobException;
import com.welrotec.idp.mobile.oob.message.OobGenericOutgoingMessage;
import com.welrotec.idp.mobile.oob.message.OobIncomingMessage;
import com.welrotec.idp.mobile.oob.message.OobOutgoingMessage;
import com.welrotec.idp.mobile.oob.messagehandler.OobIncomingMessageHandler;
import com.welrotec.idp.mobile.oob.messagehandler.OobOutgoingMessageHandler;

import util.message.RawMessage;

/**
 * GenericMessageHandler is a basic handler class that does not attempt to decode the message
 * payload.
 *
 */
public class GenericMessageHandler implements OobIncomingMessageHandler, OobOutgoingMessageHandler {

    /**
     * Deserializes a Message Instance. This handler does not attempt to decode the incoming message
     * data.
     *
     * @param contentType the incoming content type of the message payload
     * @param payload the raw bytes of the message payload
     * @return an {@link OobIncomingMessage} representing the payload
     * @throws OobException if there was a problem deserializing the object.
     */
    @Override()
    public OobIncomingMessage deserialize(final String contentType, final byte[] payload)
            throws OobException {
        return new RawMessage(contentType, payload);
    }

    @Override()
    public byte[] serialize(OobOutgoingMessage message) throws OobException {
        byte[] bytes = null;
        SecureByteArray content = ((OobGenericOutgoingMessage) message).getContent();
        if (content != null) {
            bytes = content.toByteArray();
        }
        return bytes;
    }

}
