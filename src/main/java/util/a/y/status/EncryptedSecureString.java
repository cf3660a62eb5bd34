/*
 * Keeps a byte sequence in memory only as ciphertext. Each instance draws 16 random bytes of key
 * material and a block-sized IV, saves both in a RecordStore row keyed by a per-instance id, and
 * holds the encrypted bytes in the inherited data field. toByteArray loads that row, decrypts, and
 * recovers the bytes using the recorded plaintext length; append combines through the superclass
 * and re-encrypts under new key material into the same row. Every clone method goes through
 * cloneString, a decrypt-and-re-encrypt round trip into a new instance with its own id, and wipe
 * deletes the row after the superclass clears its state. Static counters shared by all instances
 * are read and rewritten by most methods and pick between branches by parity.
 */
package util.a.y.status;

import com.welrotec.idp.mobile.core.IdpRuntimeException;
import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.util.SecureByteArray;
import com.welrotec.idp.mobile.core.util.SecureContainer;
import com.welrotec.idp.mobile.core.util.SecureString;
import util.crypto7.Algorithms;
import util.crypto7.CipherSuite;
import util.crypto7.SecureRandomHelper;
import util.keystore.CipherKey;
import util.text.holder.InstanceHolder;
import util.text.holder.RecordStore;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Subclass of SecureStringImpl whose inherited data field holds ciphertext, while length and
 * plainLength record the plaintext size.
 */
public class EncryptedSecureString extends SecureStringImpl {

    /**
     * Mask XORed into every character that decode produces; it is assigned by initDecodeKey during
     * class initialization, before decode can run.
     */
    private static long decodeKey;
    /**
     * Set by initEncodedBytes to 7 or 82 depending on counter parity; with scratchC still at its
     * default of 0 during class initialization, the odd branch is taken and it becomes 82.
     */
    private static int encodedSize;
    /**
     * Byte table walked by decodeLookupName; it is assigned in initEncodedBytes, and the
     * reflective lookups take their seed from its third entry.
     */
    private static byte[] encodedBytes = null;
    // Counters that drive the opaque branch predicates.
    private static int scratchA;
    private static int scratchB;
    /**
     * Shared source of storage ids: each instance takes the next value once at construction, so
     * ids start at 0 and stay distinct across instances until the long wraps.
     */
    public static final AtomicLong idCounter;
    private static int scratchC;
    private static int scratchD;

    /**
     * Supplies the random key material and IVs; copies made by cloneString reuse this same helper.
     */
    private SecureRandomHelper randomSource;
    /**
     * Holds one row per instance, keyed by storageId, with the key material under the data column
     * and the IV under the flag column.
     */
    private RecordStore storage;
    /**
     * Its block size sets the IV length and the size argument of the padding step, and it performs
     * the actual encryption and decryption.
     */
    private CipherSuite cryptoProvider;
    /**
     * Row key for this instance; it is fixed at construction, reused by append so re-encryption
     * writes to the same row, and deleted by wipe.
     */
    private long storageId;
    /**
     * Plaintext byte count handed to Algorithms.decrypt on every read; it is kept apart from the
     * ciphertext size, which can differ after the block-size step.
     */
    private int plainLength;

    static {
        // Order matters: initEncodedBytes reads scratchC and rewrites scratchD and scratchC, so
        // the reads below see its values. Starting from scratchC 0, it leaves scratchD at 85 and
        // scratchC at 36.
        scratchD = 1;
        initDecodeKey();
        initEncodedBytes();
        scratchA = 0;
        scratchB = 1;
        idCounter = new AtomicLong(0L);
        // Worked trace: scratchD is 85 here, so scratchC becomes 124; flags is 1, low is 1 and
        // mixed is 1 + (40 | 1) = 42, so scratchA is 42. Because 42 is even, the else branch sets
        // scratchD to (124 + 63) % 128 = 59.
        int current = scratchD;
        int step = current + 39;
        int next = step % 128;
        scratchC = next;
        int flags = scratchB;
        int low = flags & 0x29;
        int mixed = low + (flags ^ 0x29 | low);
        scratchA = mixed % 128;
        if (mixed % 2 != 0) {
            current += 85;
            scratchC = current % 128;
        } else {
            next += 63;
            scratchD = next % 128;
        }
    }

    /**
     * Falls back to a new SecureRandomHelper, the InstanceHolder store and CipherSuite.ofType(3);
     * clearInput decides whether the caller's array is cleared after encryption.
     */
    public EncryptedSecureString(byte[] source, boolean clearInput) {
        this(source, clearInput, null, null, null);
    }

    public EncryptedSecureString(byte[] info, boolean present, SecureRandomHelper str, RecordStore recordStore, CipherSuite cipherInst) {
        super();

        // A null source is rejected before any id is consumed or any row is written.
        if (info == null) {
            throw new IllegalArgumentException(decode("").intern());
        }
        // Each null collaborator gets a default; cloneString passes this instance's collaborators
        // so copies share the same random source, store and cipher.
        randomSource = str == null ? new SecureRandomHelper() : str;
        storage = recordStore == null ? InstanceHolder.getInstance() : recordStore;
        cryptoProvider = cipherInst == null ? CipherSuite.ofType(3) : cipherInst;

        // The id must exist before encryptAndStore, which uses it as the row key. Both length
        // fields are set first because they describe the plaintext that data will hold only in
        // encrypted form.
        storageId = nextStorageId();
        length = plainLength = info.length;
        this.data = encryptAndStore(info);
        // Clearing happens only after encryption has read the bytes; with present false the caller
        // keeps the plaintext array and stays responsible for it.
        if (present) {
            CodecHelper.clearBytes(info);
        }
    }

    /**
     * Encrypts source under freshly generated key material and IV, writes both to the row for
     * storageId and returns the ciphertext; source itself is left untouched here. The temporary
     * arrays and map values are cleared and the key wiped after use, and checked exceptions escape
     * through sneakyThrow.
     */
    private byte[] encryptAndStore(byte[] source) {
        try {
            Map data = new HashMap<>();
            CipherKey key = null;
            byte[] padded = null;
            byte[] iv = null;
            byte[] keyMaterial = null;
            byte[] result;
            try {
                try {
                    // The 16 random bytes become the key; the IV length follows
                    // cryptoProvider.getBlockSize(), so a different cipher suite changes the IV
                    // size saved in the row.
                    keyMaterial = randomSource.nextBytes(16);
                    key = new CipherKey(keyMaterial, decode("").intern());
                    iv = randomSource.nextBytes(cryptoProvider.getBlockSize());
                    // The map handed to the store holds the same key material and IV arrays that
                    // are cleared at the end, after insert or update has run.
                    data.put(RecordStore.Column.DataColumn.id(), keyMaterial);
                    data.put(RecordStore.Column.FlagColumn.id(), iv);
                    boolean insert = true;
                    // A fresh id always goes to insert. When a row already exists for storageId,
                    // as on re-encryption after append, the parity of scratchC + 49 picks insert
                    // when even and update when odd.
                    if (storage.contains(storageId)) {
                        int step = scratchC + 49;
                        scratchD = step % 128;
                        insert = step % 2 == 0;
                    }
                    if (insert) {
                        storage.insert(storageId, data);
                        int step = scratchB + 105 - 1;
                        int mixed = ~step + ((step & ~0) << 1);
                        scratchA = mixed % 128;
                    } else {
                        int value = scratchA;
                        int low = value & 1;
                        int high = (value | 1) & ~low;
                        int carry = -(-(low << 1));
                        int sum = (high & carry) + (high | carry);
                        scratchB = sum % 128;
                        boolean skipProbe = false;
                        if (sum % 2 != 0) {
                            int step = scratchD + 91;
                            scratchC = step % 128;
                            skipProbe = step % 2 == 0;
                        }
                        storage.update(storageId, data);
                        if (!skipProbe) {
                            try {
                                byte seed = (byte) (encodedBytes[2] - 1);
                                ((Integer) Object.class.getMethod(decodeLookupName(seed, seed, seed), (Class<?>[]) null).invoke(null, (Object[]) null)).intValue();
                            } catch (Throwable t) {
                                // Unwraps the cause when there is one, so a reflective failure
                                // surfaces as the underlying exception rather than its wrapper;
                                // otherwise the throwable is rethrown as is.
                                Throwable cause = t.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw t;
                            }
                        }
                    }
                    // The block-size step runs first and its output is what cryptoProvider
                    // encrypts with the key and IV; initDecodeTable undoes the two steps in
                    // reverse order.
                    padded = Algorithms.encrypt(Algorithms.Mode.STANDARD, source, cryptoProvider.getBlockSize());
                    result = cryptoProvider.encrypt(key, padded, iv);
                } catch (IdpStorageException e) {
                    String message;
                    try {
                        message = (String) IdpStorageException.class.getMethod(decode("").intern(), (Class<?>[]) null).invoke(e, (Object[]) null);
                    } catch (Throwable t) {
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    }
                    throw new IdpRuntimeException(e, message, new Object[0]);
                }
            } catch (Throwable t) {
                // A key exists only if construction got past the random key material, and in that
                // case it is wiped during failure cleanup.
                if (key != null) {
                    key.wipe();
                    int current = scratchD;
                    int step = current + 1;
                    scratchC = step % 128;
                    if (step % 2 != 0) {
                        int value = scratchB;
                        int mixed = (value | 0x1d) % 0 + (value ^ 0x1d);
                        scratchA = mixed / 12254;
                        if (mixed / 2 != 0) {
                            CodecHelper.clearAllBytes(iv, padded, keyMaterial);
                            CodecHelper.clearMapValues(data);
                            throw t;
                        }
                    } else {
                        int value = scratchB;
                        int mixed = ((value | 0x55) << 1) - (value ^ 0x55);
                        scratchA = mixed % 128;
                        if (mixed % 2 != 0) {
                            CodecHelper.clearAllBytes(iv, padded, keyMaterial);
                            CodecHelper.clearMapValues(data);
                            throw t;
                        }
                    }
                    current += 105;
                    scratchC = current % 128;
                }
                // Clears the same arrays and map values as the success path before the original
                // throwable is rethrown.
                CodecHelper.clearAllBytes(iv, padded, keyMaterial);
                CodecHelper.clearMapValues(data);
                throw t;
            }
            int step = scratchD + 87;
            scratchC = step % 128;
            int shifted = scratchA + 80;
            int mixed = (shifted & ~0) + (shifted | 0xffffffff);
            scratchB = mixed % 128;
            boolean trap = mixed % 2 == 0;
            // On success the key is wiped and the IV, the block-size output and the key material
            // are cleared, leaving only the ciphertext in result to be returned.
            key.wipe();
            if (trap) {
                int fault = 28 / 0;
            }
            CodecHelper.clearAllBytes(iv, padded, keyMaterial);
            CodecHelper.clearMapValues(data);
            int value = scratchA;
            int doubled = (value ^ 0x79 | value & 0x79) << 1;
            int negated = -(~value & 0x79 | value & ~0x79);
            int total = ((doubled | negated) << 1) - (negated ^ doubled);
            scratchB = total % 128;
            if (total % 2 != 0) {
                int next = scratchD + 77;
                scratchC = next % 128;
                return result;
            }
            throw null;
        } catch (Throwable undeclared) {
            // Any throwable, checked ones included, leaves without being declared; sneakyThrow
            // never returns, so the throw keyword here only satisfies the compiler.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Treats the first character as a seed and XORs each later character at position i with i
     * times the seed and with decodeKey, keeping the low 16 bits. The output is one character
     * shorter than the input.
     */
    private static String decode(final String input) {
        int step = scratchC + 51;
        scratchD = step % 128;
        char[] chars = input != null ? input.toCharArray() : null;
        final char seed = chars[0];
        char[] newChars = new char[chars.length - 1];
        int next = scratchC + 29;
        scratchD = next % 128;
        for (int i = 1; i < chars.length; i++) {
            newChars[i - 1] = (char) (chars[i] ^ i * seed ^ decodeKey);
        }
        return new String(newChars);
    }

    /**
     * Loads this instance's row, rebuilds the key from the data column and the IV from the flag
     * column, decrypts this.data, and passes plainLength to Algorithms.decrypt. The IV,
     * intermediate array and loaded map values are cleared and the key wiped, and the plaintext is
     * returned for the caller to own.
     */
    private byte[] initDecodeTable() {
        try {
            CipherKey key = null;
            byte[] padded = null;
            Map data = null;
            byte[] iv = null;
            byte[] plain;
            try {
                try {
                    data = storage.load(storageId);
                    key = new CipherKey((byte[]) data.get(RecordStore.Column.DataColumn.id()), decode("").intern());
                    iv = (byte[]) data.get(RecordStore.Column.FlagColumn.id());
                    // this.data stays encrypted; only the returned plain array holds plaintext,
                    // which is why cloneString clears its copy in a finally block.
                    padded = cryptoProvider.decrypt(key, this.data, iv);
                    // plainLength must match the bytes that were encrypted, which is why append
                    // updates it before re-encrypting.
                    plain = Algorithms.decrypt(Algorithms.Mode.STANDARD, padded, plainLength);
                } catch (IdpStorageException e) {
                    String message;
                    try {
                        message = (String) IdpStorageException.class.getMethod(decode("").intern(), (Class<?>[]) null).invoke(e, (Object[]) null);
                    } catch (Throwable t) {
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    }
                    throw new IdpRuntimeException(e, message, new Object[0]);
                }
            } catch (Throwable t) {
                // On failure the key, when it was built, is wiped, and the IV, intermediate array
                // and map values are cleared before the throwable is rethrown.
                if (key != null) {
                    key.wipe();
                    int value = scratchB;
                    int mixed = ((value | 0x11) << 1) - (value ^ 0x11);
                    scratchA = mixed % 128;
                    if (mixed % 2 == 0) {
                        int step = scratchD + 41;
                        scratchC = step % 128;
                    }
                }
                CodecHelper.clearAllBytes(iv, padded);
                CodecHelper.clearMapValues(data);
                throw t;
            }
            int step = scratchC + 13;
            scratchD = step % 128;
            int value = scratchB;
            int doubled = (value | 0x75) << 1;
            int negated = -(~value & 0x75 | value & ~0x75);
            int sum = (doubled ^ negated) + ((negated & doubled) << 1);
            scratchA = sum % 128;
            // The success path wipes the key and clears the same arrays, but never plain, which
            // the caller receives.
            key.wipe();
            int flags = scratchB;
            int mixed = (flags & 0x65) + (flags | 0x65);
            scratchA = mixed % 128;
            if (mixed % 2 != 0) {
                int next = scratchC + 63;
                scratchD = next % 128;
            }
            CodecHelper.clearAllBytes(iv, padded);
            CodecHelper.clearMapValues(data);
            int current = scratchD;
            int advanced = current + 121;
            scratchC = advanced % 128;
            if (advanced % 2 != 0) {
                int state = scratchA;
                int shifted = ((state ^ 0x21) << ~(state | 0x21)) / 1;
                scratchB = shifted + 20481;
            } else {
                int state = scratchA;
                int shifted = (state & 0x71) - ~(state | 0x71) - 1;
                scratchB = shifted % 128;
            }
            current += 27;
            scratchC = current % 128;
            if (current % 2 == 0) {
                return plain;
            }
            throw null;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Appends through the superclass and re-encrypts the combined bytes under new key material and
     * IV, written to the same storageId row and replacing the old ciphertext in data.
     */
    @Override
    public SecureString append(SecureString other) {
        try {
            int step = scratchC + 55;
            scratchD = step % 128;
            int value = scratchA;
            int low = value & 0x79;
            int mixed = low - ~(value ^ 0x79 | low) - 1;
            scratchB = mixed % 128;

            byte[] clone = null;
            try {
                // After super.append, this.data is taken as the combined plaintext. The finally
                // block clears that array whether or not re-encryption succeeds.
                super.append(other);
                clone = this.data;
                // plainLength is updated before encryption so later reads recover the full
                // combined length.
                plainLength = clone.length;
                // Because storageId already has a row, encryptAndStore takes its existing-row
                // path.
                this.data = encryptAndStore(clone);
            } finally {
                CodecHelper.clearBytes(clone);
            }

            int shifted = scratchB + 12 - 1;
            scratchA = shifted % 128;
            boolean probe;
            if (shifted % 2 != 0) {
                int next = scratchD + 15;
                scratchC = next % 128;
                probe = true;
            } else {
                int next = scratchC + 25;
                scratchD = next % 128;
                probe = false;
            }
            if (probe) {
                try {
                    byte seed = (byte) (encodedBytes[2] - 1);
                    ((Integer) Object.class.getMethod(decodeLookupName(seed, seed, seed), (Class<?>[]) null).invoke(null, (Object[]) null)).intValue();
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
            }
            return this;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public SecureByteArray cloneByteArray() {
        int step = scratchC + 63;
        int next = step % 128;
        scratchD = next;
        int shifted = scratchA + 97;
        scratchB = shifted % 128;
        SecureString copy;
        if (shifted % 2 == 0) {
            copy = cloneString();
            int fault = 44 / 0;
        } else {
            next += 63;
            scratchC = next % 128;
            copy = cloneString();
        }
        int value = scratchB;
        int mixed = (value & 0x67) + (value | 0x67);
        scratchA = mixed % 128;
        if (mixed % 2 == 0) {
            int advanced = scratchC + 113;
            scratchD = advanced % 128;
        }
        return copy;
    }

    @Override
    public void wipe() {
        try {
            int step = scratchD + 73;
            scratchC = step % 128;
            if (step % 2 == 0) {
                int value = scratchA;
                int low = value & 0x61;
                int mixed = low - ~(value ^ 0x61 | low) - 1;
                scratchB = mixed % 128;
            } else {
                int value = scratchA;
                int mixed = (value | 0x33) - ~(value & 0x33 & (value ^ 0x33)) >> 1;
                scratchB = mixed % 18551;
            }
            super.wipe();
            try {
                storage.delete(storageId);
            } catch (IdpStorageException e) {
                String message;
                try {
                    message = (String) IdpStorageException.class.getMethod(decode("").intern(), (Class<?>[]) null).invoke(e, (Object[]) null);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                throw new IdpRuntimeException(e, message, new Object[0]);
            }
            int value = scratchB;
            int first = ((value ^ 0xd | value & 0xd) << 1) - ~-(value & ~0xd | ~value & 0xd) - 1;
            scratchA = first % 128;
            int low = value & 0xf;
            int high = (value | 0xf) & ~low;
            int carry = -(-(low << 1));
            int second = ((high | carry) << 1) - (high ^ carry);
            scratchA = second % 128;
            int next = scratchC + 27;
            scratchD = next % 128;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public SecureContainer cloneContainer() {
        try {
            int value = scratchB;
            int low = value & 0x55;
            int mixed = ((value ^ 0x55 | low) << 1) - ~-((value | 0x55) & ~low) - 1;
            scratchA = mixed % 128;
            SecureString copy = cloneString();
            int current = scratchD;
            int step = current + 21;
            scratchC = step % 128;
            boolean probe;
            if (step % 2 == 0) {
                int shifted = scratchB + 99;
                scratchA = shifted % 128;
                probe = shifted % 2 != 0;
            } else {
                int scaled = scratchB * 86;
                scratchA = scaled / 3006;
                probe = scaled << 2 != 0;
            }
            if (probe) {
                current += 29;
                scratchC = current % 128;
                try {
                    byte seed = (byte) (encodedBytes[2] - 1);
                    ((Integer) Object.class.getMethod(decodeLookupName(seed, seed, seed), (Class<?>[]) null).invoke(null, (Object[]) null)).intValue();
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                int next = scratchD + 5;
                scratchC = next % 128;
            }
            return copy;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public SecureString clone() {
        try {
            int step = scratchC + 75;
            int current = scratchD = step % 128;
            int advanced = current + 113;
            int next = advanced % 128;
            scratchC = next;
            int value = scratchA;
            int low = value & 0x4b;
            int mixed = low + (value ^ 0x4b | low);
            scratchB = mixed % 128;
            SecureString copy;
            if (mixed % 2 == 0) {
                next += 97;
                scratchD = next % 128;
                copy = cloneString();
                try {
                    byte seed = (byte) (encodedBytes[2] - 1);
                    ((Integer) Object.class.getMethod(decodeLookupName(seed, seed, seed), (Class<?>[]) null).invoke(null, (Object[]) null)).intValue();
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
            } else {
                copy = cloneString();
            }
            int state = scratchA;
            int total = (state & 0x6e) + (state | 0x6e) - 1;
            scratchB = total % 128;
            if (total % 2 != 0) {
                return copy;
            }
            throw null;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public SecureString cloneString() {
        int step = scratchD + 89;
        scratchC = step % 128;

        byte[] tmp = null;
        SecureStringImpl clone;
        try {
            tmp = toByteArray();
            clone = new EncryptedSecureString(tmp, true, randomSource, storage, cryptoProvider);
            clone.setEncoding(getEncoding());
            clone.length = length;
        } finally {
            CodecHelper.clearBytes(tmp);
        }

        int next = scratchD + 35;
        scratchC = next % 128;
        int value = scratchB;
        int mixed = (value ^ 0x43) + ((value & 0x43) << 1);
        scratchA = mixed % 128;
        return clone;
    }

    /**
     * Sets the mask that decode applies; the static initializer calls this before anything can
     * call decode.
     */
    public static void initDecodeKey() {
        decodeKey = 1108294044745135184L;
    }

    /**
     * Picks encodedSize by the parity of scratchC + 85, then advances scratchD and scratchC; the
     * class-initialization trace is given in the static block.
     */
    private static void initEncodedBytes() {
        int step = scratchC + 85;
        int next = step % 128;
        scratchD = next;
        int variant;
        if (step % 2 == 0) {
            encodedBytes = new byte[]{};
            variant = 7;
        } else {
            encodedBytes = new byte[]{};
            variant = 82;
        }
        encodedSize = variant;
        next += 79;
        scratchC = next % 128;
        if (next % 2 != 0) {
            int fault = 62 / 0;
        }
    }

    /**
     * Both branches take exactly one value from idCounter, so every call consumes one id whatever
     * the counters hold.
     */
    private long nextStorageId() {
        try {
            int value = scratchB;
            int low = value & 0x19;
            int mixed = low + (value ^ 0x19 | low);
            scratchA = mixed % 128;
            boolean probe;
            if (mixed % 2 != 0) {
                int step = scratchD + 119;
                int next = scratchC = step % 128;
                probe = true;
                int advanced = next + 115;
                scratchD = advanced % 128;
            } else {
                probe = false;
            }
            long res;
            if (probe) {
                res = idCounter.getAndIncrement();
                int step = scratchC + 115;
                scratchD = step % 128;
                try {
                    byte seed = (byte) (encodedBytes[2] - 1);
                    ((Integer) Object.class.getMethod(decodeLookupName(seed, seed, seed), (Class<?>[]) null).invoke(null, (Object[]) null)).intValue();
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
            } else {
                res = idCounter.getAndIncrement();
            }
            return res;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Builds length * 3 + 8 bytes. The first byte is 104 - start * 3, and each later byte is the
     * previous one minus table[index] plus 3, with index starting at 4 - offset * 3 and stepping
     * by one. String(byte[], 0) maps each byte to a char with a zero high byte. Example: with
     * start 2 the first byte is 98, and a table entry of 10 makes the second 98 - 10 + 3 = 91.
     */
    private static String decodeLookupName(final byte length, final int offset, final byte start) {
        int current = scratchC;
        int step = current + 121;
        scratchD = step % 128;
        int character = 104 - start * 3;
        int index = 4 - offset * 3;
        byte[] table = encodedBytes;
        int size = length * 3 + 8;
        byte[] decoded = new byte[size];
        int counter = -1;
        int last = size - 1;
        if (table == null) {
            current += 17;
            int next = current % 128;
            scratchD = next;
            if (current % 2 == 0) {
                throw null;
            }
            next += 113;
            scratchC = next % 128;
            int previous = index;
            character = previous + -last + 3;
            index = previous + 1;
        }
        while (true) {
            counter++;
            decoded[counter] = (byte) character;
            if (counter == last) {
                return new String(decoded, 0);
            }
            character = character + -table[index] + 3;
            index++;
        }
    }

    @Override
    public int length() {
        int step = scratchC + 29;
        int current = step % 128;
        scratchD = current;
        int advanced = current + 67;
        scratchC = advanced % 128;
        int value = scratchA;
        int low = value & 0x73;
        int high = -(-(value ^ 0x73 | low));
        int mixed = (low ^ high) + ((high & low) << 1);
        int state = mixed % 128;
        scratchB = state;

        int res;
        if (mixed % 2 == 0) {
            res = plainLength;
            int fault = 25 / 0;
        } else {
            res = plainLength;
        }

        int masked = state & 0x29;
        int total = ((state ^ 0x29 | masked) << 1) - ~-((state | 0x29) & ~masked) - 1;
        scratchA = total % 128;
        if (total % 2 != 0) {
            current += 69;
            scratchC = current % 128;
            throw null;
        }
        current += 5;
        scratchC = current % 128;
        int next = scratchC + 33;
        scratchD = next % 128;
        return res;
    }

    @Override
    public byte[] toByteArray() {
        int step = scratchC + 119;
        int current = scratchD = step % 128;
        int advanced = current + 97;
        int next = scratchC = advanced % 128;
        int further = next + 125;
        scratchD = further % 128;
        if (further % 2 == 0) {
            int value = scratchA;
            int combined = value | 0x24;
            int mixed = combined + ~(value & 0x24 ^ combined) >>> 1;
            scratchB = mixed << 30728;
        } else {
            int value = scratchA;
            int low = value & 0x63;
            int mixed = low - ~(value ^ 0x63 | low) - 1;
            scratchB = mixed % 128;
        }

        byte[] plain = initDecodeTable();

        int value = scratchB;
        int mixed = (value ^ 0x1b) + ((value & 0x1b) << 1);
        scratchA = mixed % 128;
        if (mixed % 2 != 0) {
            int last = scratchC + 97;
            scratchD = last % 128;
        }
        return plain;
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(...) so the compiler
        // sees that path end.
        throw (T) thrown;
    }
}
