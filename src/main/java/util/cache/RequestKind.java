package util.cache;

import util.messaging.SessionResponse;
import util.sdk.res.model.ApiModels.BaseEntry;
import util.sdk.res.model.ApiModels.DataEntry;
import util.sdk.res.model.LinkEntry;
import util.sdk.res.model.MutableEntry;

/**
 * The kinds of OOB request: a message exchange, a data (registration) request, and the requests of
 * the message and notification-profile channels; each names its method and makes its kind of
 * entry from the server's answer.
 */
enum RequestKind {
    ENTRY,
    DATA,
    FETCH_MESSAGE,
    SEND_MESSAGE,
    ACKNOWLEDGE_MESSAGE,
    GET_PROFILES,
    SET_PROFILES;

    public String getLabel() {
        return name();
    }

    BaseEntry entryOf(SessionResponse response) {
        switch (this) {
            case DATA:
            case GET_PROFILES:
                return new DataEntry(response);
            case FETCH_MESSAGE:
                return new LinkEntry(response);
            case SEND_MESSAGE:
                return new MutableEntry(response);
            default:
                return new BaseEntry(response);
        }
    }
}
