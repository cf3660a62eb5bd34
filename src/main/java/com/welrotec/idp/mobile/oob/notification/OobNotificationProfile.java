package com.welrotec.idp.mobile.oob.notification;

/**
 * A notification profile: the name of a notification channel and the value (address) the
 * server notifies on it.
 */
public class OobNotificationProfile {

    private final String name;
    private final String value;

    public OobNotificationProfile(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
