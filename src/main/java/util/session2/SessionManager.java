package util.session2;

import util.cache.ClientContext;
import util.cache.MessageChannel;
import util.cache.ProfileChannel;
import util.cache.RequestDispatcher2;
import util.tls.pinning.TrustVerifier;

/**
 * An OOB session with the server that a {@link TrustVerifier} describes: its registration
 * requests (token), message requests (credentials) and notification-profile requests (settings).
 */
public class SessionManager {
    private final ClientContext context;
    private final SessionBridge token;
    private final MessageChannel credentials;
    private final ProfileChannel settings;

    public SessionManager(TrustVerifier verifier) {
        context = new ClientContext(verifier);
        token = new RequestDispatcher2(verifier, context);
        credentials = new MessageChannel(verifier, context);
        settings = new ProfileChannel(verifier, context);
    }

    public SessionBridge getToken() {
        return token;
    }

    public MessageChannel getCredentials() {
        return credentials;
    }

    public ProfileChannel getSettings() {
        return settings;
    }

    public void close() {
        context.close();
    }
}
