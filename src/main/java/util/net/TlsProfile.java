package util.net;

import java.util.Arrays;
import java.util.List;

/**
 * The TLS settings of an OOB connection: its timeout and which relaxations of the usual checks
 * the configuration allows.
 */
public class TlsProfile {

    public enum TlsOption {
        HOSTNAME_MISMATCH,
        SELF_SIGNED,
        INSECURE
    }

    private final int timeout;
    private final List<TlsOption> options;

    public TlsProfile(int timeout, TlsOption... options) {
        this.timeout = timeout;
        this.options = Arrays.asList(options);
    }

    public int getTimeout() {
        return timeout;
    }

    // A plain http URL is allowed.
    public boolean isCleartextAllowed() {
        return options.contains(TlsOption.INSECURE);
    }

    // The server's certificate need not name the host.
    public boolean isAnyHostnameAllowed() {
        return options.contains(TlsOption.HOSTNAME_MISMATCH);
    }

    // The server's certificate is checked by the caller's trust manager (self-signed allowed).
    public boolean isCustomTrustEnabled() {
        return options.contains(TlsOption.SELF_SIGNED);
    }
}
