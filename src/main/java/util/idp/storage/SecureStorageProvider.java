/*
 * Lazily creates one shared SecureStorage backed by Keys and returns it to every caller.
 */
package util.idp.storage;

import util.keystore.Keys;

public final class SecureStorageProvider {
    private static SecureStorage instance = null;

    /**
     * Synchronized, so concurrent first calls cannot create two Keys objects; later calls return
     * the same instance.
     */
    public static synchronized SecureStorage getInstance() {
        if (null == instance) {
            instance = new Keys();
        }
        return instance;
    }
}
