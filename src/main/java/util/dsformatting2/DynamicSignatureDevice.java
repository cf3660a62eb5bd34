/*
 * Produces one-time codes and transaction signatures for a software OTP device, handing the key
 * work to a KeyOperations object. getCode and getDynamicSignature both validate the AuthInput and
 * then run prepare, which on first use builds the key handle through configure and then
 * initialize. They call into the key object, wrap its string result in a SecureStringImpl, and
 * call SecureStorage.release once the key call has been attempted, whether it succeeds or fails.
 * For a signature, the transaction entries are flattened into two parallel arrays: tag numbers
 * from buildTagArray and encoded values from buildByteValues. The domain type is turned into a
 * string by domainTypeToString. Every instance shares the static counters sequenceNumber,
 * stateCounter, scratchA and scratchB, which almost every method steps, and their parity picks
 * among branches; string constants come from decodeString and decodeLiteral, whose tables the
 * static initializer sets up.
 */
package util.dsformatting2;

import com.welrotec.idp.mobile.authentication.AuthInput;
import com.welrotec.idp.mobile.core.IdpException;
import com.welrotec.idp.mobile.core.IdpRuntimeException;
import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.welrotec.idp.mobile.core.util.SecureString;
import com.welrotec.idp.mobile.otp.OtpModule;
import com.welrotec.idp.mobile.otp.dsformatting.DsFormattingService;
import com.welrotec.idp.mobile.otp.dsformatting.DsTransactionData;
import com.welrotec.idp.mobile.otp.dsformatting.InputPrimitive;
import com.welrotec.idp.mobile.otp.dsformatting.Template;
import com.welrotec.idp.mobile.otp.gpfds.GpfDsDevice;

import util.auth.modes.NativeAuthInput;
import util.core.otp.device.BaseDevice;
import util.errors.InvalidInputException;
import util.errors.UnsupportedOperationException;
import util.secure.keys.KeyOperations;
import util.secure.keys.SecureKeyHandle;
import util.crypto.bridge.KeyHandle;
import util.dsformat.primitives.BaseInputPrimitive;
import util.dsformatting.AbstractPrimitive;
import util.app.error.ProcessingException;
import util.error2.ProtectionException;
import util.scramble.PinScrambler;
import util.auth.runtime.IdpCoreSession;
import util.auth.runtime.SecureStorage;
import util.a.y.status.CodecHelper;
import util.a.y.status.SecureStringImpl;
import util.vic.device.DeviceContext;

/**
 * Device built on BaseDevice that reads the inherited fields context, activity, simpleName and
 * themeProvider. simpleName receives the KeyHandle that configure builds, and initialize passes it
 * to SecureKeyHandle.
 */
public class DynamicSignatureDevice extends BaseDevice implements GpfDsDevice {
    /**
     * Byte table walked by decodeLiteral, where each entry read adds to the running byte value;
     * assigned once in initTables.
     */
    private static byte[] keyBytes = null;
    /**
     * Subtracted from every character that decodeString looks up in charTable.
     */
    private static int shiftAmount;
    /**
     * Selects the reversed-char branch of decodeString, which is only consulted when useByteMode
     * is false.
     */
    private static boolean useCharMode;
    private static int stateCounter;
    /**
     * Lookup table shared by all three decodeString branches, indexed by the input value shifted
     * by encodedLen.
     */
    private static char[] charTable;
    /**
     * When true, decodeString reads the bytes of the source string; it is checked before
     * useCharMode.
     */
    private static boolean useByteMode;
    private static int tagOffset;
    /**
     * scratchA and scratchB act as mixing registers: most methods combine one of them with a
     * constant and store the result, in most places reduced modulo 128, in the other.
     */
    private static int scratchA;
    private static int scratchB;
    /**
     * The field initializer runs before the static block, which then overwrites this 1.
     */
    private static int sequenceNumber = 1;
    /**
     * Only assigned in initialize; getCode and getDynamicSignature read it after calling prepare.
     */
    private KeyOperations signatureCalculator;

    static {
        // The decode flags and char table have to exist before initTables runs and before any
        // decodeString call made while the class loads.
        initDecodeParams();
        initTables();
        scratchA = 0;
        scratchB = 1;
        // stateCounter is still 0 at this point, because initTables only writes sequenceNumber, so
        // this sets sequenceNumber to 29.
        sequenceNumber = (stateCounter + 29) % 128;
        int ignoredCounterParity = stateCounter % 2;
    }

    /**
     * Returns one tag per transaction entry in entry order, so the result lines up index for index
     * with buildByteValues for the same data. Each entry is cast to
     * DsTransactionData.PrimitiveValue, so an entry of any other type ends in ClassCastException,
     * which sneakyThrow passes on unchanged.
     */
    private static int[] buildTagArray(DsTransactionData dsData) {
        try {
            int step = sequenceNumber + 23;
            int counter = step % 128;
            stateCounter = counter;
            mixing: {
                if (step % 2 != 0) {
                    int flipped = scratchA ^ 0x46;
                    int folded = flipped | -(-(flipped & flipped));
                    int shifted = folded % 0 - folded;
                    scratchB = shifted + 116;
                    if (shifted >> 2 == 0) {
                        counter += 87;
                        sequenceNumber = counter % 128;
                        int ignoredParity = counter % 2;
                        break mixing;
                    }
                } else {
                    int seed = scratchA;
                    int masked = seed & 0x15;
                    int merged = -(-(seed ^ 0x15 | masked));
                    int mixed = ((masked | merged) << 1) - (merged ^ masked);
                    scratchB = mixed % 128;
                    if (mixed % 2 == 0) {
                        counter += 87;
                        sequenceNumber = counter % 128;
                        int ignoredParity = counter % 2;
                        break mixing;
                    }
                }
                counter += 79;
                sequenceNumber = counter % 128;
                int ignoredParity = counter % 2;
            }
            // Sized from getEntries().size(); an empty entry list sends the loop to its exit logic
            // on the first pass.
            int[] tags = new int[dsData.getEntries().size()];
            int idx = 0;
            while (true) {
                int finished;
                // finished becomes 1 only once idx reaches the array length; until then each pass
                // copies one tag.
                if (idx < tags.length) {
                    int next = sequenceNumber + 111;
                    stateCounter = next % 128;
                    int ignoredParity = next % 2;
                    finished = 0;
                } else {
                    int next = stateCounter + 59;
                    sequenceNumber = next % 128;
                    int ignoredParity = next % 2;
                    finished = 1;
                }
                if (finished != 1) {
                    // (seed & 0x49) + (seed | 0x49) equals seed + 0x49, so scratchA becomes
                    // (scratchB + 73) % 128.
                    int seed = scratchB;
                    int masked = seed & 0x49;
                    int merged = seed | 0x49;
                    int mixed = (masked & merged) + (merged | masked);
                    scratchA = mixed % 128;
                    int ignoredParity = mixed % 2;
                    // The tag is taken from the entry's primitive, not from its value.
                    tags[idx] = ((DsTransactionData.PrimitiveValue) dsData.getEntries().get(idx)).getPrimitive().getTag();
                    // These three steps advance idx by exactly one: from 0 idx becomes 3, lowered
                    // is 2, and (2 | -1) + (2 & -1) is -1 + 2, which gives 1.
                    idx += 3;
                    int lowered = idx - 1;
                    idx = (lowered | 0xffffffff) + (lowered & ~0);
                    int current = scratchA;
                    // The xor plus the doubled and-part equals current + 0x7b. For scratchA 5 that
                    // is 128, so scratchB becomes 0 and the even branch steps stateCounter.
                    int sum = (current ^ 0x7b) + ((current & 0x7b) << 1);
                    scratchB = sum % 128;
                    if (sum % 2 == 0) {
                        int next = sequenceNumber + 15;
                        stateCounter = next % 128;
                        int ignoredStateParity = next % 2;
                    }
                    continue;
                }
                // After the loop, mixed works out to scratchA + 5, because (x | -1) << 1 is -2 and
                // subtracting ~x adds x + 1.
                int shifted = scratchA + 7 - 1;
                int mixed = ((shifted | 0xffffffff) << 1) - ~shifted;
                scratchB = mixed % 128;
                if (mixed % 2 == 0) {
                    // A static no-argument method of Object, named by decodeLiteral, is looked up
                    // and invoked by reflection, and its Integer result is unboxed and dropped. A
                    // failure is rethrown as its cause when one is attached, which unwraps an
                    // InvocationTargetException.
                    try {
                        Class<Object> objectClass = Object.class;
                        byte zero = (byte) 0;
                        byte copy = (byte) zero;
                        ((Integer) objectClass.getMethod(decodeLiteral(zero, copy, (byte) copy), (Class<?>[]) null).invoke(null, (Object[]) null)).intValue();
                    } catch (Throwable error) {
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                    int next = sequenceNumber + 19;
                    stateCounter = next % 128;
                    if (next % 2 == 0) {
                        return tags;
                    }
                    throw null;
                }
                return tags;
            }
        } catch (Throwable undeclared) {
            // Checked exceptions, including those from the reflective call, reach the caller
            // without a throws clause.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns the one-time code that the key object exports for the given PIN input. Validation
     * runs first, outside the block that releases SecureStorage; after validation, every exit path
     * calls SecureStorage.release exactly once.
     */
    public SecureString getCode(AuthInput authInput) throws IdpException {
        try {
            CodecHelper.checkAllNotNull(new Object[]{authInput});
            // The inherited context is passed to PinScrambler.checkPinInput together with the
            // input.
            PinScrambler.checkPinInput(authInput, context);
            SecureString code;
            try {
                try {
                    // prepare creates the key handle and signatureCalculator on first use, so it
                    // has to run before exportKey.
                    prepare();
                    // The cast means only a NativeAuthInput works here. Any other AuthInput fails
                    // with ClassCastException, which none of the three handlers catch, so it goes
                    // straight to the release-and-rethrow block.
                    String keyExport = signatureCalculator.exportKey((NativeAuthInput) authInput);
                    code = new SecureStringImpl(keyExport);
                } catch (InvalidInputException ex) {
                    String message;
                    try {
                        message = (String) InvalidInputException.class
                                .getMethod(decodeString(null, 127, null, "").intern(), (Class<?>[]) null)
                                .invoke(ex, (Object[]) null);
                    } catch (Throwable error) {
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                    throw new IdpRuntimeException(ex, message, new Object[0]);
                } catch (UnsupportedOperationException exUnsup) {
                    String message;
                    try {
                        message = (String) UnsupportedOperationException.class
                                .getMethod(decodeString(null, 127, null, "").intern(), (Class<?>[]) null)
                                .invoke(exUnsup, (Object[]) null);
                    } catch (Throwable error) {
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                    throw new IdpRuntimeException(exUnsup, message, new Object[0]);
                } catch (ProcessingException exProc) {
                    String message;
                    try {
                        message = (String) ProcessingException.class
                                .getMethod(decodeString(null, 127, null, "").intern(), (Class<?>[]) null)
                                .invoke(exProc, (Object[]) null);
                    } catch (Throwable error) {
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                    throw new IdpRuntimeException(exProc, message, new Object[0]);
                }
            } catch (Throwable error) {
                int next = stateCounter + 49;
                sequenceNumber = next % 128;
                int ignoredParity = next % 2;
                SecureStorage.release();
                throw error;
            }
            // Release on the success path, matching the one in the catch block.
            SecureStorage.release();
            int seq = sequenceNumber;
            int step = seq + 25;
            stateCounter = step % 128;
            int ignoredParity = step % 2;
            int seed = scratchA;
            // flipped plus doubled adds up to seed + 0x73, and the parity of that sum decides
            // whether stateCounter moves by a further 5.
            int flipped = seed ^ 0x73;
            int doubled = -(-((seed & 0x73) << 1));
            int mixed = (flipped ^ doubled) + ((flipped & doubled) << 1);
            scratchB = mixed % 128;
            if (mixed % 2 != 0) {
                seq += 5;
                stateCounter = seq % 128;
                int ignoredSeqParity = seq % 2;
            }
            // 2·(seed | 0x5e) − (seed ^ 0x5e) − 1 equals seed + 0x5e − 1, so with seed 0 scratchB
            // becomes 93.
            int folded = ((seed | 0x5e) << 1) - (seed ^ 0x5e) - 1;
            scratchB = folded % 128;
            int ignoredFoldParity = folded % 2;
            int last = stateCounter + 109;
            sequenceNumber = last % 128;
            int ignoredLastParity = last % 2;
            return code;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Signs a transaction by passing the PIN input, the domain string, the optional challenge and
     * the entries of dsData to the key object's transform. A null challenge is forwarded as null.
     * A null dsData is replaced by transaction data created from a new template of the
     * DsFormattingService singleton.
     */
    public SecureString getDynamicSignature(AuthInput authInput, SecureString challenge, Template.DomainType domainType, DsTransactionData dsData) throws IdpException {
        try {
            int step = sequenceNumber + 61;
            stateCounter = step % 128;
            int ignoredParity = step % 2;
            // masked − ~(seed ^ 0x79 | masked) − 1 reduces to seed + 0x79, so scratchA becomes
            // (scratchB + 121) % 128, and its parity chooses one of the two validation blocks.
            int seed = scratchB;
            int masked = seed & 0x79;
            int mixed = masked - ~(seed ^ 0x79 | masked) - 1;
            scratchA = mixed % 128;
            int branchValue = mixed % 2 != 0 ? 22 : 41;
            int skipScratch = 0;
            int pathMarker;
            // Both branches run the same checks in the same order: domainType, then authInput,
            // then the PIN check. They differ only in pathMarker, which the catch block reads
            // later.
            if (branchValue != 41) {
                CodecHelper.checkAllNotNull(new Object[]{domainType});
                Object[] args = new Object[1];
                args[0] = authInput;
                CodecHelper.checkAllNotNull(args);
                PinScrambler.checkPinInput(authInput, context);
                pathMarker = 0;
            } else {
                CodecHelper.checkAllNotNull(new Object[]{domainType});
                CodecHelper.checkAllNotNull(new Object[]{authInput});
                PinScrambler.checkPinInput(authInput, context);
                pathMarker = 1;
            }
            SecureString signed;
            try {
                try {
                    // The domain type is converted before any key work, so an unmapped constant
                    // fails before prepare runs, while still inside the block that releases
                    // storage.
                    String domainStr = domainTypeToString(domainType);
                    DsTransactionData effectiveData;
                    if (dsData != null) {
                        effectiveData = dsData;
                    } else {
                        // Fallback transaction data from a newly created template, so the tag and
                        // value arrays below are built from its entries instead of the caller's.
                        effectiveData = DsFormattingService.getInstance(OtpModule.getInstance()).createTemplate().createTransactionData();
                        int current = scratchB;
                        int low = current & 0x47;
                        int sum = low + (current ^ 0x47 | low);
                        scratchA = sum % 128;
                        if (sum % 2 != 0) {
                            int next = sequenceNumber + 115;
                            stateCounter = next % 128;
                            int ignoredNextParity = next % 2;
                        }
                    }
                    // Both arrays come from the same entries in the same order, and transform
                    // receives them as parallel lists where tagIds[i] labels encodedValues[i].
                    int[] tagIds = buildTagArray(effectiveData);
                    byte[][] encodedValues = buildByteValues(effectiveData);
                    // prepare runs after the arrays are built, so an entry that fails to encode
                    // fails before the key handle is touched.
                    prepare();
                    KeyOperations keyCalc = signatureCalculator;
                    NativeAuthInput nativeInput = (NativeAuthInput) authInput;
                    String result;
                    // A null challenge reaches transform as a null string; otherwise the text from
                    // its toString() is passed.
                    if (challenge == null) {
                        int next = sequenceNumber + 111;
                        int counter = next % 128;
                        stateCounter = counter;
                        int ignoredNextParity = next % 2;
                        int current = scratchA;
                        int low = current & 0x1d;
                        int merged = current ^ 0x1d | low;
                        // low plus merged is current + 0x1d, and an odd sum moves sequenceNumber
                        // by a further 11.
                        int sum = (low ^ merged) + ((merged & low) << 1);
                        scratchB = sum % 128;
                        if (sum % 2 != 0) {
                            counter += 11;
                            sequenceNumber = counter % 128;
                            int ignoredCounterParity = counter % 2;
                        }
                        result = null;
                    } else {
                        int next = sequenceNumber + 29;
                        stateCounter = next % 128;
                        int ignoredNextParity = next % 2;
                        result = challenge.toString();
                        int current = scratchA;
                        int flipped = current ^ 0x75;
                        int doubled = -(-((current & 0x75) << 1));
                        int sum = (flipped & doubled) + (doubled | flipped);
                        scratchB = sum % 128;
                        int ignoredSumParity = sum % 2;
                    }
                    // transform returns the signature as a String, which is wrapped in a
                    // SecureStringImpl the same way getCode wraps its code.
                    String signature = keyCalc.transform(nativeInput, domainStr, result, tagIds, encodedValues);
                    signed = new SecureStringImpl(signature);
                } catch (InvalidInputException ex) {
                    String message;
                    try {
                        message = (String) InvalidInputException.class
                                .getMethod(decodeString(null, 127, null, "").intern(), (Class<?>[]) null)
                                .invoke(ex, (Object[]) null);
                    } catch (Throwable error) {
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                    throw new IdpRuntimeException(ex, message, new Object[0]);
                } catch (UnsupportedOperationException exUnsup) {
                    String message;
                    try {
                        message = (String) UnsupportedOperationException.class
                                .getMethod(decodeString(null, 127, null, "").intern(), (Class<?>[]) null)
                                .invoke(exUnsup, (Object[]) null);
                    } catch (Throwable error) {
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                    throw new IdpRuntimeException(exUnsup, message, new Object[0]);
                } catch (ProcessingException exProc) {
                    String message;
                    try {
                        message = (String) ProcessingException.class
                                .getMethod(decodeString(null, 127, null, "").intern(), (Class<?>[]) null)
                                .invoke(exProc, (Object[]) null);
                    } catch (Throwable error) {
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                    throw new IdpRuntimeException(exProc, message, new Object[0]);
                }
            } catch (Throwable error) {
                // pathMarker 0 marks the first validation branch. Only on that branch can an even
                // stateCounter step set skipScratch, which leaves scratchA unchanged.
                if (pathMarker == 0) {
                    int next = sequenceNumber + 103;
                    stateCounter = next % 128;
                    if (next % 2 == 0) {
                        skipScratch = 1;
                    }
                }
                if (skipScratch == 0) {
                    int current = scratchB;
                    int sum = (current ^ 0x20) + ((current & 0x20) << 1);
                    // sum is current + 0x20, and adding (sum | -1) subtracts one, so scratchA ends
                    // up as (scratchB + 31) % 128.
                    int lowered = (sum & ~0) + (sum | 0xffffffff);
                    scratchA = lowered % 128;
                    int ignoredLoweredParity = lowered % 2;
                }
                // Storage is released on every failure after validation, just as it is on success
                // below.
                SecureStorage.release();
                throw error;
            }
            SecureStorage.release();
            int current = scratchB;
            // (c & 0x31) + (c | 0x31) is c + 49. With scratchB 10, scratchA becomes 59 and
            // scratchB then becomes (59 + 33) % 128 = 92, which is even.
            int sum = (current & 0x31) + (current | 0x31);
            int reduced = scratchA = sum % 128;
            int ignoredSumParity = sum % 2;
            int shifted = reduced + 34 - 1;
            scratchB = shifted % 128;
            int marker;
            if (shifted % 2 == 0) {
                int next = stateCounter + 111;
                sequenceNumber = next % 128;
                // The nested ternaries map parity to marker 30 or 84 here and to 18 or 66 below;
                // only marker 30, reached when next is odd, triggers the reflective call.
                marker = (next % 2 == 0 ? 19 : 51) != 19 ? 30 : 84;
            } else {
                int next = sequenceNumber + 83;
                stateCounter = next % 128;
                marker = (next % 2 != 0 ? 69 : 79) != 69 ? 18 : 66;
            }
            if (marker == 30) {
                Class<Object> objectClass = Object.class;
                byte zero = (byte) 0;
                byte copy = (byte) zero;
                byte third = (byte) copy;
                try {
                    ((Integer) objectClass.getMethod(decodeLiteral(zero, copy, third), (Class<?>[]) null).invoke(null, (Object[]) null)).intValue();
                } catch (Throwable error) {
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw error;
                }
            }
            int last = stateCounter + 57;
            sequenceNumber = last % 128;
            if (last % 2 != 0) {
                return signed;
            }
            throw null;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Builds signatureCalculator as a SecureKeyHandle over the key handle that configure stored in
     * simpleName.
     */
    @Override
    public void initialize() {
        try {
            // seed ^ 0x7b plus the doubled and-part adds up to seed + 0x7b, and an odd total
            // selects the branch that creates the key object.
            int seed = scratchA;
            int flipped = seed ^ 0x7b;
            int doubled = -(-((seed & 0x7b) << 1));
            int mixed = (flipped ^ doubled) + ((doubled & flipped) << 1);
            scratchB = mixed % 128;
            int branchFlag;
            if (mixed % 2 == 0) {
                int next = sequenceNumber + 59;
                stateCounter = next % 128;
                int ignoredParity = next % 2;
                branchFlag = 1;
            } else {
                int next = sequenceNumber + 89;
                stateCounter = next % 128;
                int ignoredParity = next % 2;
                branchFlag = 0;
            }
            if (branchFlag != 1) {
                // configure must have run first; if simpleName holds no handle, this throws
                // IllegalStateException.
                if (simpleName == null) {
                    throw new IllegalStateException();
                }
                signatureCalculator = new SecureKeyHandle(simpleName);
                int current = scratchB;
                // xored is current ^ 0x4d, so sum equals current + 0x4d, and its parity decides
                // whether the reflective Object call follows.
                int xored = current & ~0x4d | ~current & 0x4d;
                int doubledMask = -(-((current & 0x4d) << 1));
                int sum = (xored & doubledMask) + (doubledMask | xored);
                scratchA = sum % 128;
                if (sum % 2 != 0) {
                    int next = stateCounter + 109;
                    sequenceNumber = next % 128;
                    int ignoredParity = next % 2;
                    try {
                        Class<Object> objectClass = Object.class;
                        byte zero = (byte) 0;
                        byte copy = (byte) zero;
                        ((Integer) objectClass.getMethod(decodeLiteral(zero, copy, (byte) copy), (Class<?>[]) null).invoke(null, (Object[]) null)).intValue();
                        return;
                    } catch (Throwable error) {
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                }
                return;
            }
            throw null;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Creates the key handle from the settings and stores it in simpleName, replacing any earlier
     * one; initialize must run afterwards for signatureCalculator to use the new handle.
     */
    public void configure(SoftOtpSettings softSettings) throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
        stateCounter = (sequenceNumber + 75) % 128;
        int ignoredParity = sequenceNumber % 2;
        sequenceNumber = (stateCounter + 25) % 128;
        int ignoredCounterParity = (stateCounter + 25) % 2;
        // The cast keeps only the low eight bits of the minimum OTP length, so a value of 8 stays
        // 8 and is boxed as a Byte for KeyHandle.
        Byte otpLength = Byte.valueOf((byte) softSettings.getMinimumOtpLength());
        // Key length, key seed, counter seed, write and read cursors and tag seed come straight
        // from softSettings, along with the inherited context and activity.
        simpleName = new KeyHandle(context, activity, softSettings.getKeyLength(), softSettings.getKeySeed(), softSettings.getCounterSeed(), softSettings.getWriteCursor(), softSettings.getReadCursor(), softSettings.getTagSeed(), otpLength);
        int seed = scratchA;
        int sum = (seed ^ 2) + ((seed & 2) << 1);
        // ((sum | -1) << 1) − ~sum is sum − 1, so scratchB becomes (scratchA + 1) % 128.
        int lowered = ((sum | 0xffffffff) << 1) - ~sum;
        scratchB = lowered % 128;
        int last;
        if (lowered % 2 == 0) {
            last = sequenceNumber + 37;
        } else {
            last = sequenceNumber + 3;
        }
        stateCounter = last % 128;
        int ignoredLastParity = last % 2;
    }

    /**
     * Refuses to work under a debugger and sets up the key handle and signatureCalculator on the
     * first call; once simpleName is set, later calls go straight to the counter bookkeeping.
     */
    @Override
    public void prepare() throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
        int step = stateCounter + 21;
        int counter = sequenceNumber = step % 128;
        int ignoredParity = step % 2;
        int next = counter + 81;
        stateCounter = next % 128;
        int branchValue = next % 2 != 0 ? 33 : 41;
        int exitMarker = 4;
        if (branchValue != 41) {
            int seed = scratchB;
            // Unlike the other branch, this result is not reduced modulo 128; for scratchB 0 it is
            // 35 − 5483 = −5448.
            int shifted = (seed ^ 0x23) << ((seed & 0x23) >> 1);
            scratchA = shifted - 5483;
            int ignoredQuarter = shifted / 4;
        } else {
            int seed = scratchB;
            int sum = (seed ^ 0x25) + ((seed & 0x25) << 1);
            scratchA = sum % 128;
            int ignoredSumParity = sum % 2;
        }
        // The debugger check comes before any key setup, so no handle is built while a debugger is
        // attached; the ProtectionException message comes from decodeString.
        if (IdpCoreSession.getPlatformInfo().isDebugged()) {
            throw new ProtectionException(decodeString(null, 127, null, "").intern());
        }
        // Lazy setup: configure reads the inherited themeProvider as SoftOtpSettings, and then
        // initialize wraps the new handle. The order matters because initialize throws while
        // simpleName is still null.
        if (simpleName == null) {
            int seed = scratchB;
            int low = seed & 0x75;
            int merged = seed ^ 0x75 | low;
            int sum = (low ^ merged) + ((merged & low) << 1);
            scratchA = sum % 128;
            int altValue;
            if (sum % 2 != 0) {
                int hop = stateCounter + 123;
                sequenceNumber = hop % 128;
                altValue = (hop % 2 == 0 ? 50 : 39) != 50 ? 40 : 107;
            } else {
                altValue = 59;
            }
            if (altValue != 59) {
                configure((SoftOtpSettings) themeProvider);
                initialize();
                throw null;
            }
            configure((SoftOtpSettings) themeProvider);
            initialize();
            int current = scratchB;
            int both = current & 0x49;
            int xored = (current | 0x49) & ~both;
            int doubled = both << 1;
            int total = (xored ^ doubled) + ((xored & doubled) << 1);
            scratchA = total % 128;
            if (total % 2 != 0) {
                int hop = sequenceNumber + 73;
                stateCounter = hop % 128;
                int ignoredHopParity = hop % 2;
            }
        }
        int tail = sequenceNumber + 89;
        int tailCounter = tail % 128;
        stateCounter = tailCounter;
        int ignoredTailParity = tail % 2;
        int finalSeed = scratchB;
        // 2·(s | 0x77) − (s ^ 0x77) equals s + 0x77, so scratchA becomes (scratchB + 119) % 128.
        int finalMix = ((finalSeed | 0x77) << 1) - (finalSeed ^ 0x77);
        scratchA = finalMix % 128;
        if (finalMix % 2 != 0) {
            tailCounter += 103;
            sequenceNumber = tailCounter % 128;
            int ignoredCounterParity = tailCounter % 2;
        } else {
            exitMarker = 40;
        }
        if (exitMarker != 40) {
            int ignoredTrap = 34 / 0;
            return;
        }
    }

    /**
     * Maps each of the five DomainType constants to a string produced by decodeString. Any other
     * constant ends in an IdpRuntimeException whose message is decoded the same way, and a null
     * type raises NullPointerException at the switch.
     */
    private static String domainTypeToString(Template.DomainType type) {
        int step = sequenceNumber + 37;
        stateCounter = step % 128;
        int ignoredParity = step % 2;
        int seed = scratchA;
        int low = seed & 0x37;
        int merged = -(-(seed ^ 0x37 | low));
        int returnMarker = 1;
        // low plus merged is seed + 0x37.
        int mixed = (low ^ merged) + ((merged & low) << 1);
        scratchB = mixed % 128;
        int ignoredMixedParity = mixed % 2;
        switch (type) {
            case q: {
                String domainName = decodeString(null, 127, null, "").intern();
                int current = scratchB;
                // (c & 0x65) + (c | 0x65) equals c + 0x65.
                int sum = (current & 0x65) + (current | 0x65);
                scratchA = sum % 128;
                int marker;
                if (sum % 2 != 0) {
                    int next = stateCounter + 121;
                    sequenceNumber = next % 128;
                    int ignoredNextParity = next % 2;
                    marker = 88;
                } else {
                    marker = 60;
                }
                if (marker != 88) {
                    return domainName;
                }
                throw null;
            }
            case r: {
                String domainName = decodeString(null, 127, null, "").intern();
                int current = scratchA;
                int part = current & 0x11;
                int combined = -(-(current ^ 0x11 | part));
                int sum = (part & combined) + (combined | part);
                scratchB = sum % 128;
                int sumParity = sum % 2;
                int seq = sequenceNumber;
                if (sumParity == 0) {
                    seq += 107;
                    stateCounter = seq % 128;
                    int ignoredSeqParity = seq % 2;
                    returnMarker = 0;
                } else {
                    seq += 101;
                    stateCounter = seq % 128;
                    int ignoredSeqParity = seq % 2;
                }
                if (returnMarker != 0) {
                    return domainName;
                }
                throw null;
            }
            case s: {
                String domainName = decodeString(null, 127, null, "").intern();
                int current = scratchA;
                // sum is current + 0x41; this case returns its string whatever the parity.
                int sum = (current ^ 0x41) + ((current & 0x41) << 1);
                scratchB = sum % 128;
                int ignoredSumParity = sum % 2;
                return domainName;
            }
            case t: {
                String domainName = decodeString(null, 127, null, "").intern();
                int current = scratchA;
                // sum is current + 0x60, and lowered is ~sum + 2·sum, which is sum − 1, so
                // scratchB becomes (scratchA + 95) % 128.
                int sum = ((current | 0x60) << 1) - (current ^ 0x60);
                int lowered = ~sum + ((sum & ~0) << 1);
                scratchB = lowered % 128;
                int ignoredLoweredParity = lowered % 2;
                return domainName;
            }
            case u: {
                String domainName = decodeString(null, 127, null, "").intern();
                int seq = sequenceNumber;
                int next = seq + 53;
                stateCounter = next % 128;
                int ignoredNextParity = next % 2;
                int current = scratchB;
                // Case u returns its string for either parity; an odd sum only adds a further 99
                // to the saved sequence value before storing it in stateCounter.
                int sum = ((current | 0x6b) << 1) - ~-(~current & 0x6b | current & ~0x6b) - 1;
                scratchA = sum % 128;
                if (sum % 2 != 0) {
                    seq += 99;
                    stateCounter = seq % 128;
                    int ignoredSeqParity = seq % 2;
                }
                return domainName;
            }
            default:
                throw new IdpRuntimeException(decodeString(null, 127, null, "").intern());
        }
    }

    // Decodes a protected string through the character table.
    private static String decodeString(String encoded, int encodedLen, int[] values, String source) {
        // Builds the result back to front: output position i reads input position len − 1 − i,
        // looks that value up in charTable after shifting it by encodedLen, and subtracts
        // shiftAmount. For source bytes {1, 2} with encodedLen 127, the first char is
        // charTable[129] − shiftAmount and the second is charTable[128] − shiftAmount.
        try {
            int step = stateCounter + 67;
            sequenceNumber = step % 128;
            if (step % 2 != 0) {
                int posVal = 0;
                // Only the input that the chosen branch reads needs to be non-null: source for
                // byte mode, encoded for char mode and values otherwise.
                byte[] sourceBytes = (byte[]) (source != null ? source.getBytes("") : (Object) source);
                char[] encodedChars = (char[]) (encoded != null ? encoded.toCharArray() : (Object) encoded);
                char[] lookupTable = charTable;
                int idx = shiftAmount;
                // Byte mode takes priority over char mode when both flags are set, as
                // initDecodeParams leaves them; the table index is byte + encodedLen, so a
                // negative byte shifts the index down.
                if (useByteMode) {
                    int next = stateCounter + 39;
                    sequenceNumber = next % 128;
                    int ignoredParity = next % 2;
                    int len = sourceBytes.length;
                    char[] buffer = new char[len];
                    int idxPos = 0;
                    while (idxPos < len) {
                        buffer[idxPos] = (char) (lookupTable[sourceBytes[len - 1 - idxPos] + encodedLen] - idx);
                        idxPos++;
                        int hop = stateCounter + 119;
                        sequenceNumber = hop % 128;
                        int ignoredHopParity = hop % 2;
                    }
                    String result = new String(buffer);
                    int last = stateCounter + 43;
                    sequenceNumber = last % 128;
                    if (last % 2 == 0) {
                        int ignoredTrap = 76 / 0;
                        return result;
                    }
                    return result;
                }
                // Char mode subtracts encodedLen from each char instead of adding it.
                if (useCharMode) {
                    int len2 = encodedChars.length;
                    char[] buffer2 = new char[len2];
                    int posChar = 0;
                    while (posChar < len2) {
                        buffer2[posChar] = (char) (lookupTable[encodedChars[len2 - 1 - posChar] - encodedLen] - idx);
                        posChar++;
                        int hop = stateCounter + 111;
                        sequenceNumber = hop % 128;
                        int ignoredHopParity = hop % 2;
                    }
                    return new String(buffer2);
                }
                // The fallback reads the int values in the same reversed order, also subtracting
                // encodedLen.
                int len3 = values.length;
                char[] buffer3 = new char[len3];
                for (; posVal < len3; posVal++) {
                    buffer3[posVal] = (char) (lookupTable[values[len3 - 1 - posVal] - encodedLen] - idx);
                }
                return new String(buffer3);
            }
            throw null;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Encodes the value of each transaction entry into bytes, keeping entry order so that index i
     * matches buildTagArray. An entry whose primitive is an InputPrimitive is encoded by that
     * primitive from the value's string form; any other entry uses the value's own toByteArray.
     */
    private static byte[][] buildByteValues(DsTransactionData data) {
        int seed = scratchB;
        // Rearranged, mixed is seed + 0x41, and an odd value also steps stateCounter.
        int mixed = ((seed ^ 0x41 | seed & 0x41) << 1) - ~-(~seed & 0x41 | seed & ~0x41) - 1;
        scratchA = mixed % 128;
        if (mixed % 2 != 0) {
            int next = sequenceNumber + 47;
            stateCounter = next % 128;
            int ignoredCounter = next % 2;
        }
        // One slot per entry. Slots are filled in order and the array is returned once idx passes
        // the last one, so an empty entry list returns an empty array.
        byte[][] byteValues = new byte[data.getEntries().size()][];
        int idx = 0;
        while (true) {
            if (idx >= byteValues.length) {
                int next = sequenceNumber + 97;
                stateCounter = next % 128;
                int parityFinal = next % 2;
                int current = scratchA;
                int low = current & 3;
                int xored = (current | 3) & ~low;
                int doubled = -(-(low << 1));
                int sum = (xored ^ doubled) + ((xored & doubled) << 1);
                scratchB = sum % 128;
                int ignoredCalc = sum % 2;
                return byteValues;
            }
            int current = scratchB;
            int low = current & 0x3f;
            int merged = current ^ 0x3f | low;
            // sum is current + 0x3f, and its parity selects which of the two blocks reads the
            // entry.
            int sum = (low ^ merged) + ((merged & low) << 1);
            scratchA = sum % 128;
            encoded: {
                DsTransactionData.PrimitiveValue rawVal;
                rawBytes: {
                    AbstractPrimitive primitive;
                    if (sum % 2 == 0) {
                        rawVal = (DsTransactionData.PrimitiveValue) data.getEntries().get(idx);
                        primitive = (AbstractPrimitive) rawVal.getPrimitive();
                        // A primitive that is not an InputPrimitive leaves the labelled block, so
                        // its value goes through toByteArray below.
                        if (!(primitive instanceof InputPrimitive)) {
                            break rawBytes;
                        }
                    } else {
                        rawVal = (DsTransactionData.PrimitiveValue) data.getEntries().get(idx);
                        primitive = (AbstractPrimitive) rawVal.getPrimitive();
                        boolean isInput = primitive instanceof InputPrimitive;
                        int ignoredTrap = 22 / 0;
                        int inputMarker = isInput ? 81 : 14;
                        if (inputMarker == 14) {
                            break rawBytes;
                        }
                    }
                    int mark = scratchB;
                    int part = mark & 0x4f;
                    int combined = -(-(mark ^ 0x4f | part));
                    int total = (part ^ combined) + ((combined & part) << 1);
                    scratchA = total % 128;
                    int altMarker;
                    if (total % 2 != 0) {
                        int hop = stateCounter + 85;
                        sequenceNumber = hop % 128;
                        int ignoredHopParity = hop % 2;
                        altMarker = 39;
                    } else {
                        altMarker = 43;
                    }
                    if (altMarker == 43) {
                        // The primitive is cast to BaseInputPrimitive for toBytes, so an
                        // InputPrimitive that is not also a BaseInputPrimitive fails with
                        // ClassCastException.
                        byteValues[idx] = ((BaseInputPrimitive) primitive).toBytes(rawVal.getValue().toString());
                        int shifted = scratchB + 46 - 1;
                        scratchA = shifted % 128;
                        if (shifted % 2 != 0) {
                            break encoded;
                        }
                        int hop = sequenceNumber + 53;
                        stateCounter = hop % 128;
                        int ignoredHopParity = hop % 2;
                        break encoded;
                    }
                    byteValues[idx] = ((BaseInputPrimitive) primitive).toBytes(rawVal.getValue().toString());
                    throw null;
                }
                // Raw path for primitives that are not InputPrimitive.
                byteValues[idx] = rawVal.getValue().toByteArray();
                int mark = scratchB;
                int folded = ((mark | 0x47) << 1) - (mark ^ 0x47);
                scratchA = folded % 128;
                int ignoredFoldParity = folded % 2;
            }
            int bit = idx & 1;
            int ored = idx | 1;
            // idx rises by one each time: from 2, bit is 0 and ored is 3, giving 0 + 3; from 3,
            // bit is 1 and ored is 3, giving 2 + 2 = 4.
            idx = ((ored & bit) << 1) + (bit ^ ored);
            int next = sequenceNumber + 119;
            stateCounter = next % 128;
            if (next % 2 == 0) {
                int tail = scratchA;
                int part = tail & 0x3b;
                int mixedTail = ((tail ^ 0x3b | part) << 1) - ((tail | 0x3b) & ~part);
                scratchB = mixedTail % 128;
                int ignoredTailParity = mixedTail % 2;
                continue;
            }
            int tail = scratchA;
            int oredTail = tail | 0x27;
            scratchB = ((tail & 0x27 & oredTail) + 0 >>> (oredTail | ~oredTail)) * 10617;
        }
    }

    /**
     * Only forwards to BaseDevice, so signatureCalculator stays null until initialize runs.
     */
    public DynamicSignatureDevice(DeviceContext dataSetContext, SoftOtpSettings settings) throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
        super(dataSetContext, settings);
    }

    /**
     * Sets the parameters that decodeString reads; with both mode flags true, decodeString takes
     * its byte branch.
     */
    public static void initDecodeParams() {
        charTable = new char[]{};
        shiftAmount = 5;
        useByteMode = true;
        useCharMode = true;
    }

    // Builds a protected name from the key table.
    private static String decodeLiteral(int length, short offset, short multiplier) {
        // Produces a string of length * 3 + 8 characters, so a length of 2 gives 14. The first
        // byte is 104 − offset * 3, and each later byte adds keyBytes[readPos] + 3 to the previous
        // value, with the first read at index 4 − multiplier * 4 and each later read one index
        // higher.
        int seq = sequenceNumber;
        int step = seq + 61;
        stateCounter = step % 128;
        int ignoredParity = step % 2;
        int size = length * 3 + 8;
        int readPos = 3 - multiplier * 4;
        int value = 104 - offset * 3;
        byte[] table = keyBytes;
        byte[] output = new byte[size];
        int lastIndex = size - 1;
        int writePos;
        if (table != null) {
            writePos = 0;
        } else {
            seq += 87;
            stateCounter = seq % 128;
            if (seq % 2 != 0) {
                throw null;
            }
            writePos = 0;
            value = lastIndex + value + 3;
        }
        while (true) {
            readPos++;
            // The byte cast keeps the low eight bits, so a running value of 300 is stored as 44.
            output[writePos] = (byte) value;
            int nextPos = writePos + 1;
            if (writePos == lastIndex) {
                // The hibyte constructor with 0 turns each byte into the char of its unsigned
                // value, so a stored byte of −1 becomes char 255.
                String decoded = new String(output, 0);
                int last = sequenceNumber + 31;
                stateCounter = last % 128;
                if (last % 2 == 0) {
                    return decoded;
                }
                throw null;
            }
            byte delta = table[readPos];
            writePos = nextPos;
            value = value + delta + 3;
        }
    }

    /**
     * Fills keyBytes for decodeLiteral. It runs from the static initializer right after
     * initDecodeParams, while stateCounter is still 0, so next is 119 and the method returns
     * normally.
     */
    private static void initTables() {
        int counter = stateCounter;
        int step = counter + 7;
        sequenceNumber = step % 128;
        int ignoredParity = step % 2;
        keyBytes = new byte[]{};
        tagOffset = 9;
        int next = counter + 119;
        sequenceNumber = next % 128;
        if (next % 2 != 0) {
            return;
        }
        throw null;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the throwable passes through unchanged. The
        // RuntimeException return type only exists so callers can write throw sneakyThrow(e) and
        // the compiler sees that path end.
        throw (T) thrown;
    }
}
