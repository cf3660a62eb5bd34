package util.auth.runtime;

import com.welrotec.idp.mobile.core.IdpConfiguration;
import com.welrotec.idp.mobile.core.IdpCore;

import java.util.HashMap;
import java.util.Map;

import util.a.y.status.DebuggerDetector;
import util.a.y.status.IntegrityChecker;
import util.activation.ActivationVerifier;
import util.passwords.PasswordStore;

import lombok.SneakyThrows;

/**
 * The running SDK: the module configurations by name, the password container, the platform checks and the activation.
 * The SDK's start fills the configurations; the password container is the PasswordStore its callers cast it to.
 */
public class IdpCoreSession extends IdpCore {

    private static IdpCoreSession instance;
    private static final DebuggerDetector platformInfo = new DebuggerDetector();
    private static final IntegrityChecker integrityCheck = new IntegrityChecker();
    private static final ActivationVerifier configStore = new ActivationVerifier();

    private final Map<String, IdpConfiguration> configurations = new HashMap<>();
    private Object passwordContainer;

    public static synchronized IdpCoreSession getInstance() {
        if (instance == null) {
            instance = new IdpCoreSession();
        }
        return instance;
    }

    /**
     * Drops the session; the next getInstance() starts an empty one.
     */
    public static synchronized void reset() {
        instance = null;
    }

    /**
     * @return the configuration registered under the name, or null
     */
    public IdpConfiguration getConfiguration(String name) {
        return configurations.get(name);
    }

    /**
     * @return the password container, made on first use
     */
    @SneakyThrows
    public synchronized Object getPasswordContainer() {
        if (passwordContainer == null) {
            passwordContainer = new PasswordStore();
        }
        return passwordContainer;
    }

    public static DebuggerDetector getPlatformInfo() {
        return platformInfo;
    }

    public static IntegrityChecker getIntegrityCheck() {
        return integrityCheck;
    }

    /**
     * @return the activation: the features its token grants, none until a token's signature checks
     */
    public static ActivationVerifier getConfigStore() {
        return configStore;
    }
}
