package com.welrotec.idp.mobile.core.root;

import com.welrotec.idp.mobile.core.IdpRuntimeException;

/**
 * The device is rooted and the root policy forbids the operation.
 */
public class RootPolicyException extends IdpRuntimeException {

    public RootPolicyException() {
    }
}
