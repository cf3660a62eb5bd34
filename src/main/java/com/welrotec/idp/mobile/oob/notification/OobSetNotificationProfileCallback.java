package com.welrotec.idp.mobile.oob.notification;

import com.welrotec.idp.mobile.oob.OobResponse;

/**
 * Used for listening to the result of setting the notification profiles.
 */
public interface OobSetNotificationProfileCallback {

    void onResponse(OobResponse response);
}
