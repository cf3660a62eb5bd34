package com.welrotec.idp.mobile.oob.message;

import com.welrotec.idp.mobile.oob.OobMessageResponse;

/**
 * Represents the response of fetching an incoming message.
 */
public interface OobFetchMessageResponse extends  OobMessageResponse {
}
