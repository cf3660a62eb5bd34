/*
 * Keeps three secret keys in memory and uses them for single-layer and three-layer encryption and
 * decryption of byte arrays. save first calls loadKeyBytes, which uses reflection on the Android
 * context to either read a stored record or create and store a new one. A record is a 64-byte
 * sessionKey followed by a sealed secret, encrypted under a key derived from the config's data.
 * The unsealed secret, together with slices of sessionKey, then yields sealedData, dataBlock and
 * wrappedKeyA. Between calls each key is held masked or permuted, is restored into a fresh array
 * only while an operation runs, and that copy is cleared afterwards.
 */
package util.cipher;

import android.content.Context;

import java.util.Arrays;
import util.crypto.bytes.ByteArrays;
import util.crypto6.ByteArrayUtil;
import util.auth.runtime.IdpCoreSession;
import util.crypto.codec.Cache;
import util.crypto.codec.CipherException;
import com.welrotec.idp.mobile.core.ApplicationContextHolder;
import util.crypto.codec.Envelope;
import util.id.api.DeviceIdSource;
import util.id.api.KeyProvider;
import util.crypto4.BlockCipherHelper;
import util.crypto4.CryptoUtil;
import util.id.impl.AndroidIdSource;
import util.id.impl.ContextKeyProvider;

class CryptoStore {

    /**
     * Character table and multiplier read by decodeString; they must be set before any message is
     * built.
     */
    private static char[] obfChars;
    private static long decodeKey;
    /**
     * Byte table read by decodeObfString to build the reflective class and method names in
     * loadKeyBytes.
     */
    private static byte[] obfBytes = null;
    /**
     * The six blobs below form three header and mask pairs for concatWithXor: A with B in
     * sealPayload, C with D in loadKey, and E with F in initKeyFrom.
     */
    private static final byte[] emptyBlobA;
    private static final byte[] emptyBlobB;
    private static final byte[] emptyBlobC;
    private static final byte[] emptyBlobD;
    private static final byte[] emptyBlobE;
    private static final byte[] emptyBlobF;
    /**
     * Turned into a String that serves as the storage table name in loadKeyBytes and tryStore.
     */
    private static final byte[] emptyText;
    /**
     * Passed by save and loadDataKey as the salt appended to the unsealed secret in sealPayload.
     */
    private static final byte[] saltBlob;
    /**
     * Passed by save to loadKey as the data placed after the sessionKey slice before derivation.
     */
    private static final byte[] ivBlob;
    /**
     * Passed by save to initKeyFrom as the buffer mixed with the key provider's bytes.
     */
    private static final byte[] padBlob;

    /**
     * Hash of the key material, held permuted by the index mask in wrappedKeyB; unwrapKeyA
     * reverses the permutation on each read.
     */
    private byte[] wrappedKeyA;
    private byte[] wrappedKeyB;
    /**
     * Derived key held XOR-masked with nonceB; copySealedData applies the same XOR again to
     * recover it.
     */
    private byte[] sealedData;
    private byte[] nonceA;
    /**
     * 64 bytes split into four 16-byte slices: 0-15 salt the key derivation, 16-31 feed
     * sealPayload, 32-47 feed loadKey and 48-63 feed initKeyFrom.
     */
    private byte[] sessionKey;
    private byte[] nonceB;
    /**
     * Device-bound key held permuted by nonceA and restored by decryptDataBlock.
     */
    private byte[] dataBlock;
    private SecretKeyStore storage;

    static {
        // decodeString and decodeObfString read obfChars, decodeKey and obfBytes, so these two
        // calls must run before any constructor or method builds a message or a reflective name.
        initStatics();
        initObfBytes();

        emptyBlobA = new byte[]{};

        emptyBlobB = new byte[]{};

        emptyBlobC = new byte[]{};

        emptyBlobD = new byte[]{};

        emptyBlobE = new byte[]{};

        emptyBlobF = new byte[]{};

        emptyText = new byte[]{};

        saltBlob = ByteConstants.EMPTY_A;

        ivBlob = ByteConstants.EMPTY_B;

        padBlob = ByteConstants.EMPTY_C;
    }

    public CryptoStore(String alias) {
        try {
            // When opening the store fails, every later method that touches storage depends on
            // this field still being unset.
            storage = new SecretKeyStore(alias);
        } catch (CipherException e) {
            // Storage stays unset when it cannot be opened
        }
    }

    private byte[] decryptDataBlock() {
        byte[] block = dataBlock;
        System.arraycopy(block, 0, new byte[block.length], 0, block.length);
        // Remove permutation from segment
        return ByteArrays.unpermute(dataBlock, nonceA);
    }

    private void storeKeyMaterial(byte[] buffer, KeyProvider keyProvider) throws CipherException {
        initKeyFrom(buffer, keyProvider);
    }

    private byte[] unwrapKeyA() {
        byte[] keyA = wrappedKeyA;
        System.arraycopy(keyA, 0, new byte[keyA.length], 0, keyA.length);
        return ByteArrays.unpermute(wrappedKeyA, wrappedKeyB);
    }

    private void sealAndStore(byte[] keyBytes, byte[] salt) throws CipherException {
        sealPayload(keyBytes, salt);
    }

    /**
     * Only the first 16 bytes of salt are used, so callers passing sessionKey salt with its first
     * slice. A null mode keeps 5000 iterations, as MEDIUM does. LOW gives 3 and HIGH gives 8000.
     * The secret, the 16-byte segment, the count and 128 then go to CryptoUtil.decrypt.
     */
    private byte[] deriveKey(byte[] secret, byte[] salt, Cache mode) throws CipherException {
        int iterationCount = 5000;
        byte[] segment = new byte[16];
        System.arraycopy(salt, 0, segment, 0, 16);
        if (mode != null) {
            switch (mode) {
                case LOW:
                    iterationCount = 3;
                    break;
                case MEDIUM:
                    break;
                case HIGH:
                    iterationCount = 8000;
                    break;
                default:
                    // Reached only by a Cache constant other than LOW, MEDIUM and HIGH.
                    throw new CipherException(decodeString(0, '\u010c', 73).intern());
            }
        }
        return CryptoUtil.decrypt(secret, segment, iterationCount, 128);
    }

    public void save(String alias, Envelope config) throws CipherException {
        // Refuses to unseal any keys while the platform reports a debugger attached.
        if (IdpCoreSession.getPlatformInfo().isDebugged()) {
            throw new CipherException(decodeString(73, '\ufd59', 26).intern());
        }

        // Sets sessionKey as a side effect. The three steps below read slices of it, so this call
        // must come first.
        byte[] buffer = loadKeyBytes(alias, config);
        try {
            byte[] data = saltBlob;
            // sealAndStore sets sealedData, loadKeyChecked sets dataBlock and storeKeyMaterial
            // sets wrappedKeyA; all three are needed by the layered encrypt and decrypt methods.
            sealAndStore(buffer, data);
            loadKeyChecked(ivBlob, (DeviceIdSource) ((SealedConfig) config).get(decodeString(99, '\0', 40).intern()));
            storeKeyMaterial(padBlob, (KeyProvider) ((SealedConfig) config).get(decodeString(139, '\u8652', 39).intern()));
        } finally {
            // The unsealed secret is cleared even when a step throws, because only the derived
            // keys are kept.
            ByteArrays.clear(buffer);
        }
    }

    /**
     * Sets only sealedData, so after this call the single-layer methods such as encrypt and
     * decrypt work, but the layered ones that also need dataBlock and wrappedKeyA do not.
     */
    public void loadDataKey(String alias, Envelope config) throws CipherException {
        if (IdpCoreSession.getPlatformInfo().isDebugged()) {
            throw new CipherException(decodeString(73, '\ufd59', 26).intern());
        }

        byte[] buffer = loadKeyBytes(alias, config);
        try {
            sealAndStore(buffer, saltBlob);
        } finally {
            ByteArrays.clear(buffer);
        }
    }

    private byte[] loadKeyBytes(String alias, Envelope config) throws CipherException {
        byte[] secret = ((SealedConfig) config).getData();
        if (secret == null || secret.length == 0) {
            // The config must carry a non-empty secret; every derived key in this class depends on
            // it.
            throw new CipherException(decodeString(311, '\u92f8', 46).intern());
        }

        String table = new String(emptyText);
        Context ctx = ApplicationContextHolder.getContext();
        if (ctx != null) {
            Object driver;
            try {
                byte classFirst = obfBytes[8];
                byte classSecond = obfBytes[9];
                // The class and method names are built at run time. The method is invoked on the
                // context with the alias, and its result, driver, decides whether any record can
                // be handled at all.
                Class<?> driverType = Class.forName(decodeObfString(classFirst, classSecond, classSecond));
                byte methodFirst = (byte) (obfBytes[39] - 1);
                byte methodSecond = obfBytes[56];
                driver = driverType.getMethod(decodeObfString(methodFirst, methodSecond, methodSecond), String.class)
                        .invoke(ctx, new Object[]{alias});
            } catch (Throwable t) {
                // Unwraps the cause of a reflective failure and throws it unchanged, even when it
                // is a checked exception.
                throw rethrowCause(t);
            }
            if (driver != null) {
                boolean hasStoredKey;
                try {
                    byte classFirst = (byte) (obfBytes[33] - 1);
                    byte classSecond = obfBytes[14];
                    // A no-argument method invoked on driver whose Boolean result selects between
                    // reading the stored record and creating a new one.
                    hasStoredKey = ((Boolean) Class.forName(decodeObfString(classFirst, classSecond, (byte) (classSecond - 2)))
                            .getMethod(decodeObfString((byte) (obfBytes[20] - 1), obfBytes[12], obfBytes[13]), (Class<?>[]) null)
                            .invoke(driver, (Object[]) null)).booleanValue();
                } catch (Throwable t) {
                    throw rethrowCause(t);
                }
                if (hasStoredKey) {
                    // Stored record: 64-byte session key followed by the sealed key
                    byte[] record = storage.getKey(table);
                    // 80 is the 64-byte sessionKey plus at least one 16-byte cipher block of
                    // sealed secret.
                    if (record.length < 80) {
                        throw new CipherException(decodeString(357, '\0', 24).intern());
                    }
                    sessionKey = new byte[64];
                    System.arraycopy(record, 0, sessionKey, 0, 64);
                    byte[] keyBuf = null;
                    byte[] result;
                    try {
                        // The key is derived from the config's secret salted by the stored
                        // sessionKey, so a wrong secret fails in decryptWithKey below.
                        keyBuf = deriveKey(secret, sessionKey, ((SealedConfig) config).getOptions());
                        int remainingLength = record.length - 64;
                        byte[] remaining = new byte[remainingLength];
                        System.arraycopy(record, 64, remaining, 0, remainingLength);
                        try {
                            result = decryptWithKey(keyBuf, remaining, false);
                        } catch (Exception cause) {
                            // Decryption errors and a null result both surface as the same
                            // exception, so callers cannot tell which step failed.
                            throw new CipherException(decodeString(381, '\0', 16).intern());
                        }
                        if (result == null) {
                            throw new CipherException(decodeString(381, '\0', 16).intern());
                        }
                    } finally {
                        // record still holds the sessionKey prefix, but that prefix was already
                        // copied into the field, so clearing record is safe for later use.
                        ByteArrays.clearAll(keyBuf, record);
                    }
                    return result;
                }
                byte[] keyBuf = null;
                byte[] pad = null;
                byte[] sealed = null;
                byte[] blob = null;
                try {
                    // A new record gets a fresh 64-byte sessionKey. It is stored in the field
                    // here, because save's later steps read slices of it.
                    keyBuf = deriveKey(secret, sessionKey = BlockCipherHelper.filledBytes(64), ((SealedConfig) config).getOptions());
                    byte[] segment = new byte[16];
                    pad = BlockCipherHelper.filledBytes(16);
                    // pad is cleared in the finally block, so the returned secret has to be this
                    // separate copy.
                    System.arraycopy(pad, 0, segment, 0, pad.length);
                    sealed = encryptFlagged(keyBuf, pad, false);
                    // The layout mirrors the read path: sessionKey in bytes 0-63 and the sealed
                    // secret after it. A 16-byte pad that encrypts to 32 bytes gives a 96-byte
                    // blob.
                    blob = new byte[sealed.length + sessionKey.length];
                    System.arraycopy(sessionKey, 0, blob, 0, sessionKey.length);
                    System.arraycopy(sealed, 0, blob, sessionKey.length, sealed.length);
                    storage.saveKey(table, blob);
                    return segment;
                } finally {
                    ByteArrays.clearAll(keyBuf, pad, sealed, blob);
                }
            }
        }

        // Without a context or a driver no record is read or written, and an empty secret is
        // returned.
        return new byte[0];
    }

    /**
     * Returns false when no record exists. Otherwise it decrypts the record's secret with a key
     * derived from oldSecret and re-encrypts it under newSecret. Both derivations use the
     * in-memory sessionKey and mode, so they must match the values the record was created with.
     */
    public boolean tryStore(byte[] oldSecret, byte[] newSecret, Cache mode) throws CipherException {
        String table = new String(emptyText);
        if (oldSecret == null || oldSecret.length == 0 || newSecret == null || newSecret.length == 0) {
            throw new CipherException(decodeString(397, '\0', 47).intern());
        }

        if (storage.containsKey(table)) {
            byte[] keyBuf = null;
            byte[] sealed = null;
            byte[] remaining = null;
            byte[] encryptedKey = null;
            byte[] newKey = null;
            byte[] merged = null;
            try {
                keyBuf = deriveKey(oldSecret, sessionKey, mode);
                sealed = storage.getKey(table);
                // Shorter records would make the copy below negative-sized. This throw is caught
                // just below and replaced by the generic failure.
                if (sealed.length < 64) {
                    throw new CipherException(decodeString(357, '\0', 24).intern());
                }

                int remainingLength = sealed.length - 64;
                remaining = new byte[remainingLength];
                System.arraycopy(sealed, 64, remaining, 0, remainingLength);
                byte[] derived = decryptWithKey(keyBuf, remaining, false);
                if (derived == null) {
                    throw new CipherException(decodeString(381, '\0', 16).intern());
                }

                newKey = deriveKey(newSecret, sessionKey, mode);
                encryptedKey = encryptFlagged(newKey, derived, false);
                // The prefix written back is the in-memory sessionKey, not the record's bytes, so
                // the salt only stays the same if this instance loaded that record.
                byte[] prefix = sessionKey;
                merged = new byte[prefix.length + encryptedKey.length];
                System.arraycopy(prefix, 0, merged, 0, 64);
                System.arraycopy(encryptedKey, 0, merged, 64, encryptedKey.length);
                storage.updateKey(table, merged);
                return true;
            } catch (Exception e) {
                throw new CipherException(decodeString(381, '\0', 16).intern());
            } finally {
                ByteArrays.clearAll(keyBuf, sealed, remaining, encryptedKey, newKey, merged);
            }
        }
        return false;
    }

    public byte[] decryptRaw(byte[] data) throws CipherException {
        // Three-layer decryption with no MAC check and no IV prefix; it reverses encryptRaw.
        return decryptLayers(data, false, false);
    }

    private void loadKey(byte[] data, DeviceIdSource deviceIdSource) throws CipherException {
        byte[] deviceId;
        // Without a source the platform device id is used. A supplied source that returns nothing
        // fails with its own message, and the second check catches an empty default.
        if (deviceIdSource == null) {
            deviceId = AndroidIdSource.getInstance().getDeviceIdBytes();
        } else {
            deviceId = deviceIdSource.getDeviceIdBytes();
            if (ByteArrays.isEmpty(deviceId)) {
                throw new CipherException(decodeString(178, '\0', 31).intern());
            }
        }
        if (ByteArrays.isEmpty(deviceId)) {
            throw new CipherException(decodeString(209, '\0', 39).intern());
        }
        byte[] iv = new byte[16];
        System.arraycopy(sessionKey, 32, iv, 0, 16);
        // The material is the C and D header, then sessionKey bytes 32-47, then data. It is keyed
        // by the device id hash, so the resulting key only comes out the same on the same device.
        byte[] padded = concatWithXor(iv, data, emptyBlobC, emptyBlobD);
        try {
            dataBlock = CryptoUtil.decrypt(CryptoUtil.hash(deviceId), padded, 100, 128);
        } finally {
            ByteArrays.clearAll(padded, iv, deviceId);
        }
        // dataBlock is kept permuted by a shuffled mask held in nonceA; decryptDataBlock undoes it
        // with the same mask.
        nonceA = new byte[dataBlock.length];
        nonceA = ByteArrays.fillIndices(nonceA);
        nonceA = ByteArrays.shuffle(nonceA);
        dataBlock = ByteArrays.permute(dataBlock, nonceA);
    }

    private void sealPayload(byte[] keyBytes, byte[] salt) throws CipherException {
        // combined is keyBytes followed by salt. The salt is also placed in the material with
        // sessionKey bytes 16-31, and a 256 is passed instead of the 128 used for the other keys.
        byte[] combined = new byte[keyBytes.length + salt.length];
        System.arraycopy(keyBytes, 0, combined, 0, keyBytes.length);
        System.arraycopy(salt, 0, combined, keyBytes.length, salt.length);
        byte[] iv = new byte[16];
        System.arraycopy(sessionKey, 16, iv, 0, 16);
        byte[] padded = concatWithXor(iv, salt, emptyBlobA, emptyBlobB);
        try {
            sealedData = CryptoUtil.decrypt(combined, padded, 100, 256);
        } finally {
            ByteArrays.clearAll(iv, combined, padded);
        }
        try {
            // The mask has the same length as sealedData so that the byte-wise XOR covers every
            // byte.
            nonceB = BlockCipherHelper.filledBytes(sealedData.length);
        } catch (CipherException e) {
            // Fall back to a shuffled index mask
            nonceB = new byte[sealedData.length];
            nonceB = ByteArrays.fillIndices(nonceB);
            nonceB = ByteArrays.shuffle(nonceB);
        }
        // XOR with the same mask is its own inverse, which is what copySealedData relies on.
        sealedData = ByteArrayUtil.xor(sealedData, nonceB);
    }

    private void loadKeyChecked(byte[] data, DeviceIdSource deviceIdSource) throws CipherException {
        loadKey(data, deviceIdSource);
    }

    public byte[] decryptWithHeader(byte[] data) throws CipherException {
        return decryptLayers(data, true, true);
    }

    public byte[] decrypt(byte[] data) throws CipherException {
        return decryptBlock(data, false);
    }

    /**
     * Single-layer decryption with the unmasked sealedData key. When strict is true, the trailing
     * 32-byte MAC is checked.
     */
    private byte[] decryptBlock(byte[] data, boolean strict) throws CipherException {
        byte[] segment = readSealedData();
        byte[] result;
        try {
            result = decryptWithKey(segment, data, strict);
        } finally {
            // The unmasked key copy is cleared even when decryption throws.
            ByteArrays.clear(segment);
        }
        return result;
    }

    /**
     * Returns null on empty input, on a MAC mismatch, or when authenticate is set and data is
     * shorter than 32 bytes. With a 64-byte key and authenticate set, bytes 0-31 decrypt and bytes
     * 32-63 key the HMAC. Without authenticate the whole key decrypts.
     */
    public byte[] decryptWithKey(byte[] key, byte[] data, boolean authenticate) throws CipherException {
        if (data == null || data.length == 0 || key == null || key.length == 0) {
            return null;
        }
        if (data.length < 32 && authenticate) {
            return null;
        }
        if (authenticate) {
            // Data ends with a 32-byte HMAC over the ciphertext
            int bodyLength = data.length - 32;
            byte[] bodyBytes = new byte[bodyLength];
            System.arraycopy(data, 0, bodyBytes, 0, bodyLength);
            byte[] hmacBytes = new byte[32];
            System.arraycopy(data, bodyLength, hmacBytes, 0, 32);
            byte[] iv = BlockCipherHelper.newBlock();
            byte[] produce;
            try {
                // The body is decrypted before the MAC is compared, but the plaintext is returned
                // only when the MAC matches.
                produce = BlockCipherHelper.decryptRange(key, 0, key.length / 2, bodyBytes, iv);
            } finally {
                ByteArrays.clear(iv);
            }
            if (Arrays.equals(hmacBytes, CryptoUtil.hmac(key, key.length / 2, key.length / 2, bodyBytes))) {
                return produce;
            }
            return null;
        }
        byte[] iv = BlockCipherHelper.newBlock();
        try {
            return BlockCipherHelper.decrypt(key, data, iv);
        } finally {
            ByteArrays.clear(iv);
        }
    }

    /**
     * The key comes from the provider, or the context-based default when none is given, and empty
     * bytes fail with separate messages. The material is the E and F header, sessionKey bytes
     * 48-63 and buffer, followed by the key bytes; its hash becomes wrappedKeyA.
     */
    private void initKeyFrom(byte[] buffer, KeyProvider keyProvider) throws CipherException {
        byte[] keyId;
        if (keyProvider == null) {
            keyId = ContextKeyProvider.getInstance().getKeyBytes();
        } else {
            keyId = keyProvider.getKeyBytes();
            if (ByteArrays.isEmpty(keyId)) {
                throw new CipherException(decodeString(248, '\0', 24).intern());
            }
        }

        if (ByteArrays.isEmpty(keyId)) {
            throw new CipherException(decodeString(272, '\0', 39).intern());
        }

        byte[] salt = new byte[16];
        byte[] combined = null;
        byte[] material = null;
        try {
            System.arraycopy(sessionKey, 48, salt, 0, 16);
            combined = concatWithXor(salt, buffer, emptyBlobE, emptyBlobF);
            material = new byte[combined.length + keyId.length];
            System.arraycopy(combined, 0, material, 0, combined.length);
            System.arraycopy(keyId, 0, material, combined.length, keyId.length);
            // Hash material to derive key bytes
            wrappedKeyA = CryptoUtil.hash(material);
        } finally {
            ByteArrays.clearAll(combined, material, salt, keyId);
        }

        // As with dataBlock, the hashed key is stored only in permuted form, under a shuffled mask
        // the same length as the hash.
        wrappedKeyB = new byte[wrappedKeyA.length];
        wrappedKeyB = ByteArrays.fillIndices(wrappedKeyB);
        wrappedKeyB = ByteArrays.shuffle(wrappedKeyB);
        wrappedKeyA = ByteArrays.permute(wrappedKeyA, wrappedKeyB);
    }

    // Builds (headerBlob XOR maskBytes) + part1 + saltBytes
    private byte[] concatWithXor(byte[] part1, byte[] saltBytes, byte[] headerBlob, byte[] maskBytes) {
        // maskBytes must be at least as long as headerBlob. For example, header [1,2] with mask
        // [3,3], part1 [9] and salt [7] gives [2,1,9,7].
        byte[] result = new byte[saltBytes.length + headerBlob.length + part1.length];
        for (int i = 0; i < headerBlob.length; i++) {
            byte value = maskBytes[i];
            byte keyByte = headerBlob[i];

            result[i] = (byte) (keyByte ^ value);
        }

        System.arraycopy(part1, 0, result, headerBlob.length, part1.length);
        System.arraycopy(saltBytes, 0, result, headerBlob.length + part1.length, saltBytes.length);
        return result;
    }

    /**
     * Single-layer encryption without a MAC, the counterpart of decrypt.
     */
    public byte[] encrypt(byte[] data) throws CipherException {
        return encryptBlock(data, false);
    }

    /**
     * Each of the three keys is restored into a fresh copy, used once and then cleared, whether or
     * not decryptFull throws.
     */
    private byte[] decryptLayers(byte[] data, boolean authenticate, boolean withIv) throws CipherException {
        byte[] primaryKey = unwrapPrimaryKey();
        byte[] dataKey = readDataBlock();
        byte[] sealedKey = readSealedData();
        byte[] result;
        try {
            result = decryptFull(primaryKey, dataKey, sealedKey, data, authenticate, withIv);
        } finally {
            ByteArrays.clearAll(primaryKey, dataKey, sealedKey);
        }
        return result;
    }

    public byte[] readSealedData() {
        return copySealedData();
    }

    public byte[] encryptRaw(byte[] data) throws CipherException {
        return processBlock(data, false, false);
    }

    /**
     * Mirrors decryptLayers for encryption, with the same three keys passed in the same order.
     */
    private byte[] processBlock(byte[] data, boolean authenticate, boolean withIv) throws CipherException {
        byte[] primaryKey = unwrapPrimaryKey();
        byte[] dataKey = readDataBlock();
        byte[] sealedKey = readSealedData();
        byte[] result;
        try {
            result = encryptSegment(primaryKey, dataKey, sealedKey, data, authenticate, withIv);
        } finally {
            ByteArrays.clearAll(primaryKey, dataKey, sealedKey);
        }
        return result;
    }

    public void purgeStored(String alias) {
        // After the wipe, the key fields are null, so encrypt and decrypt calls fail until save or
        // loadDataKey runs again.
        wipeKeys();
        try {
            storage.isEnabled();
        } catch (Exception e) {
            // Purge failures are ignored
        }
    }

    private byte[] copySealedData() {
        byte[] data = sealedData;
        byte[] copy = new byte[data.length];
        System.arraycopy(data, 0, copy, 0, data.length);
        byte[] nonce = nonceB;
        // A null mask leaves the copy as it is; the stored bytes are masked only after sealPayload
        // has set nonceB.
        if (nonce != null) {
            copy = ByteArrayUtil.xor(copy, nonce);
        }
        return copy;
    }

    private static String decodeString(int offset, char key, int length) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // i * decodeKey is computed as a long before the XORs and then truncated to a char, so
            // for i = 0 the character is just obfChars[offset] ^ key.
            chars[i] = (char) (obfChars[offset + i] ^ i * decodeKey ^ key);
        }
        return new String(chars);
    }

    /**
     * Unlike decryptWithKey, empty input throws here instead of returning null. The authenticated
     * output is the ciphertext followed by its HMAC, made from the key halves in the same split
     * that decryptWithKey checks.
     */
    public byte[] encryptFlagged(byte[] key, byte[] data, boolean authenticate) throws CipherException {
        if (ByteArrays.isEmpty(key) || ByteArrays.isEmpty(data)) {
            throw new CipherException(decodeString(311, '\u92f8', 46).intern());
        }
        byte[] iv = BlockCipherHelper.newBlock();
        byte[] encrypted;
        try {
            if (authenticate) {
                // First half of the key encrypts, second half signs
                encrypted = BlockCipherHelper.encryptRange(key, 0, key.length / 2, data, iv);
            } else {
                encrypted = BlockCipherHelper.encryptRange(key, 0, key.length, data, iv);
            }
        } finally {
            ByteArrays.clear(iv);
        }
        if (encrypted.length > 0) {
            if (authenticate) {
                byte[] mac = CryptoUtil.hmac(key, key.length / 2, key.length / 2, encrypted);
                byte[] output = new byte[encrypted.length + mac.length];
                System.arraycopy(encrypted, 0, output, 0, encrypted.length);
                System.arraycopy(mac, 0, output, encrypted.length, mac.length);
                ByteArrays.clear(mac);
                encrypted = output;
            }
            return encrypted;
        }
        return null;
    }

    /**
     * Reverses encryptLayered: the outer layer comes off first, then decryptWithKey checks the
     * optional MAC and removes the inner layer.
     */
    public byte[] decryptLayered(byte[] outerKey, byte[] innerKey, byte[] data, boolean authenticate) throws CipherException {
        byte[] iv = BlockCipherHelper.newBlock();
        byte[] result;
        try {
            result = decryptWithKey(innerKey, BlockCipherHelper.decrypt(outerKey, data, iv), authenticate);
        } finally {
            ByteArrays.clear(iv);
        }
        return result;
    }

    private byte[] readDataBlock() {
        return decryptDataBlock();
    }

    private byte[] encryptBlock(byte[] data, boolean strict) throws CipherException {
        byte[] segment = readSealedData();
        byte[] result;
        try {
            result = encryptFlagged(segment, data, strict);
        } finally {
            ByteArrays.clear(segment);
        }
        return result;
    }

    /**
     * The steps undo encryptSegment in reverse: the outer key, then the middle key, then the inner
     * key. With withIv, the first 16 bytes are the IV, and shorter input makes arraycopy throw.
     * Without it, both sides take their IV from newBlock, so the two calls must yield equal blocks
     * for the round trip to work.
     */
    public byte[] decryptFull(byte[] outerKey, byte[] middleKey, byte[] innerKey, byte[] ciphertext, boolean authenticate, boolean withIv) throws CipherException {
        if (ciphertext == null) {
            return null;
        }
        if (ciphertext.length != 0) {
            byte[] iv;
            if (withIv) {
                iv = new byte[16];
            } else {
                iv = BlockCipherHelper.newBlock();
            }

            if (withIv) {
                // The first 16 bytes carry the IV
                System.arraycopy(ciphertext, 0, iv, 0, 16);
                byte[] body = new byte[ciphertext.length - 16];
                System.arraycopy(ciphertext, 16, body, 0, ciphertext.length - 16);
                ciphertext = body;
            }

            try {
                return decryptLayered(middleKey, innerKey, BlockCipherHelper.decrypt(outerKey, ciphertext, iv), authenticate);
            } finally {
                ByteArrays.clear(iv);
            }
        }
        return null;
    }

    public byte[] encryptStrict(byte[] data) throws CipherException {
        return encryptBlock(data, true);
    }

    /**
     * The inner layer may carry a MAC; the outer layer never does. An empty inner result gives
     * null instead of an encrypted empty array.
     */
    public byte[] encryptLayered(byte[] outerKey, byte[] innerKey, byte[] data, boolean authenticate) throws CipherException {
        byte[] inner = encryptFlagged(innerKey, data, authenticate);
        if (inner != null && inner.length != 0) {
            byte[] iv = BlockCipherHelper.newBlock();
            try {
                return BlockCipherHelper.encrypt(outerKey, inner, iv);
            } finally {
                ByteArrays.clear(iv);
            }
        }
        return null;
    }

    public void wipeKeys() {
        // Clears the arrays in place before dropping the references, so copies still held
        // elsewhere are zeroed too.
        byte[][] arrays = {wrappedKeyA, sealedData, wrappedKeyA, sessionKey, wrappedKeyB, nonceA, nonceB};
        ByteArrays.clearAll(arrays);
        sealedData = null;
        wrappedKeyA = wrappedKeyB = nonceA = nonceB = null;
    }

    /**
     * The data is encrypted by the inner key (with an optional MAC), then the middle key, then the
     * outer key. With withIv the 16-byte outer IV goes first, so a 48-byte outer ciphertext
     * becomes 64 bytes.
     */
    public byte[] encryptSegment(byte[] outerKey, byte[] middleKey, byte[] innerKey, byte[] data, boolean authenticate, boolean withIv) throws CipherException {
        byte[] fetchBuffer = encryptLayered(middleKey, innerKey, data, authenticate);
        if (fetchBuffer != null && fetchBuffer.length != 0) {
            if (withIv) {
                // Prefix the output with the 16-byte IV
                byte[] block = BlockCipherHelper.newBlock();
                byte[] output;
                try {
                    byte[] encrypted = BlockCipherHelper.encrypt(outerKey, fetchBuffer, block);
                    output = new byte[block.length + encrypted.length];
                    System.arraycopy(block, 0, output, 0, 16);
                    System.arraycopy(encrypted, 0, output, 16, encrypted.length);
                } finally {
                    ByteArrays.clear(block);
                }
                return output;
            }
            byte[] block = BlockCipherHelper.newBlock();
            try {
                return BlockCipherHelper.encrypt(outerKey, fetchBuffer, block);
            } finally {
                ByteArrays.clear(block);
            }
        }
        return null;
    }

    public byte[] encryptWithHeader(byte[] data) throws CipherException {
        return processBlock(data, true, true);
    }

    private byte[] unwrapPrimaryKey() {
        return unwrapKeyA();
    }

    private static void initObfBytes() {
        obfBytes = new byte[]{};
    }

    /**
     * The string has 23 - lengthOffset bytes. The first byte is base + 97, and each next byte adds
     * table[start + 4 + k] - 5 to the one before it. For example, length 2, base 1 and a table
     * entry of 7 give the bytes 98 and 100. The hibyte-0 String constructor maps each byte to the
     * char with the same unsigned value.
     */
    private static String decodeObfString(short start, byte lengthOffset, byte base) {
        int index = start + 4;
        int value = base + 97;
        int length = 23 - lengthOffset;
        byte[] table = obfBytes;
        byte[] bytes = new byte[length];
        int position = 0;
        if (table == null) {
            value = value + index - 5;
        }
        while (true) {
            int next = position + 1;
            bytes[position] = (byte) value;
            index++;
            if (next == length) {
                return new String(bytes, 0);
            }
            byte delta = table[index];
            position = next;
            value = value + delta - 5;
        }
    }

    public static void initStatics() {
        decodeKey = 2473247369487450652L;
        obfChars = new char[]{};
    }

    public byte[] decryptStrict(byte[] data) throws CipherException {
        return decryptBlock(data, true);
    }

    // Rethrows the cause of a reflective call failure, or the failure itself
    private static RuntimeException rethrowCause(Throwable thrown) {
        // A reflective invoke wraps the target's exception, so the cause is thrown where there is
        // one.
        Throwable cause = thrown.getCause();
        return sneakyThrow(cause != null ? cause : thrown);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
