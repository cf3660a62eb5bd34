/*
 * Marker interface for OOB message responses, adding nothing to OobResponse.
 */
package com.welrotec.idp.mobile.oob;

public interface OobMessageResponse extends OobResponse {
}
