package util.crypto.events;

import util.sdk.res.model.ApiModels.BaseEntry;
import util.session2.SessionException;

/**
 * Hears how an asynchronous message request of {@code util.session2.SessionBridge} ends.
 */
public interface RecordListener {

    void onEntry(BaseEntry entry);

    void onBuffer(SessionException exception);
}
