package com.welrotec.idp.mobile.oob.registration;

import com.welrotec.idp.mobile.core.util.SecureString;
import com.welrotec.idp.mobile.oob.notification.OobNotificationProfile;

import java.util.List;

/**
 * What a registration sends: the user, the code that proves the registration and how it proves
 * it, the application, and the notification profiles to register.
 */
public class OobRegistrationRequest {

    /**
     * How the registration code proves the registration.
     */
    public enum RegistrationMethod {
        q
    }

    private final String userId;
    private final SecureString registrationCode;
    private final RegistrationMethod registrationMethod;
    private final String applicationName;
    private final List<OobNotificationProfile> notificationProfiles;

    public OobRegistrationRequest(String userId, SecureString registrationCode, RegistrationMethod registrationMethod,
                                  String applicationName, List<OobNotificationProfile> notificationProfiles) {
        this.userId = userId;
        this.registrationCode = registrationCode;
        this.registrationMethod = registrationMethod;
        this.applicationName = applicationName;
        this.notificationProfiles = notificationProfiles;
    }

    public String getUserId() {
        return userId;
    }

    public SecureString getRegistrationCode() {
        return registrationCode;
    }

    public RegistrationMethod getRegistrationMethod() {
        return registrationMethod;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public List<OobNotificationProfile> getNotificationProfiles() {
        return notificationProfiles;
    }
}
