package util.net.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;

/**
 * TLS sockets of a given factory, opened only to the trusted hosts.
 */
final class TrustedHostsSocketFactory extends SSLSocketFactory {
    private final SSLSocketFactory factory;
    private final List<String> hosts;

    TrustedHostsSocketFactory(SSLSocketFactory factory, List<String> hosts) {
        this.factory = factory;
        this.hosts = hosts;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return factory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return factory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        TrustedHosts.check(hosts, host);
        return factory.createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        TrustedHosts.check(hosts, host);
        return factory.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        TrustedHosts.check(hosts, host);
        return factory.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        TrustedHosts.check(hosts, host.getHostName());
        return factory.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        TrustedHosts.check(hosts, address.getHostName());
        return factory.createSocket(address, port, localAddress, localPort);
    }
}
