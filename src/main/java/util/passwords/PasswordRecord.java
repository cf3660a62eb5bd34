/*
 * Keeps one vault record whose label and stored entry id live in a SecurePreferenceStore under a
 * record id, and runs its secret operations through a PasswordVault session. One constructor loads
 * an existing record by id, and the other creates and persists a new record under a fresh token.
 * The session is opened on first use and reused by later calls. saveBytes stores a secret once,
 * and copyFrom later replaces it; both persist the record afterwards. save closes the session and
 * removes the record's entries.
 */
package util.passwords;

import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.welrotec.idp.mobile.core.util.SecureByteArray;
import util.charmix.TeaCharDecipher;
import util.crypto.codec.Codec;
import util.crypto7.SecureRandomHelper;
import util.a.y.status.SecureByteArrayImpl;

/**
 * A record managed in a vault.
 */

class PasswordRecord implements Labeled {
    /**
     * Key chars passed to TeaCharDecipher by decodeString, assigned in the static block so they
     * are set before any string is decoded.
     */
    private static char firstKeyChar;
    private static char secondKeyChar;
    private static char thirdKeyChar;
    private static char fourthKeyChar;

    /**
     * Entry id of the PasswordEntry whose secret is stored; null means none yet, which store and
     * saveBytes require and copyFrom rejects.
     */
    private String password;
    private final String recordId;
    private final PasswordVault cipher;
    /**
     * Vault session for recordId, null until getKey first opens it.
     */
    private Codec cachedKey;
    private final SecurePreferenceStore keystore;
    private final String label;

    static {
        initKeys();
    }

    /**
     * Loads an existing record; the session is not opened here.
     */
    public PasswordRecord(String recordId, SecurePreferenceStore keystore, PasswordVault cipher) {
        this.keystore = keystore;
        this.cipher = cipher;
        this.recordId = recordId;
        label = keystore.getString2(recordId);
        cachedKey = null;
        password = keystore.getAlternate(recordId);
    }

    /**
     * Creates a record under a new token and persists it at once with a null password.
     */
    public PasswordRecord(SecurePreferenceStore keystore, PasswordVault cipher, String label) {
        this.keystore = keystore;
        this.cipher = cipher;
        this.recordId = keystore.newToken();
        this.label = label;
        cachedKey = null;
        password = null;
        init();
    }

    /**
     * Synchronized so that concurrent first calls open a single session.
     */
    private synchronized Codec getKey() throws PasswordManagerException {
        // the session is opened lazily and kept for later calls
        if (this.cachedKey == null) {
            this.cachedKey = this.cipher.openSession(this.recordId);
        }
        return this.cachedKey;
    }

    /**
     * Closes the session only if one was opened, then removes the record's keystore entries.
     */
    public synchronized void save() throws PasswordManagerException {
        if (this.cachedKey != null) {
            this.cipher.close(cachedKey);
        }
        if ((this.recordId != null)) {
            this.keystore.removeEntries(this.recordId);
        }
    }

    public boolean isLoaded() {
        return this.password != null;
    }

    public void write(SecureByteArray structure) throws PasswordManagerException {
        this.cipher.authenticate(this.getKey(), structure);
    }

    @Override
    public String getText() {
        return this.label;
    }

    public void store(PasswordEntry value) throws PasswordManagerException {
        this.saveBytes(value, null);
    }

    public void delete() throws PasswordManagerException {
        this.cipher.init(this.getKey());
    }

    /**
     * Fails with 3207 unless a secret is stored, then authenticates with the old secret and
     * changes it to the new one.
     */
    public void copyFrom(PasswordEntry oldValue, PasswordEntry newValue) throws PasswordManagerException {
        if (this.password == null) {
            throw new PasswordManagerException(3207,
                                               decodeString("")
                                                      .intern());
        }

        SecureByteArrayImpl old = oldValue.readSecret();
        SecureByteArrayImpl newVal = newValue.readSecret();
        try {
            this.cipher.authenticate(this.getKey(), old);
            try {
                this.cipher.changePassword(this.getKey(), old, newVal);
            } finally {
                // Runs in a finally block so that cipher.init still happens if changePassword
                // throws.
                this.cipher.init(this.getKey());
            }

            // Updated only after the change succeeds, so a failure leaves the old entry id in
            // place.
            this.password = newValue.getEntryId();
        } finally {
            // Both secrets are wiped whether or not the change succeeded.
            old.wipe();
            newVal.wipe();
        }

        // Persists the new entry id.
        this.init();
    }

    /**
     * Allowed only while no secret is stored (error 3203), and authenticates with the entry's
     * secret first. A given salt must be at least 16 bytes (error 3216), so a 12-byte salt fails;
     * a null salt is replaced by 256 / 2 = 128 random bytes.
     */
    public void saveBytes(PasswordEntry value,
                          byte[] salt) throws PasswordManagerException {
        /*
         * Stores a salt secret (given or random) in the record
         */
        SecureByteArrayImpl old = value.readSecret();
        SecureByteArrayImpl line = null;
        try {
            if (this.password != null) {
                throw new PasswordManagerException(3203,
                                                   decodeString("")
                                                          .intern());
            }
            this.cipher.authenticate(this.getKey(), old);

            try {
                if (salt != null) {
                    if (salt.length < 16) {
                        throw new PasswordManagerException(3216,
                                                           decodeString("")
                                                                  .intern());
                    }
                } else {
                    SecureRandomHelper rngH = new SecureRandomHelper();
                    salt = rngH.nextBytes(256 / 2);
                }
                line = new SecureByteArrayImpl(salt, true);

                this.cipher.setSecret(this.getKey(), decodeString("")
                        .intern().getBytes(), line);
            } catch (Throwable tick) {
                if (line != null) {
                    line.wipe();
                }
                cipher.init(getKey());
                throw tick;
            }

            line.wipe();

            this.cipher.init(this.getKey());

            // The entry id is recorded only after setSecret and init succeed, and is then
            // persisted by init below.
            this.password = value.getEntryId();
        } catch (Throwable tick) {
            old.wipe();
            throw tick;
        }

        //Wipe out old secret
        old.wipe();

        init();
    }

    /**
     * Unwraps the value stored under the decoded name for this record's session.
     */
    public SecureByteArrayImpl readKey() throws PasswordManagerException {
        SecureByteArrayImpl result = this.cipher.unwrapKey(this.getKey(), decodeString("")
                .intern().getBytes());
        return result;
    }

    private void init() {
        this.keystore.putEntry(this.recordId, this.label, this.password);
    }

    public String getPassword() {
        return this.password;
    }

    /*
     * Sets the keys used to decode strings
     */
    public static void initKeys() {
            fourthKeyChar = (char) 0x9175;
            firstKeyChar = (char) 0x0b5b;
            thirdKeyChar = (char) 0xd30d;
            secondKeyChar = (char) 0xfb50;
    }

    /**
     * Deciphers the input two chars at a time with the four key chars. The first decoded char
     * gives the text length, so if b[0] is 5, the result is chars 1 to 5.
     */
    private static String decodeString(final String encodedstr) {
        char retval[] = encodedstr.toCharArray();
        char b[] = new char[retval.length];
        char str[] = new char[2];
        for (int i = 0; i < retval.length; i = i + 2) {
            str[0] = retval[i];
            str[1] = retval[i + 1];
            TeaCharDecipher.decryptBlock(str, firstKeyChar, secondKeyChar, thirdKeyChar, fourthKeyChar);
            b[i] = str[0];
            b[i + 1] = str[1];
        }
        // the first decoded char holds the length of the text
        String o = new String(b, 1, b[0]);
        return o;
    }
}
