package util.app.store;

import util.store.KeyLoader;
import util.store.KeyWriter;

/**
 * ByteStore
 * Purpose:
 *   Combines reading and writing of key bytes. Extends:
 *   - KeyLoader: for retrieving keys.
 *   - KeyWriter: for storing keys.
 * Implementation Note: Implemented by ByteArrayStore.
 */
public interface ByteStore extends KeyLoader, KeyWriter {

}
