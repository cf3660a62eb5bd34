package util.cache;

import java.util.function.Consumer;

import util.messaging.ApiRequest;
import util.sdk.res.model.ApiModels.BaseEntry;
import util.sdk.res.model.RequestHeaders;
import util.session2.SessionException;
import util.tls.pinning.TrustVerifier;

/**
 * Base of a session's request channels: a request is for one registration, whose id it carries
 * with the id sealed for the server as its credentials, and goes to the server as the requests of
 * {@link RequestDispatcher2} do; an asynchronous request runs on the session's thread and hands its
 * entry or its failure to the caller's listener.
 */
abstract class SessionChannel {

    interface Parameters {
        void setOn(ApiRequest request);
    }

    interface Request<T> {
        T send() throws SessionException;
    }

    private final TrustVerifier verifier;
    private final ClientContext context;

    SessionChannel(TrustVerifier verifier, ClientContext context) {
        this.verifier = verifier;
        this.context = context;
    }

    final BaseEntry post(RequestKind kind, byte[] registrationId, RequestHeaders headers, Parameters parameters)
            throws SessionException {
        context.prepare();
        SyncClock clock = new SyncClock(kind, verifier);
        if (headers != null) {
            clock.setEntries(context.buildEntries(headers.getHeaders()));
        }
        ApiRequest request = new ApiRequest(ClientContext.getOpCounter(), kind.getLabel(),
                RequestDispatcher2.securityMethod(), verifier.getAppId(), clock.currentTimeSeconds());
        request.verifyAndSetCredentials(registrationId, context.getSigner().sign(registrationId));
        parameters.setOn(request);
        clock.setPayload(request.toBytes());
        return RequestExecutor.executeWithRetry(context, clock);
    }

    final <T> void postAsync(Request<T> request, Consumer<T> onEntry, Consumer<SessionException> onFailure) {
        context.getExecutor().execute(() -> {
            T entry;
            try {
                entry = request.send();
            } catch (SessionException e) {
                onFailure.accept(e);
                return;
            }
            onEntry.accept(entry);
        });
    }
}
