package com.welrotec.idp.mobile.otp.provisioning;

/**
 * Builder class for configuring EPS related data.
 */
public class EpsConfigurationBuilder {

}
