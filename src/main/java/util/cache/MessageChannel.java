package util.cache;

import util.crypto.events.ChunkListener;
import util.crypto.events.NodeListener;
import util.crypto.events.RecordListener;
import util.sdk.res.model.ApiModels.BaseEntry;
import util.sdk.res.model.LinkEntry;
import util.sdk.res.model.MutableEntry;
import util.sdk.res.model.RequestHeaders;
import util.sdk.res.model.Response;
import util.session2.SessionException;
import util.tls.pinning.TrustVerifier;

/**
 * The message requests of a session: fetch a message (the one with the given id, or the next one,
 * waiting up to the given seconds for it), acknowledge one, send one to a provider; each with or
 * without extra request headers, synchronously or with a listener.
 */
public final class MessageChannel extends SessionChannel {

    public MessageChannel(TrustVerifier verifier, ClientContext context) {
        super(verifier, context);
    }

    public LinkEntry fetch(byte[] registrationId, String messageId, int waitSeconds) throws SessionException {
        return fetchWithHeaders(registrationId, messageId, waitSeconds, null);
    }

    public LinkEntry fetchWithHeaders(byte[] registrationId, String messageId, int waitSeconds, RequestHeaders headers)
            throws SessionException {
        return (LinkEntry) post(RequestKind.FETCH_MESSAGE, registrationId, headers,
                request -> request.setMessageIdAndDelay(messageId, waitSeconds));
    }

    public void fetchAsync(byte[] registrationId, String messageId, int waitSeconds, ChunkListener listener)
            throws SessionException {
        fetchAsyncWithHeaders(registrationId, messageId, waitSeconds, listener, null);
    }

    public void fetchAsyncWithHeaders(byte[] registrationId, String messageId, int waitSeconds, ChunkListener listener,
                                      RequestHeaders headers) throws SessionException {
        postAsync(() -> fetchWithHeaders(registrationId, messageId, waitSeconds, headers), listener::onBuffer,
                listener::onMarker);
    }

    public BaseEntry acknowledge(byte[] registrationId, String messageId) throws SessionException {
        return acknowledgeWithHeaders(registrationId, messageId, null);
    }

    public BaseEntry acknowledgeWithHeaders(byte[] registrationId, String messageId, RequestHeaders headers)
            throws SessionException {
        return post(RequestKind.ACKNOWLEDGE_MESSAGE, registrationId, headers,
                request -> request.setMessageId(messageId));
    }

    public void acknowledgeAsync(byte[] registrationId, String messageId, RecordListener listener)
            throws SessionException {
        acknowledgeAsync(registrationId, messageId, listener, null);
    }

    public void acknowledgeAsync(byte[] registrationId, String messageId, RecordListener listener,
                                 RequestHeaders headers) throws SessionException {
        postAsync(() -> acknowledgeWithHeaders(registrationId, messageId, headers), listener::onEntry,
                listener::onBuffer);
    }

    public MutableEntry send(byte[] registrationId, Response content, String messageId, String providerId)
            throws SessionException {
        return sendWithHeaders(registrationId, content, messageId, providerId, null);
    }

    public MutableEntry sendWithHeaders(byte[] registrationId, Response content, String messageId, String providerId,
                                       RequestHeaders headers) throws SessionException {
        return (MutableEntry) post(RequestKind.SEND_MESSAGE, registrationId, headers,
                request -> request.setMessageData(providerId, messageId, content.getContent(),
                        content.getContentType()));
    }

    public void sendAsync(byte[] registrationId, Response content, String messageId, String providerId,
                          NodeListener listener) throws SessionException {
        sendAsyncWithHeaders(registrationId, content, messageId, providerId, listener, null);
    }

    public void sendAsyncWithHeaders(byte[] registrationId, Response content, String messageId, String providerId,
                                     NodeListener listener, RequestHeaders headers) throws SessionException {
        postAsync(() -> sendWithHeaders(registrationId, content, messageId, providerId, headers), listener::onMarker,
                listener::onBuffer);
    }
}
