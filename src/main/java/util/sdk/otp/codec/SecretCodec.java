package util.sdk.otp.codec;

import java.nio.charset.StandardCharsets;

import util.app.codec.Base64Codec;
import util.otp.provisioning.ProtocolSecret;

/**
 * The messages of a mobile provisioning exchange (util.otp.provisioning.SealedCredentialLoader).
 * The request carries the protocol version, the session id and the sealed record; the server's
 * answer the protocol version, the session id and the sealed secret. Each is one line of fields
 * separated by ':', the bytes in Base64. The tree holds no description of the server's format;
 * this is its plainest form.
 */
public final class SecretCodec {

    private SecretCodec() {
    }

    public static String encodeRequest(int protocolId, String sessionId, byte[] payload) {
        return protocolId + ":" + sessionId + ":" + new String(Base64Codec.encode(payload), StandardCharsets.US_ASCII);
    }

    public static ProtocolSecret decodeResponse(String response) {
        int first = response.indexOf(':');
        int last = response.lastIndexOf(':');
        int protocolId = Integer.parseInt(response.substring(0, first).trim());
        return new ProtocolSecret(0, response.substring(first + 1, last),
                Base64Codec.decode(response.substring(last + 1).trim()), protocolId);
    }
}
