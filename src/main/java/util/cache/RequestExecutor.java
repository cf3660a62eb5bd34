package util.cache;

import util.messaging.SessionResponse;
import util.net.http.HttpConnector;
import util.net.http.HttpException;
import util.sdk.res.model.ApiModels.BaseEntry;
import util.session2.SessionException;
import util.tls.pinning.TrustVerifier;

/**
 * Posts a request that a {@link SyncClock} holds to the session's server, trying again on a
 * transport failure up to the session's retry limit, and reads the server's answer.
 */
final class RequestExecutor {

    private RequestExecutor() {
    }

    static BaseEntry executeWithRetry(ClientContext context, SyncClock clock) throws SessionException {
        TrustVerifier verifier = clock.getRequest();
        HttpException failure = null;
        for (int attempt = 0; attempt < verifier.getRetryLimit(); attempt++) {
            try {
                HttpConnector connector = new HttpConnector(verifier.getTrustStore(), verifier.getTrustManager());
                connector.setTrustedHosts(verifier.getPinnedHosts());
                byte[] body = connector.request(verifier.getClientId(), null, clock.getPayload(), "POST",
                        clock.getEntries(), 0).getBody();
                return clock.getSource().entryOf(SessionResponse.parse(body));
            } catch (HttpException e) {
                failure = e;
            }
        }
        throw new SessionException(failure.getMessage(), failure);
    }
}
