package com.welrotec.idp.mobile.oob.message;

/**
 * Attachment for messages.
 */
public interface OobUserMessageAttachment {

    /**
     * Clean the unencrypted data in attachment.
     * */
    void wipe();
}
