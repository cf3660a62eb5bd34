package com.welrotec.idp.mobile.oob.notification;

/**
 * Used for listening to the result of fetching the notification profiles.
 */
public interface OobGetNotificationProfileCallback {

    void onResponse(OobNotificationProfilesResponse response);
}
