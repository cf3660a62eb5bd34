package util.text.holder;

import com.welrotec.idp.mobile.core.IdpStorageException;

import java.util.Map;

/**
 * Records of byte values by id; each value sits in a column named by {@link Column#id()}.
 */
public interface RecordStore {

    enum Column {
        DataColumn, FlagColumn;

        public String id() {
            return name();
        }
    }

    boolean contains(long id) throws IdpStorageException;

    void insert(long id, Map<String, byte[]> values) throws IdpStorageException;

    void update(long id, Map<String, byte[]> values) throws IdpStorageException;

    Map<String, byte[]> load(long id) throws IdpStorageException;

    void delete(long id) throws IdpStorageException;
}
