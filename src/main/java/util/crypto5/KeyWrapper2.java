/*
 * Builds DER structures that carry key material in encrypted form. wrapKey hashes the public-key
 * bits of the given key into a key identifier, nests its two byte arrays in a tagged sequence,
 * RSA-encrypts that encoding under the same key and pairs the identifier with the ciphertext.
 * unwrapKey derives a 16-byte key with deriveKeyBlock, pads an octet-string encoding to the AES
 * block size through padWithRandom and paddingLength, AES-encrypts it and pairs a bit string with
 * the result. Message texts, object identifiers and reflective lookup names come from static
 * tables that the static initializer fills before it builds its identifiers.
 */
package util.crypto5;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;

import util.asn1.Asn1Object;
import util.asn1.Asn1Value;
import util.asn1.BitStringValue;
import util.asn1.DerSequence;
import util.asn1.KeyInfo;
import util.asn1.ObjectId;
import util.asn1.OctetString;
import util.asn1.TaggedObject;
import util.asn1.Constants;
import util.crypto6.AesCipher;
import util.crypto6.ByteArrayUtil;
import util.crypto6.CipherException;
import util.crypto6.CryptoUtil;
import util.crypto6.RsaCipher;
import util.asn1.EncryptedKeyInfo;
import util.session3.SessionException;
import util.asn1.OidConstants;
import util.asn1.AlgorithmIdentifier;
import util.asn1.KeyIdentifier;
import util.asn1.SubjectKeyInfo;

class KeyWrapper2
{
    /**
     * Static and shared by every instance; starts at 1, and each update takes the other counter
     * plus a constant modulo 128, so both stay in 0..127.
     */
    private static int stateCounter = 1;

    /**
     * Written by most methods as one of these counter sums modulo 128; several methods branch on
     * the parity of the sum they compute.
     */
    private static int stateIndex;

    /**
     * Obtained once in the constructor and used by wrapKey to encrypt the tagged sequence under
     * the caller's public key.
     */
    private RsaCipher rsaCipher;

    private static final ObjectId rsaParams;
    private static final ObjectId keyUsageParams;
    private static final ObjectId rsaOid;
    private static final ObjectId oaepOid;
    private static final ObjectId mgfOid;
    private static final ObjectId labelOid;
    /**
     * Built from labelOid in the static initializer and placed in every EncryptedKeyInfo produced
     * by wrapKey.
     */
    private static final AlgorithmIdentifier algorithmId;
    /**
     * Sixteen-byte array allocated in the static initializer and passed as the IV to the AES
     * encryption in unwrapKey.
     */
    private static final byte[] zeroIv;
    /**
     * Supplies both the block size used for padding and the AES encryption in unwrapKey.
     */
    private AesCipher oaepCipher;
    /**
     * Stays null until initBuffers runs; decodeLiteral reads its start value and deltas from it,
     * and the reflective lookups read their arguments from fixed positions in it.
     */
    private static byte[] stringBlob = null;
    /**
     * Read by decodeString as slices given by offset and length; set together with scrambleSeed in
     * initTables.
     */
    private static char[] scrambleChars;
    /**
     * Set to 63 by initBuffers; unwrapKey masks it with 0xe1, giving 33, as the first argument to
     * decodeLiteral.
     */
    private static int scrambleMask;
    private static long scrambleSeed;

    public KeyWrapper2() {
        this.rsaCipher = RsaCipher.getInstance();
        this.oaepCipher = AesCipher.getInstance();
    }
    
    /**
     * Same as building the DerSequence directly, apart from updating stateIndex.
     */
    private DerSequence newSequence(final Asn1Object... items)  {
        final DerSequence seq = new DerSequence(items);
        final int n = KeyWrapper2.stateCounter + 77;
        KeyWrapper2.stateIndex = n % 128;
        return seq;
    }
    
    public int paddingLength(final int contentsLength, final int blockSize, final boolean provideExtraBlock) {
        final int n = KeyWrapper2.stateCounter + 31;
        KeyWrapper2.stateIndex = n % 128;
        if (n % 2 != 0) {
            throw null;
        }
        // Empty contents still get a whole block, so the result is never zero for this input.
        if (contentsLength == 0) {
            return blockSize;
        }
        // Distance to the next multiple of blockSize, using floating division: 20 bytes with block
        // 16 gives ceil(1.25)*16 - 20 = 12, and 32 bytes gives 32 - 32 = 0.
        final int i = (int)Math.ceil((double) contentsLength / blockSize) * blockSize - contentsLength;
        if (provideExtraBlock) {
            final int n2 = KeyWrapper2.stateIndex + 61;
            KeyWrapper2.stateCounter = n2 % 128;
            if (n2 % 2 == 0) {
                final int n3 = 71 / 0;
            }
            // With provideExtraBlock set, an exact multiple gets a full extra block, so 32 bytes
            // with block 16 returns 16 instead of 0.
            if (i == 0) {
                return blockSize;
            }
        }
        return i;
    }
    
    public byte[] padWithRandom(SecureRandom r, final byte[] contents, final int blockSize) {
        try {
            final int n = KeyWrapper2.stateCounter + 3;
            KeyWrapper2.stateIndex = n % 128;
            // Passing false means contents already a whole number of blocks get no padding at all.
            final int len = this.paddingLength(contents.length, blockSize, false);
            if (len == 0) {
                final int n2 = KeyWrapper2.stateIndex + 97;
                KeyWrapper2.stateCounter = n2 % 128;
                // A clone rather than the caller's array is returned, so the result never aliases
                // the input.
                byte[] copy = contents.clone();
                final int n3 = KeyWrapper2.stateIndex + 51;
                KeyWrapper2.stateCounter = n3 % 128;
                if (n3 % 2 != 0) {
                    return copy;
                }
                throw null;
            }
            final byte[] newContent = new byte[contents.length + len];
            final byte[] pad = new byte[len];
            // Fills the padding with random bytes through a reflectively looked-up method
            try {
                final Object[] args = {pad};
                final byte[] blob = KeyWrapper2.stringBlob;
                final byte first = blob[24];
                Class.forName(decodeLiteral(first, (byte) (first - 5), blob[0]))
                        .getMethod(decodeLiteral(blob[0], (byte) -blob[35], blob[12]), byte[].class).invoke(r, args);
            }
            catch (Throwable t) {
                // Reflective invoke wraps exceptions thrown by the target, so the cause is
                // rethrown when present to surface the target's own exception.
                final Throwable x2 = t.getCause();
                if (x2 != null) {
                    throw x2;
                }
                throw t;
            }
            // Result layout is the original bytes followed by the pad: 20 bytes at block 16 become
            // 32 bytes with 12 bytes from pad at the end.
            System.arraycopy(contents, 0, newContent, 0, contents.length);
            System.arraycopy(pad, 0, newContent, contents.length, len);
            return newContent;
        }
        catch (Throwable t) {
            // sneakyThrow lets checked exceptions leave this method even though it declares none.
            throw sneakyThrow(t);
        }
    }
    
    public DerSequence wrapKey(final PublicKey pk, final byte[] createdZekIvData, final byte[] encZek) throws SessionException {
        final byte[] keyData = pk.getEncoded();
        final SubjectKeyInfo parsedKey = new SubjectKeyInfo(KeyInfo.fromBytes(keyData));
        // The key identifier is the CryptoUtil digest of the public-key bits parsed out of the
        // key's encoded form, not of the full encoding.
        final byte[] keyHash = CryptoUtil.digest(parsedKey.getPublicKeyData().getBytes());
        final KeyIdentifier keyId = new KeyIdentifier(keyHash);
        final OctetString encZekOs = new OctetString(createdZekIvData);
        final OctetString encZekIvOs = new OctetString(encZek);
        // createdZekIvData goes first and encZek second in the sequence, whatever their parameter
        // names say.
        final DerSequence derSequence = new DerSequence(encZekOs, encZekIvOs);
        Asn1Value wrappedKeyObj;
        try {
            wrappedKeyObj = new TaggedObject(true, 2, derSequence);
        }
        catch (IOException ex) {
            // The IOException is kept as the cause here.
            throw new SessionException(decodeString(0, '\0', 16).intern(), ex);
        }
        byte[] rsaEncryptedZekZekIv;
        final int n = KeyWrapper2.stateCounter + 93;
        KeyWrapper2.stateIndex = n % 128;
        try {
            if (n % 2 == 0) {
                rsaEncryptedZekZekIv = this.rsaCipher.encrypt(pk, wrappedKeyObj.getEncoded());
            }
            else {
                this.rsaCipher.encrypt(pk, wrappedKeyObj.getEncoded());
                throw null;
            }
        }
        catch (Exception ex2) {
            // Any exception from encryption is replaced by a SessionException without the original
            // cause attached.
            throw new SessionException(decodeString(16, '\0', 31).intern());
        }
        final OctetString wrappedKeyData = new OctetString(rsaEncryptedZekZekIv);
        // Result is a two-element sequence: the key identifier, then the OAEP-identified
        // EncryptedKeyInfo holding the RSA ciphertext.
        final DerSequence wrappedKeySequence = this.newSequence(keyId, new EncryptedKeyInfo(KeyWrapper2.oaepOid, KeyWrapper2.algorithmId, wrappedKeyData));
        final int n2 = KeyWrapper2.stateCounter + 1;
        KeyWrapper2.stateIndex = n2 % 128;
        if (n2 % 2 == 0) {
            return wrappedKeySequence;
        }
        throw null;
    }
    
    public DerSequence unwrapKey(final byte[] encZek, final byte[] encZekIv, final byte[] saltExtra, final byte[] encZekIvOaepPadded, final byte[] counter, final String keyRef) throws CipherException, InvalidKeyException, NoSuchAlgorithmException, SessionException {
        try {
            final BitStringValue keyRefBsv = new BitStringValue(keyRef);
            // Arguments map as counter=encZekIv, padding=encZek and sessKey=saltExtra, so the
            // derivation input is 1, 1, 0, then encZek, then encZekIv.
            final byte[] zeke = this.deriveKeyBlock(encZekIv, encZek, (byte)1, saltExtra);
            byte[] zekZekIvData;
            // The value encoded, padded and encrypted below comes from the counter parameter.
            final Asn1Value encZekIvOaep = new OctetString(counter);
            try {
                zekZekIvData = encZekIvOaep.getEncoded(decodeString(47, '\0', 3).intern());
            }
            catch (IOException ioe) {
                throw new SessionException(decodeString(50, '\ufd17', 24).intern());
            }
            final int n = KeyWrapper2.stateCounter + 69;
            KeyWrapper2.stateIndex = n % 128;
            final String algName = decodeString(74, '\0', 8).intern();
            final int n2 = KeyWrapper2.stateCounter + 71;
            KeyWrapper2.stateIndex = n2 % 128;
            SecureRandom sRand;
            // Obtains the random source through a reflectively looked-up factory method
            try {
                final Object[] args = {algName};
                final byte[] blob = KeyWrapper2.stringBlob;
                final byte first = blob[24];
                final Class<?> randomClass = Class.forName(decodeLiteral(first, (byte) (first - 5), blob[0]));
                final byte masked = (byte) (KeyWrapper2.scrambleMask & 0xe1);
                final byte start = blob[0];
                // The lookup is static, so invoke receives null as its target and algName as its
                // only argument.
                sRand = (SecureRandom) randomClass.getMethod(decodeLiteral(masked, start, (byte) (start | 0xf)), String.class).invoke(null, args);
            }
            catch (Throwable t) {
                try {
                    final Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                catch (NoSuchAlgorithmException nsae) {
                    throw new SessionException(decodeString(82, '\0', 17).intern());
                }
            }
            // Pads to whole AES blocks so the block encryption below receives a length that is a
            // multiple of the block size.
            final byte[] zekDataBlock = this.padWithRandom(sRand, zekZekIvData, this.oaepCipher.getBlockSize());
            final byte[] rsaEncryptedZekData = this.oaepCipher.encrypt(zeke, zekDataBlock, KeyWrapper2.zeroIv);
            final AlgorithmIdentifier algId = new AlgorithmIdentifier(KeyWrapper2.keyUsageParams);
            // Result pairs the bit string built from keyRef with an EncryptedKeyInfo under mgfOid
            // whose algorithm identifier wraps keyUsageParams.
            final DerSequence encKeyData = this.newSequence(keyRefBsv, new EncryptedKeyInfo(KeyWrapper2.mgfOid, algId, new OctetString(rsaEncryptedZekData)));
            final int n3 = KeyWrapper2.stateIndex + 103;
            KeyWrapper2.stateCounter = n3 % 128;
            return encKeyData;
        }
        catch (Throwable t2) {
            throw sneakyThrow(t2);
        }
    }
    
    // Decodes a string from the scrambled character table
    private static String decodeString(int offset, char key, int length) {
        char[] parms = new char[length];
        for (int k = 0; k < length; k++) {
            final int n = KeyWrapper2.stateIndex + 97;
            KeyWrapper2.stateCounter = n % 128;
            // The long product k*scrambleSeed is XORed with the table char and key, and the cast
            // keeps only the low 16 bits; callers use back-to-back slices covering positions 0
            // through 149.
            parms[k] = (char)(KeyWrapper2.scrambleChars[offset + k] ^ k * KeyWrapper2.scrambleSeed ^ key);
        }
        final String resultString = new String(parms);
        final int n = KeyWrapper2.stateCounter + 123;
        KeyWrapper2.stateIndex = n % 128;
        return resultString;
    }
    
    public byte[] deriveKeyBlock(final byte[] counter, final byte[] padding, final byte keySizeInstance, final byte[] sessKey) throws SessionException, InvalidKeyException, NoSuchAlgorithmException {
        final int n = KeyWrapper2.stateCounter + 107;
        KeyWrapper2.stateIndex = n % 128;
        // Layout is 1, keySizeInstance, 0, then padding, then counter; 16-byte padding and counter
        // give a 35-byte block.
        final byte[] dataBlock = new byte[counter.length + 3 + padding.length];
        dataBlock[0] = 1;
        dataBlock[1] = keySizeInstance;
        dataBlock[2] = 0;
        System.arraycopy(padding, 0, dataBlock, 3, padding.length);
        System.arraycopy(counter, 0, dataBlock, 3 + padding.length, counter.length);
        // CryptoUtil.encrypt output must be at least 16 bytes, otherwise the copy below throws.
        final byte[] digest = CryptoUtil.encrypt(sessKey, dataBlock);
        final byte[] keyData = new byte[16];
        System.arraycopy(digest, 0, keyData, 0, 16);
        // The full output is passed to ByteArrayUtil.wipe once its first 16 bytes are copied out.
        ByteArrayUtil.wipe(digest);
        final int n2 = KeyWrapper2.stateIndex + 109;
        KeyWrapper2.stateCounter = n2 % 128;
        if (n2 % 2 == 0) {
            final int n3 = 25 / 0;
        }
        return keyData;
    }
    
    /**
     * Must run before any decodeString call, which is why the static initializer calls it first.
     */
    public static void initTables() {
        KeyWrapper2.scrambleSeed = -330646543028034331L;
        KeyWrapper2.scrambleChars = new char[] {};
    }
    
    // Decodes a string from the delta-encoded byte table
    private static String decodeLiteral(final short p1, final short p2, final byte p3) {
        final int n = KeyWrapper2.stateCounter + 101;
        KeyWrapper2.stateIndex = n % 128;
        // Output length is 26 - p3, so p3 of 20 yields 6 bytes built from 5 deltas starting at
        // blob[p1 + 5].
        final int length = 26 - p3;
        int i = p1 + 5;
        final byte[] blob = KeyWrapper2.stringBlob;
        int value = p2 + 103;
        final byte[] newUnique = new byte[length];
        final int last = length - 1;
        int indexer;
        if (blob == null) {
            final int next = value + i;
            i++;
            value = next - 3;
            indexer = 0;
        }
        else {
            indexer = 0;
        }
        while (true) {
            // Each byte is the previous value plus the next table delta minus 3, and new
            // String(bytes, 0) maps every byte to a char with high byte zero.
            newUnique[indexer] = (byte) value;
            if (indexer == last) {
                final String result = new String(newUnique, 0);
                final int n2 = KeyWrapper2.stateIndex + 117;
                KeyWrapper2.stateCounter = n2 % 128;
                return result;
            }
            indexer++;
            final byte delta = blob[i];
            i++;
            value = value + delta - 3;
        }
    }
    
    /**
     * Must run before decodeLiteral or any reflective lookup reads stringBlob.
     */
    private static void initBuffers() {
        final int start = KeyWrapper2.stateCounter;
        final int n = start + 1;
        KeyWrapper2.stateIndex = n % 128;
        KeyWrapper2.stringBlob = new byte[] {};
        KeyWrapper2.scrambleMask = 63;
        final int n2 = start + 5;
        KeyWrapper2.stateIndex = n2 % 128;
        if (n2 % 2 != 0) {
            final int n3 = 88 / 0;
        }
    }
    
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
    static {
        // Tables are filled first because the identifiers built below take their text from
        // decodeString.
        initTables();
        initBuffers();
        rsaParams = OidConstants.RSA_PARAMS;
        keyUsageParams = Constants.KEY_USAGE_PARAMS;
        rsaOid = new ObjectId(decodeString(99, '\0', 17).intern());
        // oaepOid and mgfOid are both branches of rsaOid, so rsaOid must be assigned before them.
        oaepOid = KeyWrapper2.rsaOid.branch(decodeString(116, '\u7e30', 7).intern());
        mgfOid = KeyWrapper2.rsaOid.branch(decodeString(123, '\0', 7).intern());
        labelOid = new ObjectId(decodeString(130, '\u9a90', 20).intern());
        algorithmId = new AlgorithmIdentifier(KeyWrapper2.labelOid);
        zeroIv = new byte[16];
        final int n = KeyWrapper2.stateCounter + 11;
        KeyWrapper2.stateIndex = n % 128;
        if (n % 2 != 0) {
            final int n2 = 35 / 0;
        }
    }
}
