/*
 * Acts as a ByteStore that reads key bytes through a KeyLoader and writes them through a
 * KeyWriter, transforming only the PRIMARY channel key. On read, the PRIMARY key is encrypted with
 * the vault's key followed by its iv. On write, it is decrypted with the same material before
 * being handed on. Every other descriptor passes through unchanged. Each call also rewrites the
 * static counters, which all instances share, and the parity of those counters selects branches.
 */
package util.ffi.model;

import com.welrotec.idp.mobile.core.IdpRuntimeException;
import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;

import util.ffi.bridge.ChannelKeys;
import util.crypto.bytes.ByteArrays;
import util.bytes.Crypto;
import util.app.error.ProcessingException;
import util.a.y.status.CodecHelper;
import util.app.store.ByteStore;
import util.store.KeyDescriptor;
import util.store.KeyLoader;
import util.store.KeyWriter;

// The counter arithmetic is control-flow obfuscation; some parities end in a runtime exception.
public class KeyVault implements ByteStore {

    /**
     * The next four ints are shared by every instance and reduced mod 128 on each update; only
     * their parity decides which branch runs.
     */
    private static int stateIndex;
    private static boolean useReverse;
    private static boolean useCache;
    private static int opIndex;
    private static int seedIndex;
    private static int tempIndex;
    /**
     * charTable, keyOffset and the two flags configure decodeString and are set by initStatics.
     */
    private static char[] charTable;
    private static int keyOffset;

    static {
        // seedIndex is set before initStatics, and stateIndex is still its default 0 here, so the
        // recomputation below gives 0 + 61 = 61 and seedIndex ends as 61.
        seedIndex = 1;
        initStatics();
        opIndex = 0;
        tempIndex = 1;
        int n = stateIndex + 61;
        seedIndex = n % 128;
        int n1 = n % 2;
    }

    /**
     * This is public, so a later call resets the decoder table and flags for every user of this
     * class.
     */
    public static void initStatics() {
        charTable = new char[]{};
        keyOffset = 276;
        useReverse = true;
        useCache = true;
    }

    private KeyLoader storage;
    private KeyWriter keyProvider;
    private byte[] key;
    private byte[] iv;

    /**
     * storage and keyProvider must be non-null, while key and iv may be null and are then stored
     * as null.
     */
    public KeyVault(KeyLoader storage, KeyWriter keyProvider, byte[] key, byte[] iv)
    {
        if (storage == null) {
            throw new IllegalArgumentException(decodeString(null, 127, null,
                    "")
                    .intern());
        }
        if (keyProvider == null) {
            throw new IllegalArgumentException(decodeString(null, 127, null,
                    "")
                    .intern());
        }
        this.storage = storage;
        this.keyProvider = keyProvider;
        // The arrays are cloned, so later changes by the caller to its own arrays do not reach the
        // vault.
        this.key = key == null ? null : key.clone();
        this.iv = iv == null ? null : iv.clone();
    }

    @Override
    public byte[] readKey(KeyDescriptor id) throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
        int n = seedIndex;
        int n1 = n + 49;
        stateIndex = n1 % 128;
        int n2 = n1 % 2;
        int n3 = opIndex;
        // (x ^ 8) + ((x & 8) << 1) equals x + 8, and the next line subtracts 1, so tempIndex
        // becomes opIndex + 7 mod 128. For example, opIndex 0 gives 7.
        int n4 = (n3 ^ 8) + ((n3 & 8) << 1);
        int n5 = ((n4 | 0xffffffff) << 1) - ~n4;
        tempIndex = n5 % 128;
        if (n5 % 2 == 0) {
            int n6 = n + 1;
            stateIndex = n6 % 128;
            int n7 = n6 % 2;
        }
        // Storage is read for every descriptor before the PRIMARY check.
        byte[] data = storage.readKey(id);
        // This is a reference comparison, so only the exact ChannelKeys.PRIMARY instance is
        // encrypted.
        if (id != ChannelKeys.PRIMARY) {
            int n6 = stateIndex + 31;
            seedIndex = n6 % 128;
            int n7 = n6 % 2;
            int n8 = tempIndex;
            // (x & 42) + (x | 42) equals x + 42, so n9 is tempIndex + 41, and its parity picks
            // between returning and throwing.
            int n9 = (n8 & 0x2a) + (n8 | 0x2a) - 1;
            opIndex = n9 % 128;
            if (n9 % 2 == 0) {
                return data;
            }
            throw new NullPointerException();
        }
        int n6 = tempIndex;
        int n7 = n6 & 0x17;
        // n7 is a subset of n8, which is tempIndex | 0x17, so the next line sums them and n9
        // becomes tempIndex + 23.
        int n8 = -(-(n6 ^ 0x17 | n7));
        int n9 = (n7 & n8) + (n8 | n7);
        opIndex = n9 % 128;
        // The cipher material is key followed by iv and is rebuilt on every call.
        byte[] cipher = CodecHelper.concat(key, iv);
        byte[] result;
        try {
            result = Crypto.encrypt(data, cipher);
        } catch (ProcessingException e) {
            throw new IdpRuntimeException(e, errorMessage(e), new Object[0]);
        } finally {
            // finally hands both the loaded plaintext and the cipher bytes to ByteArrays.clear
            // even when encryption fails. result is returned to the caller, who then owns it.
            ByteArrays.clear(data);
            ByteArrays.clear(cipher);
        }
        if (n9 % 2 != 0) {
            throw new NullPointerException();
        }
        int n10 = tempIndex;
        int n11 = n10 | 0x15;
        // 2(a|b) - ((a|b) - (a&b)) reduces to a + b, so n12 is tempIndex + 21.
        int n12 = (n11 << 1) - (~(n10 & 0x15) & n11);
        opIndex = n12 % 128;
        if (n12 % 2 == 0) {
            return result;
        }
        int n13 = seedIndex + 51;
        stateIndex = n13 % 128;
        throw new NullPointerException();
    }

    @Override
    public void writeKey(KeyDescriptor id, byte[] keyData) throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
        int n = seedIndex;
        int n1 = n + 65;
        stateIndex = n1 % 128;
        int n2 = n1 % 2;
        int n3 = opIndex;
        // This expression reduces to 2(a|b) - (a^b), which equals a + b, so tempIndex becomes
        // opIndex + 43.
        int n4 = ((n3 ^ 0x2b | n3 & 0x2b) << 1) - ~-(~n3 & 0x2b | n3 & ~0x2b) - 1;
        tempIndex = n4 % 128;
        if (n4 % 2 == 0) {
            n += 21;
            stateIndex = n % 128;
            if (n % 2 == 0) {
                int n5 = 55 / 0;
            }
        }
        // Non-PRIMARY data goes to keyProvider exactly as received.
        if (id != ChannelKeys.PRIMARY) {
            int n6 = seedIndex + 37;
            stateIndex = n6 % 128;
            int n7 = n6 % 2;
            keyProvider.writeKey(id, keyData);
            int n8 = tempIndex;
            // n9 is tempIndex ^ 0x55 and n10 is twice their common bits, so n11 is tempIndex + 85.
            int n9 = n8 & ~0x55 | ~n8 & 0x55;
            int n10 = (n8 & 0x55) << 1;
            int n11 = (n9 & n10) + (n10 | n9);
            opIndex = n11 % 128;
            if (n11 % 2 != 0) {
                int n12 = stateIndex + 57;
                seedIndex = n12 % 128;
                int n13 = n12 % 2;
            }
        } else {
            int n6 = tempIndex;
            int n7 = n6 & 0x11;
            // (x & 17) + (x ^ 17 | (x & 17)) equals x + 17.
            int n8 = n7 + (n6 ^ 0x11 | n7);
            opIndex = n8 % 128;
            // The flag is fixed here, but the write and the buffer clearing below still happen
            // before it is acted on.
            boolean failAfterWrite = n8 % 2 != 0;
            if (failAfterWrite) {
                int n9 = stateIndex + 73;
                seedIndex = n9 % 128;
                int n10 = n9 % 2;
            } else {
                int n9 = seedIndex + 69;
                stateIndex = n9 % 128;
            }
            byte[] cipher = CodecHelper.concat(key, iv);
            byte[] dataToWrite = null;
            try {
                // The incoming keyData is decrypted and the plaintext is what keyProvider stores.
                // keyData itself stays with the caller and is not cleared here.
                dataToWrite = Crypto.decrypt(keyData, cipher);
                keyProvider.writeKey(id, dataToWrite);
            } catch (ProcessingException e) {
                throw new IdpRuntimeException(e, errorMessage(e), new Object[0]);
            } finally {
                ByteArrays.clear(cipher);
                // dataToWrite is still null if decrypt throws, so clear can be handed null on that
                // path.
                ByteArrays.clear(dataToWrite);
            }
            if (failAfterWrite) {
                throw new NullPointerException();
            }
            int n11 = opIndex + 109;
            tempIndex = n11 % 128;
            if (n11 % 2 != 0) {
                int n12 = seedIndex + 33;
                stateIndex = n12 % 128;
                int n13 = n12 % 2;
            }
        }
        int n14 = tempIndex;
        int n15 = n14 & 0x27;
        // n15 - ~(a | n15) - 1 equals n15 + (a | n15), which is tempIndex + 39.
        int n16 = n15 - ~(n14 ^ 0x27 | n15) - 1;
        opIndex = n16 % 128;
        int n17 = n16 % 2;
    }

    // Reads the message of the exception through a method looked up by name.
    private static String errorMessage(ProcessingException e) {
        // When the reflective call fails, the cause is taken from InvocationTargetException and
        // rethrown, so the caller sees the real exception rather than the reflection wrapper.
        try {
            try {
                return (String) ProcessingException.class
                        .getMethod(decodeString(null, 127, null,
                        "").intern(), (Class<?>[]) null)
                        .invoke(e, (Object[]) null);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The cast to T is erased, so any Throwable, including a checked one, leaves undeclared. The
     * return type lets callers write throw sneakyThrow(t).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T
    {
        throw (T) t;
    }

    /**
     * Each output char i is built from the input element at position length - 1 - i, used with
     * offset n as an index into charTable, minus keyOffset. The string is therefore rebuilt in
     * reverse. useReverse picks the bytes of s2, useCache the chars of s, and otherwise codes is
     * used.
     */
    private static String decodeString(String s, int n, int[] codes, String s2) {
        try {
            byte[] bytes = s2 != null ? s2.getBytes("") : null;
            int index = 0;
            char[] array = s != null ? s.toCharArray() : null;
            char[] table = charTable;
            int shift = keyOffset;
            if (useReverse) {
                int length = bytes.length;
                char[] array2 = new char[length];
                for (; index < length; index++) {
                    int n1 = stateIndex + 71;
                    seedIndex = n1 % 128;
                    int n2 = n1 % 2;
                    // stateIndex is never updated in this loop, so seedIndex gets the same value
                    // on every pass.
                    array2[index] = (char) (table[bytes[length - 1 - index] + n] - shift);
                }
                return new String(array2);
            }
            if (useCache) {
                int n1 = seedIndex + 89;
                stateIndex = n1 % 128;
                int length = array.length;
                char[] array2 = new char[length];
                if (n1 % 2 != 0) {
                    index = 1;
                }
                while (index < length) {
                    int n2 = seedIndex + 13;
                    stateIndex = n2 % 128;
                    if (n2 % 2 != 0) {
                        array2[index] = (char) (table[array[length / 0 << index] << n] - shift);
                        index += 112;
                        continue;
                    }
                    // Here the offset n is subtracted rather than added as in the byte path.
                    array2[index] = (char) (table[array[length - 1 - index] - n] - shift);
                    index++;
                }
                return new String(array2);
            }
            int length = codes.length;
            char[] array2 = new char[length];
            for (; index < length; index++) {
                array2[index] = (char) (table[codes[length - 1 - index] - n] - shift);
            }
            return new String(array2);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }
}
