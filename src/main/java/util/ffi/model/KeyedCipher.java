/*
 * Computes a MAC over an input buffer using a key derived afresh on each call from a
 * caller-supplied context. transform first derives the key through deriveKey, then either clones
 * the input or, when rounds is not a multiple of blockSize, copies it into a random buffer rounded
 * up to the next multiple, and MACs that buffer with an all-zero block of blockSize bytes as the
 * third argument. The static counters are shared by every instance and only choose between
 * branches that do the same work, so they never change the result.
 */
package util.ffi.model;

import util.bytes.AlgorithmIds;
import util.bytes.CipherHelper;
import util.bytes.Crypto;
import util.otp.provisioning.ProtocolFactory;
import util.crypto7.SecureRandomHelper;
import util.a.y.status.CodecHelper;

public class KeyedCipher implements Transformer2 {
    /**
     * Master key handed to CipherHelper on every derivation; the caller's array is stored, not
     * copied.
     */
    private final byte[] key;
    private final byte blockSize;
    private final int rounds;
    /**
     * Supplies the random bytes that fill the padded buffer beyond the copied input.
     */
    private SecureRandomHelper cipherParams;
    private static int stateCounter = 1;
    private static int sessionCounter;

    public KeyedCipher(final byte[] key, SecureRandomHelper cipherParams, final int blockSize, final int rounds) {
        this.key = key;
        this.cipherParams = cipherParams;
        // The value is narrowed to a byte before resolveByte; a resolved zero later makes rounds %
        // blockSize throw ArithmeticException, which reaches the failure path and is rethrown.
        this.blockSize = ProtocolFactory.resolveByte((byte) blockSize);
        this.rounds = rounds;
    }

    /**
     * Working buffer and derived key both go to CodecHelper.transformInPlace on success and
     * failure alike, before the MAC is returned or the throwable rethrown.
     */
    @Override
    public byte[] transform(byte[] input, byte[] context) {
        try {
            int seed = sessionCounter;
            int mix = seed ^ 0x25;
            int shifted = (seed & 0x25 | mix) << 1;
            int negated = -mix;
            int sum = (shifted ^ negated) + ((shifted & negated) << 1);
            stateCounter = sum % 128;
            int branch = sum % 2 == 0 ? 0 : 1;
            byte[] encr = null;
            byte[] key;
            Throwable failure;
            failed: {
                prepared: {
                    pad: {
                        if (branch != 0) {
                            key = deriveKey(context);
                            try {
                                // A non-zero remainder jumps to the padding block; a zero
                                // remainder falls through to the plain clone, where the input
                                // keeps its own length regardless of rounds.
                                if ((rounds % blockSize == 0 ? 63 : 7) == 7) {
                                    break pad;
                                }
                            } catch (Throwable e) {
                                failure = e;
                                break failed;
                            }
                        } else {
                            key = deriveKey(context);
                            try {
                                // Same test as the other branch with the opposite encoding, so
                                // both reach the same block.
                                if ((rounds % blockSize == 0 ? 0 : 1) == 1) {
                                    break pad;
                                }
                            } catch (Throwable e) {
                                failure = e;
                                break failed;
                            }
                        }
                        int copySeed = sessionCounter;
                        int copySum = ((copySeed ^ 0x13 | copySeed & 0x13) << 1) - (~copySeed & 0x13 | copySeed & ~0x13);
                        stateCounter = copySum % 128;
                        int copyParity = copySum % 2;
                        try {
                            encr = input.clone();
                        } catch (Throwable e) {
                            failure = e;
                            break failed;
                        }
                        int cloneSeed = stateCounter;
                        int cloneMix = cloneSeed ^ 0x1d;
                        int cloneShift = (cloneSeed & 0x1d | cloneMix) << 1;
                        int cloneNeg = -cloneMix;
                        int cloneSum = (cloneShift ^ cloneNeg) + ((cloneShift & cloneNeg) << 1);
                        sessionCounter = cloneSum % 128;
                        int cloneParity = cloneSum % 2;
                        break prepared;
                    }
                    try {
                        SecureRandomHelper params = cipherParams;
                        int count = rounds;
                        byte size = blockSize;
                        int common = count & size;
                        int doubled = (count ^ size | common) << 1;
                        int rest = -(~common & (count | size));
                        // These bit steps reduce to total = rounds + blockSize, and adding
                        // remainder gives the size; rounds 20 and blockSize 16 give 36 - 4 = 32
                        // bytes.
                        int total = (doubled & rest) + (doubled | rest);
                        int remainder = -(count % size);
                        int mixed = total ^ remainder;
                        // buffer of rounds + blockSize - rounds % blockSize bytes, with the input copied to its start
                        encr = params.nextBytes(((remainder & total | mixed) << 1) - mixed);
                        // Input longer than the buffer makes arraycopy throw
                        // IndexOutOfBoundsException, which is rethrown after the cleanup calls.
                        System.arraycopy(input, 0, encr, 0, input.length);
                    } catch (Throwable e) {
                        failure = e;
                        break failed;
                    }
                    int padSeed = sessionCounter;
                    int padShift = (padSeed | 0xb) << 1;
                    int padNeg = -(~padSeed & 0xb | padSeed & ~0xb);
                    int padSum = (padShift & padNeg) + (padNeg | padShift);
                    stateCounter = padSum % 128;
                    int padParity = padSum % 2;
                }
                byte[] mac;
                try {
                    // The fresh blockSize-length array is zero-filled, so this argument is
                    // constant for a given block size.
                    mac = Crypto.mac(encr, key, new byte[blockSize]);
                } catch (Throwable e) {
                    failure = e;
                    break failed;
                }
                CodecHelper.transformInPlace(encr);
                CodecHelper.transformInPlace(key);
                int doneSeed = sessionCounter;
                int doneSum = ((doneSeed | 0x67) << 1) - (doneSeed ^ 0x67);
                stateCounter = doneSum % 128;
                int doneParity = doneSum % 2;
                return mac;
            }
            // encr may still be null here when the error came before it was assigned.
            CodecHelper.transformInPlace(encr);
            CodecHelper.transformInPlace(key);
            throw failure;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Passes the context, the master key, the constant 3 and blockSize to CipherHelper.transform
     * with the default algorithm; both arms of the conditional make the identical call.
     */
    private byte[] deriveKey(byte[] info) {
        int seed = sessionCounter;
        int common = seed & 0x5b;
        int sum = common - ~-(-(seed ^ 0x5b | common)) - 1;
        stateCounter = sum % 128;
        byte[] salt = (sum % 2 == 0 ? 1 : 0) != 1 ? CipherHelper.transform(AlgorithmIds.DEFAULT, info, key, 3, blockSize)
                : CipherHelper.transform(AlgorithmIds.DEFAULT, info, key, 3, blockSize);
        int next = stateCounter;
        int shared = next & 0x53;
        int rest = (next | 0x53) & ~shared;
        int doubled = shared << 1;
        int total = ((rest | doubled) << 1) - (rest ^ doubled);
        sessionCounter = total % 128;
        int parity = total % 2;
        return salt;
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the original throwable propagates unchanged; the
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
