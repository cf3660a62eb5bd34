package util.crypto.events;

import util.sdk.res.model.ApiModels.DataEntry;
import util.session2.SessionException;

/**
 * Hears how an asynchronous data request of {@code util.session2.SessionBridge} ends.
 */
public interface FrameListener {

    void onJob(DataEntry entry);

    void onBuffer(SessionException exception);
}
