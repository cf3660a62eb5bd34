package util.crypto.events;

import util.sdk.res.model.MutableEntry;
import util.session2.SessionException;

/**
 * Hears how an asynchronous send request of {@code util.cache.MessageChannel} ends.
 */
public interface NodeListener {

    void onMarker(MutableEntry entry);

    void onBuffer(SessionException exception);
}
