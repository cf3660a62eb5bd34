package com.welrotec.idp.mobile.oob.messagehandler;

import com.welrotec.idp.mobile.oob.OobException;
import com.welrotec.idp.mobile.oob.message.OobOutgoingMessage;

/**
 * Interface for outgoing message handlers.
 */
public interface OobOutgoingMessageHandler extends OobMessageHandler
{

    /**
     * Serializes an outgoing OOB message.
     * 
     * @param message
     *            The message object to serialize.
     * @return A byte array containing the serialized message.
     * @throws OobException
     */
    byte[] serialize(OobOutgoingMessage message) throws OobException;
}
