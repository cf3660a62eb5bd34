package com.welrotec.idp.mobile.oob.message;

/**
 * Representation of OOB message, both outgoing and incoming messages implement this
 */
public interface OobMessage {

    /**
     * @return the identifier of the message
     */
    String getMessageId();

    /**
     * @return the identifier of the messaging provider
     */
    String getProviderId();
}
