package com.welrotec.idp.mobile.oob.message;

/**
 * Callback handler implemented for fetching incoming message.
 */
public interface OobFetchMessageCallback {

    /**
     * Callback to handle the fetch message result.
     *
     * @param result the fetch message {@link OobFetchMessageResponse}
     */
    void onFetchMessage(OobFetchMessageResponse result);
}
