package com.welrotec.idp.mobile.oob.notification;

import com.welrotec.idp.mobile.oob.OobResponse;

/**
 * Used for listening to the result of clearing the notification profiles.
 */
public interface OobClearNotificationProfileCallback {

    void onResponse(OobResponse response);
}
