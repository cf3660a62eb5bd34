package util.cache;

import java.util.List;

import util.crypto.events.FrameListener;
import util.crypto.events.RecordListener;
import util.sdk.res.model.ApiModels.BaseEntry;
import util.sdk.res.model.ApiModels.DataEntry;
import util.sdk.res.model.RequestHeaders;
import util.session2.SessionException;
import util.tls.pinning.TrustVerifier;

/**
 * The notification-profile requests of a session: read the registration's profiles, or set them
 * (none clears them); each with or without extra request headers, synchronously or with a
 * listener.
 */
public final class ProfileChannel extends SessionChannel {

    public ProfileChannel(TrustVerifier verifier, ClientContext context) {
        super(verifier, context);
    }

    public DataEntry getProfiles(byte[] registrationId) throws SessionException {
        return getProfilesWithHeaders(registrationId, null);
    }

    public DataEntry getProfilesWithHeaders(byte[] registrationId, RequestHeaders headers) throws SessionException {
        return (DataEntry) post(RequestKind.GET_PROFILES, registrationId, headers, request -> { });
    }

    public void getProfilesAsync(byte[] registrationId, FrameListener listener) throws SessionException {
        getProfilesAsyncWithHeaders(registrationId, listener, null);
    }

    public void getProfilesAsyncWithHeaders(byte[] registrationId, FrameListener listener, RequestHeaders headers)
            throws SessionException {
        postAsync(() -> getProfilesWithHeaders(registrationId, headers), listener::onJob, listener::onBuffer);
    }

    public BaseEntry setProfiles(byte[] registrationId, List<String> profiles) throws SessionException {
        return setProfilesWithHeaders(registrationId, profiles, null);
    }

    public BaseEntry setProfilesWithHeaders(byte[] registrationId, List<String> profiles, RequestHeaders headers)
            throws SessionException {
        return post(RequestKind.SET_PROFILES, registrationId, headers,
                request -> request.setNotificationProfiles(profiles));
    }

    public void setProfilesAsync(byte[] registrationId, List<String> profiles, RecordListener listener)
            throws SessionException {
        setProfilesAsyncWithHeaders(registrationId, profiles, listener, null);
    }

    public void setProfilesAsyncWithHeaders(byte[] registrationId, List<String> profiles, RecordListener listener,
                                            RequestHeaders headers) throws SessionException {
        postAsync(() -> setProfilesWithHeaders(registrationId, profiles, headers), listener::onEntry,
                listener::onBuffer);
    }
}
