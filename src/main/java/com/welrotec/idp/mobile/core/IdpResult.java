package com.welrotec.idp.mobile.core;

import java.util.Set;

/**
 * Outcome of an SDK operation: success or failure, with its code, domain, message and extra values.
 */
public interface IdpResult {

    int getCode();

    int getDomain();

    Exception getException();

    String getMessage();

    Object getUserInfo(String key);

    Set<String> getUserInfoKeys();

    boolean isFailed();

    boolean isSucceeded();
}
