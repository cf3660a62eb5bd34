package util.net.http;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * The check both socket factories make: with a list of trusted (pinned) hosts, a connection goes
 * only to one of them.
 */
final class TrustedHosts {

    private TrustedHosts() {
    }

    static void check(List<String> hosts, String host) throws IOException {
        if (hosts != null && !hosts.isEmpty() && !hosts.contains(host)) {
            throw new SSLPeerUnverifiedException("host not trusted: " + host);
        }
    }
}
