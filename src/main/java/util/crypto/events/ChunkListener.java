package util.crypto.events;

import util.sdk.res.model.LinkEntry;
import util.session2.SessionException;

/**
 * Hears how an asynchronous fetch request of {@code util.cache.MessageChannel} ends.
 */
public interface ChunkListener {

    void onBuffer(LinkEntry entry);

    void onMarker(SessionException exception);
}
