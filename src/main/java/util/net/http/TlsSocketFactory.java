package util.net.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.ssl.StrictHostnameVerifier;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * HttpClient's https sockets: TLS checked by the given trust manager, opened only to the pinned
 * hosts, the certificate naming the host unless the profile permits any host name.
 */
@SuppressWarnings("deprecation")
final class TlsSocketFactory implements LayeredSocketFactory {
    private static final X509HostnameVerifier HOSTNAME_VERIFIER = new StrictHostnameVerifier();
    private final javax.net.ssl.SSLSocketFactory factory;
    private final List<String> pins;
    private final boolean anyHostnameAllowed;

    TlsSocketFactory(TrustManager trustManager, List<String> pins, boolean anyHostnameAllowed) throws HttpException {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{trustManager}, null);
            factory = context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new HttpException(e.getMessage(), e);
        }
        this.pins = pins;
        this.anyHostnameAllowed = anyHostnameAllowed;
    }

    @Override
    public Socket createSocket() throws IOException {
        return factory.createSocket();
    }

    @Override
    public Socket connectSocket(Socket sock, String host, int port, InetAddress localAddress, int localPort,
                                HttpParams params) throws IOException {
        TrustedHosts.check(pins, host);
        Socket socket = sock != null ? sock : createSocket();
        if (localAddress != null || localPort > 0) {
            socket.bind(new InetSocketAddress(localAddress, Math.max(localPort, 0)));
        }
        socket.connect(new InetSocketAddress(host, port), HttpConnectionParams.getConnectionTimeout(params));
        socket.setSoTimeout(HttpConnectionParams.getSoTimeout(params));
        return verified(socket, host);
    }

    private Socket verified(Socket socket, String host) throws IOException {
        if (!anyHostnameAllowed && socket instanceof SSLSocket) {
            try {
                HOSTNAME_VERIFIER.verify(host, (SSLSocket) socket);
            } catch (IOException e) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                    // already failing
                }
                throw e;
            }
        }
        return socket;
    }

    @Override
    public boolean isSecure(Socket sock) {
        return sock instanceof SSLSocket;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        TrustedHosts.check(pins, host);
        return verified(factory.createSocket(socket, host, port, autoClose), host);
    }
}
