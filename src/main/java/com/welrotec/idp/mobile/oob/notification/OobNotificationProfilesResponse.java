package com.welrotec.idp.mobile.oob.notification;

import com.welrotec.idp.mobile.oob.OobResponse;

import java.util.List;

/**
 * Response holding the user's notification profiles.
 */
public interface OobNotificationProfilesResponse extends OobResponse {

    List<OobNotificationProfile> getNotificationProfiles();
}
