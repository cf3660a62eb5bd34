/*
 * Implements TokenManager over named tokens. Token names come from the KeyStorage in tokenStore,
 * and each token's secret is opened through VaultFactory. Data is written through
 * NativeBridge.instance.writeNamed, and deletion clears the credentials of each activated auth
 * mode. Most methods also advance four shared static counters with add-and-mask arithmetic reduced
 * by % 128, and the parity of a result often picks between branches that make the same storage
 * call. removeToken(Token) delegates to removeToken(String) and then deleteToken, which checks
 * hasToken (through listTokenNames) before calling existsInStore. Several methods turn
 * PasswordManagerException and DeviceFingerprintException into IdpStorageException, and rethrow
 * lets any Throwable leave a method unchanged.
 */
package util.idp.token;

import com.welrotec.idp.mobile.authentication.AuthMode;
import com.welrotec.idp.mobile.authentication.IdpAuthException;
import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintSource;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.welrotec.idp.mobile.otp.Token;
import com.welrotec.idp.mobile.otp.TokenManager;

import java.util.Iterator;
import java.util.Set;

import util.auth.modes.CredentialAuthMode;
import util.ffi.bridge.CodeReader;
import util.core.ffi.bridge.NativeBridge;
import util.ffi.bridge.FingerprintInfo;
import util.ffi.bridge.VaultFactory;
import util.a.y.fingerprint.CustomFingerprintSource;
import util.a.y.fingerprint.DeviceFingerprintToken;
import util.a.y.fingerprint.PolicyFlags;
import util.hex.HexCodec;
import util.ffi.model.FingerprintCallback;
import util.scramble.PinScrambler;
import util.a.y.status.CodecHelper;
import util.a.y.status.StatusChecker;
import util.storage.KeyStorage;
import util.storage.StorageProvider;

/** {@link TokenManager} implementation that keeps its tokens in a {@link KeyStorage}. */
public class OtpTokenManager implements TokenManager {
    // Tables used by decryptString
    private static int charKey;
    /**
     * Byte table that decryptString reads at stringIndexBase + offset positions; when it is null,
     * encryptedShorts is read instead.
     */
    private static byte[] encryptedBytes;
    /**
     * Read only when encryptedBytes is null; initStringTables assigns encryptedBytes but never
     * this array.
     */
    private static short[] encryptedShorts;
    /**
     * Added to every offset passed to decryptString before indexing, so the large negative offsets
     * used by callers land inside the table.
     */
    private static int stringIndexBase;
    /**
     * Added to decryptString's length argument, so the callers' -97 and -95 become counts of 8 and
     * 10 characters; only a sum of exactly -1 makes the length come from the table instead.
     */
    private static int stringKeyB;

    // State counters mixed into every call
    private static int stateMain;
    /**
     * Set to 5 by the static block at class load; nearly every method adds a constant to it and
     * stores the result % 128 in stateMain, whose parity then picks a branch.
     */
    private static int stateAlt;
    /**
     * Mostly set from stateIndex plus a constant, just as stateIndex is set from it; for example,
     * removeToken(String) stores (stateIndex + 125) % 128 here.
     */
    private static int stateCounter;
    /**
     * Counterpart of stateCounter; decryptString also advances it once for each character it
     * builds, and all instances and threads share it with no locking.
     */
    private static int stateIndex;

    /**
     * Set by the first constructor call that finds it null, then passed to
     * NativeBridge.instance.execute; later instances reuse the same object.
     */
    private static FingerprintCallback sharedCache;

    // Token storage
    public KeyStorage tokenStore = StorageProvider.getInstance();

    static {
        stateCounter = 1;
        // Fills the decryptString tables while the class loads, before any instance method can
        // call decryptString.
        initStringTables();
        stateMain = 0;
        stateAlt = 1;
        sharedCache = null;
        int parity;
        // Worked through: seed = 0 & 5 = 0, mixed = 5 & ~0 = 5, doubled = 0 and sum = 5, so
        // stateAlt starts at 5 and the odd sum skips the block below.
        int seed = 0 & 5;
        int mixed = (0 | 5) & ~seed;
        int doubled = -(-(seed << 1));
        int sum = (mixed ^ doubled) + ((mixed & doubled) << 1);
        stateAlt = sum % 128;
        if (sum % 2 == 0) {
            int next = stateIndex + 65;
            int counter = stateCounter = next % 128;
            parity = next % 2;
            int after = counter + 81;
            stateIndex = after % 128;
            parity = after % 2;
        }
    }

    /**
     * The first instance creates the FingerprintCallback and passes it to
     * NativeBridge.instance.execute. Later instances find sharedCache set and skip both steps.
     */
    public OtpTokenManager() {
        // Only do the fingerprint setup once
        if (sharedCache == null) {
            sharedCache = new FingerprintCallback();
            NativeBridge.instance.execute(sharedCache);
        }
    }

    /**
     * Opens the token's secret and key. When the secret has a payload, it deletes, for each
     * activated auth mode, the credential whose id is the hex form of the secret's salt. It then
     * returns whether tokenStore contains name. The salt goes through CodecHelper.transformInPlace
     * on the normal path and before every rethrow. deleteToken and validateToken call this method,
     * and any failure leaves through rethrow.
     */
    private boolean existsInStore(String name)
            throws IdpStorageException, PasswordManagerException, DeviceFingerprintException, IdpAuthException {
        try {
            int parity;
            int main = stateMain;
            // Equals main + 0x71, since 2(a | b) - (a ^ b) = a + b; with stateMain 0 this gives
            // 113, which is odd, so path becomes 1.
            int sum = ((main | 0x71) << 1) - (main ^ 0x71);
            stateAlt = sum % 128;
            parity = sum % 2;
            int path = 0;
            // path ends as 1 when parity is odd, or when parity is even and stateCounter + 81 is
            // odd; only path 1 reaches the deletion work.
            if (parity == 0) {
                int next = stateCounter + 81;
                stateIndex = next % 128;
                if ((next % 2 != 0 ? 0 : 1) == 0) {
                    path = 1;
                }
            } else {
                path = 1;
            }
            // Starts null and stays null when a failure or the no-payload exit comes before
            // getSalt, so each cleanup call below may receive null.
            byte[] salt = null;
            int marker;
            Throwable failure;
            // Breaking noPayload runs the salt = null step below and skips the loop; breaking done
            // after the loop skips that step, so the real salt reaches the cleanup call.
            done: {
                noPayload: {
                    Iterator<AuthMode> iterator;
                    try {
                        if (path != 1) {
                            FingerprintInfo opened = VaultFactory.openSecret(name);
                            VaultFactory.openKey(name);
                            PinScrambler.hasPayload(opened);
                            throw null;
                        }
                        FingerprintInfo opened = VaultFactory.openSecret(name);
                        CodeReader reader = VaultFactory.openKey(name);
                        // Decides whether anything is deleted; with no payload no credential is
                        // touched, but containsKey is still read and returned.
                        boolean hasPayload = PinScrambler.hasPayload(opened);
                        // Compared only at the end of the method, where it turns state into 68
                        // instead of 120; both values lead to the return.
                        marker = 8;
                        if (!hasPayload) {
                            break noPayload;
                        }
                        // The auth modes are read from the opened secret together with the key
                        // reader; the set is walked once, deleting one credential per mode.
                        Set<AuthMode> modes = new ActivatedModesReader(opened, reader).getActivatedModes();
                        // The salt is read only after the modes are known; its hex string is the
                        // credential id used for every deletion.
                        salt = opened.getSalt();
                        iterator = modes.iterator();
                    } catch (Throwable e) {
                        failure = e;
                        CodecHelper.transformInPlace(salt);
                        throw failure;
                    }
                    int alt = stateAlt;
                    int low = alt & 0x5f;
                    int high = alt ^ 0x5f | low;
                    int mix = (low ^ high) + ((high & low) << 1);
                    stateMain = mix % 128;
                    parity = mix % 2;
                    // Delete the passwords of the activated auth modes
                    while (true) {
                        boolean hasNext;
                        try {
                            hasNext = iterator.hasNext();
                        } catch (Throwable e) {
                            failure = e;
                            CodecHelper.transformInPlace(salt);
                            throw failure;
                        }
                        int state;
                        if (hasNext) {
                            state = 48;
                        } else {
                            int next = stateIndex + 93;
                            stateCounter = next % 128;
                            parity = next % 2;
                            state = 8;
                        }
                        if (state != 48) {
                            break done;
                        }
                        int current = stateMain;
                        int step = ((current ^ 0x63 | current & 0x63) << 1) - ~-(~current & 0x63 | current & ~0x63) - 1;
                        stateAlt = step % 128;
                        parity = step % 2;
                        // Each mode is cast to CredentialAuthMode. A mode of another type raises
                        // ClassCastException, which is caught here like a storage failure, so
                        // deletion stops partway and the remaining modes keep their credentials.
                        try {
                            ((CredentialAuthMode) iterator.next()).getCredentialStore().deleteCredential(HexCodec.toHex(salt));
                        } catch (Throwable e) {
                            failure = e;
                            CodecHelper.transformInPlace(salt);
                            throw failure;
                        }
                        int counted = stateCounter + 93;
                        int index = stateIndex = counted % 128;
                        parity = counted % 2;
                        int bumped = index + 125;
                        stateCounter = bumped % 128;
                        parity = bumped % 2;
                        int cur = stateMain;
                        int twice = (cur ^ 0x11 | cur & 0x11) << 1;
                        int negated = -(~cur & 0x11 | cur & ~0x11);
                        int result = ((twice | negated) << 1) - (negated ^ twice);
                        stateAlt = result % 128;
                        parity = result % 2;
                    }
                }
                // Reached only from the no-payload exit, where salt was never read.
                int next = stateIndex + 9;
                stateCounter = next % 128;
                parity = next % 2;
                salt = null;
            }
            // Get the value from the hidden store
            boolean isRegistered;
            try {
                // The returned value is whether tokenStore holds the key name after the deletions;
                // this method makes no remove call on tokenStore.
                isRegistered = tokenStore.containsKey(name);
            } catch (Throwable e) {
                failure = e;
                CodecHelper.transformInPlace(salt);
                throw failure;
            }
            // Destroy clear portion of key
            CodecHelper.transformInPlace(salt);
            int alt = stateAlt;
            int low = alt & 0x75;
            int high = alt ^ 0x75 | low;
            // Equals alt + 0x75; only its parity is used below.
            int mix = ((low | high) << 1) - (high ^ low);
            stateMain = mix % 128;
            int state;
            // On an even mix, state is 120 or 68 (the latter through marker), never 24, so
            // isRegistered is returned; only an odd mix gives 24.
            if (mix % 2 != 0) {
                state = 24;
            } else {
                int next = stateIndex + 51;
                stateCounter = next % 128;
                state = (next % 2 == 0 ? 51 : marker) != 51 ? 68 : 120;
            }
            if (state != 24) {
                return isRegistered;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable thrown) {
            // rethrow lets checked and unchecked Throwables leave unchanged, so callers see the
            // original exception type.
            throw rethrow(thrown);
        }
    }

    /**
     * Null-checks name, deletes through deleteToken and returns its result. The mix works out to
     * stateAlt + 0x3f, since low - ~x - 1 = low + x, and its parity only chooses whether
     * stateIndex later gets stateCounter + 21 or stateCounter + 121.
     */
    @Override
    public boolean removeToken(String name) throws IdpStorageException, IdpAuthException {
        int parity;
        int next = stateIndex + 125;
        stateCounter = next % 128;
        parity = next % 2;
        int alt = stateAlt;
        int low = alt & 0x3f;
        int mix = low - ~(alt ^ 0x3f | low) - 1;
        stateMain = mix % 128;
        boolean removed;
        int bumped;
        // Both branches are the same apart from the constant added to stateCounter afterwards.
        if ((mix % 2 != 0 ? 20 : 50) != 50) {
            CodecHelper.checkAllNotNull(new Object[]{name});
            removed = deleteToken(name);
            bumped = stateCounter + 21;
        } else {
            CodecHelper.checkAllNotNull(new Object[]{name});
            removed = deleteToken(name);
            bumped = stateCounter + 121;
        }
        stateIndex = bumped % 128;
        parity = bumped % 2;
        return removed;
    }

    /**
     * Reads the sizes array of the token's secret and decides enrollment from one of its entries.
     * A DeviceFingerprintException while opening gives false, while PasswordManagerException and
     * IdpStorageException propagate. Which entry is read depends on the parity of stateAlt + 0x69,
     * computed just below.
     */
    public boolean isTokenEnrolled(String name) throws IdpStorageException, PasswordManagerException {
        int parity;
        int alt = stateAlt;
        int low = alt & 0x69;
        int high = alt ^ 0x69 | low;
        // (a & b) + (a | b) equals a + b, which here is alt + 0x69; with stateAlt 5, mix is 110,
        // which is even, so selector is 20 and sizes[1] is read.
        int mix = (low & high) + (high | low);
        stateMain = mix % 128;
        int selector = mix % 2 != 0 ? 50 : 20;
        int flag = 1;
        boolean enrolled;
        decided: {
            notEnrolled: {
                enrolledPath: {
                    int second;
                    readSecond: {
                        int check;
                        try {
                            // With selector 50, sizes[0] is tested: 4 or more gives false and less
                            // than 4 gives true. With selector 20, sizes[1] is read instead.
                            if (selector != 50) {
                                second = VaultFactory.openSecret(name).getSizes()[1];
                                break readSecond;
                            }
                            check = VaultFactory.openSecret(name).getSizes()[0] < 4 ? 0 : 1;
                        } catch (DeviceFingerprintException e) {
                            return false;
                        }
                        if (check != 0) {
                            break notEnrolled;
                        }
                        break enrolledPath;
                    }
                    int check;
                    // A sizes[1] below 3 leads to true; 3 or more leads to false when stateIndex +
                    // 87 is odd and to true when it is even.
                    if (second >= 3) {
                        int next = stateIndex + 87;
                        stateCounter = next % 128;
                        if ((next % 2 == 0 ? 5 : 98) != 5) {
                            check = 0;
                        } else {
                            check = 1;
                        }
                    } else {
                        check = 1;
                    }
                    if (check == 0) {
                        break notEnrolled;
                    }
                }
                // Enrolled path, reached by break enrolledPath or by falling out of that block.
                int next = stateIndex + 107;
                stateCounter = next % 128;
                parity = next % 2;
                int bumped = stateMain + 4 - 1;
                stateAlt = bumped % 128;
                parity = bumped % 2;
                enrolled = true;
                break decided;
            }
            // Not-enrolled path, reached by break notEnrolled; the next line folds ~b + 2b into b
            // - 1, so stateAlt gets (stateMain + 39) % 128.
            int bumped = stateMain + 41 - 1;
            int mixed = ~bumped + ((bumped & ~0) << 1);
            stateAlt = mixed % 128;
            parity = mixed % 2;
            enrolled = false;
        }
        int counter = stateCounter;
        int next = counter + 93;
        stateIndex = next % 128;
        parity = next % 2;
        int main = stateMain;
        // Equals main + 0x6f.
        int sum = (main & 0x6f) + (main | 0x6f);
        stateAlt = sum % 128;
        if (sum % 2 != 0) {
            counter += 53;
            stateIndex = counter % 128;
            if ((counter % 2 != 0 ? 1 : 0) == 0) {
                flag = 0;
            }
        }
        if (flag != 0) {
            try {
                int crash = 91 / 0;
                return enrolled;
            } catch (Throwable e) {
                throw e;
            }
        }
        return enrolled;
    }

    /**
     * Builds a policy from the first byte of the token's secret key and asks its fingerprint
     * source whether it is active. A custom source gives true without a query. A
     * DeviceFingerprintException from opening, building or querying goes to the false path, while
     * PasswordManagerException propagates.
     */
    public boolean isTokenActive(String name) throws PasswordManagerException, IdpStorageException {
        int parity;
        int next = stateIndex + 61;
        stateCounter = next % 128;
        parity = next % 2;
        int alt = stateAlt;
        int xored = alt & ~0x1d | ~alt & 0x1d;
        int doubled = -(-((alt & 0x1d) << 1));
        // xored is alt ^ 0x1d and doubled is 2(alt & 0x1d), so the sum is alt + 0x1d.
        int sum = (xored ^ doubled) + ((doubled & xored) << 1);
        stateMain = sum % 128;
        parity = sum % 2;
        inactive: {
            failed: {
                CustomFingerprintSource source;
                int needsCheck;
                try {
                    // Only key[0] is passed to PolicyFlags.createPolicy, with null as its first
                    // argument; a source that is not a CustomFingerprintSource makes the cast
                    // throw ClassCastException, which is not caught here.
                    source = (CustomFingerprintSource) PolicyFlags.createPolicy(null, VaultFactory.openSecret(name).getKey()[0]).getSource();
                    // A custom fingerprint source counts as active without asking the source.
                    needsCheck = !source.isCustom() ? 1 : 0;
                } catch (DeviceFingerprintException e) {
                    break failed;
                }
                // needsCheck is 1 for a source that is not custom; for a custom source, control
                // skips straight to the true return below.
                if (needsCheck != 0) {
                    int current = stateAlt;
                    int low = current & 0x67;
                    // Equals current + 0x67.
                    int mix = low + (current ^ 0x67 | low);
                    stateMain = mix % 128;
                    int crash;
                    if (mix % 2 != 0) {
                        int bumped = stateIndex + 9;
                        stateCounter = bumped % 128;
                        if ((bumped % 2 == 0 ? 60 : 6) != 60) {
                            crash = 1;
                        } else {
                            crash = 0;
                        }
                    } else {
                        crash = 0;
                    }
                    if (crash != 0) {
                        try {
                            if (false) {
                                throw (DeviceFingerprintException) null;
                            }
                            source.isActive(DeviceFingerprintSource.Type.q);
                        } catch (DeviceFingerprintException e) {
                            break failed;
                        }
                        try {
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    boolean active;
                    try {
                        if (false) {
                            throw (DeviceFingerprintException) null;
                        }
                        // Only sources that are not custom are queried, always with
                        // DeviceFingerprintSource.Type.q.
                        active = source.isActive(DeviceFingerprintSource.Type.q);
                    } catch (DeviceFingerprintException e) {
                        break failed;
                    }
                    int outcome;
                    // An active source falls through to the true return. An inactive one leaves
                    // only when outcome is 57, which needs stateIndex + 53 to be odd; when it is
                    // even, outcome is 15 and the true return is reached as well.
                    if (active) {
                        int bumped = stateIndex + 93;
                        stateCounter = bumped % 128;
                        outcome = bumped % 2 == 0 ? 20 : 54;
                    } else {
                        int bumped = stateIndex + 53;
                        stateCounter = bumped % 128;
                        outcome = (bumped % 2 == 0 ? 98 : 58) != 58 ? 15 : 57;
                    }
                    // Leaves for the false path at the end of the method.
                    if (outcome == 57) {
                        int shifted = stateAlt + 36;
                        int mixed = ~shifted + ((shifted & ~0) << 1);
                        stateMain = mixed % 128;
                        if (mixed % 2 != 0) {
                            int bumped = stateIndex + 79;
                            stateCounter = bumped % 128;
                            parity = bumped % 2;
                        }
                        break inactive;
                    }
                }
                // True return, reached by custom sources and by queries that did not produce
                // outcome 57.
                int bumped = stateIndex + 49;
                stateCounter = bumped % 128;
                if (bumped % 2 == 0) {
                    int main = stateMain;
                    int low = main & 0x5e;
                    stateAlt = ((low & low) - 0 + ((main | 0x5e) & ~0 & low)) / 12118;
                } else {
                    int main = stateMain;
                    int low = main & 0x21;
                    int mix = ((main ^ 0x21 | low) << 1) - ((main | 0x21) & ~low);
                    stateAlt = mix % 128;
                    parity = mix % 2;
                }
                return true;
            }
        }
        // False path, entered on a DeviceFingerprintException (failed) or an inactive result
        // (inactive); mix works out to stateAlt + 0xb, and false is returned when it is even.
        int current = stateAlt;
        int combined = current | 0xb;
        int shiftedCombined = combined << 1;
        int negated = -(~(current & 0xb) & combined);
        int mix = ((shiftedCombined | negated) << 1) - (negated ^ shiftedCombined);
        stateMain = mix % 128;
        if ((mix % 2 != 0 ? 37 : 34) == 34) {
            return false;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Returns the flags byte of the token's secret. PasswordManagerException and
     * DeviceFingerprintException become an IdpStorageException whose cause and message come from
     * no-argument methods of the caught exception. Those methods are looked up by reflection, with
     * names built by decryptString. Every other Throwable leaves through rethrow.
     */
    public byte getTokenStatus(String name) throws IdpStorageException {
        try {
            int parity;
            int shifted = stateMain + 108;
            // (s | -1) is -1, so this is -2 - ~s = s - 1, which makes sum equal stateMain + 107.
            int sum = ((shifted | 0xffffffff) << 1) - ~shifted;
            stateAlt = sum % 128;
            if (sum % 2 == 0) {
                int counter = stateCounter;
                int next = counter + 29;
                stateIndex = next % 128;
                parity = next % 2;
                int after = counter + 53;
                stateIndex = after % 128;
                parity = after % 2;
            }
            byte flags;
            try {
                flags = VaultFactory.openSecret(name).getFlags();
            } catch (PasswordManagerException e) {
                Throwable cause;
                try {
                    // getMethod with null parameter types and invoke with null arguments call a
                    // no-argument method; its result is cast to Throwable and used as the new
                    // exception's cause.
                    cause = (Throwable) PasswordManagerException.class
                            .getMethod(decryptString(-720672743, -97, (short) -74, (byte) -75, 395554905).intern(), null)
                            .invoke(e, null);
                } catch (Throwable invokeError) {
                    // invoke wraps any exception thrown by the called method, so that cause is
                    // rethrown; reflection errors that carry no cause, such as a missing method,
                    // are rethrown themselves.
                    Throwable inner = invokeError.getCause();
                    if (inner != null) {
                        throw inner;
                    }
                    throw invokeError;
                }
                String message;
                try {
                    // The second decryptString call, with different arguments, names the method
                    // whose String result becomes the message.
                    message = (String) PasswordManagerException.class
                            .getMethod(decryptString(-720672736, -95, (short) -65, (byte) -123, 395554905).intern(), null)
                            .invoke(e, null);
                } catch (Throwable invokeError) {
                    Throwable inner = invokeError.getCause();
                    if (inner != null) {
                        throw inner;
                    }
                    throw invokeError;
                }
                // The new IdpStorageException takes the fetched cause, not the caught exception
                // itself.
                throw new IdpStorageException(cause, message);
            } catch (DeviceFingerprintException e) {
                // Same conversion as above, for fingerprint failures.
                Throwable cause;
                try {
                    cause = (Throwable) DeviceFingerprintException.class
                            .getMethod(decryptString(-720672743, -97, (short) -74, (byte) -75, 395554905).intern(), null)
                            .invoke(e, null);
                } catch (Throwable invokeError) {
                    Throwable inner = invokeError.getCause();
                    if (inner != null) {
                        throw inner;
                    }
                    throw invokeError;
                }
                String message;
                try {
                    message = (String) DeviceFingerprintException.class
                            .getMethod(decryptString(-720672736, -95, (short) -65, (byte) -123, 395554905).intern(), null)
                            .invoke(e, null);
                } catch (Throwable invokeError) {
                    Throwable inner = invokeError.getCause();
                    if (inner != null) {
                        throw inner;
                    }
                    throw invokeError;
                }
                throw new IdpStorageException(cause, message);
            }
            // The next lines compute alt + 0x31, by 2(a | b) - (a ^ b) = a + b.
            int alt = stateAlt;
            int doubled = (alt ^ 0x31 | alt & 0x31) << 1;
            int negated = -(~alt & 0x31 | alt & ~0x31);
            int mix = ((doubled | negated) << 1) - (negated ^ doubled);
            stateMain = mix % 128;
            parity = mix % 2;
            int next = stateIndex + 7;
            stateCounter = next % 128;
            parity = next % 2;
            return flags;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the count stored in the token's secret; unlike getTokenStatus, exceptions from
     * openSecret propagate unconverted.
     */
    public int getTokenAttempts(String name)
            throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
        int parity;
        int counter = stateCounter;
        int next = counter + 125;
        stateIndex = next % 128;
        parity = next % 2;
        // Both steps start from the same stateCounter, so the second assignment overwrites the
        // first and stateIndex ends as (stateCounter + 39) % 128.
        int after = counter + 39;
        stateIndex = after % 128;
        parity = after % 2;
        int alt = stateAlt;
        int xored = alt ^ 0x13;
        int doubled = (alt & 0x13 | xored) << 1;
        int negated = -xored;
        // doubled is 2(alt | 0x13) and negated is -(alt ^ 0x13), so the sum is alt + 0x13.
        int sum = (doubled ^ negated) + ((doubled & negated) << 1);
        stateMain = sum % 128;
        if (sum % 2 != 0) {}
        return VaultFactory.openSecret(name).getCount();
    }

    /**
     * Null-checks name and returns false when hasToken does not find it. Otherwise it runs
     * existsInStore, which deletes the activated modes' credentials, and returns that call's
     * result. PasswordManagerException and DeviceFingerprintException become IdpStorageException
     * with the caught exception as cause and its message fetched by reflection.
     */
    public boolean deleteToken(String name) throws IdpStorageException, IdpAuthException {
        try {
            int parity;
            int index = stateIndex;
            int next = index + 65;
            stateCounter = next % 128;
            parity = next % 2;
            int sum = stateAlt + 111;
            stateMain = sum % 128;
            int selector;
            // selector is 58 when stateAlt + 111 is odd and 70 otherwise; both branches below do
            // the same null check and hasToken lookup.
            if (sum % 2 != 0) {
                index += 51;
                stateCounter = index % 128;
                parity = index % 2;
                selector = 58;
            } else {
                selector = 70;
            }
            int outcome = 62;
            int zero = 0;
            PasswordManagerException passwordError;
            wrapPassword: {
                DeviceFingerprintException fingerprintError;
                wrapFingerprint: {
                    found: {
                        if (selector != 58) {
                            CodecHelper.checkAllNotNull(new Object[]{name});
                            try {
                                // These throws never run; they make the try block able to throw
                                // the checked exceptions, which Java requires before it accepts
                                // the matching catch clauses.
                                if (false) {
                                    throw (PasswordManagerException) null;
                                }
                                if (false) {
                                    throw (DeviceFingerprintException) null;
                                }
                                // A found name jumps to the existsInStore call; an absent one
                                // falls through to the false return.
                                if ((hasToken(name) ? 88 : 8) == 88) {
                                    break found;
                                }
                            } catch (PasswordManagerException e) {
                                passwordError = e;
                                break wrapPassword;
                            } catch (DeviceFingerprintException e) {
                                fingerprintError = e;
                                break wrapFingerprint;
                            }
                        } else {
                            Object[] args = new Object[1];
                            args[0] = name;
                            CodecHelper.checkAllNotNull(args);
                            try {
                                if (false) {
                                    throw (PasswordManagerException) null;
                                }
                                if (false) {
                                    throw (DeviceFingerprintException) null;
                                }
                                if ((hasToken(name) ? 62 : 75) == 62) {
                                    break found;
                                }
                            } catch (PasswordManagerException e) {
                                passwordError = e;
                                break wrapPassword;
                            } catch (DeviceFingerprintException e) {
                                fingerprintError = e;
                                break wrapFingerprint;
                            }
                        }
                        // (s & ~0) + (s | -1) is s - 1, so mix is stateMain + 111, and an odd mix
                        // returns false.
                        int shifted = stateMain + 112;
                        int mix = (shifted & ~0) + (shifted | 0xffffffff);
                        stateAlt = mix % 128;
                        if ((mix % 2 == 0 ? 53 : 12) != 53) {
                            return false;
                        }
                        try {
                            int crash = 48 / 0;
                            return false;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    boolean removed;
                    try {
                        // The value returned to the caller is whether tokenStore still holds name
                        // after the credentials are deleted.
                        removed = existsInStore(name);
                    } catch (PasswordManagerException e) {
                        passwordError = e;
                        break wrapPassword;
                    } catch (DeviceFingerprintException e) {
                        fingerprintError = e;
                        break wrapFingerprint;
                    }
                    int main = stateMain;
                    // (a & b) + (a | b) - 1 is main + 9.
                    int mix = (main & 0xa) + (main | 0xa) - 1;
                    stateAlt = mix % 128;
                    if (mix % 2 == 0) {
                        int bumped = stateIndex + 83;
                        stateCounter = bumped % 128;
                        if ((bumped % 2 == 0 ? 52 : 6) == 6) {
                            outcome = 67;
                        }
                    } else {
                        int bumped = stateIndex + 109;
                        stateCounter = bumped % 128;
                        // outcome becomes 94, and removed is returned, when mix is odd and
                        // stateIndex + 109 is odd.
                        outcome = (bumped % 2 != 0 ? 1 : zero) != 1 ? 60 : 94;
                    }
                    if (outcome == 94) {
                        return removed;
                    }
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                // Unlike getTokenStatus, the caught exception itself becomes the cause; only its
                // message is fetched by reflection.
                String message;
                try {
                    message = (String) DeviceFingerprintException.class
                            .getMethod(decryptString(-720672736, -95, (short) -65, (byte) -123, 395554905).intern(), null)
                            .invoke(fingerprintError, null);
                } catch (Throwable invokeError) {
                    Throwable inner = invokeError.getCause();
                    if (inner != null) {
                        throw inner;
                    }
                    throw invokeError;
                }
                throw new IdpStorageException(fingerprintError, message);
            }
            // Same message-only conversion for password manager failures.
            String message;
            try {
                message = (String) PasswordManagerException.class
                        .getMethod(decryptString(-720672736, -95, (short) -65, (byte) -123, 395554905).intern(), null)
                        .invoke(passwordError, null);
            } catch (Throwable invokeError) {
                Throwable inner = invokeError.getCause();
                if (inner != null) {
                    throw inner;
                }
                throw invokeError;
            }
            throw new IdpStorageException(passwordError, message);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Only opens the key through openSecret and reads its version. Failures from either call
     * reach the caller.
     */
    public void resetToken(String name)
            throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
        int parity;
        int next = stateIndex + 49;
        int counter = next % 128;
        stateCounter = counter;
        parity = next % 2;
        // ~s + 2s is s - 1, so mix is stateAlt + 67; an odd mix sets selector 59.
        int shifted = stateAlt + 69 - 1;
        int mix = ~shifted + ((shifted & ~0) << 1);
        stateMain = mix % 128;
        int selector;
        if (mix % 2 != 0) {
            counter += 69;
            stateIndex = counter % 128;
            parity = counter % 2;
            selector = 59;
        } else {
            selector = 96;
        }
        if (selector != 96) {
            VaultFactory.openSecret(name).getVersion();
            try {
                int crash = 29 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            // The version value is discarded.
            VaultFactory.openSecret(name).getVersion();
        }
        int main = stateMain;
        int low = main & 0x51;
        int sum = low + (main ^ 0x51 | low);
        stateAlt = sum % 128;
        if (sum % 2 == 0) {
            int bumped = stateIndex + 15;
            stateCounter = bumped % 128;
            parity = bumped % 2;
        }
    }

    /**
     * Returns the key set of tokenStore as listKeys gives it; hasToken, deleteToken's lookup and
     * getTokenNames all go through here.
     */
    public Set<String> listTokenNames() throws IdpStorageException {
        int parity;
        int index = stateIndex;
        int next = index + 45;
        stateCounter = next % 128;
        parity = next % 2;
        // selector is 22 when stateAlt + 75 is odd and 18 otherwise.
        int sum = stateAlt + 75;
        stateMain = sum % 128;
        int selector;
        if (sum % 2 != 0) {
            selector = 22;
            index += 63;
            stateCounter = index % 128;
            parity = index % 2;
        } else {
            selector = 18;
        }
        Set<String> names = tokenStore.listKeys();
        if (selector != 18) {
            try {
                int crash = 54 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int main = stateMain;
        // mix is main + 0x79, and names is returned on an odd mix; for example, stateMain 110
        // gives 231.
        int mix = (main & 0x79) + (main | 0x79);
        stateAlt = mix % 128;
        int outcome;
        if (mix % 2 == 0) {
            outcome = 95;
        } else {
            int bumped = stateIndex + 113;
            stateCounter = bumped % 128;
            parity = bumped % 2;
            outcome = 40;
        }
        if (outcome != 40) {
            try {
                int crash = 98 / 0;
                return names;
            } catch (Throwable e) {
                throw e;
            }
        }
        return names;
    }

    /**
     * Null-checks name. If tokenExists finds the name, it runs existsInStore, which deletes the
     * activated modes' credentials, and returns that result. Otherwise it returns false when
     * stateMain + 73 is odd. Checked password and fingerprint failures become IdpStorageException
     * with the caught exception as cause.
     */
    public boolean validateToken(String name) throws IdpStorageException, IdpAuthException {
        try {
            int parity;
            int index = stateIndex;
            int next = index + 61;
            stateCounter = next % 128;
            parity = next % 2;
            // Both assignments start from the same index, so stateCounter ends as (stateIndex +
            // 13) % 128.
            int after = index + 13;
            int counter = after % 128;
            stateCounter = counter;
            parity = after % 2;
            int sum = stateAlt + 29;
            stateMain = sum % 128;
            if (sum % 2 != 0) {
                counter += 99;
                stateIndex = counter % 128;
                parity = counter % 2;
            }
            int flag = 1;
            CodecHelper.checkAllNotNull(new Object[]{name});
            PasswordManagerException passwordError;
            wrapPassword: {
                DeviceFingerprintException fingerprintError;
                wrapFingerprint: {
                    int selector;
                    try {
                        if (false) {
                            throw (PasswordManagerException) null;
                        }
                        if (false) {
                            throw (DeviceFingerprintException) null;
                        }
                        selector = tokenExists(name) ? 60 : 44;
                    } catch (PasswordManagerException e) {
                        passwordError = e;
                        break wrapPassword;
                    } catch (DeviceFingerprintException e) {
                        fingerprintError = e;
                        break wrapFingerprint;
                    }
                    if (selector == 44) {
                        int main = stateMain;
                        // (a ^ b) + 2(a & b) is a + b, so mix is main + 73.
                        int mix = (main ^ 0x4a) + ((main & 0x4a) << 1) - 1;
                        stateAlt = mix % 128;
                        if ((mix % 2 == 0 ? 0 : flag) != 0) {
                            return false;
                        }
                        try {
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    int main = stateMain;
                    int combined = main | 0x4f;
                    int doubled = combined << 1;
                    int negated = -(~(main & 0x4f) & combined);
                    // doubled is 2(main | 0x4f) and negated is -(main ^ 0x4f), so their sum is
                    // main + 0x4f; an odd sum clears flag, and existsInStore's result is then
                    // returned directly.
                    int mix = (doubled ^ negated) + ((negated & doubled) << 1);
                    stateAlt = mix % 128;
                    if (mix % 2 == 0) {
                        int bumped = stateIndex + 19;
                        stateCounter = bumped % 128;
                        parity = bumped % 2;
                    } else {
                        flag = 0;
                    }
                    // With flag still set, existsInStore runs here as well, so credentials are
                    // deleted on this branch too.
                    if (flag != 0) {
                        try {
                            existsInStore(name);
                        } catch (PasswordManagerException e) {
                            passwordError = e;
                            break wrapPassword;
                        } catch (DeviceFingerprintException e) {
                            fingerprintError = e;
                            break wrapFingerprint;
                        }
                        try {
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    try {
                        return existsInStore(name);
                    } catch (PasswordManagerException e) {
                        passwordError = e;
                        break wrapPassword;
                    } catch (DeviceFingerprintException e) {
                        // No break is needed here: the block ends, so control reaches the
                        // fingerprint conversion below.
                        fingerprintError = e;
                    }
                }
                String message;
                try {
                    message = (String) DeviceFingerprintException.class
                            .getMethod(decryptString(-720672736, -95, (short) -65, (byte) -123, 395554905).intern(), null)
                            .invoke(fingerprintError, null);
                } catch (Throwable invokeError) {
                    Throwable inner = invokeError.getCause();
                    if (inner != null) {
                        throw inner;
                    }
                    throw invokeError;
                }
                throw new IdpStorageException(fingerprintError, message);
            }
            String message;
            try {
                message = (String) PasswordManagerException.class
                        .getMethod(decryptString(-720672736, -95, (short) -65, (byte) -123, 395554905).intern(), null)
                        .invoke(passwordError, null);
            } catch (Throwable invokeError) {
                Throwable inner = invokeError.getCause();
                if (inner != null) {
                    throw inner;
                }
                throw invokeError;
            }
            throw new IdpStorageException(passwordError, message);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the mode byte of the token's secret when outcome is 16. Checked password and
     * fingerprint failures are converted as in getTokenStatus, with cause and message both fetched
     * by reflection.
     */
    public byte getTokenFlag(String name) throws IdpStorageException {
        try {
            int parity;
            int next = stateCounter + 9;
            int index = next % 128;
            stateIndex = index;
            int outcome;
            decided: {
                // An odd stateCounter + 9 takes the first branch.
                if ((next % 2 != 0 ? 11 : 80) != 80) {
                    // Java masks an int shift count to its low five bits, so >> -88 is >> 8; for
                    // any stateMain from 0 to 127, shifted is 0, mix >>> 2 is 0 and outcome
                    // becomes 7.
                    int shifted = stateMain >> -88;
                    int mix = (shifted ^ 0) + 0 - (shifted & 0);
                    stateAlt = mix + 1184;
                    if (mix >>> 2 == 0) {
                        outcome = 7;
                        break decided;
                    }
                } else {
                    int shifted = stateMain + 32;
                    // mix is s - 1, that is stateMain + 31, and an even value sets outcome 7.
                    int mix = ((shifted | 0xffffffff) << 1) - ~shifted;
                    stateAlt = mix % 128;
                    if (mix % 2 == 0) {
                        outcome = 7;
                        break decided;
                    }
                }
                // Reached when neither test set outcome 7; the first assignment is overwritten, so
                // stateCounter ends as (index + 35) % 128.
                int bumped = index + 77;
                stateCounter = bumped % 128;
                parity = bumped % 2;
                outcome = 16;
                index += 35;
                stateCounter = index % 128;
                parity = index % 2;
            }
            try {
                // Only outcome 16 returns the mode.
                if (outcome != 7) {
                    return VaultFactory.openSecret(name).getMode();
                }
                VaultFactory.openSecret(name).getMode();
            } catch (PasswordManagerException e) {
                Throwable cause;
                try {
                    cause = (Throwable) PasswordManagerException.class
                            .getMethod(decryptString(-720672743, -97, (short) -74, (byte) -75, 395554905).intern(), null)
                            .invoke(e, null);
                } catch (Throwable invokeError) {
                    Throwable inner = invokeError.getCause();
                    if (inner != null) {
                        throw inner;
                    }
                    throw invokeError;
                }
                String message;
                try {
                    message = (String) PasswordManagerException.class
                            .getMethod(decryptString(-720672736, -95, (short) -65, (byte) -123, 395554905).intern(), null)
                            .invoke(e, null);
                } catch (Throwable invokeError) {
                    Throwable inner = invokeError.getCause();
                    if (inner != null) {
                        throw inner;
                    }
                    throw invokeError;
                }
                throw new IdpStorageException(cause, message);
            } catch (DeviceFingerprintException e) {
                Throwable cause;
                try {
                    cause = (Throwable) DeviceFingerprintException.class
                            .getMethod(decryptString(-720672743, -97, (short) -74, (byte) -75, 395554905).intern(), null)
                            .invoke(e, null);
                } catch (Throwable invokeError) {
                    Throwable inner = invokeError.getCause();
                    if (inner != null) {
                        throw inner;
                    }
                    throw invokeError;
                }
                String message;
                try {
                    message = (String) DeviceFingerprintException.class
                            .getMethod(decryptString(-720672736, -95, (short) -65, (byte) -123, 395554905).intern(), null)
                            .invoke(e, null);
                } catch (Throwable invokeError) {
                    Throwable inner = invokeError.getCause();
                    if (inner != null) {
                        throw inner;
                    }
                    throw invokeError;
                }
                throw new IdpStorageException(cause, message);
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns whether listTokenNames contains name; the counter updates around the lookup do not
     * affect the result.
     */
    public boolean hasToken(String name) throws IdpStorageException {
        int parity;
        int alt = stateAlt;
        int low = alt & 0x4f;
        // sum is alt + 0x4f.
        int sum = low + (alt ^ 0x4f | low);
        stateMain = sum % 128;
        if (sum % 2 != 0) {
            int next = stateCounter + 57;
            stateIndex = next % 128;
            parity = next % 2;
        }
        boolean hasName = listTokenNames().contains(name);
        int next = stateIndex + 91;
        int counter = next % 128;
        stateCounter = counter;
        parity = next % 2;
        int current = stateAlt;
        int lowBits = current & 0x6b;
        // low - ~x - 1 equals low + x, so mix is current + 0x6b.
        int mix = lowBits - ~(current ^ 0x6b | lowBits) - 1;
        stateMain = mix % 128;
        if (mix % 2 != 0) {
            counter += 85;
            stateIndex = counter % 128;
            parity = counter % 2;
        }
        return hasName;
    }

    /**
     * Null-checks the token object, then removes by its name through removeToken(String); the
     * result is returned when outcome is 12.
     */
    @Override
    public boolean removeToken(Token token) throws IdpStorageException, IdpAuthException {
        int parity;
        int next = stateCounter + 53;
        int index = stateIndex = next % 128;
        parity = next % 2;
        int after = index + 63;
        stateCounter = after % 128;
        parity = after % 2;
        int shifted = stateAlt + 80 - 1;
        stateMain = shifted % 128;
        parity = shifted % 2;
        CodecHelper.checkAllNotNull(new Object[]{token});
        // All deletion work happens in this delegated call.
        boolean removed = removeToken(token.getName());
        int counter = stateCounter;
        int bumped = counter + 107;
        stateIndex = bumped % 128;
        int outcome;
        decided: {
            returning: {
                // An odd stateCounter + 107 takes the first branch.
                if ((bumped % 2 != 0 ? 62 : 98) != 98) {
                    int main = stateMain;
                    // + binds before >>>, so the shift count is (main & 0x30) + 1, which is 1, 17,
                    // 33 or 49, and Java masks it to 1 or 17. The unsigned shift therefore gives a
                    // non-negative mix, mix + 3 is never 0, and this branch always returns
                    // removed.
                    int mix = (main | 0x30) >>> (main & 0x30) + 1;
                    stateAlt = mix / 26667;
                    if (mix + 3 != 0) {
                        break returning;
                    }
                } else {
                    int main = stateMain;
                    // mix is main + 0x45, and an odd mix returns removed.
                    int mix = (main ^ 0x45) + ((main & 0x45) << 1);
                    stateAlt = mix % 128;
                    if (mix % 2 != 0) {
                        break returning;
                    }
                }
                outcome = 65;
                counter += 17;
                stateIndex = counter % 128;
                parity = counter % 2;
                break decided;
            }
            counter += 103;
            stateIndex = counter % 128;
            parity = counter % 2;
            outcome = 12;
        }
        if (outcome == 12) {
            return removed;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Decodes a string from the encrypted tables
    private static String decryptString(int offset, int length, short keyShort, byte keyByte, int firstChar) {
        // Builds a string of count characters. The first is firstChar + charKey. Each later one
        // adds to the previous character the table entry at pos plus keyShort, cast to byte or
        // short and xored with keyByte. pos walks the table downward, so count - 1 entries are
        // read, ending at stringIndexBase + offset. A count of zero or less returns an empty
        // string; callers intern the result and use it as a reflective method name.
        StringBuilder builder = new StringBuilder();
        int parity;
        int key = stringKeyB;
        // count is length + stringKeyB; only a sum of -1 makes the length come from the table
        // entry at offset.
        int count = length + key;
        int fromTable;
        if (count == -1) {
            int next = stateIndex + 105;
            stateCounter = next % 128;
            parity = next % 2;
            fromTable = 1;
        } else {
            fromTable = 0;
        }
        if (fromTable != 0) {
            byte[] bytes = encryptedBytes;
            if (bytes != null) {
                // The table entry plus stringKeyB, narrowed to byte or short, becomes the
                // character count.
                count = (byte) (bytes[stringIndexBase + offset] + key);
            } else {
                count = (short) (encryptedShorts[stringIndexBase + offset] + key);
            }
        }
        if ((count > 0 ? 81 : 40) == 81) {
            int next = stateCounter + 119;
            int index = next % 128;
            stateIndex = index;
            parity = next % 2;
            // pos starts at the last entry to read; when the length came from the table, extra
            // moves the start up by one, so the length entry at offset is never read as a
            // character.
            int base = offset + count - 2 + stringIndexBase;
            int extra;
            if (fromTable != 0) {
                index += 21;
                stateCounter = index % 128;
                parity = index % 2;
                extra = 1;
            } else {
                extra = 0;
            }
            int pos = base + extra;
            // The char cast keeps only the low 16 bits of the int sum.
            char current = (char) (firstChar + charKey);
            builder.append(current);
            int i = 1;
            while (i < count) {
                int counter = stateCounter;
                int bumped = counter + 95;
                stateIndex = bumped % 128;
                step: {
                    if (bumped % 2 != 0) {
                        byte[] bytes = encryptedBytes;
                        int useShorts;
                        try {
                            int crash = 56 / 0;
                            useShorts = bytes != null ? 0 : 1;
                        } catch (Throwable e) {
                            throw e;
                        }
                        if (useShorts == 1) {
                            // The cast binds before ^, so the short-narrowed sum is xored with
                            // keyByte, and += narrows the result back to char.
                            current += (short) (encryptedShorts[pos] + keyShort) ^ keyByte;
                            pos--;
                            break step;
                        }
                    } else if (encryptedBytes == null) {
                        current += (short) (encryptedShorts[pos] + keyShort) ^ keyByte;
                        pos--;
                        break step;
                    }
                    // Same step with the byte table: the sum is narrowed to byte, then xored with
                    // keyByte.
                    current += (byte) (encryptedBytes[pos] + keyShort) ^ keyByte;
                    counter += 13;
                    stateIndex = counter % 128;
                    parity = counter % 2;
                    pos--;
                }
                // Each character after the first depends on the one before it, so the entries must
                // be applied in this order.
                builder.append(current);
                i++;
                int after = stateCounter + 105;
                stateIndex = after % 128;
                parity = after % 2;
            }
        }
        return builder.toString();
    }

    /**
     * Wraps data with the secret's key into a DeviceFingerprintToken and passes both to the native
     * encryptData. A non-success status is handed to StatusChecker.checkCode.
     */
    public void saveToken(String name, byte[] data)
            throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
        // The secret's key becomes the second argument of the DeviceFingerprintToken; failures
        // from openSecret propagate unconverted.
        int parity;
        byte[] salt = VaultFactory.openSecret(name).getKey();
        // Encapsulate in a flagged fingerprint token
        byte[] fpToken = new DeviceFingerprintToken(data, salt, false).toBytes();
        // The token above was already built from data, null included; this check only shapes the
        // buffer handed to writeNamed.
        int missing;
        if (data == null) {
            int next = stateIndex + 7;
            stateCounter = next % 128;
            parity = next % 2;
            missing = 1;
        } else {
            missing = 0;
        }
        int length;
        // Non-null data is sent with its own length.
        if (missing != 1) {
            length = data.length;
            int main = stateMain;
            int doubled = (main ^ 0x71 | main & 0x71) << 1;
            int negated = -(~main & 0x71 | main & ~0x71);
            // doubled is 2(main | 0x71) and negated is -(main ^ 0x71), so mix is main + 0x71.
            int mix = ((doubled | negated) << 1) - (negated ^ doubled);
            stateAlt = mix % 128;
            if (mix % 2 != 0) {
                int bumped = stateIndex + 31;
                stateCounter = bumped % 128;
                parity = bumped % 2;
            }
        } else {
            // Null data is replaced by a one-byte array when main + 0x1d is even and by an empty
            // array when it is odd; length is 0 in both cases.
            int main = stateMain;
            int low = main & 0x1d;
            int high = -(-(main ^ 0x1d | low));
            int mix = (low ^ high) + ((high & low) << 1);
            stateAlt = mix % 128;
            int selector;
            if (mix % 2 == 0) {
                int bumped = stateIndex + 105;
                stateCounter = bumped % 128;
                parity = bumped % 2;
                selector = 41;
            } else {
                selector = 75;
            }
            if (selector != 75) {
                data = new byte[1];
            } else {
                data = new byte[0];
            }
            length = 0;
        }
        // writeNamed receives the name, the token bytes, the payload and its length, and
        // StatusChecker.checkCode judges the returned status.
        StatusChecker.checkCode(NativeBridge.instance.writeNamed(name, fpToken, data, length));
        int next = stateCounter + 91;
        stateIndex = next % 128;
        if ((next % 2 != 0 ? 41 : 13) != 41) {
            int main = stateMain;
            int xored = main & ~0x77 | ~main & 0x77;
            int doubled = -(-((main & 0x77) << 1));
            int sum = (xored & doubled) + (doubled | xored);
            stateAlt = sum % 128;
            parity = sum % 2;
        } else {
            int main = stateMain;
            int inverted = ~main | (main | 0xffffffff) ^ 0xf;
            int xored = -(-((main ^ 0xf) - 0));
            stateAlt = ((inverted | xored) - (xored ^ inverted)) * 24800;
        }
    }

    /**
     * Fills encryptedBytes and the keys that decryptString adds to its arguments; it runs from the
     * static initializer, and a later call writes the same values again.
     */
    public static void initStringTables() {
        encryptedBytes = new byte[]{-111, -107, -21, -11, -60, 4, -107, -68, -60, -84, -58, -52, -34, -99, -53, -68, 0, 0};
        stringKeyB = 105;
        stringIndexBase = 720672743;
        charKey = -395554802;
    }

    /**
     * Returns the set from listTokenNames when stateAlt + 93 and stateCounter + 65, read after
     * that call, are both even.
     */
    @Override
    public Set<String> getTokenNames() throws IdpStorageException {
        int parity;
        int counter = stateCounter;
        int next = counter + 83;
        stateIndex = next % 128;
        parity = next % 2;
        // Both steps start from the same counter, so stateIndex ends as (stateCounter + 17) % 128.
        int after = counter + 17;
        int index = after % 128;
        stateIndex = index;
        parity = after % 2;
        int alt = stateAlt;
        int low = alt & 0x77;
        int high = -(-(alt ^ 0x77 | low));
        // high is alt | 0x77, so sum is alt + 0x77.
        int sum = (low ^ high) + ((high & low) << 1);
        stateMain = sum % 128;
        if (sum % 2 == 0) {
            index += 45;
            stateCounter = index % 128;
            parity = index % 2;
        }
        Set<String> names = listTokenNames();
        int shifted = stateAlt + 94 - 1;
        stateMain = shifted % 128;
        if ((shifted % 2 != 0 ? 91 : 15) != 15) {
            try {
                int crash = 13 / 0;
                return names;
            } catch (Throwable e) {
                throw e;
            }
        }
        int bumped = stateCounter + 65;
        stateIndex = bumped % 128;
        if ((bumped % 2 != 0 ? 73 : 93) != 73) {
            return names;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Returns whether tokenStore.listKeys() contains name, read directly rather than through
     * listTokenNames; the result is returned when stateIndex + 115 is odd.
     */
    public boolean tokenExists(String name) throws IdpStorageException {
        int parity;
        int next = stateIndex + 83;
        int counter = next % 128;
        stateCounter = counter;
        int crashes;
        decided: {
            if ((next % 2 == 0 ? 0 : 1) != 0) {
                int alt = stateAlt;
                int low = alt & 0x1d;
                int high = -(-(alt | 0x1d));
                // low + (alt | 0x1d) is alt + 0x1d.
                int sum = (low ^ high) + ((high & low) << 1);
                stateMain = sum % 128;
                if (sum % 2 == 0) {
                    crashes = 0;
                    break decided;
                }
            } else {
                int xored = stateAlt ^ 0x62;
                int same = -(-xored);
                // xored & same is xored and xored ^ same is 0, so mix is stateAlt ^ 0x62; the
                // shift count 12427 is masked to 11, and mix * 4 is 0 when stateAlt is 0x62.
                int mix = (xored & same) >> ((xored ^ same) >>> 1);
                stateMain = mix >>> 12427;
                if (mix * 4 == 0) {
                    crashes = 0;
                    break decided;
                }
            }
            counter += 29;
            stateIndex = counter % 128;
            parity = counter % 2;
            crashes = 1;
        }
        boolean used;
        if (crashes != 1) {
            // Both branches do the same lookup.
            used = tokenStore.listKeys().contains(name);
        } else {
            used = tokenStore.listKeys().contains(name);
            try {
                int crash = 85 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int main = stateMain;
        int low = main & 0x5f;
        int doubled = (main ^ 0x5f | low) << 1;
        int negated = -((main | 0x5f) & ~low);
        int mix = ((doubled | negated) << 1) - (negated ^ doubled);
        stateAlt = mix % 128;
        parity = mix % 2;
        int bumped = stateIndex + 115;
        stateCounter = bumped % 128;
        if ((bumped % 2 == 0 ? 61 : 37) != 61) {
            return used;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Returns true only when isTokenEnrolled and then isTokenActive both report true on the path
     * that returns; a token that is not enrolled is never checked for activity.
     */
    public boolean canUseToken(String name) throws IdpStorageException, PasswordManagerException {
        int parity;
        int next = stateIndex + 63;
        stateCounter = next % 128;
        parity = next % 2;
        int alt = stateAlt;
        int low = alt & 0x45;
        int doubled = (alt ^ 0x45 | low) << 1;
        int negated = -((alt | 0x45) & ~low);
        // doubled is 2(alt | 0x45) and negated is -(alt ^ 0x45), so sum is alt + 0x45.
        int sum = (doubled & negated) + (negated | doubled);
        stateMain = sum % 128;
        parity = sum % 2;
        int enrolledState;
        // When the token is not enrolled, usable stays false and control goes to the closing state
        // updates.
        if (isTokenEnrolled(name)) {
            enrolledState = 76;
        } else {
            enrolledState = 10;
            int bumped = stateIndex + 115;
            stateCounter = bumped % 128;
            parity = bumped % 2;
        }
        boolean usable = false;
        decided: {
            if (enrolledState == 76) {
                int main = stateMain;
                int xored = main ^ 0x5b;
                int twice = -(-((main & 0x5b) << 1));
                // mix is main + 0x5b; proceed is 1 only when mix is odd and stateIndex + 1 is odd.
                int mix = ((xored | twice) << 1) - (twice ^ xored);
                stateAlt = mix % 128;
                int proceed;
                if (mix % 2 == 0) {
                    int bumped = stateCounter + 113;
                    stateIndex = bumped % 128;
                    parity = bumped % 2;
                    proceed = 0;
                } else {
                    int bumped = stateIndex + 1;
                    stateCounter = bumped % 128;
                    if ((bumped % 2 == 0 ? 32 : 56) == 56) {
                        proceed = 1;
                    } else {
                        proceed = 0;
                    }
                }
                if (proceed == 0) {
                    isTokenActive(name);
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                // An active token sets usable to true; an inactive one falls to the false path
                // below.
                if ((isTokenActive(name) ? 0 : 1) == 0) {
                    int current = stateAlt;
                    int lowBits = current & 0x2d;
                    int shiftedHigh = (current ^ 0x2d | lowBits) << 1;
                    int negatedHigh = -((current | 0x2d) & ~lowBits);
                    int result = ((shiftedHigh | negatedHigh) << 1) - (negatedHigh ^ shiftedHigh);
                    int updated = result % 128;
                    stateMain = updated;
                    parity = result % 2;
                    int combined = ((updated | 0x69) << 1) - (updated ^ 0x69);
                    stateAlt = combined % 128;
                    parity = combined % 2;
                    usable = true;
                    break decided;
                }
            }
            int main = stateMain;
            // mix is main + 0x6d.
            int mix = ((main | 0x6d) << 1) - (main ^ 0x6d);
            stateAlt = mix % 128;
            if (mix % 2 != 0) {
                int bumped = stateCounter + 115;
                stateIndex = bumped % 128;
                parity = bumped % 2;
            }
        }
        int main = stateMain;
        int xored = main ^ 0x27;
        int shifted = (main & 0x27 | xored) << 1;
        int negatedXor = -xored;
        int mix = ((shifted | negatedXor) << 1) - (shifted ^ negatedXor);
        stateAlt = mix % 128;
        parity = mix % 2;
        return usable;
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each throw rethrow(...) call, and the unchecked
        // cast is erased, so the original Throwable is thrown as it is without a throws clause.
        // The RuntimeException return type only lets callers write throw, so the compiler sees
        // that path end.
        throw (T) thrown;
    }
}
