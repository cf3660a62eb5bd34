/*
 * Implements PasswordManager on top of a PasswordStore, keeping every credential call under one
 * fixed account identifier decoded from a static character table. Each public method first updates
 * four static counters (stateCounter, stateIndex, stateFlag, stateValue) with add, shift and mask
 * steps reduced by % 128, branches on their parity, and then calls a private helper. Each helper
 * locks on the passwordStore and makes a single store call or a short sequence of them. The
 * counters are static, so they are shared by every instance, and each call, including each string
 * decode, moves them and changes which branches later calls take. Static setup must run initKeys
 * before any decode, because decoding reads xorKey and charTable.
 */
package util.passwords;

import android.content.Context;
import android.content.SharedPreferences;

import com.welrotec.idp.mobile.core.ApplicationContextHolder;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManager;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.welrotec.idp.mobile.core.util.SecureString;
import util.hex.HexCodec;
import util.auth.runtime.IdpCoreSession;
import util.a.y.status.CodecHelper;
import util.a.y.status.SecureStringImpl;

public class PasswordManagerImpl implements PasswordManager {
    /**
     * Error code passed to every PasswordManagerException that this class raises itself, from the
     * entry-count check and from the linked-account checks in updatePassword.
     */
    private static final int AUTH_SESSION_ACCOUNTS = 3210;
    /**
     * Long mask mixed with the character index in decodeString; set only by initKeys.
     */
    private static long xorKey;
    /**
     * Byte table read by decodeBytes, and indexed directly in reset to build the reflective class
     * and method names.
     */
    private static byte[] tokenBytes;
    private static int byteSeed;
    /**
     * Source characters for decodeString. The call sites use back-to-back slices: offsets 0 (15
     * chars), 15 (64), 79 (174), 253 (3), 256 (5), 261 (14), 275 (11) and 286 (19).
     */
    private static char[] charTable;
    private final PasswordStore passwordStore;
    /**
     * Only stateCounter has a field initializer, and it runs before the static block, so the block
     * starts with stateCounter 1 and the other counters at 0.
     */
    private static int stateCounter = 1;
    private static int stateFlag;
    private static int stateValue;
    private static int stateIndex;

    static {
        // initKeys must come first, because decodeString depends on the values it sets. initTables
        // then moves stateCounter from stateIndex: 0 + 43 = 43, then 0 + 81 = 81, which is odd, so
        // it returns normally.
        initKeys();
        initTables();
        stateFlag = 0;
        stateValue = 1;
        // stateCounter is already 81 here after initTables, so next is 81 + 113 = 194 and
        // stateIndex becomes 194 % 128 = 66.
        int next = stateCounter + 113;
        stateIndex = next % 128;
        int parity = next % 2;
    }

    /**
     * Keeps the store for all later calls. When the store has no account under the fixed
     * identifier, the constructor calls clearAccount for that identifier, so later calls start
     * from a known account state. Store failures propagate as PasswordManagerException.
     */
    public PasswordManagerImpl(PasswordStore store) throws PasswordManagerException {
        this.passwordStore = store;
        if (store.findAccountById(decodeString(0, '\ua051', 15)
                .intern()) == null) {
            store.clearAccount(decodeString(0, '\ua051', 15).intern());
        }
    }
    /**
     * Stores the secret under the fixed account through storeCredential. Used by removePassword.
     */
    private void putPassword(SecureString secureString) throws PasswordManagerException {
        synchronized (this.passwordStore) {

            this.passwordStore.storeCredential(decodeString(0, '\ua051', 15).intern(),
                    secureString);
        }
    }

    /**
     * Reports whether the store has the fixed account enabled. Backs isPasswordSet.
     */
    private boolean containsPassword() throws PasswordManagerException {
        synchronized (this.passwordStore) {
                return this.passwordStore
                        .isAccountEnabled(decodeString(0, '\ua051', 15).intern());
        }
    }

    /**
     * Reports whether the store considers the fixed account open. Backs isLoggedIn.
     */
    private boolean readLoginState() throws PasswordManagerException {
        synchronized (this.passwordStore) {
            return this.passwordStore
                    .isAccountOpen(decodeString(0, '\ua051', 15).intern());
        }
    }
    /**
     * Passes the old and new secret, in that order, to changeSecret for the fixed account. Backs
     * changePassword.
     */
    private void replacePassword(SecureString secureString, SecureString secureString2)
            throws PasswordManagerException {
        synchronized (this.passwordStore) {
            this.passwordStore.changeSecret(decodeString(0, '\ua051', 15).intern(),
                    secureString, secureString2);
        }
    }

    /**
     * Binds the four named entries to the password and checks their count first, then opens the
     * fixed account with the same secret. Holding the lock across both steps keeps another caller
     * from opening the account between the check and the open.
     */
    private void savePassword(SecureString password) throws PasswordManagerException {
        synchronized (this.passwordStore) {
            validateStore(password);
            this.passwordStore.openAccount(decodeString(0, '\ua051', 15).intern(),
                    password);
        }
    }
    /**
     * Null-checks both secrets and delegates to changeSecret. The counter arithmetic before and
     * after the store call does not feed into what is passed to the store.
     */
    public void changePassword(SecureString oldPassword, SecureString secureString2) throws PasswordManagerException {
        int next = stateCounter + 75;
        stateIndex = next % 128;
        int branch = next % 2 != 0 ? 45 : 1;
        int zero = 0;
        if (branch != 1) {
            int v8_1 = stateFlag;
            int mixed = ((v8_1 | 0xFFFFFF88) << 1) * (v8_1 ^ 0xFFFFFF88) % 0 * 1;
            stateValue = mixed >> 18422;
            int unused = mixed + 5;
        } else {
            int v8_0 = stateFlag;
            // The expression reduces to stateFlag + 15, because 2*(v|c) - (v^c) equals v + c; with
            // stateFlag 0, stateValue becomes 15.
            int mixed = ((v8_0 | 0x10) << 1) - (v8_0 ^ 0x10) - 0 - 1;
            stateValue = mixed % 128;
            int unused = mixed % 2;
        }

        // Both arguments are checked before the store is touched, so a null never reaches
        // changeSecret.
        CodecHelper.checkAllNotNull(oldPassword, secureString2);
        replacePassword(oldPassword, secureString2);
        int index = stateIndex;
        int next2 = index + 119;
        stateCounter = next2 % 128;
        int even = next2 % 2 == 0 ? 1 : zero;
        int flag = stateFlag;
        if (even != 0) {
            int low = flag & 3;
            int mixed = -(flag ^ 3) | (low | low) * 1;
            int product = mixed * (mixed / 0);
            stateValue = product << 29300;
            if (product >> 5 == 0) {
                return;
            }
        } else {
            int xored = flag ^ 0x27;
            int shifted = (flag & 0x27 | xored) << 1;
            int negated = -xored;
            int sum = (shifted ^ negated) + ((shifted & negated) << 1);
            stateValue = sum % 128;
            if (sum % 2 == 0) {
                return;
            }
        }
        index += 119;
        stateCounter = index % 128;
        int parity = index % 2;
    }

    /**
     * Logs in with a built-in secret rather than a caller-supplied one, through resetStore.
     */
    public void login() throws PasswordManagerException {
        int index = stateIndex;
        int next = index + 109;
        stateCounter = next % 128;
        int parity = next % 2;
        int next2 = index + 117;
        int counter = stateCounter = next2 % 128;
        int parity2 = next2 % 2;
        int next3 = counter + 35;
        stateIndex = next3 % 128;
        int parity3 = next3 % 2;
        int value = stateValue;
        // These two lines reduce to stateValue + 21. For example, stateValue 1 gives stateFlag 22.
        int xored = value ^ 0x15;
        int mixed = ((value & 0x15 | xored) << 1) - xored;
        stateFlag = mixed % 128;
        int parity4 = mixed % 2;
        // The store work happens here, before the parity test below, so it has already run
        // whichever branch follows.
        resetStore();
        int value2 = stateValue;
        int low = value2 & 0x53;
        // low + merged here is (v&0x53) + (v|0x53), which equals stateValue + 83. An even sum
        // takes the return path.
        int merged = -(-(value2 ^ 0x53 | low));
        int sum = (low ^ merged) + ((merged & low) << 1);
        stateFlag = sum % 128;
        int marker;
        if (sum % 2 != 0) {
            marker = 14;
        } else {
            int next4 = stateCounter + 115;
            stateIndex = next4 % 128;
            marker = (next4 % 2 != 0 ? 1 : 0) != 1 ? 47 : 7;
        }
        if (marker != 14) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Null-checks the secret and hands it to putPassword, which calls storeCredential on the fixed
     * account.
     */
    public void removePassword(SecureString secureString) throws PasswordManagerException {
        int next = stateIndex + 107;
        stateCounter = next % 128;
        int parity = next % 2;
        int v4 = stateValue;
        int low = v4 & 0x2b;
        int merged = -(-(v4 ^ 0x2b | low));
        // The expression reduces to stateValue + 43.
        int mixed = ((low | merged) << 1) - (merged ^ low);
        stateFlag = mixed % 128;
        int parity2 = mixed % 2;
        CodecHelper.checkAllNotNull(new Object[]{secureString});
        // The store call runs before the parity blocks below, so the credential is already written
        // whatever they decide.
        putPassword(secureString);
        int next2 = stateCounter + 5;
        int index = next2 % 128;
        stateIndex = index;
        int v9;
        decide: {
            if ((next2 % 2 != 0 ? 35 : 92) != 35) {
                int v10_1 = stateValue;
                int mixed2 = ((v10_1 | 5) << 1) - ~-(~v10_1 & 5 | v10_1 & ~5) - 1;
                stateFlag = mixed2 % 128;
                if (mixed2 % 2 == 0) {
                    v9 = 86;
                    break decide;
                }
            } else {
                int v10_0 = stateValue;
                int mixed2 = (v10_0 ^ 0x4e) % 1 % ~-(v10_0 & ~0 & 0x4e ^ (v10_0 ^ 0x4e)) / 1;
                stateFlag = mixed2 >>> 3029;
                if (mixed2 >> 2 == 0) {
                    v9 = 86;
                    break decide;
                }
            }
            int next3 = index + 37;
            stateCounter = next3 % 128;
            int parity3 = next3 % 2;
            v9 = 50;
            index += 95;
            stateCounter = index % 128;
            int parity4 = index % 2;
        }

        if (v9 != 86) {
            try {
                int quotient = 42 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
        int next4 = stateCounter + 35;
        stateIndex = next4 % 128;
        int parity5 = next4 % 2;
    }

    /**
     * Logs out, then stores the four entry names through storePassword, wipes a SharedPreferences
     * file and resets IdpCoreSession. Any Throwable, checked or not, leaves through rethrow
     * unchanged.
     */
    public boolean reset() throws PasswordManagerException {
        try {
            int index = stateIndex;
            int next = index + 95;
            stateCounter = next % 128;
            int parity = next % 2;
            int next2 = index + 113;
            stateCounter = next2 % 128;
            int parity2 = next2 % 2;
            int value = stateFlag;
            int xored = value ^ 0x2b;
            // The expression reduces to stateFlag + 43; for stateFlag 0, stateValue becomes 43.
            int mixed = ((value & 0x2b | xored) << 1) - xored;
            stateValue = mixed % 128;
            int parity3 = mixed % 2;
            // A failing logout does not stop the reset: the exception jumps past the counter
            // updates in this block, and the wipe continues.
            afterLogout: {
                try {
                    this.logout();
                } catch (Exception v7) {
                    break afterLogout;
                }
                int next3 = stateIndex + 45;
                int counter = next3 % 128;
                stateCounter = counter;
                int parity4 = next3 % 2;
                int shifted = stateValue + 56;
                int sum = (shifted & ~0) + (shifted | 0xffffffff);
                stateFlag = sum % 128;
                int branch;
                if (sum % 2 != 0) {
                    int next4 = counter + 95;
                    stateIndex = next4 % 128;
                    if ((next4 % 2 != 0 ? 8 : 87) == 87) {
                        branch = 0;
                    } else {
                        branch = 1;
                    }
                } else {
                    branch = 1;
                }
                if (branch == 0) {
                    counter += 51;
                    stateIndex = counter % 128;
                    int parity5 = counter % 2;
                }
            }
            // These are the same four names, from the same table offsets, that validateStore binds
            // and counts, in a different order.
            passwordStore.storePassword(decodeString(256, '\0', 5).intern());
            passwordStore.storePassword(decodeString(253, '\0', 3).intern());
            passwordStore.storePassword(decodeString(261, '\0', 14).intern());
            passwordStore.storePassword(decodeString(275, '\u9984', 11).intern());

            Context context = ApplicationContextHolder.getContext();
            // The decoded name selects which preferences file is looked up and then cleared.
            String preferencesName = decodeString(286, '\0', 19).intern();
            int next5 = stateIndex + 45;
            stateCounter = next5 % 128;
            int parity6 = next5 % 2;
            SharedPreferences sharedPreferences;
            try {
                // The reflective call gets the name as its String argument and 0 as its int
                // argument. The class name and method name are both built by decodeBytes from
                // values taken out of tokenBytes.
                Object[] arguments = new Object[2];
                arguments[1] = 0;
                arguments[0] = preferencesName;
                byte[] table = tokenBytes;
                byte classSeed = (byte) -table[30];
                Class<?> contextClass = Class.forName(decodeBytes(classSeed, (byte) (classSeed - 1), (byte) -table[30]));
                byte methodSeed = (byte) (table[30] + 1);
                byte methodLength = (byte) -table[30];
                sharedPreferences = (SharedPreferences) contextClass
                        .getMethod(decodeBytes(methodSeed, methodLength, (byte) (methodLength - 1)), String.class, int.class)
                        .invoke(context, arguments);
            } catch (Throwable e) {
                // Reflection wraps an exception thrown by the invoked method in
                // InvocationTargetException, so the cause is rethrown when present to keep the
                // original exception type.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            // commit writes the cleared state synchronously before IdpCoreSession is reset. Its
            // boolean result is ignored.
            sharedPreferences.edit().clear().commit();

            IdpCoreSession.reset();
            int value2 = stateFlag;
            // The expression reduces to stateFlag + 51 - 1, which is stateFlag + 50.
            int mixed2 = (value2 ^ 0x33) - ~-(-((value2 & 0x33) << 1)) - 1;
            stateValue = mixed2 % 128;
            int parity7 = mixed2 % 2;
            int index2 = stateIndex;
            int v5;
            if (parity7 == 0) {
                index2 += 83;
                stateCounter = index2 % 128;
                int parity8 = index2 % 2;
                v5 = 1;
            } else {
                index2 += 41;
                stateCounter = index2 % 128;
                if (index2 % 2 != 0) {
                    v5 = 0;
                } else {
                    v5 = 1;
                }
            }

            if (v5 != 0) {
                try {
                    int quotient = 55 / 0;
                    return true;
                } catch (Throwable v6) {
                    throw v6;
                }
            }

            return true;
        } catch (Throwable undeclared) {
            // rethrow lets this method throw any Throwable, including checked ones, without
            // declaring it.
            throw rethrow(undeclared);
        }
    }

    /**
     * Null-checks the secret and creates the fixed account's password through createPassword.
     */
    public void setPassword(SecureString secureString) throws PasswordManagerException {
        int value = stateValue;
        int temp0 = value & ~0x61 | ~value & 0x61;
        int temp1 = (value & 0x61) << 1;
        // temp0 + temp1 is (v^0x61) + 2*(v&0x61), which is stateValue + 97.
        int v3 = ((temp0 | temp1) << 1) - (temp1 ^ temp0);
        stateFlag = v3 % 128;
        if (v3 % 2 != 0) {
            int next = stateCounter + 43;
            stateIndex = next % 128;
            int parity = next % 2;
        }

        Object[] arguments = new Object[1];
        int v6 = 0;
        arguments[0] = secureString;
        CodecHelper.checkAllNotNull(arguments);
        // The password is created before the parity checks, so it is already stored when they run.
        storePassword(secureString);
        int index = stateIndex;
        int next2 = index + 89;
        stateCounter = next2 % 128;
        int parity2 = next2 % 2;
        int v5 = stateFlag;
        int low = v5 & 7;
        // The expression reduces to stateFlag + 7. An odd result sets v6 to 1, and the method then
        // returns normally; for example stateFlag 0 gives 7.
        int mixed = ((v5 ^ 7 | low) << 1) - ~-((v5 | 7) & ~low) - 1;
        stateValue = mixed % 128;

        if (mixed % 2 == 0) {
            index += 5;
            stateCounter = index % 128;
            int v7 = index % 2;
        } else {
            index += 45;
            stateCounter = index % 128;
            int v8 = index % 2;
            v6 = 1;
        }
        if (v6 == 1) {
            return;
        }
        try {
            throw null;
        } catch (Throwable v9) {
            throw v9;
        }
    }


    /**
     * Null-checks the caller's secret, then savePassword binds the four entries, verifies their
     * count and opens the account.
     */
    public void login(SecureString secureString) throws PasswordManagerException {
        int next = stateIndex + 59;
        int counter = stateCounter = next % 128;
        int parity = next % 2;
        int next2 = counter + 67;
        int index = next2 % 128;
        stateIndex = index;
        int parity2 = next2 % 2;
        // The expression simplifies to stateValue + 85.
        int mixed = stateValue + 87 - 1 - 0 - 1;
        stateFlag = mixed % 128;
        int branch;
        if (mixed % 2 != 0) {
            index += 95;
            stateCounter = index % 128;
            int parity3 = index % 2;
            branch = 1;
        } else {
            index += 111;
            stateCounter = index % 128;
            int parity3 = index % 2;
            branch = 0;
        }

        // Both arms run the same null check, so parity changes only the counters, not the
        // behavior.
        if (branch != 1) {
            CodecHelper.checkAllNotNull(new Object[]{secureString});
        } else {
            CodecHelper.checkAllNotNull(new Object[]{secureString});
        }

        savePassword(secureString);
    }
    
    /**
     * Makes sure the entry named by the first argument is tied to the fixed account with the given
     * secret. A missing entry is created and bound, and an existing entry with no linked name is
     * bound. An entry linked to another account may be rebound, but only when that account holds
     * no stored password of its own. An entry linked to a name the store cannot find raises the
     * 3210 error.
     */
    private void updatePassword(String email, SecureString secureString)
            throws PasswordManagerException {
        int next = stateIndex + 29;
        stateCounter = next % 128;
        int parity = next % 2;
        int zero = 0;

        String v5 = decodeString(0, '\ua051', 15).intern();
        int value = stateFlag;
        // The expression reduces to stateFlag + 69.
        int mixed = ((value ^ 0x45 | value & 0x45) << 1) - (~value & 0x45 | value & ~0x45);
        stateValue = mixed % 128;
        int parity2 = mixed % 2;
        PasswordRecord v1 = this.passwordStore.findEntry(email);

        int v13 = 57;
        // The record is null when the 61 arm is taken, meaning no entry exists yet for this name.
        if ((v1 == null ? 61 : 7) != 7) {
            int value2 = stateValue;
            // The expression reduces to stateValue + 81; the parity of that sum decides which of
            // the two identical create-and-bind arms runs.
            int mixed2 = (value2 & 0x52) + (value2 | 0x52) - 1;
            stateFlag = mixed2 % 128;
            if ((mixed2 % 2 != 0 ? 1 : zero) == 1) {
                PasswordRecord created = (PasswordRecord) this.passwordStore.getOrCreateRecord(email);
                this.passwordStore.bindRecord(created, v5,
                        secureString);
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            PasswordRecord created = (PasswordRecord) this.passwordStore.getOrCreateRecord(email);
            this.passwordStore.bindRecord(created, v5,
                    secureString);
            int value3 = stateValue;
            int mixed3 = (value3 ^ 0x39) + ((value3 & 0x39) << 1);
            stateFlag = mixed3 % 128;
            int parity3 = mixed3 % 2;
        } else {
            // getPassword on a record holds the name of the account it is linked to, which is
            // looked up below with findAccountByName.
            String v11 = v1.getPassword();
            int v1_6;
            if (v11 == null) {
                v1_6 = 1;
            } else {
                int next2 = stateCounter + 57;
                stateIndex = next2 % 128;
                int parity3 = next2 % 2;
                v1_6 = 0;
            }

            // With no linked name, both arms bind the existing record to the fixed account the
            // same way.
            if (v1_6 != 0) {
                int value2 = stateFlag + 75 - 1 - 1;
                stateValue = value2 % 128;
                if ((value2 % 2 == 0 ? 79 : 11) != 79) {
                    this.passwordStore.bindRecord(v1, v5,
                            secureString);
                } else {
                    this.passwordStore.bindRecord(v1, v5,
                            secureString);
                    try {
                        int quotient = 1 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            } else {
                PasswordEntry v3 = this.passwordStore.findAccountByName(v11);
                int found;
                if (v3 != null) {
                    int next2 = stateCounter + 7;
                    stateIndex = next2 % 128;
                    int parity3 = next2 % 2;
                    found = 1;
                } else {
                    found = 0;
                }
                // The lookup by the linked name failing is treated as an inconsistent store and
                // reported with the fixed error code.
                if (found != 1) {
                    throw new PasswordManagerException(AUTH_SESSION_ACCOUNTS,
                            decodeString(79, '\0', 174).intern());
                }

                int v1_3 = stateValue;
                int low = v1_3 & 0x4B;
                int sum = low + (v1_3 ^ 0x4B | low);
                stateFlag = sum % 128;
                int parity4 = sum % 2;
                // The rebind path (v13 67) is reached only when the linked account is not the
                // fixed one and stateCounter + 49 is even. In every other case v13 stays 57 or
                // becomes 83 or 3, and nothing more is done.
                if (!v5.equals(v3.getName())) {
                    int next3 = stateCounter + 49;
                    stateIndex = next3 % 128;
                    if ((next3 % 2 != 0 ? 0 : 1) == 1) {
                        v13 = 67;
                    }
                } else {
                    int next3 = stateCounter + 13;
                    stateIndex = next3 % 128;
                    v13 = (next3 % 2 != 0 ? 0 : 1) != 0 ? 83 : 3;
                }

                if (v13 == 67) {
                    int v1_4 = stateFlag;
                    int mixed2 = ((v1_4 ^ 0xD | v1_4 & 0xD) << 1) - ~-(~v1_4 & 0xD | v1_4 & ~0xD) - 1;
                    stateValue = mixed2 % 128;
                    int parity5 = mixed2 % 2;
                    int state;
                    // A linked account that has its own stored password is refused with the 3210
                    // error instead of being rebound.
                    if (!v3.hasStoredPassword()) {
                        int next4 = stateCounter + 115;
                        stateIndex = next4 % 128;
                        state = next4 % 2 != 0 ? 68 : 85;
                    } else {
                        state = 76;
                    }
                    if (state == 76) {
                        throw new PasswordManagerException(AUTH_SESSION_ACCOUNTS,
                                decodeString(79, '\0', 174).intern());
                    }
                    int v8_2 = stateFlag;
                    int mixed3 = (v8_2 ^ 0x1c) + ((v8_2 & 0x1c) << 1) - 0 - 1;
                    stateValue = mixed3 % 128;
                    int v2;
                    if (mixed3 % 2 == 0) {
                        int next5 = stateCounter + 43;
                        stateIndex = next5 % 128;
                        int parity6 = next5 % 2;
                        v2 = 1;
                    } else {
                        v2 = 0;
                    }

                    if (v2 != 0) {
                        // The record is moved from its current account to the fixed account with
                        // the new secret, passing null for the third argument.
                        this.passwordStore.rebindRecord(v1, v3.getName(),
                                null,
                                v5, secureString);
                        try {
                            int quotient = 77 / 0;
                        } catch (Throwable e) {
                            throw e;
                        }
                    } else {
                        this.passwordStore.rebindRecord(v1, v3.getName(),
                                null,
                                v5, secureString);
                    }
                    int value3 = stateFlag;
                    int low2 = value3 & 0x49;
                    int rest = (value3 | 0x49) & ~low2;
                    int doubled = -(-(low2 << 1));
                    int sum2 = ((rest | doubled) << 1) - (rest ^ doubled);
                    stateValue = sum2 % 128;
                    int parity7 = sum2 % 2;
                }
            }
        }

        int value4 = stateFlag;
        // The expression reduces to stateFlag + 23.
        int mixed4 = (value4 & ~0x17 | ~value4 & 0x17) + ((value4 & 0x17) << 1);
        stateValue = mixed4 % 128;
        int parity8 = mixed4 % 2;
    }
    /**
     * Creates the fixed account's password through createPassword. Backs setPassword.
     */
    private void storePassword(SecureString secureString) throws PasswordManagerException {
        synchronized (this.passwordStore) {
                this.passwordStore.createPassword(decodeString(0, '\ua051', 15).intern(),
                        secureString);
        }
    }
    /**
     * Binds four named entries to the same secret, then requires the store to count exactly four
     * entries under the fixed account. Any other count, more or fewer, throws the 3210 error.
     * Callers already hold the lock; Java monitors are reentrant, so taking it again here does not
     * block.
     */
    private void validateStore(SecureString secureString) throws PasswordManagerException {
        synchronized (this.passwordStore) {
            updatePassword(decodeString(253, '\0', 3).intern(), secureString);
            updatePassword(decodeString(256, '\0', 5).intern(), secureString);
            updatePassword(decodeString(261, '\0', 14).intern(), secureString);
            updatePassword(decodeString(275, '\u9984', 11).intern(), secureString);
            if (this.passwordStore.countEntries(decodeString(0, '\ua051', 15).intern()) != 4) {
                throw new PasswordManagerException(AUTH_SESSION_ACCOUNTS,
                        decodeString(79, '\0', 174).intern());
            }
        }
    }
    private void resetStore() throws PasswordManagerException {
        synchronized (this.passwordStore) {
            // The built-in secret is a 64-character hex string, converted by HexCodec to 32 bytes.
            // A separate SecureStringImpl is built for validateStore and for openAccount, so each
            // call gets its own instance.
            validateStore(new SecureStringImpl(HexCodec.fromHex(decodeString(15, '\0', 64).intern()), true));
            this.passwordStore.openAccount(decodeString(0, '\ua051', 15).intern(),
                    new SecureStringImpl(HexCodec.fromHex(decodeString(15, '\0', 64).intern()), true));
        }
    }

    // Decodes an entry of the obfuscated character table.
    private static String decodeString(int offset, char key, int length) {
        // Each character is computed from the table entry at offset + i, the index, xorKey and
        // key, and cast to char, which keeps only the low 16 bits. stateCounter does not change
        // inside the loop, so every pass takes the same arm. One arm adds key and steps by 58,
        // filling only some slots; the other XORs with i * xorKey and key and fills every slot.
        // Callers intern the result, so equal strings share one instance.
        char[] chars = new char[length];
        int i = 0;
        while ((i < length ? 0 : 1) == 0) {
            int next = stateCounter + 103;
            stateIndex = next % 128;
            if ((next % 2 != 0 ? 0 : 1) != 1) {
                chars[i] = (char) ((charTable[offset + i] ^ i % xorKey) + key);
                i += 58;
                continue;
            }
            chars[i] = (char) (charTable[offset + i] ^ i * xorKey ^ key);
            i++;
        }
        String result = new String(chars);
        int next = stateIndex + 29;
        stateCounter = next % 128;
        int parity = next % 2;
        return result;
    }

    /**
     * Sets tokenBytes and byteSeed and moves stateCounter. From the initial state it returns
     * normally, because stateIndex 0 plus 81 is odd.
     */
    private static void initTables() {
        int index = stateIndex;
        int next = index + 43;
        stateCounter = next % 128;
        int parity = next % 2;
        tokenBytes = new byte[]{};
        byteSeed = 158;
        int next2 = index + 81;
        stateCounter = next2 % 128;
        if ((next2 % 2 == 0 ? 47 : 17) != 47) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Builds a string from the obfuscated byte table.
    private static String decodeBytes(byte seed, int length, int offset) {
        // Builds a string one byte at a time. A start value, an output size and a table position
        // are derived from the three arguments, with formulas that depend on the parity of
        // stateCounter + 41.
        int next = stateCounter + 41;
        int index = next % 128;
        stateIndex = index;
        int position;
        byte[] bytes;
        byte[] table;
        int count;
        int size;
        int value;
        prepare: {
            if ((next % 2 != 0 ? 71 : 14) != 14) {
                value = 36 - length + 90;
                table = tokenBytes;
                size = 2 - offset + 50;
                // + binds tighter than >>, and Java masks int shift counts to 5 bits. With seed 0
                // the shift is by 61 & 31 = 29, so 117 >> 29 gives position 0.
                position = 117 >> seed + 61;
                bytes = new byte[size];
                if ((table == null ? 0 : 1) != 0) {
                    count = 1;
                    break prepare;
                }
                count = 1;
            } else {
                value = length * 6 + 97;
                table = tokenBytes;
                size = offset * 3 + 20;
                position = 25 - seed * 22;
                bytes = new byte[size];
                if ((table == null ? 1 : 0) != 1) {
                    count = 0;
                    break prepare;
                }
                count = 0;
            }
            index += 19;
            stateCounter = index % 128;
            if (index % 2 == 0) {
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            int next2 = stateIndex + 115;
            stateCounter = next2 % 128;
            int parity = next2 % 2;
            value = value + -position - 8;
        }

        // Each pass stores the current value as a byte, advances position, and derives the next
        // value as value - table[position] - 8. For example, value 100 with a table byte of 2
        // gives 90. The loop stops after size bytes have been written.
        while (true) {
            int filled = count + 1;
            position++;
            bytes[count] = (byte) value;
            if (filled == size) {
                // The String(byte[], int hibyte) constructor makes each char (0 << 8) | (b &
                // 0xff), so every byte maps to one char in the 0-255 range.
                return new String(bytes, 0);
            }
            byte delta = table[position];
            count = filled;
            int next2 = stateIndex + 115;
            stateCounter = next2 % 128;
            int parity = next2 % 2;
            value = value + -delta - 8;
        }
    }

    /**
     * Public, so a second call reassigns xorKey and charTable, and later decodes read the new
     * values.
     */
    public static void initKeys() {
        xorKey = -7877286184503111864L;
        charTable = new char[]{};
    }

    /**
     * Answers through readLoginState, which asks the store whether the fixed account is open.
     */
    public boolean isLoggedIn() throws PasswordManagerException {
        int next = stateCounter + 79;
        int index = next % 128;
        stateIndex = index;
        int parity = next % 2;
        int shifted = stateFlag + 124;
        // (shifted | -1) is always -1, so mixed equals shifted - 1, which is stateFlag + 123. An
        // odd result, as with stateFlag 0, returns the store's answer.
        int mixed = ((shifted | 0xffffffff) << 1) - ~shifted;
        stateValue = mixed % 128;
        int v3;
        if (mixed % 2 == 0) {
            index += 113;
            stateCounter = index % 128;
            int parity2 = index % 2;
            v3 = 30;
        } else {
            v3 = 36;
        }
        if (v3 != 30) {
            boolean loggedIn = readLoginState();
            int next2 = stateIndex + 41;
            stateCounter = next2 % 128;
            int parity2 = next2 % 2;
            return loggedIn;
        }
        readLoginState();
        try {
            throw null;
        } catch (Throwable v1) {
            throw v1;
        }
    }
    /**
     * Returns the store's hasLegacyEntries result. The counter updates around the call do not
     * affect what is returned.
     */
    public boolean isMigrationFromSDK2xNeeded() throws PasswordManagerException {
        int next = stateIndex + 27;
        int counter = stateCounter = next % 128;
        int parity = next % 2;
        int next2 = counter + 57;
        stateIndex = next2 % 128;
        int parity2 = next2 % 2;
        int value = stateFlag;
        int low = value & 0x4f;
        int merged = value ^ 0x4f | low;
        // The expression reduces to stateFlag + 79.
        int sum = ((low | merged) << 1) - (merged ^ low);
        stateValue = sum % 128;
        int parity3 = sum % 2;
        boolean v1_4 = this.passwordStore.hasLegacyEntries();
        int value2 = stateFlag;
        int low2 = value2 & 0x53;
        int merged2 = value2 ^ 0x53 | low2;
        int sum2 = (low2 & merged2) + (merged2 | low2);
        stateValue = sum2 % 128;

        if (sum2 % 2 == 0) {
            int next3 = stateCounter + 25;
            stateIndex = next3 % 128;
            int parity4 = next3 % 2;
        }

        return v1_4;
    }

    /**
     * Returns whether the store has the fixed account enabled.
     */
    public boolean isPasswordSet() throws PasswordManagerException {
        int index = stateIndex;
        int next = index + 33;
        stateCounter = next % 128;
        int parity = next % 2;
        int next2 = index + 67;
        stateCounter = next2 % 128;
        int parity2 = next2 % 2;
        int next3 = index + 105;
        stateCounter = next3 % 128;
        int parity3 = next3 % 2;
        int value = stateFlag;
        int low = value & 1;
        // low + (value ^ 1 | low) is (v&1) + (v|1), which is stateFlag + 1.
        int sum = low + (value ^ 1 | low);
        stateValue = sum % 128;
        int parity4 = sum % 2;

        boolean v1_3 = this.containsPassword();
        int value2 = stateFlag;
        int low2 = value2 & 0x65;
        int rest = (value2 | 0x65) & ~low2;
        int doubled = -(-(low2 << 1));
        // The expression reduces to stateFlag + 101. The enabled flag is returned when that sum is
        // odd, which happens when stateFlag is even; for example 0 gives 101.
        int sum2 = ((rest | doubled) << 1) - (rest ^ doubled);
        stateValue = sum2 % 128;

        if ((sum2 % 2 == 0 ? 24 : 46) == 46) {
            return v1_3;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }
    /**
     * Calls unlock on the store for the fixed account, which is the store call reset makes first.
     */
    public void logout() throws PasswordManagerException {
        int value = stateFlag;
        int low = value & 0x79;
        int v9 = 1;
        // The expression reduces to stateFlag + 121.
        int mixed = ((value ^ 0x79 | low) << 1) - ((value | 0x79) & ~low);
        stateValue = mixed % 128;
        if (mixed % 2 == 0) {
            int next = stateIndex + 3;
            stateCounter = next % 128;
            int v7 = next % 2;
        } else {
            int next = stateCounter + 3;
            stateIndex = next % 128;
            if ((next % 2 != 0 ? 82 : 67) != 82) {
                v9 = 0;
            }
        }

        if (v9 != 0) {
            this.passwordStore.unlock(decodeString(0, '\ua051', 15).intern());
            try {
                int v0_3 = 76 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            this.passwordStore.unlock(decodeString(0, '\ua051', 15).intern());
        }

        int next2 = stateCounter + 29;
        stateIndex = next2 % 128;
        int v3_1 = next2 % 2;
    }
    /**
     * Hands both secrets to migrateLegacy, the first one before and the second one after the fixed
     * account identifier.
     */
    public void migrateTokenPasswordFromSDK2x(SecureString secureString, SecureString secureString2) throws PasswordManagerException {
        int counter = stateCounter;
        int next = counter + 13;
        int index = next % 128;
        stateIndex = index;
        int parity = next % 2;
        int value = stateValue;
        // The expression reduces to stateValue + 57; its parity chooses between the two
        // migrateLegacy call sites.
        int mixed = ((value | 0x39) << 1) - ~-(~value & 0x39 | value & ~0x39) - 1;
        stateFlag = mixed % 128;
        int v6;
        if (mixed % 2 != 0) {
            index += 123;
            int counter2 = stateCounter = index % 128;
            int parity2 = index % 2;
            int next2 = counter2 + 71;
            stateIndex = next2 % 128;
            int parity3 = next2 % 2;
            v6 = 3;
        } else {
            counter += 81;
            stateIndex = counter % 128;
            v6 = (counter % 2 != 0 ? 33 : 30) != 30 ? 51 : 39;
        }

        int zero = 0;
        if (v6 != 3) {
            this.passwordStore.migrateLegacy(secureString,
                    decodeString(0, '\ua051', 15).intern(),
                    secureString2);
            int next3 = stateIndex + 51;
            stateCounter = next3 % 128;
            if ((next3 % 2 != 0 ? 1 : zero) == 1) {
                return;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        this.passwordStore.migrateLegacy(secureString,
                decodeString(0, '\ua051', 15).intern(),
                secureString2);
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * The unchecked cast to the type parameter compiles to no runtime check, so thrown leaves
     * unchanged, even as a checked exception the caller never declared. The RuntimeException
     * return type lets callers write throw rethrow(e), so the compiler sees the path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
