/*
 * Static helpers that run byte arrays through key-derived block ciphers, IV-based cipher wrappers,
 * RSA engines, keyed and plain digests, and a key generator fed by caller-supplied randomness. The
 * two-step block routines first pass the supplied key through CipherHelper.decrypt and hand the
 * derived key to CodecHelper.transformInPlace in a finally block. Every method also advances four
 * shared static ints (counter, stateA, stateB, stateC) with add-and-mod steps. In several methods
 * the parity of one of those steps decides whether the result is returned or an exception is
 * thrown, so an outcome depends on the order of earlier calls anywhere in the class.
 */
package util.bytes;

import java.math.BigInteger;
import java.security.SecureRandom;

import util.hex.ByteConsumer;
import util.a.y.status.CodecHelper;
import util.keystore.CipherKey;
import util.crypto.AsymmetricBlockCipher;
import util.crypto.digests.ByteBuffer2;
import util.crypto.digests.NarrowDigest;
import util.crypto.digests.WideDigest;
import util.crypto.encodings.RsaEncoding;
import util.crypto.encodings.RsaPadding;
import util.crypto.engines.RsaAlgorithm;
import util.crypto.exceptions.CipherException2;
import util.crypto.generators.KeyMaterialGenerator;
import util.crypto.macs.Encryptor;
import util.crypto.params.AsymmetricKey;
import util.crypto.params.KeyGenParams;
import util.crypto.params.KeyParameter;
import util.crypto.params.ParametersWithRandom;
import util.crypto.params.RsaKeyParameters2;
import util.crypto.util.ByteSink;
import util.crypto.util.KeyDecoder;
import util.auth.runtime.CryptoException;
import util.cipher2.CipherWrapper;
import util.app.error.ProcessingException;

/**
 * Every member is static, so all callers share one copy of the mixing fields.
 */
public class Crypto {

    /**
     * Offset subtracted from each character in decodeString; init sets it to 25.
     */
    private static int seed;
    // Mixing state updated on every call; its parity decides whether a call returns or throws.
    private static int counter = 1;
    /**
     * stateA, stateB and stateC are rewritten by almost every method, mostly reduced modulo 128,
     * and the next method's branch choices read them.
     */
    private static int stateA;
    private static int stateB;
    private static int stateC;

    static {
        // init runs first so seed holds 25 before anything else in the class reads it.
        init();
        stateA = 0;
        stateB = 1;
        // With counter starting at 1, next is 98 and stateC becomes 98; 98 is even, so the
        // following branch is skipped when the class loads.
        int next = counter + 97;
        stateC = next % 128;
        if (next % 2 != 0) {
            int evoked = 45 / 0;
        }
    }

    /**
     * Derives a key from the given key and processes the ciphertext with it.
     * 
     * @param ciphertext
     *            The ciphertext, its length must be a multiple of 8
     * @param key
     *            The key to derive from
     * @return The result
     * @throws ProcessingException
     */
    public static byte[] decrypt(final byte[] ciphertext, final byte[] key) throws ProcessingException {
        // stateC + 47 becomes the new counter, which step uses again at the length check below.
        int step = stateC + 47;
        int next = counter = step % 128;
        int a = stateA;
        int shared = a & 0xd;
        // The or/xor arithmetic reduces to stateA + 13, so stateA 0 gives stateB 13.
        stateB = (((a ^ 0xd | shared) << 1) - ((a | 0xd) & ~shared)) % 128;
        // Only whole 8-byte blocks are accepted: a 20-byte input leaves remainder 4 and throws,
        // while 16 or 0 bytes pass.
        if ((ciphertext.length % 8) > 0) {
            throw new IllegalArgumentException(Crypto.decodeString(25, "", 117, 34, true).intern());
        }
        step = next + 25;
        stateC = step % 128;
        // Parity is taken before the key work but acted on after it, so the key is derived, used
        // and handed to transformInPlace even on calls that end in the exception below.
        boolean usable = step % 2 == 0;
        byte[] dec_key = null;
        byte[] plain;
        try {
            // The supplied key is first turned into a working key by CipherHelper, and
            // decryptBlock builds a KeyCipher from that key and calls its encrypt method.
            dec_key = CipherHelper.decrypt(key);
            plain = decryptBlock(dec_key, ciphertext);
        } finally {
            // The finally block passes dec_key to transformInPlace whether or not processing
            // succeeded; it is still null if CipherHelper.decrypt itself threw.
            CodecHelper.transformInPlace(dec_key);
        }
        if (!usable) {
            throw new NullPointerException();
        }
        int b = stateB;
        int sharedB = b & 0x5b;
        int shifted = (b ^ 0x5b | sharedB) << 1;
        int negated = -((b | 0x5b) & ~sharedB);
        // The expression equals stateB + 91, so stateB 13 gives stateA 104.
        stateA = ((shifted & negated) + (negated | shifted)) % 128;
        step = stateC + 15;
        counter = step % 128;
        // The plain result comes back only when stateC + 15 is odd; an even step ends in the
        // NullPointerException below.
        if (step % 2 != 0) {
            return plain;
        }
        throw new NullPointerException();
    }

    /**
     * Derives a key from the given key and passes the data through {@link #unwrapKey(byte[], byte[])}.
     * 
     * @param plain
     *            The data to process
     * @param key
     *            The key to derive from
     * @return The result
     * @throws ProcessingException
     */
    public static byte[] encrypt(final byte[] plain, final byte[] key) throws ProcessingException {
        // The three chained additions leave stateC at (counter + 221) mod 128, with counter set in
        // between.
        int step = counter + 27;
        int next = stateC = step % 128;
        step = next + 119;
        next = counter = step % 128;
        step = next + 75;
        int current = step % 128;
        stateC = current;
        // mixed is stateA + 83; its parity chooses which length rule applies.
        int mixed = stateA + 84 - 1;
        stateB = mixed % 128;
        boolean checkBlocks;
        if (mixed % 2 == 0) {
            checkBlocks = false;
        } else {
            current += 7;
            counter = current % 128;
            checkBlocks = true;
        }
        // With stateA 0, mixed is 83 and odd, so the length must be a multiple of 8 (16 passes, 17
        // throws); on an even mixed the rule is instead that inputs of 84 bytes or more throw.
        if (checkBlocks ? plain.length % 8 > 0 : plain.length / 84 > 0) {
            throw new IllegalArgumentException(Crypto.decodeString(25, "", 117, 34, true).intern());
        }

        byte[] enc_key = null;
        byte[] result;
        try {
            enc_key = CipherHelper.decrypt(key);
            // unwrapKey builds a KeyCipher from the derived key and calls its decrypt method on
            // the input.
            result = unwrapKey(enc_key, plain);
        } finally {
            CodecHelper.transformInPlace(enc_key);
        }
        step = stateC + 25;
        counter = step % 128;
        if (step % 2 != 0) {
            int a = stateA;
            int shifted = (a ^ 0x49 | a & 0x49) << 1;
            int negated = -(~a & 0x49 | a & ~0x49);
            // This branch sets stateB to (stateA + 73) mod 128; the other branch reduces modulo
            // 21081, so there stateB is not held to 0..127.
            stateB = ((shifted & negated) + (negated | shifted)) % 128;
        } else {
            int a = stateA;
            int shifted = ((a ^ 0x36) & (a | 0x36)) << 0;
            int negated = -(a & ~0 ^ 0x36 | a & 0x36);
            stateB = ((shifted & negated) + (negated ^ shifted)) % 21081;
        }
        return result;
    }

    /**
     * Computes a MAC of data with key and IV.
     * 
     * @param data
     *            The data to compute MAC on
     * @param key
     *            The key to use
     * @param staticIv
     *            The static IV to use
     * @return The MAC
     * @throws ProcessingException
     */
    public static byte[] mac(final byte[] data, final byte[] key, final byte[] staticIv) throws ProcessingException {
        byte[] mac;
        // Argument order here is data, key, IV; transformWithIv calls the matching decrypt with IV
        // before key.
        mac = new CipherWrapper(5).encrypt(data, key, staticIv);

        int a = stateA;
        int either = a | 0x4b;
        int shifted = either << 1;
        int negated = -(~(a & 0x4b) & either);
        // The expression equals stateA + 75, so stateA 0 gives 75, which is odd and takes the else
        // branch.
        int mixed = ((shifted | negated) << 1) - (negated ^ shifted);
        stateB = mixed % 128;
        if ((mixed % 2) == 0) {
            int step = stateC + 19;
            int next = counter = step % 128;
            step = next + 57;
            stateC = step % 128;
            // On an even mixed, stateC is advanced twice, and an even second step ends the call in
            // an ArithmeticException from the integer division, so no MAC is returned.
            if ((step % 2) == 0) {
                int evoked = 82 / 0;
            }
        } else {
            stateC = (counter + 49) % 128;
        }

        return mac;
    }

    /**
     * Encrypts data with an encoded public key.
     * 
     * @param encodedKey
     *            The encoded public key to use
     * @param data
     *            The data to encrypt
     * @return The encrypted data
     */
    public static byte[] process(final byte[] encodedKey, final byte[] data) {
        int step = counter + 75;
        int next = stateC = step % 128;
        counter = (next + 73) % 128;

        byte[] encrypted;
        try {
            // The encoded key is parsed into key parameters, and the padded RSA cipher is
            // initialised with them.
            AsymmetricKey params = KeyDecoder.decode(encodedKey);
            AsymmetricBlockCipher cipher = new RsaPadding(new RsaAlgorithm());
            cipher.init(true, params);
            // The whole data array goes through processBlock as one block, so its allowed size is
            // whatever the padded cipher accepts for that key.
            encrypted = cipher.processBlock(data, 0, data.length);
        } catch (Exception e) {
            // Any failure from decoding, initialising or processing is wrapped in one
            // CryptoException that keeps the original as its cause.
            throw new CryptoException(Crypto.decodeString(11, "", 124, 16, true).intern(), e);
        }

        stateC = (counter + 87) % 128;
        int b = stateB;
        int shared = b & 0x53;
        int shifted = (b ^ 0x53 | shared) << 1;
        int negated = -((b | 0x53) & ~shared);
        // The expression equals stateB + 83, so stateB 13 gives stateA 96.
        stateA = ((shifted ^ negated) + ((negated & shifted) << 1)) % 128;
        return encrypted;
    }

    /**
     * Unwraps a key.
     * 
     * @param wrappedKey
     *            The key the cipher is built with
     * @param sessionBlockKey
     *            The data to unwrap
     * @return The unwrapped key
     * @throws ProcessingException
     */
    public static byte[] unwrapKey(final byte[] wrappedKey, final byte[] sessionBlockKey) throws ProcessingException {
        stateC = (counter + 31) % 128;
        byte[] unwrapped = new KeyCipher(wrappedKey).decrypt(sessionBlockKey);
        int b = stateB;
        // The expression equals stateB + 9; only an odd result also moves counter on from stateC.
        int mixed = ((b | 9) << 1) - (b ^ 9);
        stateA = mixed % 128;
        if (mixed % 2 != 0) {
            counter = (stateC + 123) % 128;
        }
        stateC = (counter + 111) % 128;
        return unwrapped;
    }

    /**
     * Processes data with an RSA public key, taking the padding randomness from the supplied block.
     * 
     * @param randomBlock
     *            The bytes handed out as randomness
     * @param e
     *            The public exponent
     * @param n
     *            The modulus
     * @param ciphertext
     *            The data to process
     * @return The result
     * @throws ProcessingException
     */
    public static byte[] rsaDecrypt(final byte[] randomBlock,
            final byte[] e,
            final byte[] n,
            final byte[] ciphertext) throws ProcessingException {
        counter = (stateC + 51) % 128;
        BigInteger nBn = new BigInteger(1, n);
        BigInteger eBn = new BigInteger(1, e);

        // The modulus and exponent are read as unsigned big-endian magnitudes, so a leading 0x80
        // byte still yields a positive number.
        RsaKeyParameters2 publicKey = new RsaKeyParameters2(false, nBn, eBn);
        AsymmetricBlockCipher cipher = new RsaEncoding(new RsaAlgorithm());
        // This SecureRandom replaces real randomness with the caller's randomBlock, so the padding
        // bytes are fully set by the caller.
        SecureRandom random = new SecureRandom() {
            private int input = 1;
            private int output;

            @Override
            public void nextBytes(final byte[] bytes) {
                // input stays 1, so mixed is (1 ^ 11) + ((1 & 11) << 1) = 10 + 2 = 12, which is
                // even; every call copies randomBlock from index 0, repeated calls receive the
                // same bytes, and randomBlock must be at least as long as the request.
                int current = input;
                int mixed = (current ^ 0xb) + ((current & 0xb) << 1);
                output = mixed % 128;
                if ((mixed % 2) == 0) {
                    System.arraycopy(randomBlock, 0, bytes, 0, bytes.length);
                } else {
                    System.arraycopy(randomBlock, 1, bytes, 1, bytes.length);
                }
            }
        };

        cipher.init(true, new ParametersWithRandom(publicKey, random));

        byte[] result;
        try {
            result = cipher.processBlock(ciphertext, 0, ciphertext.length);
        } catch (CipherException2 failure) {
            String message;
            try {
                // The exception's message is read by calling a no-argument method on it by
                // reflection, with the method name taken from decodeString.
                message = (String) CipherException2.class
                        .getMethod(Crypto.decodeString(6, "", 127, 10, false).intern(), (Class<?>[]) null)
                        .invoke(failure, (Object[]) null);
            } catch (Throwable reflectionFailure) {
                // A reflective call that fails inside the target arrives wrapped, so its cause is
                // rethrown when present; otherwise the reflection failure itself propagates,
                // unchecked, through sneakyThrow.
                Throwable cause = reflectionFailure.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(reflectionFailure);
            }
            // Reached only when the message was read, and it keeps the cipher exception as the
            // cause.
            throw new ProcessingException(message, failure);
        }

        int step = counter + 97;
        stateC = step % 128;
        int outcome;
        if (step % 2 != 0) {
            int a = stateA;
            int flipped = a ^ 0x22;
            // The quotient is stateA & 34 divided by stateA ^ 34; it is 0 whenever stateA ^ 34 is
            // larger than stateA & 34, and then outcome is 85 and the call throws.
            int quotient = (a & 0x22) / (flipped & flipped);
            stateB = quotient + 4722;
            outcome = quotient * 4 != 0 ? 97 : 85;
        } else {
            int a = stateA;
            int shared = a & 0x25;
            // The sum equals stateA + 37, so stateA 96 gives 133, which is odd, so outcome is 97
            // and the result is returned.
            int mixed = shared + (a ^ 0x25 | shared);
            stateB = mixed % 128;
            outcome = mixed % 2 != 0 ? 97 : 85;
        }
        if (outcome == 97) {
            return result;
        }
        throw new NullPointerException();
    }

    /**
     * Computes a keyed digest of data.
     * 
     * @param signature_algorithm
     *            The digest algorithm
     * @param secret
     *            The secret key
     * @param randomNonce
     *            The data to authenticate
     * @return The signature
     */
    public static byte[] cipherWithAlgorithm(final String signature_algorithm, final byte[] secret, final byte[] randomNonce) {
        // engineFor picks the digest from the algorithm name and throws IllegalArgumentException
        // for any name it does not match.
        ByteSink engine = engineFor(signature_algorithm);
        Encryptor signer = new Encryptor(engine);
        signer.init(new KeyParameter(secret));
        signer.update(randomNonce, 0, randomNonce.length);
        // The output buffer is sized from the chosen digest, so its length follows the algorithm.
        byte[] signature = new byte[engine.getDigestSize()];
        signer.doFinal(signature, 0);
        int a = stateA;
        // The expression equals stateA + 109; an even value ends the call with a
        // NullPointerException after the value has been computed.
        int mixed = (a ^ 0x6d) + ((a & 0x6d) << 1);
        stateB = mixed % 128;
        int step = stateC;
        if ((mixed % 2) == 0) {
            step += 113;
            counter = step % 128;
            throw new NullPointerException();
        }
        step += 117;
        int next = counter = step % 128;
        stateC = (next + 71) % 128;
        return signature;
    }

    /**
     * Generates a key.
     * 
     * @param io
     *            The random source
     * @return The key
     */
    public static byte[] generateKey(final ByteConsumer io) {
        stateC = (counter + 9) % 128;
        KeyMaterialGenerator generator = new KeyMaterialGenerator();
        // This SecureRandom hands every byte request to the caller's ByteConsumer, so the
        // generated key is exactly as random as io makes it.
        SecureRandom random = new SecureRandom() {
            private int input;
            private int output = 1;

            @Override
            public void nextBytes(final byte[] bytes) {
                int current = input;
                // input stays 0, so flipped is 95, carry is 0 and mixed is 95, which is odd; each
                // call runs io.process once and returns.
                int flipped = current & ~0x5f | ~current & 0x5f;
                int carry = (current & 0x5f) << 1;
                int mixed = (flipped ^ carry) + ((carry & flipped) << 1);
                output = mixed % 128;
                if ((mixed % 2) != 0) {
                    io.process(bytes);
                    return;
                }
                io.process(bytes);
                throw new NullPointerException();
            }
        };

        generator.init(new KeyGenParams(random, 168));
        byte[] key = generator.generateKey();
        int step = counter + 107;
        int next = step % 128;
        stateC = next;
        // Every path below returns the same key; the branches only change stateA, stateC and
        // counter.
        if (step % 2 != 0) {
            int b = stateB;
            int shifted = (b | 0x3e) / 1 >> (b & 0x3e);
            // Java masks an int shift count to its low five bits, so shifting by 20770 shifts by
            // 2.
            stateA = shifted >> 20770;
            if (shifted >> 3 == 0) {
                return key;
            }
        } else {
            int b = stateB;
            int mixed = ((b | 5) << 1) - (b ^ 5);
            stateA = mixed % 128;
            if (mixed % 2 == 0) {
                return key;
            }
        }
        next += 75;
        counter = next % 128;
        return key;
    }

    /**
     * Processes data with a key and IV.
     * 
     * @param ciphertext
     *            The data to process
     * @param staticIv
     *            The IV to use
     * @param key
     *            The key to use
     * @return The result
     * @throws ProcessingException
     */
    public static byte[] transformWithIv(final byte[] ciphertext, final byte[] staticIv, final byte[] key)
            throws ProcessingException {
        byte[] plain;
        stateC = (counter + 47) % 128;
        // The IV comes before the key here, the reverse of the order used by mac.
        plain = new CipherWrapper(5).decrypt(ciphertext, staticIv, key);
        int b = stateB;
        int shared = b & 0x5f;
        int either = b ^ 0x5f | shared;
        // The expression equals stateB + 95; an odd result moves counter twice and throws instead
        // of returning the plaintext.
        int mixed = (shared ^ either) + ((either & shared) << 1);
        stateA = mixed % 128;
        if ((mixed % 2) != 0) {
            int current = stateC;
            counter = (current + 69) % 128;
            current += 29;
            counter = current % 128;
            throw new NullPointerException();
        }
        return plain;
    }

    /**
     * Processes data with a key spec built from the key, and an IV.
     * 
     * @param data
     *            The data to use
     * @param key
     *            The key to use
     * @param staticIv
     *            The IV to use
     * @return The result
     */
    public static byte[] digest(final byte[] data, final byte[] key, final byte[] staticIv) {
        // The key bytes are wrapped in a key spec with an algorithm name that decodeString
        // supplies.
        CipherKey keySpec = new CipherKey(key, Crypto.decodeString(2, "", 97, 3, false).intern());
        byte[] digested = new CipherWrapper(3).encrypt(keySpec, data, staticIv);
        int step = counter + 105;
        int next = step % 128;
        stateC = next;
        int b = stateB;
        int shared = b & 0x57;
        int either = -(-(b ^ 0x57 | shared));
        // The double negation leaves either unchanged, so mixed is stateB + 87; an odd value ends
        // in an ArithmeticException from the integer division, and an even one returns the output.
        int mixed = (shared ^ either) + ((either & shared) << 1);
        stateA = mixed % 128;
        if ((mixed % 2) != 0) {
            next += 81;
            counter = next % 128;
            int evoked = 12 / 0;
        } else {
            next += 63;
            counter = next % 128;
        }
        return digested;
    }

    /**
     * Calculates a digest of part of the data with the supplied algorithm.
     * 
     * @param digest_algorithm
     *            The digest algorithm
     * @param toWrite
     *            The data to digest
     * @param offset
     *            The start of the part to digest
     * @param length
     *            The length of the part to digest
     * @return The hash
     */
    public static byte[] digest(final String digest_algorithm, final byte[] toWrite, final int offset, final int length) {
        byte[] fExtract;
        int start = counter;
        int step = start + 53;
        int next = step % 128;
        stateC = next;
        int b = stateB;
        int shared = b & 0x5d;
        int either = b ^ 0x5d | shared;
        // The expression equals stateB + 93, and its parity picks the branch that fills fExtract.
        int mixed = ((shared | either) << 1) - (either ^ shared);
        stateA = mixed % 128;
        if ((mixed % 2) != 0) {
            counter = (next + 77) % 128;
            counter = (next + 81) % 128;
            ByteSink sink = engineFor(digest_algorithm);
            sink.update(toWrite, offset, length);
            fExtract = new byte[sink.getDigestSize()];
            sink.doFinal(fExtract, 1);
        } else {
            stateC = (start + 1) % 128;
            ByteSink sink = engineFor(digest_algorithm);
            sink.update(toWrite, offset, length);
            fExtract = new byte[sink.getDigestSize()];
            // This branch writes the digest from offset 0 of an array exactly one digest long.
            sink.doFinal(fExtract, 0);
        }
        int a = stateA;
        int flipped = a ^ 9;
        // Since ~-x equals x - 1, the expression reduces to stateA + 9; an even result throws
        // NullPointerException, so the hash is returned only when it is odd.
        int mixedB = ((a & 9 | flipped) << 1) - ~-flipped - 1;
        stateB = mixedB % 128;
        if ((mixedB % 2) == 0) {
            counter = (stateC + 19) % 128;
            throw new NullPointerException();
        }
        counter = (stateC + 103) % 128;
        return fExtract;
    }

    private static ByteSink engineFor(final String algName) {
        stateC = (counter + 93) % 128;
        int b = stateB;
        // Reduces to stateB + 59 before any name comparison.
        stateA = (((b ^ 0x3b | b & 0x3b) << 1) - ~-(~b & 0x3b | b & ~0x3b) - 1) % 128;
        ByteSink digest;
        // The name is compared exactly, case included, against three strings from decodeString;
        // the first match selects the engine.
        if (algName.equals(Crypto.decodeString(2, "", 87, 5, true).intern())) {
            digest = new NarrowDigest();
            int mixed = stateB + 48 - 0 - 1;
            stateA = mixed % 128;
            if (mixed % 2 != 0) {
                stateC = (counter + 69) % 128;
            }
        } else {
            stateC = (counter + 3) % 128;
            if (algName.equals(Crypto.decodeString(3, "", 85, 7, false).intern())) {
                digest = new ByteBuffer2();
                int step = stateC + 47;
                int next = step % 128;
                counter = next;
                if (step % 2 == 0) {
                    int shifted = stateB >> -1;
                    // Multiplying by 0 makes mixed 0 whatever stateB is, so stateA becomes 0 and
                    // the stateC update below always runs.
                    int mixed = ~shifted * 0 << (shifted | 0xffffffff);
                    stateA = mixed >>> 25372;
                    if (mixed - 2 != 0) {
                        next += 23;
                        stateC = next % 128;
                    }
                } else {
                    int sum = stateB + 46;
                    // (sum | -1) is -1, so this equals sum - 1, that is stateB + 45.
                    int mixed = ((sum | 0xffffffff) << 1) - ~sum;
                    stateA = mixed % 128;
                    if (mixed % 2 != 0) {
                        next += 23;
                        stateC = next % 128;
                    }
                }
            } else {
                if (!algName.equals(Crypto.decodeString(5, "", 84, 7, true).intern())) {
                    // Any name that matches none of the three ends here.
                    throw new IllegalArgumentException(Crypto.decodeString(22, "", 121, 22, false).intern());
                }
                digest = new WideDigest();
                int current = stateB;
                int shared = current & 0x49;
                int either = -(-(current | 0x49));
                stateA = (((shared | either) << 1) - (either ^ shared)) % 128;
            }
        }
        stateC = (counter + 95) % 128;
        int current = stateB;
        int sum = (current & 0x1e) + (current | 0x1e);
        // sum is stateB + 30, and adding (sum | -1), which is -1, leaves stateA at (stateB + 29)
        // mod 128.
        stateA = ((sum & ~0) + (sum | 0xffffffff)) % 128;
        return digest;
    }

    /**
     * Rebuilds a string from shifted characters, optionally rotated and reversed.
     */
    private static String decodeString(final int key1,
            final String toDecode,
            final int key2,
            final int length,
            final boolean shouldDecrypt) {
        int step = stateC + 39;
        counter = step % 128;
        // An even stateC + 39 makes the call throw before any decoding.
        if (step % 2 == 0) {
            throw new NullPointerException();
        }

        char[] cipherText = (toDecode != null ? toDecode.toCharArray() : null);
        char[] src = new char[length];
        for (int i = 0; i < length; i++) {
            // Each output character is the input character plus key2 minus seed, cast back to
            // char.
            src[i] = (char) (cipherText[i] + key2);
            src[i] -= seed;
        }
        // Rotates left by key1: with length 5 and key1 2, positions 2, 3, 4, 0, 1 of the shifted
        // array come out in that order.
        if (key1 > 0) {
            char[] decryptedBytes = new char[length];
            System.arraycopy(src, 0, decryptedBytes, 0, length);
            int rest = length - key1;
            System.arraycopy(decryptedBytes, 0, src, rest, key1);
            System.arraycopy(decryptedBytes, key1, src, 0, rest);
        }
        if (shouldDecrypt) {
            counter = (stateC + 11) % 128;
            char[] decryptedBytes = new char[length];
            int i = 0;
            while (i < length) {
                int next = counter + 99;
                stateC = next % 128;
                if (next % 2 != 0) {
                    decryptedBytes[i] = src[length * i + 1];
                    i += 64;
                    continue;
                }
                // On an even step this takes characters from the end backwards, so taking that
                // path for every index reverses the array.
                decryptedBytes[i] = src[length - i - 1];
                i++;
            }
            src = decryptedBytes;
        }
        return new String(src);
    }

    /**
     * Processes data with a cipher built from the key.
     * 
     * @param key
     *            The key
     * @param data
     *            The data to process
     * @return The result
     * @throws ProcessingException
     */
    public static byte[] decryptBlock(final byte[] key, final byte[] data) throws ProcessingException {
        stateC = (counter + 99) % 128;
        // The cipher is built from the given key and its encrypt method is applied to the data.
        byte[] decrypted = new KeyCipher(key).encrypt(data);
        int start = counter;
        stateC = (start + 21) % 128;
        int a = stateA;
        int flipped = a ^ 0x1b;
        int carry = (a & 0x1b) << 1;
        // The expression equals stateA + 27, and its parity only picks whether stateC is moved by
        // 103 or by 53 from counter.
        int mixed = ((flipped | carry) << 1) - (carry ^ flipped);
        stateB = mixed % 128;
        if ((mixed % 2) == 0) {
            start += 103;
        } else {
            start += 53;
        }
        stateC = start % 128;
        return decrypted;
    }

    /**
     * Called from the static initializer; calling it again resets seed to the same value.
     */
    public static void init() {
        seed = 25;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // T is erased, so the cast is unchecked and the original throwable, checked or not,
        // propagates as is; the RuntimeException return type lets callers write throw
        // sneakyThrow(x).
        throw (T) thrown;
    }
}
