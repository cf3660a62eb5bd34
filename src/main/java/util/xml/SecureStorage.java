/*
 * Contract for reading, listing, storing and removing string values and SecureString secrets, by
 * key and optionally by scope, with failures reported as MessageException. Implementations define
 * how scope and tag are interpreted.
 */
package util.xml;

import com.welrotec.idp.mobile.core.util.SecureString;

import java.util.Hashtable;

import util.error.MessageException;

/**
 * Private secret storage for the application.
 */
public interface SecureStorage {
	public String    readValue(String key, String scope)   throws MessageException;
    public Hashtable<String, String> loadEntries(String scope)   throws MessageException;
    public void      removeEntry(String key)              throws MessageException;
    public String    getSessionKey()                      throws MessageException;
    public String    getValue(String key)                 throws MessageException;
    /**
     * The only method that declares no MessageException; it returns a String result.
     */
    public String    storeValue(String key, String tag, SecureString output);
    public SecureString[] getSecrets(String key)          throws MessageException;
    public SecureString[] getNamedSecrets(String key,String scope) throws MessageException;
 
}
