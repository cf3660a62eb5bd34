/*
 * Holds the password accounts (PasswordEntry) and the records (PasswordRecord) tied to them in two
 * in-memory sets, both filled from a SecurePreferenceStore when the store is built. A record
 * belongs to an account when the record's getPassword() equals the account's getEntryId(), and
 * lookups work by scanning these sets. Public methods check their arguments for null, then hand
 * off to synchronized helpers that validate account and record state and call store/release on the
 * account around the work. Per-account open state sits in openFlags, and updateKeys can close open
 * accounts when a saved nonce/key pair check changes. A legacy SecureStorage can be queried and
 * migrated into a record.
 */
package util.passwords;

import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.welrotec.idp.mobile.core.util.SecureByteArray;
import com.welrotec.idp.mobile.core.util.SecureString;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Observable;
import java.util.Set;

import util.a.y.status.CodecHelper;
import util.a.y.status.SecureByteArrayImpl;
import util.idp.storage.SecureStorage;
import util.idp.storage.SecureStorageProvider;

/**
 * Keeps the password accounts and the records bound to them, and notifies
 * observers when the records of an account change.
 */
public class PasswordStore extends Observable implements Marker, PasswordStore2 {
    /**
     * Table read by decodeName, starting from index 10 in the exception handlers; set by
     * initCipherBytes during static initialisation.
     */
    private static byte[] cipherBytes;
    /**
     * Multiplier XORed into every character that decodeText produces, scaled by the character's
     * index.
     */
    private static long seedValue;
    /**
     * Source characters for decodeText. Every decodeText call in this class reads a contiguous
     * slice, and the slices tile 0..722 exactly (0+8, 8+19, … 623+100 = 723), which matches the
     * table size loadCharTable allocates.
     */
    private static char[] charTable;

    /**
     * Records, matched by getText() in findEntry and by identity in findEntryFor.
     */
    private final Set<PasswordRecord> entries = new HashSet<>();
    /**
     * Accounts, matched by getName() in findAccountById and by getEntryId() in findAccountByName.
     */
    private final Set<PasswordEntry> accounts = new HashSet<>();
    /**
     * Open flag per account, keyed by the same id findAccountById matches; a missing key reads as
     * closed in isAccountOpen.
     */
    private final Map<String, Boolean> openFlags = new HashMap<>();
    private final SecurePreferenceStore accountIndex;
    private final PasswordVault crypto;

    /**
     * Last nonce/key pair accepted by updateKeys; starts as 3 and 128 bytes filled by
     * CodecHelper.populateBytes in the constructor.
     */
    private byte[] savedKeyA;
    private byte[] savedKeyB;

    static {
        // loadCharTable runs first because every exception message built later through decodeText
        // reads charTable and seedValue.
        loadCharTable();
        initCipherBytes();
    }

    public PasswordStore() throws PasswordManagerException {
        this(new SecurePreferenceStore(), new PasswordVault());
    }

    /**
     * Returns the record whose text equals the label, or creates one, adds it to entries and
     * returns it, so repeated calls with one label share a single record.
     */
    private synchronized Labeled findOrCreateEntry(String label) throws PasswordManagerException {
        PasswordRecord existing = findEntry(label);
        if (existing == null) {
            existing = new PasswordRecord(accountIndex, crypto, label);
            entries.add(existing);
        }
        return existing;
    }

    /**
     * Throws 3200 when no account has this id; otherwise reports whether the account holds a
     * stored password.
     */
    private synchronized boolean isAccountAvailable(String accountId) throws PasswordManagerException {
        PasswordEntry entry = findAccountById(accountId);
        if (entry == null) {
            throw new PasswordManagerException(3200, decodeText(8, '\0', 19).intern());
        }
        return entry.hasStoredPassword();
    }

    /**
     * Reads three bytes of the key block at the positions given by the nonce and
     * accepts them only if all lie in 0..100 and follow the expected order.
     */
    private boolean verifyChecksum(byte[] nonce, byte[] wrappedKey) {
        CodecHelper.checkAllNotNull(new Object[]{nonce});
        CodecHelper.checkAllNotNull(new Object[]{wrappedKey});
        // Each nonce byte is used directly as an index, so it must lie within
        // 0..wrappedKey.length-1; a negative byte throws ArrayIndexOutOfBoundsException.
        byte current = wrappedKey[nonce[0]];
        byte next = wrappedKey[nonce[1]];
        byte last = wrappedKey[nonce[2]];
        // Passes only when last < current < next with all three in 0..100. Example: values 50, 60,
        // 10 give true; 50, 60, 55 give false because 55 is not below 50.
        if (current < next && current >= 0 && current <= 100) {
            if (next >= 0 && next <= 100) {
                if (last >= 0 && last <= 100) {
                    if (last < current) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Throws 3200 for an unknown account, then returns a fresh set of every record bound to it; an
     * account with no records yields an empty set.
     */
    private synchronized Set<Labeled> collectRecords(String accountId) throws PasswordManagerException {
        PasswordEntry entry = findAccountById(accountId);
        if (entry == null) {
            throw new PasswordManagerException(3200, decodeText(8, '\0', 19).intern());
        }
        Set<Labeled> matches = new HashSet<>();
        Iterator<PasswordRecord> iterator = entries.iterator();
        while (iterator.hasNext()) {
            PasswordRecord record = iterator.next();
            if (entry.getEntryId().equals(record.getPassword())) {
                matches.add(record);
            }
        }
        return matches;
    }

    /**
     * Observable clears its changed flag after each notifyObservers, so setChanged is called again
     * before each record, or only the first record's text would reach observers.
     */
    private void notifyRecordsChanged(String changedId) throws PasswordManagerException {
        Iterator<Labeled> iterator = getRecords(changedId).iterator();
        while (iterator.hasNext()) {
            Labeled record = iterator.next();
            setChanged();
            notifyObservers(record.getText());
        }
    }

    public PasswordEntry findAccountById(String accountId) {
        Iterator<PasswordEntry> iterator = accounts.iterator();
        while (iterator.hasNext()) {
            PasswordEntry match = iterator.next();
            if (match.getName().equals(accountId)) {
                return match;
            }
        }
        return null;
    }

    /**
     * Closes the account and, when it was open, notifies observers with the text of each of its
     * records.
     */
    public void unlock(String accountId) throws PasswordManagerException {
        CodecHelper.checkAllNotNull(new Object[]{accountId});
        setAccountOpen(accountId, true);
    }

    public PasswordEntry findAccountByName(String displayName) {
        Iterator<PasswordEntry> iterator = accounts.iterator();
        while (iterator.hasNext()) {
            PasswordEntry entry = iterator.next();
            if (entry.getEntryId().equals(displayName)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Registers a new account under this id with no secret; throws 3201 when the id is already
     * present.
     */
    public void clearAccount(String accountId) throws PasswordManagerException {
        CodecHelper.checkAllNotNull(new Object[]{accountId});
        addAccount(accountId, null);
    }

    @Override
    public void storePassword(String within) throws PasswordManagerException {
        CodecHelper.checkAllNotNull(new Object[]{within});
        PasswordRecord oldEntry = findEntry(within);
        if (oldEntry != null) {
            entries.remove(oldEntry);
            oldEntry.save();
        }
    }

    /**
     * A null nonce or key is ignored. When the check results of the saved pair and the new pair
     * agree, the new pair is simply saved.
     */
    public synchronized void updateKeys(byte[] nonce, byte[] wrappedKey) {
        if (nonce != null && wrappedKey != null) {
            // When results differ and the new pair fails, the method returns and the old pair
            // stays saved; only a change to passing goes on.
            if (verifyChecksum(savedKeyA, savedKeyB) != verifyChecksum(nonce, wrappedKey)) {
                if (!verifyChecksum(nonce, wrappedKey)) {
                    return;
                }
                // Close every open account again while keeping it marked as open.
                for (Map.Entry<String, Boolean> item : openFlags.entrySet()) {
                    // put on a key that already exists is not a structural change, so writing TRUE
                    // back while iterating entrySet does not raise
                    // ConcurrentModificationException.
                    if (item.getValue().booleanValue()) {
                        try {
                            // Passing false releases the account's stored secret and sets its flag
                            // to FALSE without notifying observers; the next line marks it open
                            // again.
                            setAccountOpen(item.getKey(), false);
                            openFlags.put(item.getKey(), Boolean.TRUE);
                        } catch (PasswordManagerException exception) {
                            // Any failure to close an account is turned into an
                            // IllegalArgumentException whose message ends with that account's id.
                            throw new IllegalArgumentException(decodeText(0, '\0', 8).intern() + item.getKey());
                        }
                    }
                }
            }
            savedKeyA = nonce;
            savedKeyB = wrappedKey;
        }
    }

    public boolean isAccountEnabled(String addr) throws PasswordManagerException {
        CodecHelper.checkAllNotNull(new Object[]{addr});
        return isAccountAvailable(addr);
    }

    /**
     * A null account counts all records, an unknown account counts 0, and otherwise only the
     * records bound to that account are counted.
     */
    public int countEntries(String account) {
        int total = 0;
        if (account == null) {
            total = entries.size();
        } else {
            PasswordEntry entry = findAccountById(account);
            if (entry != null) {
                String targetType = entry.getEntryId();
                Iterator<PasswordRecord> iterator = entries.iterator();
                while (iterator.hasNext()) {
                    PasswordRecord record = iterator.next();
                    if (targetType.equals(record.getPassword())) {
                        total++;
                    }
                }
            }
        }
        return total;
    }

    /**
     * Passes the secret as the old value with no new value, so setSecret requires that the account
     * already holds a password (otherwise 3204).
     */
    public void storeCredential(String accountId, SecureString secret) throws PasswordManagerException {
        CodecHelper.checkAllNotNull(accountId, secret);
        setSecret(accountId, secret, null);
    }

    public PasswordRecord findEntry(String pass) {
        Iterator<PasswordRecord> iterator = entries.iterator();
        while (iterator.hasNext()) {
            PasswordRecord candidate = iterator.next();
            // First record whose text equals the argument wins; null is returned when none
            // matches.
            if (candidate.getText().equals(pass)) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Throws 3214 when no record has this label and 3207 when the record's owning account is
     * missing. It reads the account secret, writes it into the record and returns the record's
     * key; record.delete() runs after readKey has produced the return value.
     */
    public SecureByteArrayImpl loadSecret2(String label) throws PasswordManagerException {
        synchronized (this) {
            CodecHelper.checkAllNotNull(new Object[]{label});
            PasswordRecord record = findEntry(label);
            if (record == null) {
                throw new PasswordManagerException(3214, decodeText(27, '\0', 116).intern());
            }
            PasswordEntry account = findAccountByName(record.getPassword());
            if (account == null) {
                throw new PasswordManagerException(3207, decodeText(143, '\0', 86).intern());
            }
            SecureByteArrayImpl key = null;
            try {
                key = account.readSecret();
                record.write(key);
                try {
                    return record.readKey();
                } finally {
                    record.delete();
                }
            } catch (PasswordManagerException exception) {
                // A failure while the account holds no stored secret becomes 3228; otherwise the
                // original exception propagates.
                if (!account.isStored()) {
                    throw new PasswordManagerException(3228, decodeText(229, '\0', 27).intern());
                }
                throw exception;
            } finally {
                // The account secret is wiped on every exit path, but only once readSecret has
                // returned it.
                if (key != null) {
                    key.wipe();
                }
            }
        }
    }

    public PasswordStore(SecurePreferenceStore preferences, PasswordVault vault) throws PasswordManagerException {
        accountIndex = preferences;
        crypto = vault;
        // Accounts come from the secure key names and records from the plain key names of the same
        // preference store.
        for (String name : preferences.getSecureKeyNames()) {
            accounts.add(new PasswordEntry(preferences, vault, name));
        }
        for (String label : preferences.getKeyNames()) {
            entries.add(new PasswordRecord(label, preferences, vault));
        }
        CodecHelper.populateBytes(savedKeyA = new byte[3], savedKeyB = new byte[128], false);
    }

    /**
     * Throws 3200 for an unknown account. The secret is stored only when the saved nonce/key pair
     * fails verifyChecksum and the account holds no secret yet; in every case the account is then
     * flagged open.
     */
    public synchronized void openAccount(String accountId, SecureString secret) throws PasswordManagerException {
        PasswordEntry entry = findAccountById(accountId);
        if (entry == null) {
            throw new PasswordManagerException(3200, decodeText(8, '\0', 19).intern());
        }
        if (!verifyChecksum(savedKeyA, savedKeyB)) {
            if (!entry.isStored()) {
                entry.store(secret);
            }
        }
        openFlags.put(accountId, Boolean.TRUE);
    }

    public void bindRecord(Labeled record, String accountId, SecureString secret) throws PasswordManagerException {
        CodecHelper.checkAllNotNull(new Object[]{record});
        CodecHelper.checkAllNotNull(new Object[]{accountId});
        bindRecordLocked(record, accountId, secret);
    }

    public Set<Labeled> getRecords(String accountId) throws PasswordManagerException {
        CodecHelper.checkAllNotNull(new Object[]{accountId});
        return collectRecords(accountId);
    }

    /**
     * Builds a string of length characters, each being charTable[offset + index] XOR (index *
     * seedValue) XOR mask, narrowed to char; offset + length must not exceed the table size.
     */
    private static String decodeText(int offset, char mask, int length) {
        char[] text = new char[length];
        for (int index = 0; index < length; index++) {
            text[index] = (char) (int) (charTable[offset + index] ^ index * seedValue ^ mask);
        }
        return new String(text);
    }

    /**
     * Passes no old value, so setSecret throws 3203 when the account already holds a password.
     */
    public void createPassword(String accountId, SecureString secret) throws PasswordManagerException {
        CodecHelper.checkAllNotNull(accountId, secret);
        setSecret(accountId, null, secret);
    }

    public boolean isAccountOpen(String accountId) throws PasswordManagerException {
        CodecHelper.checkAllNotNull(new Object[]{accountId});
        if (findAccountById(accountId) == null) {
            throw new PasswordManagerException(3200, decodeText(8, '\0', 19).intern());
        }
        // An account that was never opened or closed has no flag and counts as closed.
        if (openFlags.get(accountId) == null) {
            return false;
        }
        return openFlags.get(accountId).booleanValue();
    }

    public boolean hasLegacyEntries() throws PasswordManagerException {
        try {
            SecureStorage store = SecureStorageProvider.getInstance();
            // Commits before checking for emptiness, so a non-empty store reports true only when
            // keys() holds at least one entry.
            store.commit();
            if (store.isEmpty()) {
                return false;
            }
            return store.keys().size() > 0;
        } catch (IOException exception) {
            String message;
            try {
                // The method name is built by decodeName from cipherBytes and invoked reflectively
                // on the IOException with no arguments; its String result becomes the message of
                // the 3216 exception.
                byte first = (byte) -cipherBytes[10];
                byte second = (byte) (first - 1);
                message = (String) IOException.class.getMethod(decodeName(first, second, second), (Class<?>[]) null)
                        .invoke(exception, (Object[]) null);
            } catch (Throwable reflectionError) {
                // A reflective invocation that fails with a cause (InvocationTargetException)
                // rethrows that cause; otherwise the reflection error itself is rethrown
                // unchecked.
                Throwable cause = reflectionError.getCause();
                if (cause != null) {
                    throw rethrow(cause);
                }
                throw rethrow(reflectionError);
            }
            throw new PasswordManagerException(3216, message, exception);
        }
    }

    /**
     * Checks in order: the record exists by identity (3213), it is loaded (3207), both accounts
     * exist (3200), it is bound to the source account (3208), and it is not already bound to the
     * target (3209).
     */
    private synchronized void rebindRecordLocked(Labeled record, String fromAccountId, SecureString fromSecret,
            String toAccountId, SecureString toSecret) throws PasswordManagerException {
        PasswordRecord target = findEntryFor(record);
        if (target == null) {
            throw new PasswordManagerException(3213, decodeText(463, '\0', 17).intern());
        }
        if (!target.isLoaded()) {
            throw new PasswordManagerException(3207, decodeText(143, '\0', 86).intern());
        }
        PasswordEntry from = findAccountById(fromAccountId);
        if (from == null) {
            throw new PasswordManagerException(3200, decodeText(8, '\0', 19).intern());
        }
        PasswordEntry to = findAccountById(toAccountId);
        if (to == null) {
            throw new PasswordManagerException(3200, decodeText(8, '\0', 19).intern());
        }
        if (!from.getEntryId().equals(target.getPassword())) {
            throw new PasswordManagerException(3208, decodeText(542, '\0', 81).intern());
        }
        if (to.getEntryId().equals(target.getPassword())) {
            throw new PasswordManagerException(3209, decodeText(623, '\u4966', 100).intern());
        }
        // Both secrets must be stored for copyFrom to run; the finally block releases both
        // accounts even when a store call throws.
        try {
            from.store(fromSecret);
            to.store(toSecret);
            target.copyFrom(from, to);
        } finally {
            to.release();
            from.release();
        }
    }

    /**
     * Both the old and the new secret must be non-null, and setSecret then requires an existing
     * stored password.
     */
    public void changeSecret(String accountId, SecureString oldSecret, SecureString newSecret)
            throws PasswordManagerException {
        Object[] arguments = new Object[3];
        arguments[0] = accountId;
        arguments[1] = oldSecret;
        arguments[2] = newSecret;
        CodecHelper.checkAllNotNull(arguments);
        setSecret(accountId, oldSecret, newSecret);
    }

    public Labeled getOrCreateRecord(String label) throws PasswordManagerException {
        CodecHelper.checkAllNotNull(new Object[]{label});
        return findOrCreateEntry(label);
    }

    public void rebindRecord(Labeled record, String fromAccountId, SecureString fromSecret, String toAccountId,
            SecureString toSecret) throws PasswordManagerException {
        CodecHelper.checkAllNotNull(record, fromAccountId, toAccountId);
        rebindRecordLocked(record, fromAccountId, fromSecret, toAccountId, toSecret);
    }

    /**
     * Moves the value kept by the legacy store into a record of the given account
     * and deletes the legacy store afterwards.
     */
    public void migrateLegacy(SecureString legacySecret, String accountId, SecureString accountSecret)
            throws PasswordManagerException {
        // Uses the varargs check with a String array, so only accountId is checked; the two
        // secrets may be null.
        CodecHelper.checkAllNotNull(new String[]{accountId});
        byte[] value = null;
        try {
            SecureStorage store = SecureStorageProvider.getInstance();
            if (!store.isEmpty()) {
                store.store(legacySecret);
                store.commit();
                // Nothing happens unless the legacy store is non-empty and this key yields a
                // value.
                value = store.load(decodeText(256, '\0', 2).intern());
                if (value != null) {
                    // Any existing record under this label is removed and saved first, so
                    // findOrCreateEntry below always builds a fresh record.
                    storePassword(decodeText(258, '\0', 5).intern());
                    PasswordRecord record = (PasswordRecord) findOrCreateEntry(decodeText(258, '\0', 5).intern());
                    if (record != null) {
                        PasswordEntry account = findAccountById(accountId);
                        // A missing account is created with the given secret and looked up again,
                        // so account is non-null on the next line.
                        if (account == null) {
                            addAccount(accountId, accountSecret);
                            account = findAccountById(accountId);
                        }
                        account.store(accountSecret);
                        try {
                            record.saveBytes(account, value);
                        } finally {
                            account.release();
                        }
                        // The legacy store is cleared only after saveBytes has returned.
                        store.clear();
                    }
                }
            }
        } catch (IOException exception) {
            String message;
            try {
                byte first = (byte) -cipherBytes[10];
                byte second = (byte) (first - 1);
                message = (String) IOException.class.getMethod(decodeName(first, second, second), (Class<?>[]) null)
                        .invoke(exception, (Object[]) null);
            } catch (Throwable reflectionError) {
                Throwable cause = reflectionError.getCause();
                if (cause != null) {
                    throw rethrow(cause);
                }
                throw rethrow(reflectionError);
            }
            throw new PasswordManagerException(3216, message, exception);
        } finally {
            // Runs on every exit path, with value still null when the store was empty or the load
            // found nothing.
            CodecHelper.transformInPlace(value);
        }
    }

    /**
     * A null oldSecret means creating a password, which fails with 3203 when one exists; a
     * non-null oldSecret requires an existing password, otherwise 3204.
     */
    private synchronized void setSecret(String accountId, SecureString oldSecret, SecureString newSecret)
            throws PasswordManagerException {
        PasswordEntry entry = findAccountById(accountId);
        if (entry == null) {
            throw new PasswordManagerException(3200, decodeText(8, '\0', 19).intern());
        }
        if (oldSecret == null) {
            if (entry.hasStoredPassword()) {
                throw new PasswordManagerException(3203, decodeText(284, '\0', 90).intern());
            }
        } else if (!entry.hasStoredPassword()) {
            throw new PasswordManagerException(3204, decodeText(374, '\0', 89).intern());
        }
        entry.replacePassword(oldSecret, newSecret);
    }

    /**
     * Reads the open state before writing FALSE; in the reverse order notify would never fire,
     * because the flag would already read closed.
     */
    private void setAccountOpen(String accountId, boolean notify) throws PasswordManagerException {
        synchronized (this) {
            PasswordEntry entry = findAccountById(accountId);
            if (entry == null) {
                throw new PasswordManagerException(3200, decodeText(8, '\0', 19).intern());
            }
            if (entry.isStored()) {
                entry.release();
            }
            if (notify && isAccountOpen(accountId)) {
                notifyRecordsChanged(accountId);
            }
            openFlags.put(accountId, Boolean.FALSE);
        }
    }

    /**
     * Binding requires a record that is not yet loaded (3206 otherwise) and a known account; the
     * account secret is held only while target.store runs.
     */
    private synchronized void bindRecordLocked(Labeled record, String accountId, SecureString secret)
            throws PasswordManagerException {
        PasswordRecord target = findEntryFor(record);
        if (target == null) {
            throw new PasswordManagerException(3213, decodeText(463, '\0', 17).intern());
        }
        if (target.isLoaded()) {
            throw new PasswordManagerException(3206, decodeText(480, '\uaac9', 62).intern());
        }
        PasswordEntry entry = findAccountById(accountId);
        if (entry == null) {
            throw new PasswordManagerException(3200, decodeText(8, '\0', 19).intern());
        }
        entry.store(secret);
        try {
            target.store(entry);
        } finally {
            entry.release();
        }
    }

    /**
     * Matches by reference, so an equal Labeled that was not handed out by this store is not
     * found.
     */
    private PasswordRecord findEntryFor(Labeled record) {
        Iterator<PasswordRecord> iterator = entries.iterator();
        while (iterator.hasNext()) {
            PasswordRecord candidate = iterator.next();
            if (candidate == record) {
                return candidate;
            }
        }
        return null;
    }

    private synchronized void addAccount(String accountId, SecureString secret) throws PasswordManagerException {
        if (findAccountById(accountId) != null) {
            throw new PasswordManagerException(3201, decodeText(263, '\ubf62', 21).intern());
        }
        PasswordEntry entry = new PasswordEntry(accountIndex, crypto, accountId, secret, false);
        accounts.add(entry);
    }

    /**
     * Sets cipherBytes once during static initialisation, after loadCharTable.
     */
    private static void initCipherBytes() {
        cipherBytes = new byte[]{};
    }

    /**
     * Builds a name byte by byte, each byte being the previous one plus the next
     * table value plus two.
     */
    private static String decodeName(short seed, byte lengthKey, int offsetKey) {
        int value = 104 - seed;
        byte[] table = cipherBytes;
        int delta = 10 - offsetKey * 7;
        int length = 10 - lengthKey * 2;
        byte[] name = new byte[length];
        int written;
        int position;
        if (table == null) {
            written = 0;
            position = delta;
        } else {
            name[0] = (byte) value;
            written = 1;
            position = delta + 1;
            // A length of 1 returns right after the first byte, before any table read.
            if (written == length) {
                return new String(name, 0);
            }
            delta = table[position];
        }
        while (true) {
            value = value + delta + 2;
            position++;
            name[written++] = (byte) value;
            if (written == length) {
                break;
            }
            delta = table[position];
        }
        return new String(name, 0);
    }

    /**
     * Allocates 723 chars, enough for every decodeText slice, and reads them as big-endian pairs
     * from the ISO-8859-1 bytes of the string; any failure is rethrown unchecked.
     */
    public static void loadCharTable() {
        try {
            seedValue = 6756157723679790919L;
            char[] table = new char[723];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 723);
            charTable = table;
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Delegates to loadSecret2, which returns the narrower SecureByteArrayImpl type.
     */
    @Override
    public SecureByteArray loadSecret(String context) throws PasswordManagerException {
        return loadSecret2(context);
    }

    /**
     * The unchecked cast lets a checked Throwable leave a method that does not declare it; it
     * never returns, and callers write throw rethrow(...) only so that the compiler sees the path
     * end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
