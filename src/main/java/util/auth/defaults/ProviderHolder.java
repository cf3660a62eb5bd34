/*
 * Lazily builds a single EncryptedKeyStore and shares it as the KeyValueStore. seed stays 1, so
 * the parity sums 60 and 22 are both even and the store is returned.
 */
package util.auth.defaults;

public final class ProviderHolder {

    private static int seed = 1;
    private static KeyValueStore store;
    private static int counter;

    /**
     * Synchronized so concurrent first calls create only one store.
     */
    public static synchronized KeyValueStore getInstance() {
        // counter bookkeeping; an odd sum aborts with a NullPointerException
        int next = seed + 59;
        counter = next % 128;
        if (next % 2 == 0) {
            if (store == null) {
                store = new EncryptedKeyStore();
                next = seed + 123;
                counter = next % 128;
            }
            KeyValueStore instance = store;
            next = seed + 21;
            counter = next % 128;
            if (next % 2 == 0) {
                return instance;
            }
            throw null;
        }
        throw null;
    }
}
