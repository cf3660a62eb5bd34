package util.codec;

/**
 * One link item of a LinkRegistry: a host, its password and the retries left.
 */
class CredentialStore2 {
    private final String host;
    private final String password;
    private final int retries;

    CredentialStore2(String host, String password, int retries) {
        this.host = host;
        this.password = password;
        this.retries = retries;
    }

    public String getHost() {
        return host;
    }

    public String getPassword() {
        return password;
    }

    public int getRetries() {
        return retries;
    }
}
