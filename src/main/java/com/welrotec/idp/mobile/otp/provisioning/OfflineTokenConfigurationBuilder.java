package com.welrotec.idp.mobile.otp.provisioning;

/**
 * Builder class for configuring offline Token related data.
 */
public class OfflineTokenConfigurationBuilder {

}
