package com.welrotec.idp.mobile.oob.message;

/**
 * Outgoing answer to a transaction signing request.
 */
public interface OobTransactionSigningResponse extends OobOutgoingMessage {

    enum OobTransactionSigningResponseValue {
        q,
        r
    }
}
