package util.sdk.res.model;

import util.messaging.SessionResponse;

/**
 * The answer to a send request; secure tells that messages wait on the server.
 */
public class MutableEntry extends ApiModels.BaseEntry {
    public final boolean secure;

    public MutableEntry(SessionResponse response) {
        super(response);
        secure = response.isMessagesPending();
    }
}
