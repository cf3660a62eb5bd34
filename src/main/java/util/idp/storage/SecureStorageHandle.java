/*
 * Marker subtype of SecureStorage that adds no methods of its own.
 */
package util.idp.storage;

public interface SecureStorageHandle extends SecureStorage {

}
