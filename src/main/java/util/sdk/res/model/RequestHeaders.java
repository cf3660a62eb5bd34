package util.sdk.res.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Extra HTTP headers that a caller sends along with one OOB request.
 */
public final class RequestHeaders {
    private final Map<String, String> headers;

    private RequestHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public Map<String, String> getHeaders() {
        return new HashMap<>(headers);
    }

    public static final class HeaderBuilder {
        private final Map<String, String> headers;

        public HeaderBuilder(Map<String, String> headers) {
            this.headers = new HashMap<>(headers);
        }

        public RequestHeaders build() {
            return new RequestHeaders(headers);
        }
    }
}
