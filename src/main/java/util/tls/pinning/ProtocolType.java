package util.tls.pinning;

/**
 * How an OOB registration request proves the client (the security method it names).
 */
public final class ProtocolType {

    private ProtocolType() {
    }

    public enum ProtocolMode {
        PRIMARY,
        SECONDARY;

        public String getLabel() {
            return name();
        }
    }
}
