package com.welrotec.idp.mobile.oob;

import com.welrotec.idp.mobile.core.IdpResult;

/**
 * This represents a generic Oob response.
 */
public interface OobResponse extends IdpResult {
}
