package util.session3;

/**
 * A message that carries keys of a session.
 */
public interface Envelope {

    Session getSession();

    byte[] getBytes();
}
