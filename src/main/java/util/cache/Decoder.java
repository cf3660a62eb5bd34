package util.cache;

import util.core.api.error.ApiException;
import util.sdk.res.model.RequestHeaders;
import util.core.api.model.Response;

public interface Decoder {

    Response.Body decode(byte[] bytes, RequestHeaders headers)
            throws ApiException;
}
