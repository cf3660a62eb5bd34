package util.cache;

import util.session2.SessionException;
import util.sdk.res.model.RequestHeaders;
import util.sdk.res.model.ApiModels.BaseEntry;

public interface Decoder {

    BaseEntry decode(byte[] bytes, RequestHeaders headers)
            throws SessionException;
}
