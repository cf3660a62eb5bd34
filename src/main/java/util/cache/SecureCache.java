/*
 * Keeps byte values in memory under string keys made by Base64-encoding byte keys, storing each
 * value XORed with a random mask of equal length that is held in a parallel map under the same
 * key, plus an optional per-key session record in a third map. The constructor builds a
 * CipherEngine from key bytes. Those bytes come from the verifier's reporter when it has one, or
 * else from encrypting the app name joined with a string read from secure settings. That engine
 * backs putWithIv, verify, load and remove. Public instance methods are synchronized on the
 * instance, and the static block fills the seed and lookup table that the decode helpers read
 * before any instance exists.
 */
package util.cache;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import java.lang.reflect.Method;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import util.crypto.codec.CipherException;
import util.crypto.bytes.ByteArrays;
import util.crypto6.ByteArrayUtil;
import util.crypto3.CipherUtil;
import util.app.codec.Base64Codec;
import util.session2.SessionException;
import util.tls.pinning.TrustVerifier;
import util.charmix.BitPermutation;

/**
 * In-memory store of byte values.
 * - Keys are turned into strings through Base64Codec
 * - Values are kept XOR-masked with a random pad of the same length
 * - An optional metadata record can be kept per key
 */
final class SecureCache {

    /**
     * Set once by initSeed; decodeText uses it both as the BitPermutation seed and as a
     * per-position XOR factor.
     */
    private static long seed;
    /**
     * Read in two ways: call sites pick decodeBytes arguments from it, and decodeBytes walks it to
     * step from one character to the next.
     */
    private static byte[] table = null;
    private static int keyShift;

    /**
     * Appended after the app name and settings string when encrypt builds its input.
     */
    private final static byte[] pad;

    /**
     * Holds masked values; put always writes this map and ivs under the same key, which get relies
     * on to unmask.
     */
    private HashMap<String, byte[]> values;
    private HashMap<String, util.session3.Session> metas;
    private HashMap<String, byte[]> ivs;
    /**
     * Created in the constructor and closed by clear.
     */
    private CipherEngine sealer = null;

    public SecureCache(TrustVerifier verifier) throws SessionException, CipherException {
        try {
            byte[] keyBytes = null;
            // When the reporter is present its data becomes the key material directly and no
            // settings lookup is done.
            if (verifier.getReporter() != null)
                keyBytes = verifier.getReporter().getData();
            else {
                byte[] ddi = verifier.getAppName().getBytes();
                Context ctx = verifier.getContext();

                ContentResolver resolver = null;
                try {
                    // Fetches the ContentResolver reflectively by invoking a no-argument method on
                    // the context.
                    Class<?> cls = Class.forName(decodeBytes((byte) table[12], (byte) -table[33], (byte) table[5]));
                    Method method = cls.getMethod(decodeBytes((byte) -table[4], (byte) keyShift, (byte) -table[53]));
                    resolver = (ContentResolver) method.invoke(ctx);
                } catch (Throwable e) {
                    // Reflection wraps the target's exception, so its cause is rethrown to surface
                    // the real failure.
                    Throwable cause = e.getCause();
                    if (cause != null) throw cause;
                    else throw e;
                }

                String androidId = Settings.Secure.getString(resolver, decodeText("").intern());
                byte[] tau = androidId.getBytes();

                // Derives key material from the app-name bytes and the settings string bytes.
                keyBytes = encrypt(ddi, tau);
            }

            sealer = new CipherEngine(keyBytes, verifier.getAppName().getBytes(), verifier.getCache(), verifier.getOptions(), verifier.getSettings());

            // Wipes the local key material once the engine has been built from it.
            ByteArrays.clear(keyBytes);

            this.values = new HashMap<>();
            this.ivs = new HashMap<>();
            this.metas = new HashMap<>();
        } catch (Throwable undeclared) {
            // Rethrows any Throwable unchanged, including checked ones the signature does not
            // declare.
            throw sneakyThrow(undeclared);
        }
    }

    private byte[] encrypt(byte[] dai, byte[] tau) throws SessionException {

        // Concatenates dai, tau and pad in that order; a 3-byte dai and 16-byte tau give 19 +
        // pad.length bytes.
        byte[] sigma = new byte[dai.length + tau.length + pad.length];
        System.arraycopy(dai, 0, sigma, 0, dai.length);
        System.arraycopy(tau, 0, sigma, 0 + dai.length, tau.length);
        System.arraycopy(pad, 0, sigma, 0 + dai.length + tau.length, pad.length);

        try {
            // The same array serves as both arguments to CipherUtil.encrypt.
            byte[] result = CipherUtil.encrypt(sigma, sigma);
            return result;
        } catch (java.security.InvalidKeyException e) {
            // Checked crypto failures are wrapped as SessionException with the original as cause.
            throw new SessionException(decodeText("").intern(), e);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new SessionException(decodeText("").intern(), e);
        }
    }

    /**
     * Looks only at the values map; a null or empty key yields false.
     */
    public synchronized boolean contains(byte[] key) throws SessionException {
        if (key != null &&
                key.length != 0)
            return values.containsKey(this.toKey(key));
        return false;
    }

    /**
     * Touches none of the maps; the whole value range goes to the engine, and a null or empty key
     * or value is ignored.
     */
    public synchronized void putWithIv(byte[] key, byte[] value) throws SessionException {

        if (key != null &&
                key.length > 0 &&
                value != null &&
                value.length > 0) {
            sealer.updateInto(key, value, 0, value.length);
        }
    }

    public synchronized void remove(byte[] key) throws SessionException {

        if (key == null ||
                key.length <= 0)
            return;

        // The engine is updated with the key before the key's entries leave all three maps.
        sealer.update(key);

        byte[] value = new byte[10];

        String forKey = this.toKey(key);

        values.put(forKey, value);
        values.put(forKey, value);

        values.remove(forKey);
        ivs.remove(forKey);
        metas.remove(forKey);
    }

    public synchronized void put(byte[] key, byte[] bytes) throws SessionException {

        if (key != null &&
                key.length > 0 &&
                bytes != null &&
                bytes.length > 0) {

            // The mask matches the value length so every byte is masked; a 4-byte value gets a
            // 4-byte mask, and a repeated put replaces both.
            byte[] iv = this.randomBytes(bytes.length);
            String forKey = this.toKey(key);
            ivs.put(forKey, iv);

            byte[] value = ByteArrayUtil.xor(bytes, iv);

            values.put(forKey, value);
        }
    }

    public synchronized byte[] get(byte[] key) throws SessionException {
        if (key == null ||
                key.length <= 0)
            return new byte[0];

        String forKey = this.toKey(key);
        // XORing the stored value with its mask restores the input, since (b ^ m) ^ m equals b.
        return ByteArrayUtil.xor(values.get(forKey), ivs.get(forKey));
    }

    /**
     * Overwrites any record already under the key; a null key, empty key or null meta is ignored.
     */
    public synchronized void putMeta(byte[] key, util.session3.Session meta) throws SessionException {

        if (key != null &&
                key.length > 0 &&
                meta != null) {
            String forKey = this.toKey(key);
            metas.put(forKey, meta);
        }
    }

    /**
     * Delegates to the engine; a null or empty input yields false.
     */
    public synchronized boolean verify(byte[] bytes) throws SessionException {
        if (bytes != null &&
                bytes.length != 0) {
            return sealer.canProcess(bytes);
        }
        return false;
    }


    /**
     * Returns null for a null or empty key as well as for a key with no record.
     */
    public synchronized util.session3.Session getMeta(byte[] key) throws SessionException {

        if (key != null &&
                key.length > 0) {
            String forKey = this.toKey(key);
            return metas.get(forKey);
        }
        return null;
    }

    public synchronized byte[] load(byte[] bytes) throws SessionException {
        // Passes the input to the engine unchecked.
        return sealer.decrypt(bytes);
    }

    public synchronized void clear() {
        // The engine is closed first, then all three maps are emptied.
        sealer.close();
        values.clear();
        ivs.clear();
        metas.clear();
    }

    /**
     * Byte arrays hash by identity, so the key is Base64-encoded to make equal contents map to the
     * same string.
     */
    private String toKey(byte[] key) {
        String forKey = new String(Base64Codec.encode(key));
        return forKey;
    }

    static {
        // Seed and table must be set first because later decoding reads both.
        SecureCache.initSeed();
        SecureCache.initTables();
        pad = new byte[]{};
    }

    private byte[] randomBytes(int size) {
        try {
            byte[] value = new byte[size];

            try {
                String algo = decodeText("").intern();
                try {
                    // Looks up a class reflectively, calls a static method with the algorithm name
                    // to get an instance, then invokes a byte[] method on it to fill value.
                    Class<?> cls = Class.forName(decodeBytes((byte) table[39], (byte) table[12], (byte) table[50]));
                    Method method = cls.getMethod(decodeBytes((byte) -table[4], (byte) table[37], (byte) (table[37] | 48)), String.class);
                    Object instance = method.invoke(null, algo);
                    method = cls.getMethod(decodeBytes((byte) table[65], (byte) table[31], (byte) (keyShift | 65)), byte[].class);
                    method.invoke(instance, value);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) throw cause;
                    else throw e;
                }
            } catch (NoSuchAlgorithmException e) {
                // On NoSuchAlgorithmException the buffer is filled through ByteArrays.fillIndices
                // instead.
                value = ByteArrays.fillIndices(value);
            }
            return value;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public static void initSeed() {
        seed = 1466673834812325956L;
    }

    /* Rebuilds an obfuscated identifier from the lookup table */
    private static String decodeBytes(byte baseChar, short rand, short shift) {
        // The first character is baseChar + 97 and the result length is 26 - rand; rand 24 gives 2
        // characters, the second being the first plus source[shift + 5] - 3.
        int current = baseChar + 97;
        byte[] source = table;
        int length = 26 - rand;
        int position = shift + 4;
        byte[] result = new byte[length];
        // With no table the starting character comes from position + length - 3.
        if (source == null)
            current = position + length - 3;

        int index = 0;
        while (true) {
            result[index] = (byte) current;
            index++;
            if (index == length)
                return new String(result, 0);
            position++;
            current = current + source[position] - 3;
        }
    }

    private static void initTables() {
        table = new byte[]{};
        keyShift = 8;
    }

    /* Decodes an obfuscated string constant */
    private static String decodeText(String input) {
        char[] names = null;
        if (input != null)
            names = input.toCharArray();
        // After permutation the first four characters act as a key and are dropped from the
        // result.
        names = BitPermutation.permuteChars(seed, names);

        for (int i = 4; i < names.length; i++) {
            char c = names[i];
            char d = names[i % 4];
            int e = (i - 4);
            // Character i is XORed with key char i % 4 and (i - 4) * seed truncated to a char; a
            // 6-character input returns 2 characters.
            c = (char) (c ^ d ^ (e * seed));
            names[i] = c;
        }

        input = new String(names, 4, names.length - 4);
        return input;
    }

    /* Rethrows a checked exception without declaring it */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure lets the throwable pass out as-is, so the declared return is never reached;
        // callers write throw sneakyThrow(...) to end control flow.
        throw (T) thrown;
    }
}
