package util.sdk.res.model;

import java.util.List;

import util.messaging.SessionResponse;

/**
 * What the OOB server answered to one request.
 */
public final class ApiModels {

    private ApiModels() {
    }

    // The server's status: code and text, and the status of the request's format (revision, url).
    public static class BaseEntry {
        public final SessionResponse response;
        public final int code;
        public final String label;
        public final int revision;
        public final String url;

        public BaseEntry(SessionResponse response) {
            this.response = response;
            code = response.getStatusCode();
            label = response.getStatusDescription();
            revision = response.getFormatStatusCode();
            url = response.getFormatStatusDescription();
        }
    }

    // The answer to a data request; secure tells that messages wait on the server, payload is the
    // client id the server gave, profiles the notification profiles it holds.
    public static class DataEntry extends BaseEntry {
        public final boolean secure;
        public final byte[] payload;
        public final List<String> profiles;

        public DataEntry(SessionResponse response) {
            super(response);
            secure = response.isMessagesPending();
            payload = response.getClientIdBytes();
            profiles = response.getNotificationProfileNames();
        }
    }
}
