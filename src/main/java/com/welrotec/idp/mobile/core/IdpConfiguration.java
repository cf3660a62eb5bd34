package com.welrotec.idp.mobile.core;

/**
 * The configuration of one SDK module, found by its name.
 */
public interface IdpConfiguration {

    String getConfigurationName();
}
