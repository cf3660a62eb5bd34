package util.session3;

/**
 * Key material of a key transport session; close() wipes it.
 */
public interface Session {

    void close();
}
