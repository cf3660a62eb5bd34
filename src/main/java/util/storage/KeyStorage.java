package util.storage;

import com.welrotec.idp.mobile.core.IdpStorageException;

import java.util.Set;

/**
 * Zugriff auf den Schluesselspeicher
 */
public interface KeyStorage {

    /**
     * Pruefe, ob ein Schluessel vorhanden ist
     *
     * @param alias alias des Schluessels
     * @return ob der Schluessel existiert
     * @throws IdpStorageException bei einem Fehler des Speichers
     */
    boolean containsKey(String alias) throws IdpStorageException;

    /**
     * Erzeuge eine Menge mit allen vorhandenen aliassen
     * 
     * @return Menge von Alias
     * @throws IdpStorageException bei einem Fehler des Speichers
     */
    Set<String> listKeys() throws IdpStorageException;
}
