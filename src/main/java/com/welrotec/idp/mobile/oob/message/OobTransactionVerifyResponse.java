package com.welrotec.idp.mobile.oob.message;

/**
 * Outgoing answer to a transaction verification request.
 */
public interface OobTransactionVerifyResponse extends OobOutgoingMessage {

    enum OobTransactionVerifyResponseValue {
        q,
        r
    }
}
