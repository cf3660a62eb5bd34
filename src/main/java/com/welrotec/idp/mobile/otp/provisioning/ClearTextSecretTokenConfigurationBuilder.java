package com.welrotec.idp.mobile.otp.provisioning;

/**
 * Builder class for configuring Token related data for clear text secret provisioning.
 */
public class ClearTextSecretTokenConfigurationBuilder {

}
