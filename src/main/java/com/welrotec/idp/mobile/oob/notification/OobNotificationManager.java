package com.welrotec.idp.mobile.oob.notification;

import com.welrotec.idp.mobile.oob.OobRequestParameter;
import com.welrotec.idp.mobile.oob.OobResponse;

import java.util.List;

/**
 * Reads and changes the user's notification profiles on the OOB server, synchronously or with a
 * callback, with optional request parameters.
 */
public interface OobNotificationManager {

    OobNotificationProfilesResponse getNotificationProfiles();

    OobNotificationProfilesResponse getNotificationProfiles(OobRequestParameter requestParameter);

    void getNotificationProfiles(OobGetNotificationProfileCallback callback);

    void getNotificationProfiles(OobGetNotificationProfileCallback callback, OobRequestParameter requestParameter);

    OobResponse setNotificationProfiles(List<OobNotificationProfile> profiles);

    OobResponse setNotificationProfiles(List<OobNotificationProfile> profiles, OobRequestParameter requestParameter);

    void setNotificationProfiles(List<OobNotificationProfile> profiles, OobSetNotificationProfileCallback callback);

    void setNotificationProfiles(List<OobNotificationProfile> profiles, OobSetNotificationProfileCallback callback,
                                 OobRequestParameter requestParameter);

    OobResponse clearNotificationProfiles();

    OobResponse clearNotificationProfiles(OobRequestParameter requestParameter);

    void clearNotificationProfiles(OobClearNotificationProfileCallback callback);

    void clearNotificationProfiles(OobClearNotificationProfileCallback callback, OobRequestParameter requestParameter);
}
