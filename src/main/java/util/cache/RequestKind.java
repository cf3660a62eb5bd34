package util.cache;

import util.messaging.SessionResponse;
import util.sdk.res.model.ApiModels.BaseEntry;
import util.sdk.res.model.ApiModels.DataEntry;

/**
 * The two kinds of OOB request: a message exchange and a data (registration) request; each names
 * its method and makes its kind of entry from the server's answer.
 */
enum RequestKind {
    ENTRY,
    DATA;

    public String getLabel() {
        return name();
    }

    BaseEntry entryOf(SessionResponse response) {
        return this == DATA ? new DataEntry(response) : new BaseEntry(response);
    }
}
