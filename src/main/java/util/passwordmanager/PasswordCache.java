/*
 * Keeps the current session password in a static cache, wrapped as an EncryptedSecureString, and
 * empties that cache when the session's password container reports a specific string message.
 * storePassword clears the cache and then writes a new password into the container. cachePassword
 * registers one observer instance and loads the secret from the container with the given password.
 * getPasswordBytes runs cachePassword and returns the cached bytes. clearCache wipes the cached
 * value, drops the reference and detaches the observer. Four static counters, indexA to indexD,
 * are updated modulo 128 throughout, and their parity chooses between branches.
 */
package util.passwordmanager;

import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.welrotec.idp.mobile.core.util.SecureByteArray;
import com.welrotec.idp.mobile.core.util.SecureContainer;

import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

import util.passwords.PasswordStore;
import util.passwords.PasswordStore2;
import util.a.y.status.EncryptedSecureString;
import util.auth.runtime.IdpCoreSession;

/**
 * Cache für das derzeitige Session-Passwort
 */
public final class PasswordCache implements Observer {
    /**
     * Das Session-Passwort (zwischengespeichert)
     */
    public static SecureByteArray cachedPassword = null;
    /**
     * Der Passwort-Container<br>
     * <i>Achtung!</i> Es gibt keine Garantie, dass der Container zum Zeitpunkt der Verwendung initialisiert (nicht
     * <code>null</code>) ist.
     */
    public static PasswordStore session = null;
    /**
     * The observer attached to session. cachePassword creates it only while it is null, and
     * clearCache detaches it and sets it back to null.
     */
    private static PasswordCache instance;

    static {
        // initTables has to run here, before any decodeString call, because it fills byteTable and
        // the decode keys. Static fields start at 0, so indexD begins at 0 and i below is 0 + 85 =
        // 85.
        indexA = 1;
        initTables();
        int i = PasswordCache.indexD + 85;
        int i1 = indexA = i % 128;
        int i2 = i % 2;
        indexB = 0;
        indexC = 1;
        cachedPassword = null;
        session = null;
        // Continuing from i1 = 85, i3 is 85 + 59 = 144, so indexD becomes 144 % 128 = 16.
        int i3 = i1 + 59;
        int i4 = i3 % 128;
        indexD = i4;
        int i5 = i3 % 2;
        // i6 is 0 + 83 - 1 = 82. The next line adds (82 & ~0) = 82 and (82 | 0xffffffff) = -1,
        // giving 81, so indexC starts at 81. Because 81 is odd, i8 is 1 and the block below is
        // skipped.
        int i6 = 0 - -83 - 1;
        int i7 = (i6 & ~0) + (i6 | 0xffffffff);
        indexC = i7 % 128;
        int i8;
        if (i7 % 2 == 0) {
            i4 += 43;
            indexA = i4 % 128;
            int i9 = i4 % 2;
            i8 = 0;
        } else {
            i8 = 1;
        }
        if (i8 != 1) {
            try {
                int i9 = 4 / 0;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
    }

    /**
     * Binds the static session field to the core session's container, cast to PasswordStore, and
     * registers this object as its Observer so that update receives the container's notifications.
     * The cast throws ClassCastException if the container is of another type.
     */
    public PasswordCache() {
        session = (PasswordStore) IdpCoreSession.getInstance().getPasswordContainer();
        session.addObserver(this);
    }

    /**
     * Speichert ein Sessionpasswort
     *
     * @param password Das Passwort, das gespeichert werden soll
     * @throws IOException Ein Fehler ist beim Schreiben des Passwortes aufgetreten
     */
    public static void storePassword(String password) throws IOException {
        // The counters pick between two branches, and both clear the cache before storing, so the
        // cached copy is dropped before the container receives the new password.
        int i = indexA;
        int i1 = i + 95;
        indexD = i1 % 128;
        int i2 = i1 % 2;
        int i3 = indexC;
        // (a | b) * 2 - (a ^ b) equals a + b, so i4 is indexC + 10 - 1. With indexC at 81 from the
        // static initializer, i4 is 90. That is even, so i5 is 0, i7 becomes 1, and the store path
        // further down runs.
        int i4 = ((i3 | 0xa) << 1) - (i3 ^ 0xa) - 1;
        indexB = i4 % 128;
        int i5 = i4 % 2;
        int i6 = 81;
        int i7;
        if (i5 != 0) {
            int i8 = i + 81;
            indexD = i8 % 128;
            if (i8 % 2 == 0) {
                i7 = 0;
            } else {
                i7 = 1;
            }
        } else {
            i7 = 1;
        }
        storing: {
            // Ein Fehler beim Speichern wird als IOException weitergegeben
            if (i7 != 1) {
                clearCache();
                PasswordStore2 store = (PasswordStore2) IdpCoreSession.getInstance().getPasswordContainer();
                try {
                    store.storePassword(password);
                } catch (PasswordManagerException exception) {
                    throw new IOException(exception);
                }
                try {
                    throw null;
                } catch (Throwable throwable) {
                    throw throwable;
                }
            }
            // clearCache also detaches the observer, so the next cachePassword call creates a new
            // one before it loads.
            clearCache();
            // The container must be a PasswordStore2 here; any other type makes the cast throw.
            PasswordStore2 store = (PasswordStore2) IdpCoreSession.getInstance().getPasswordContainer();
            try {
                // PasswordManagerException is checked and is not declared by this method, so it is
                // passed on wrapped in an IOException with the original as its cause.
                store.storePassword(password);
            } catch (PasswordManagerException exception) {
                throw new IOException(exception);
            }
            int i8 = indexC;
            int i9 = i8 & 0x23;
            int i10 = -(-(i8 | 0x23));
            int i11 = ((i9 | i10) << 1) - (i10 ^ i9);
            indexB = i11 % 128;
            int i12 = i11 % 2;
        }
        // After storing, indexC + 51 decides the exit. An even sum leaves i6 at 81, and the method
        // returns normally.
        int i8 = indexC + 51;
        indexB = i8 % 128;
        if (i8 % 2 != 0) {
            int i9 = indexD + 35;
            indexA = i9 % 128;
            int i10 = i9 % 2;
            i6 = 80;
        } else {
            int i9 = indexA + 47;
            indexD = i9 % 128;
            int i10 = i9 % 2;
        }
        if (i6 != 80) {
            return;
        }
        try {
            int i9 = 91 / 0;
            return;
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    /**
     * Lädt das Passwort aus dem Container und legt es im Cache ab
     *
     * @param password Das Passwort, mit dem geladen wird
     * @throws PasswordManagerException Ein Fehler ist beim Laden des Passwortes aufgetreten
     */
    public static void cachePassword(String password) throws PasswordManagerException {
        // Every failure inside is collected in error and rethrown through sneakyThrow at the end.
        // Callers therefore receive the original exception type without wrapping, even though only
        // PasswordManagerException is declared.
        try {
            int i = indexC;
            // i1 is i ^ 0x23 and i2 is the shared bits doubled, and (a & b) + (a | b) equals a +
            // b, so i3 is i + 35. With indexC at 81, i3 is 116, which is even, so i5 is 50 and the
            // cache is read normally.
            int i1 = i & ~0x23 | ~i & 0x23;
            int i2 = (i & 0x23) << 1;
            int i3 = (i1 & i2) + (i2 | i1);
            int i4 = i3 % 128;
            indexB = i4;
            int i5;
            if (i3 % 2 != 0) {
                int i6 = indexD + 75;
                indexA = i6 % 128;
                int i7 = i6 % 2;
                i5 = 40;
            } else {
                int i6 = indexA + 103;
                indexD = i6 % 128;
                int i7 = i6 % 2;
                i5 = 50;
            }
            SecureContainer container = null;
            Throwable error;
            // failedWithContainer is left with a loaded container that still has to be wiped.
            // failed is left when there is nothing to wipe. Both exits end at the rethrow below.
            failedWithContainer: {
                failed: {
                    SecureByteArray array;
                    try {
                        if (i5 != 50) {
                            throw null;
                        }
                        array = cachedPassword;
                    } catch (Throwable throwable) {
                        error = throwable;
                        break failed;
                    }
                    int i6;
                    // An empty cache gives 17. A filled cache gives 23 or 44, depending on the
                    // parity of indexD + 93.
                    if (array == null) {
                        i6 = 17;
                    } else {
                        int i7 = indexD + 93;
                        indexA = i7 % 128;
                        i6 = i7 % 2 == 0 ? 44 : 23;
                    }
                    int i7 = 0;
                    SecureByteArray loaded;
                    // Only 23 reuses the cached value without loading. For 17 and 44, the secret
                    // is loaded from the container and stored in cachedPassword.
                    if (i6 != 23) {
                        int i8 = (i4 | 0x51) << 1;
                        int i9 = -(~i4 & 0x51 | i4 & ~0x51);
                        int i10 = (i8 & i9) + (i9 | i8);
                        indexC = i10 % 128;
                        int i11 = i10 % 2;
                        observing: {
                            try {
                                if ((i11 == 0 ? 0 : 1) != 1) {
                                    throw null;
                                }
                                // An existing observer is kept, so repeated loads do not attach
                                // extra observers to session.
                                if (instance != null) {
                                    break observing;
                                }
                                instance = new PasswordCache();
                            } catch (Throwable throwable) {
                                error = throwable;
                                break failed;
                            }
                            int i12 = indexA + 53;
                            indexD = i12 % 128;
                            if (i12 % 2 != 0) {
                                int i13 = indexB & ~0x3d;
                                int i14 = i13 % i13 | 0xffffffff;
                                int i15 = i14 / i14;
                                indexC = i15 % 6160;
                                try {
                                    int i16 = i15 << 2;
                                } catch (Throwable throwable) {
                                    error = throwable;
                                    break failed;
                                }
                            } else {
                                int i13 = indexB;
                                int i14 = (i13 & 0x44) + (i13 | 0x44);
                                int i15 = (i14 & ~0) + (i14 | 0xffffffff);
                                indexC = i15 % 128;
                                int i16 = i15 % 2;
                            }
                        }
                        try {
                            // The container decrypts the secret with the supplied password. Any
                            // failure here ends in the rethrow below with nothing to wipe.
                            loaded = ((PasswordStore2) IdpCoreSession.getInstance().getPasswordContainer()).loadSecret(password);
                        } catch (Throwable throwable) {
                            error = throwable;
                            break failed;
                        }
                        try {
                            // The raw bytes are copied into a new EncryptedSecureString that
                            // becomes the cache. If this throws, the loaded container is handed to
                            // the wipe step before the error is rethrown.
                            cachedPassword = new EncryptedSecureString(loaded.toByteArray(), true);
                        } catch (Throwable throwable) {
                            container = loaded;
                            error = throwable;
                            break failedWithContainer;
                        }
                        int i12 = indexB;
                        int i13 = i12 & 0x13;
                        int i14 = i13 - ~-(-(i12 ^ 0x13 | i13)) - 1;
                        indexC = i14 % 128;
                        if (i14 % 2 != 0) {
                            int i15 = indexD + 45;
                            indexA = i15 % 128;
                            int i16 = i15 % 2;
                        }
                    } else {
                        loaded = null;
                    }
                    int i8;
                    // loaded is non-null only when a fresh load happened. Only in that case is
                    // there a raw copy to wipe.
                    if (loaded != null) {
                        int i9 = indexD + 23;
                        int i10 = indexA = i9 % 128;
                        int i11 = i9 % 2;
                        int i12 = i10 + 37;
                        indexD = i12 % 128;
                        int i13 = i12 % 2;
                        i8 = 0;
                    } else {
                        i8 = 1;
                    }
                    if (i8 != 1) {
                        int i9 = indexB;
                        int i10 = i9 ^ 0x7d;
                        int i11 = -(-((i9 & 0x7d) << 1));
                        int i12 = ((i10 | i11) << 1) - (i11 ^ i10);
                        indexC = i12 % 128;
                        int i13 = i12 % 2;
                        // Die geladenen Rohdaten werden nach dem Kopieren in den Cache gelöscht
                        loaded.wipe();
                        int i14 = indexA + 81;
                        indexD = i14 % 128;
                        if ((i14 % 2 != 0 ? 26 : 97) != 26) {
                            int i15 = indexB;
                            int i16 = ((i15 | 0x71) << 1) - (i15 ^ 0x71);
                            indexC = i16 % 128;
                            int i17 = i16 % 2;
                        } else {
                            int i15 = indexB;
                            int i16 = (i15 | 0x7a) - 1 << (i15 & 0x7a);
                            indexC = i16 * 25067;
                            int i17 = i16 * 5;
                        }
                    }
                    // indexC + 35 decides the exit. An odd value, or an even value followed by an
                    // odd indexD + 9, sets i7 to 1.
                    int i9 = indexC;
                    int i10 = ((i9 | 0x23) << 1) - (i9 ^ 0x23);
                    indexB = i10 % 128;
                    if (i10 % 2 == 0) {
                        int i11 = indexD + 9;
                        indexA = i11 % 128;
                        if ((i11 % 2 == 0 ? 0 : 31) != 31) {
                            i7 = 1;
                        }
                    } else {
                        i7 = 1;
                    }
                    if (i7 != 1) {
                        return;
                    }
                    try {
                        throw null;
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                }
            }
            // The raw loaded secret is wiped before the failure propagates, so a failed copy into
            // the cache leaves no plaintext container behind.
            if (container != null) {
                container.wipe();
                int i6 = indexC;
                int i7 = ((i6 | 0x56) << 1) - (i6 ^ 0x56) - 1;
                indexB = i7 % 128;
                int i8 = i7 % 2;
            }
            throw error;
        } catch (Throwable undeclared) {
            // Rethrows unchanged. This includes the PasswordManagerException raised by loadSecret
            // and any runtime exception.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Lädt das Passwort in den Cache und gibt es als Bytearray zurück
     *
     * @param crypted Das Passwort, mit dem geladen wird
     * @return Das zwischengespeicherte Passwort als Bytearray
     * @throws PasswordManagerException Ein Fehler ist beim Laden des Passwortes aufgetreten
     */
    public static byte[] getPasswordBytes(String crypted) throws PasswordManagerException {
        // Each branch only advances the counters. The real work is the cachePassword call that
        // follows, which fills or reuses the cache.
        int i = indexD;
        int i1 = i + 87;
        indexA = i1 % 128;
        int i2 = i1 % 2;
        int i3 = i + 87;
        indexA = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = indexB;
            int i5 = (i4 & 0x6c) - (i4 ^ 0x6c);
            indexC = i5 * 5891;
            int i6 = i5 % 3;
        } else {
            int i4 = indexB;
            int i5 = (i4 & 0x19) + (i4 | 0x19);
            indexC = i5 % 128;
            int i6 = i5 % 2;
        }
        cachePassword(crypted);
        // cachedPassword is read after cachePassword returns. A failed load throws before this
        // line, so no bytes are returned in that case.
        byte[] v = cachedPassword.toByteArray();
        int i4 = indexB;
        int i5 = i4 & 0x3d;
        int i6 = (i4 ^ 0x3d | i5) << 1;
        int i7 = -((i4 | 0x3d) & ~i5);
        int i8 = ((i6 | i7) << 1) - (i7 ^ i6);
        indexC = i8 % 128;
        int i9;
        if (i8 % 2 == 0) {
            int i10 = indexD + 67;
            indexA = i10 % 128;
            int i11 = i10 % 2;
            i9 = 1;
        } else {
            i9 = 0;
        }
        // The bytes are returned when indexB + 61 is odd, which leaves i9 at 0.
        if (i9 != 1) {
            return v;
        }
        try {
            throw null;
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    /**
     * {@inheritDoc}
     * Leert den Cache, wenn der Passwort-Container eine bestimmte Nachricht als String meldet.
     */
    @Override
    public synchronized void update(Observable observable, Object arg) {
        // Runs under this instance's monitor, so calls from several notifying threads are handled
        // one at a time. Counter parity decides which of the two String checks below is used.
        int i = indexD + 115;
        int i1 = i % 128;
        indexA = i1;
        int i2 = i % 2;
        int i3 = 51;
        if (i2 == 0) {
            int i4 = indexB;
            int i5 = (i4 | 0x71) >> (-(-(i4 ^ 0x71 ^ i4 & 0x71)) | 0xffffffff) >> 0;
            indexC = i5 % 32172;
            if (i5 + 4 != 0) {
                i1 += 31;
                indexD = i1 % 128;
                i3 = (i1 % 2 != 0 ? 0 : 1) != 1 ? 19 : 27;
            } else {
                i1 += 67;
                indexD = i1 % 128;
                int i6 = i1 % 2;
            }
        } else {
            int i4 = indexB;
            int i5 = i4 & 0x33;
            int i6 = i5 - ~-(-(i4 ^ 0x33 | i5)) - 1;
            indexC = i6 % 128;
            if (i6 % 2 != 0) {
                i1 += 31;
                indexD = i1 % 128;
                i3 = (i1 % 2 != 0 ? 0 : 1) != 1 ? 19 : 27;
            } else {
                i1 += 67;
                indexD = i1 % 128;
                int i7 = i1 % 2;
            }
        }
        int i4 = 23;
        int i5 = 43;
        handling: {
            if (i3 != 27) {
                boolean isString = arg instanceof String;
                int i6;
                try {
                    int i7 = 64 / 0;
                    i6 = isString ? 43 : 33;
                } catch (Throwable throwable) {
                    throw throwable;
                }
                if (i6 == 33) {
                    break handling;
                }
            } else {
                int i6;
                // Arguments that are not a String, including null, set 74 and leave the cache
                // untouched.
                if (arg instanceof String) {
                    int i7 = indexD + 97;
                    indexA = i7 % 128;
                    i6 = (i7 % 2 == 0 ? 1 : 0) != 0 ? 117 : 23;
                } else {
                    i6 = 74;
                }
                if (i6 == 74) {
                    break handling;
                }
            }
            // The decoded constant is interned and compared with equals. Only an exact match
            // clears the cache, and any other string falls through to the counter update at the
            // end.
            if ((((String) arg).equals(decodeString(52081688, -68, (short) -121, (byte) 29, 2005326885).intern()) ? 40 : 13) != 13) {
                int i6 = indexC;
                int i7 = (i6 & ~0x29 | ~i6 & 0x29) - ~-(-((i6 & 0x29) << 1)) - 1;
                indexB = i7 % 128;
                int i8;
                if (i7 % 2 != 0) {
                    i8 = 1;
                } else {
                    int i9 = indexD + 47;
                    indexA = i9 % 128;
                    int i10 = i9 % 2;
                    i8 = 0;
                }
                if (i8 != 0) {
                    clearCache();
                    try {
                        int i9 = 24 / 0;
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                } else {
                    // Clearing also removes this observer from session, so no further
                    // notifications reach it until cachePassword registers a new instance.
                    clearCache();
                }
                int i9 = indexC;
                int i10 = (i9 ^ 0x2d) + ((i9 & 0x2d) << 1);
                indexB = i10 % 128;
                if (i10 % 2 != 0) {
                    int i11 = indexD + 91;
                    indexA = i11 % 128;
                    if ((i11 % 2 != 0 ? 84 : i5) != 84) {}
                }
            }
        }
        int i6 = indexC + 124 - 1;
        indexB = i6 % 128;
        if ((i6 % 2 == 0 ? 60 : i4) == 60) {
            return;
        }
        try {
            throw null;
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    /**
     * Entlädt den Passwortcache aus dem Speicher
     */
    public static void clearCache() {
        // When cachedPassword is null, only the counters change. Otherwise the value is wiped, the
        // field is set to null, and instance is detached from session and released.
        int i = indexD;
        int i1 = i + 89;
        indexA = i1 % 128;
        int i2 = i1 % 2 == 0 ? 25 : 29;
        int i3 = 1;
        if (i2 != 25) {
            int i4 = indexC;
            // (a ^ b) + ((a & b) << 1) equals a + b, and the next line subtracts 1, so i6 is
            // indexC + 1.
            int i5 = (i4 ^ 2) + ((i4 & 2) << 1);
            int i6 = (i5 & ~0) + (i5 | 0xffffffff);
            indexB = i6 % 128;
            int i7 = i6 % 2;
        } else {
            int i4 = indexC;
            int i5 = (i4 | 1) * ((i4 ^ 1) * 1) | 0xffffffff;
            int i6 = i5 - i5;
            indexB = i6 << 7672;
            int i7 = i6 * 2;
        }
        // The field is read once, so the wipe acts on the same object that is then dropped.
        SecureContainer container = cachedPassword;
        if ((container != null ? 1 : 0) == 1) {
            int i4 = indexB;
            int i5 = ((i4 | 0x71) << 1) - ~-(i4 ^ 0x71) - 1;
            indexC = i5 % 128;
            int i6;
            if (i5 % 2 == 0) {
                i += 117;
                indexA = i % 128;
                i6 = (i % 2 == 0 ? 38 : 66) != 66 ? 27 : 69;
            } else {
                i6 = 71;
            }
            if (i6 == 69) {
                container.wipe();
                cachedPassword = null;
                // This relies on session having been set, which the constructor does when
                // cachePassword creates instance.
                session.deleteObserver(instance);
                instance = null;
                try {
                    throw null;
                } catch (Throwable throwable) {
                    throw throwable;
                }
            }
            // The value is wiped before the reference is dropped, so the secret bytes are
            // overwritten rather than left for the garbage collector.
            container.wipe();
            cachedPassword = null;
            session.deleteObserver(instance);
            instance = null;
        }
        // Only the counters advance here. An odd indexB + 41 sets i3 to 0, which ends the method
        // normally.
        int i4 = indexD;
        int i5 = i4 + 5;
        indexA = i5 % 128;
        int i6 = i5 % 2;
        int i7 = indexB;
        int i8 = (i7 & 0x29) + (i7 | 0x29);
        indexC = i8 % 128;
        if (i8 % 2 == 0) {
            int i9 = i4 + 33;
            indexA = i9 % 128;
            int i10 = i9 % 2;
        } else {
            int i9 = i4 + 31;
            indexA = i9 % 128;
            int i10 = i9 % 2;
            i3 = 0;
        }
        if (i3 != 0) {
            try {
                int i9 = 87 / 0;
            } catch (Throwable throwable) {
                throw throwable;
            }
            i4 += 67;
            indexA = i4 % 128;
            if (i4 % 2 != 0) {
                return;
            }
            try {
                throw null;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
    }

    /**
     * Builds a string one character at a time. The character count comes from the table entry at
     * decodeKeyA + mod plus decodeOffset, and a count of zero or less yields an empty string.
     */
    private static String decodeString(int mod, int i, short modKey, byte arr, int max) {
        StringBuilder out = new StringBuilder();
        int i3 = decodeOffset;
        int i4 = i + i3;
        int i5;
        if ((i4 == -1 ? 0 : 1) != 0) {
            i5 = 0;
        } else {
            i5 = 1;
        }
        if ((i5 != 0 ? 15 : 88) == 15) {
            byte[] bytes = byteTable;
            if (bytes != null) {
                int i6 = indexA + 3;
                indexD = i6 % 128;
                // When byteTable is set, the count is the signed table entry plus decodeOffset.
                // shortTable is read only when byteTable is null.
                i4 = (byte) (i6 % 2 != 0 ? bytes[mod << decodeKeyA] / i3 : bytes[decodeKeyA + mod] + i3);
            } else {
                i4 = (short) (shortTable[decodeKeyA + mod] + i3);
            }
        }
        if ((i4 > 0 ? 0 : 1) != 1) {
            int i6 = indexD;
            int i7 = i6 + 103;
            indexA = i7 % 128;
            int i8;
            int i9;
            offset: {
                if (i7 % 2 == 0) {
                    // i8 is the starting table index for the loop. i9 adds one more step depending
                    // on i5, which records whether i + decodeOffset was -1.
                    i8 = mod + i4 - 4 - decodeKeyA;
                    if ((i5 != 0 ? 8 : 42) == 42) {
                        i9 = 0;
                        break offset;
                    }
                } else {
                    i8 = mod + i4 - 2 + decodeKeyA;
                    if ((i5 != 0 ? 1 : 0) != 1) {
                        i9 = 0;
                        break offset;
                    }
                }
                i6 += 67;
                indexA = i6 % 128;
                int i10 = i6 % 2;
                i9 = 1;
            }
            int i10 = i8 + i9;
            // The first character comes only from max + decodeKeyB and consumes no table entry.
            char ch = (char) (max + decodeKeyB);
            out.append(ch);
            // Each further character reads one table entry, moving the index downward. The entry
            // plus modKey, XORed with arr, is added to the previous character, so every character
            // depends on all those before it.
            for (int i11 = 1; (i11 < i4 ? 0 : 1) == 0; i11++) {
                byte[] bytes = byteTable;
                int i12;
                short delta;
                if (bytes != null) {
                    int i13 = indexA + 75;
                    indexD = i13 % 128;
                    int i14 = i13 % 2;
                    i12 = i10 - 1;
                    delta = (byte) (bytes[i10] + modKey);
                } else {
                    short[] shorts = shortTable;
                    i12 = i10 - 1;
                    delta = (short) (shorts[i10] + modKey);
                }
                // The addition is done in char arithmetic and wraps at 16 bits.
                ch += delta ^ arr;
                i10 = i12;
                out.append(ch);
            }
        }
        return out.toString();
    }

    /**
     * Initialize the byte{} array and other static vars within this method
     */
    public static void initTables() {
        // Sets the table and keys that decodeString reads. shortTable is left unassigned, so
        // decodeString always takes the byteTable branch.
        byteTable = new byte[]{
                -115, 96, 90, 95, 0
        };
        decodeOffset = 73;decodeKeyA = -52081688;decodeKeyB = -2005326801;
    }

    /**
     * Wirft die übergebene Ausnahme ungeprüft weiter
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the throwable passes through
        // unchanged. Because T is inferred as an unchecked type, Java's checked-exception rules do
        // not require callers to declare it. The RuntimeException return type only lets callers
        // write throw sneakyThrow(x).
        throw (T) thrown;
    }

    /**
     * Read by decodeString for the character count and the per-character deltas. It is set by
     * initTables.
     */
    private static byte[] byteTable;

    private static short[] shortTable;

    private static int decodeOffset;

    /**
     * Added to mod to find the entry that holds the length.
     */
    private static int decodeKeyA;

    /**
     * Added to max to form the first decoded character.
     */
    private static int decodeKeyB;

    /**
     * indexA to indexD are shared counters that every method advances modulo 128. Their parity
     * selects branches, and they carry no cache data.
     */
    private static int indexA;

    private static int indexB;

    private static int indexC;

    private static int indexD;
}
