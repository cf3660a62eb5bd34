package com.welrotec.idp.mobile.otp.provisioning;

/**
 * Builder class for configuring legacy Token related data.
 */
public class LegacyTokenConfigurationBuilder {

}
