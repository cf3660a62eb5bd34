package util.crypto.params;

import java.security.SecureRandom;

import util.crypto.CipherParameters;

/**
 * Parameters with the random source a padding draws from.
 */
public class ParametersWithRandom implements CipherParameters {

    private final CipherParameters parameters;
    private final SecureRandom random;

    public ParametersWithRandom(CipherParameters parameters, SecureRandom random) {
        this.parameters = parameters;
        this.random = random;
    }

    public CipherParameters getParameters() {
        return parameters;
    }

    public SecureRandom getRandom() {
        return random;
    }
}
