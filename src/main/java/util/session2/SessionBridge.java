package util.session2;

import java.util.List;

import util.crypto.events.FrameListener;
import util.crypto.events.RecordListener;
import util.sdk.res.model.ApiModels.BaseEntry;
import util.sdk.res.model.ApiModels.DataEntry;
import util.sdk.res.model.RequestHeaders;
import util.tls.pinning.ProtocolType.ProtocolMode;

/**
 * The requests an OOB session sends to its server, each with or without extra request headers,
 * synchronously or with a listener.
 */
public interface SessionBridge {

    BaseEntry decodeMessage(byte[] encryptedPayload) throws SessionException;

    BaseEntry decodeMessageWithKey(byte[] encryptedPayload, RequestHeaders headers) throws SessionException;

    void attachPayload(byte[] encryptedPayload, RecordListener listener) throws SessionException;

    void attachPayloadWithKey(byte[] encryptedPayload, RecordListener listener, RequestHeaders headers)
            throws SessionException;

    DataEntry fetchResponse(ProtocolMode mode, byte[] payload, byte[] body, List<String> profiles) throws SessionException;

    DataEntry fetchResponseWithKey(ProtocolMode mode, byte[] appId, byte[] appKey, List<String> profiles,
                                   RequestHeaders headers) throws SessionException;

    void submitRequest(ProtocolMode mode, byte[] appId, byte[] appKey, List<String> profiles, FrameListener listener)
            throws SessionException;

    void submitRequestWithKey(ProtocolMode mode, byte[] appId, byte[] appKey, List<String> profiles,
                              FrameListener listener, RequestHeaders headers) throws SessionException;
}
