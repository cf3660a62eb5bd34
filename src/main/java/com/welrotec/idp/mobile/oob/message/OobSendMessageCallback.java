package com.welrotec.idp.mobile.oob.message;

import com.welrotec.idp.mobile.oob.OobMessageResponse;

/**
 * Callback handler implemented for sending outgoing message.
 */
public interface OobSendMessageCallback {

    /**
     * Callback for handling of sending message result.
     *
     * @param result the result of sending the message
     */
    void onSendMessageResult(OobMessageResponse result);
}
