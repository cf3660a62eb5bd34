package util.storage;

import util.storage.impl.KeyStorageImpl;

/**
 * Klasse zum Zugriff auf den Schluesselspeicher. Liefert eine einzige,
 * bei Bedarf erzeugte Instanz.
 */
public final class StorageProvider {

    private static KeyStorage instance;
    private static int stateA = 1;
    private static int stateB;

    /**
     * Gib den Zugriff auf den Schluesselspeicher zurueck.
     *
     * @return den Schluesselspeicherzugriff
     */
    public synchronized static KeyStorage getInstance() {
        {
            int t = stateA + 41;
            stateB = t % 128;
            if (t % 2 != 0) {
            } else {
            }
        }
        if (instance == null) {
            instance = new KeyStorageImpl();
            {
                int t = stateA + 17;
                stateB = t % 128;
                if (t % 2 != 0) {
                }
            }
        }
        {
            int t = stateB + 65;
            stateA = t % 128;
            if (t % 2 != 0) {
            } else {
            }
        }
        return instance;
    }
}
