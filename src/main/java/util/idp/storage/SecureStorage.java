/*
 * Defines a storage contract: values go in through store and come out of load only with a
 * password. Callers can also check emptiness, list keys, clear, and commit.
 */
package util.idp.storage;

import com.welrotec.idp.mobile.core.util.SecureString;

import java.io.IOException;
import java.util.Set;

public interface SecureStorage {

    void clear() throws IOException;

    /**
     * store takes a SecureString, while load returns raw bytes.
     */
    void store(SecureString value);

    byte[] load(String password) throws IOException;

    boolean isEmpty() throws IOException;

    void commit() throws IOException;

    Set<String> keys() throws IOException;

}
