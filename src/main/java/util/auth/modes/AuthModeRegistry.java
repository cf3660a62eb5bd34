/*
 * Keeps a process-wide list of credential authentication modes, seeded with a fingerprint
 * authenticator when the class loads; register adds to it and getModes hands out copies.
 */
package util.auth.modes;

import java.util.ArrayList;
import java.util.List;

import util.auth.defaults.BioFingerprintAuthenticator;

public class AuthModeRegistry {
    private static List<CredentialAuthMode> modes = new ArrayList<CredentialAuthMode>();

    static {
        register(new BioFingerprintAuthenticator());
    }

    public static void register(CredentialAuthMode mode) {
        // A mode whose value is already registered is ignored
        for (CredentialAuthMode existing : AuthModeRegistry.modes) {
            // Duplicates are detected by retry count alone, so a mode with the same count as any
            // registered mode is dropped.
            if (existing.getRetryCount() == mode.getRetryCount()) {
                return;
            }
        }
        modes.add(mode);
    }

    public static List<CredentialAuthMode> getModes() {
        final List<CredentialAuthMode> modesSnapshot = new ArrayList<CredentialAuthMode>(modes);
        return modesSnapshot;
    }
}
