package com.welrotec.idp.mobile.oob.message;

import com.welrotec.idp.mobile.oob.OobResponse;

/**
 * Handles the acknowledge of OOB message sending.
 */
public interface OobAcknowledgeCallback {

    /**
     * Invoked to handle the response from originator of the message.
     *
     * @param result the result of processed message
     */
    void onAcknowledge(OobResponse result);
}
