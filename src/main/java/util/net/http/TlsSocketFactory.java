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
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * HttpClient's https sockets: TLS checked by the given trust manager, opened only to the pinned
 * hosts.
 */
@SuppressWarnings("deprecation")
final class TlsSocketFactory implements LayeredSocketFactory {
    private final javax.net.ssl.SSLSocketFactory factory;
    private final List<String> pins;

    TlsSocketFactory(TrustManager trustManager, List<String> pins) throws HttpException {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{trustManager}, null);
            factory = context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new HttpException(e.getMessage(), e);
        }
        this.pins = pins;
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
        return socket;
    }

    @Override
    public boolean isSecure(Socket sock) {
        return sock instanceof SSLSocket;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        TrustedHosts.check(pins, host);
        return factory.createSocket(socket, host, port, autoClose);
    }
}
