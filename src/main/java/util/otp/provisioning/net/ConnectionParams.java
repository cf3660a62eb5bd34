package util.otp.provisioning.net;

import com.welrotec.idp.mobile.core.IdpNetworkException;
import com.welrotec.idp.mobile.core.net.TlsConfiguration;
import com.welrotec.idp.mobile.core.util.SecureString;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.a.y.status.CodecHelper;
import util.a.y.status.SecureStringImpl;
import util.net.TlsProfile;
import util.net.http.HttpConnector;
import util.net.http.HttpException;

/**
 * How a provisioning request reaches its server: the secret request headers (name to value) and
 * the TLS settings of the provisioning configuration.
 */
public class ConnectionParams {

    private final Map<String, SecureString> headers;
    private final TlsConfiguration tlsConfiguration;

    public ConnectionParams(Map<String, SecureString> headers, TlsConfiguration tlsConfiguration) {
        this.headers = headers;
        this.tlsConfiguration = tlsConfiguration;
    }

    /**
     * Posts the request to the server and returns its answer.
     */
    public SecureString deriveSecureString(URL url, String request) throws IdpNetworkException {
        List<TlsProfile.TlsOption> options = new ArrayList<>();
        for (TlsConfiguration.Permit permit : TlsConfiguration.Permit.values()) {
            if (tlsConfiguration.isPermitted(permit)) {
                options.add(TlsProfile.TlsOption.valueOf(permit.name()));
            }
        }
        Map<String, byte[]> fields = new HashMap<>();
        try {
            for (Map.Entry<String, SecureString> header : headers.entrySet()) {
                fields.put(header.getKey(), header.getValue().toByteArray());
            }
            HttpConnector connector = new HttpConnector(new TlsProfile(tlsConfiguration.getTimeout(),
                    options.toArray(new TlsProfile.TlsOption[0])), null);
            byte[] answer = connector.request(url.toString(), null, request.getBytes(StandardCharsets.UTF_8), "POST",
                    fields, 0).getBody();
            return new SecureStringImpl(answer, true);
        } catch (HttpException e) {
            throw new IdpNetworkException(e, e.getMessage());
        } finally {
            CodecHelper.clearMapValues(fields);
        }
    }
}
