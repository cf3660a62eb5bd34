package util.session2;

import util.cache.ClientContext;
import util.cache.RequestDispatcher2;
import util.tls.pinning.TrustVerifier;

/**
 * An OOB session with the server that a {@link TrustVerifier} describes.
 */
public class SessionManager {
    private final SessionBridge token;

    public SessionManager(TrustVerifier verifier) {
        token = new RequestDispatcher2(verifier, new ClientContext(verifier));
    }

    public SessionBridge getToken() {
        return token;
    }
}
