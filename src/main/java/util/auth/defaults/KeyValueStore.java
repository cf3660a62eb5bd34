package util.auth.defaults;

import com.welrotec.idp.mobile.core.IdpStorageException;

import java.util.Map;
import java.util.Set;

/**
 * The fingerprint key store (ProviderHolder): rows of named byte columns, found by their unique id.
 */
public interface KeyValueStore {

    /**
     * The store's columns.
     */
    enum ColumnNames {
        KeyColumn, ValueColumn, IvColumn, SaltColumn, TagColumn, TypeColumn, VersionColumn, CreatedColumn,
        UpdatedColumn, OwnerColumn, FlagColumn, NoteColumn;

        public String getName() {
            return name();
        }
    }

    byte[] getValue2(String key, String column) throws IdpStorageException;

    Map<String, byte[]> getEntry(String key) throws IdpStorageException;

    void putEntry(String key, Map<String, byte[]> values) throws IdpStorageException;

    boolean containsEntry(String key) throws IdpStorageException;

    boolean deleteEntry(String key) throws IdpStorageException;

    Set<String> listKeys() throws IdpStorageException;
}
