package util.cache;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

import util.app.codec.Base64Codec;
import util.sdk.res.model.ApiModels.BaseEntry;
import util.sdk.res.model.RequestHeaders;
import util.session2.SessionException;
import util.tls.pinning.TrustVerifier;

/**
 * What the requests of one OOB session share: the protocol version, the thread that runs the
 * asynchronous requests, the payload in flight and the signer that seals it for the server.
 */
public final class ClientContext {
    private static final int VERSION = 1;

    private final TrustVerifier verifier;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Signer signer = new Signer();
    private byte[] payload;
    private boolean repeated;

    public ClientContext(TrustVerifier verifier) {
        this.verifier = verifier;
    }

    public static int getOpCounter() {
        return VERSION;
    }

    public Executor getExecutor() {
        return executor;
    }

    // Ends the session: no asynchronous request runs after the ones already started.
    public void close() {
        executor.shutdown();
    }

    public Signer getSigner() {
        return signer;
    }

    // Starts a new request.
    public void prepare() {
        payload = null;
        repeated = false;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public Map<String, byte[]> buildEntries(Map<String, String> headers) {
        Map<String, byte[]> entries = new HashMap<>();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            entries.put(header.getKey(), header.getValue().getBytes());
        }
        return entries;
    }

    // Tells whether the request of this payload is to be sent once more: once, when the server
    // refused the first one.
    public boolean verifyResponse(BaseEntry entry, byte[] payload, RequestHeaders headers) {
        if (repeated || payload != this.payload || entry.response.getStatusCode() == 0) {
            return false;
        }
        repeated = true;
        return true;
    }

    // Seals bytes for the server under its RSA public key, as Base64 text.
    public final class Signer {
        public byte[] sign(byte[] data) throws SessionException {
            try {
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.ENCRYPT_MODE, verifier.getPublicKey());
                return Base64Codec.encode(cipher.doFinal(data));
            } catch (GeneralSecurityException e) {
                throw new SessionException(e.getMessage(), e);
            }
        }
    }
}
