package util.sdk.res.model;

import util.messaging.SessionResponse;

/**
 * What the OOB server answered to one request.
 */
public final class ApiModels {

    private ApiModels() {
    }

    public static class BaseEntry {
        public final SessionResponse response;

        public BaseEntry(SessionResponse response) {
            this.response = response;
        }
    }

    // The answer to a data request; secure tells that messages wait on the server.
    public static class DataEntry extends BaseEntry {
        public final boolean secure;

        public DataEntry(SessionResponse response) {
            super(response);
            secure = response.isMessagesPending();
        }
    }
}
