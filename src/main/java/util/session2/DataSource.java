package util.session2;

/**
 * Supplies the secret that the session's local cache is keyed with.
 */
public interface DataSource {

    byte[] getData();
}
