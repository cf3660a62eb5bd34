/*
 * Declares package-private credential operations that take plain or SecureString inputs and return
 * strings, a string array, a boolean or a CryptoSession. openSession is the only method here that
 * yields a CryptoSession, and wrapCredential takes one as its handle. All but verifyChain declare
 * MessageException.
 */
package util.codec;

import com.welrotec.idp.mobile.core.util.SecureString;

import java.security.GeneralSecurityException;
import java.util.Hashtable;
import java.util.List;

import util.error.MessageException;
import util.xml.XmlParser;

interface SecureTokenService {
    public String wrapCredential(String credential, CryptoSession handle)
        throws MessageException;

    public String buildPayload(String clientId, String[] credentials, SecureString cPin)
        throws MessageException;

    /**
     * Only deriveKey also declares GeneralSecurityException, so callers must handle both.
     */
    public String deriveKey(SecureString keyHex, SecureString saltHex, SecureString pepperHex)
        throws MessageException, GeneralSecurityException;

    public String computeMac(SecureString initVector, SecureString keyHex,
                             int iterationCount, SecureString payloadChecksum, SecureString payloadBase64,
                             SecureString randomSalt, SecureString primaryKey, SecureString secondaryKey)
        throws MessageException;

    public CryptoSession openSession(String baseUrl, Hashtable<String, String> nodeHeaders,
                                     String serverRandomS) throws MessageException;

    /**
     * Declares no checked exception, unlike every other method here.
     */
    public boolean verifyChain(XmlParser xml, List<SecureString> credentialBlob);

    public String[] splitFields(SecureString keyHex, SecureString saltHex, SecureString noiseHex,
                                int fieldWidth, SecureString encryptedData) throws MessageException;
}
