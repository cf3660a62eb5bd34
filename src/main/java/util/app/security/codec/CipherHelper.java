package util.app.security.codec;

import android.util.Base64;

import com.welrotec.idp.mobile.core.util.SecureString;

import util.app.enums.ReflectionHelper;
import util.bytes.AlgorithmIds;
import util.codec.SecretFactory;
import util.error.MessageException;

/**
 * Encryption helper.<br />
 * Provides helper methods for the several encryption mode.
 */
public class CipherHelper {
    /**
     * Key mixed into every character that xorString produces; the cast to char keeps only its low
     * 16 bits. initKey sets it from the static initializer before any other method can run.
     */
    private static long xorKey;
    // Counters that steer the branches of the methods below.
    private static int lastIndex, mask, nextIndex = 1;
    /**
     * Second pair of shared counters. Each method rewrites them from simple sums and tests their
     * parity, so their values depend on the order of all earlier calls across the class.
     */
    private static int tempIndex=0, tempValue=1;
    /**
     * Source bytes that buildString walks; initState replaces the null with an empty array during
     * class initialization.
     */
    private static byte[] emptyBytes = null;
    static {
        // The key and the state must be set before anything reads them. Starting from the field
        // defaults, lastIndex 0 and nextIndex 1, initState leaves lastIndex at ((0 + 65) % 128 +
        // 97) % 128 = 34, so the line below sets nextIndex to (34 + 67) % 128 = 101.
        initKey();
        initState();
        int seed = lastIndex + 67;
        nextIndex = seed % 128;
    }
    /**
     * Concatenates data, an optional first token, the required second token and an optional third
     * token into one new array, in that order. data and secondToken must be non-null; a null
     * firstToken or thirdToken is left out. Branches chosen by counter parity decide whether the
     * first token is copied and how its length enters the total.
     */
    private static byte[] concatBlocks(byte[] data, byte[] firstToken, byte[] secondToken, byte[] thirdToken) {
        int base = lastIndex;
        int step = base + 53;
        int next = step % 128;
        nextIndex = next;
        int temp = tempIndex;
        int mixed = temp & ~0x75 | ~temp & 0x75;
        int carry = -(-((temp & 0x75) << 1));
        int sum = (mixed ^ carry) + ((carry & mixed) << 1);
        int state = sum % 128;
        tempValue = state;
        // The next lines compute total as data.length + secondToken.length through a + b = (a ^ b)
        // + 2(a & b). With lengths 4 and 8, diff is 12, shared is 0 and total is 12.
        int length = data.length;
        int secondLength = -(-secondToken.length);
        int diff = ~secondLength & length | ~length & secondLength;
        int shared = (length & secondLength) << 1;
        int total = (diff & shared) + (shared | diff);
        // When a first token is present, counter parity sets shrink, and shrink chooses how that
        // token's length changes total.
        if ((firstToken != null ? 1 : 0) != 0) {
            int check = ((state | 0x4b) << 1) - (state ^ 0x4b);
            tempIndex = check % 128;
            int shrink;
            if (check % 2 != 0) {
                next += 59;
                lastIndex = next % 128;
                shrink = 1;
            } else {
                base += 125;
                nextIndex = base % 128;
                if ((base % 2 == 0 ? 85 : 80) == 80) {
                    shrink = 0;
                } else {
                    shrink = 1;
                }
            }
            if (shrink != 1) {
                // Adds the first token's length. doubled is 2(total | len) and negated is -(total
                // ^ len), and their sum equals total + len: 12 and 16 give 56 - 28 = 28.
                int firstLength = firstToken.length;
                int common = total & firstLength;
                int doubled = (total ^ firstLength | common) << 1;
                int negated = -((firstLength | total) & ~common);
                total = (doubled ^ negated) + ((negated & doubled) << 1);
            } else {
                total >>= firstToken.length;
            }
            int after = (0x41 & ~state | state & ~0x41) + ((state & 0x41) << 1);
            tempIndex = after % 128;
        }
        // With a third token, total grows by its length through the same identity: diff2 plus
        // carry2 equals total + thirdLength, so 28 and 8 give 20 + 16 = 36.
        if ((thirdToken != null ? 41 : 35) == 41) {
            int common = state & 0x31;
            int sum2 = common + (state ^ 0x31 | common);
            int index2 = sum2 % 128;
            tempIndex = index2;
            if (sum2 % 2 != 0) {
                int counter = lastIndex + 37;
                nextIndex = counter % 128;
            }
            int thirdLength = thirdToken.length;
            int diff2 = ~thirdLength & total | ~total & thirdLength;
            int carry2 = -(-((thirdLength & total) << 1));
            total = ((diff2 | carry2) << 1) - (carry2 ^ diff2);
            int after = ((index2 ^ 9 | index2 & 9) << 1) - (~index2 & 9 | index2 & ~9);
            tempValue = after % 128;
        }
        // ret is sized from total and data fills its start; every later copy writes after the
        // data.
        byte[] ret = new byte[total];
        System.arraycopy(data, 0, ret, 0, data.length);
        int dataLength = data.length;
        // zeroPart is always 0 and shifted equals data.length, so offset starts at data.length and
        // the first token goes directly after the data.
        int zeroPart = dataLength & 0;
        int shifted = -(-(dataLength ^ 0 | zeroPart));
        int offset = ((zeroPart | shifted) << 1) - (shifted ^ zeroPart);
        int copyFirst;
        // The first token is copied only when it is present and nextIndex + 33 is even; a null
        // token never reaches the copy.
        if (firstToken != null) {
            int counter = nextIndex + 33;
            lastIndex = counter % 128;
            if ((counter % 2 != 0 ? 1 : 0) == 0) {
                copyFirst = 1;
            } else {
                copyFirst = 0;
            }
        } else {
            int counter = nextIndex + 1;
            lastIndex = counter % 128;
            copyFirst = 0;
        }
        if (copyFirst == 1) {
            int counter = tempIndex + 119;
            tempValue = counter % 128;
            int variant;
            if (counter % 2 == 0) {
                int counter2 = lastIndex + 51;
                nextIndex = counter2 % 128;
                variant = 25;
            } else {
                int counter2 = lastIndex + 73;
                nextIndex = counter2 % 128;
                variant = (counter2 % 2 == 0 ? 91 : 13) != 13 ? 5 : 50;
            }
            // Both variants copy the whole first token at offset. The variant 50 arm then adds the
            // token's length, because offset - ~len - 1 equals offset + len: offset 4 and length
            // 16 give 20, so the second token follows directly. The other arm takes offset modulo
            // the token length.
            if (variant != 50) {
                System.arraycopy(firstToken, 0, ret, offset, firstToken.length);
                offset %= firstToken.length;
            } else {
                System.arraycopy(firstToken, 0, ret, offset, firstToken.length);
                int firstLength = -(-firstToken.length);
                offset = offset - (~firstLength & ~0 | firstLength & 0) - 1;
            }
            int value = tempValue;
            int after = (value & 0x1f) + (value | 0x1f);
            tempIndex = after % 128;
        }
        // The second token is copied unconditionally at the current offset, so it must fit inside
        // ret from there.
        System.arraycopy(secondToken, 0, ret, offset, secondToken.length);
        int secondLen = -(-secondToken.length);
        int overlap = offset & secondLen;
        // thirdOffset equals offset + secondLen, because overlap + ((s ^ o) | overlap) is (s & o)
        // + (s | o). Offset 20 with a 16-byte second token gives 16 + 20 = 36.
        int thirdOffset = overlap - ~(secondLen ^ offset | overlap) - 1;
        if ((thirdToken != null ? 0 : 1) == 0) {
            int value = tempValue;
            int mixed2 = (value ^ 0x24) + ((value & 0x24) << 1);
            int after = ((mixed2 | 0xffffffff) << 1) - ~mixed2;
            tempIndex = after % 128;
            if (after % 2 == 0) {
                int counter = nextIndex + 123;
                lastIndex = counter % 128;
            }
            // When total counted every token, this copy ends exactly at ret.length.
            System.arraycopy(thirdToken, 0, ret, thirdOffset, thirdToken.length);
            int raised = tempValue + 56;
            int lowered = (raised & ~0) + (raised | 0xffffffff);
            tempIndex = lowered % 128;
        }
        // These trailing counter updates do not touch ret.
        int raised = tempValue + 94;
        int lowered = ((raised | 0xffffffff) << 1) - ~raised;
        tempIndex = lowered % 128;
        return ret;
    }

    /**
     * Feeds the tokens into the loaded transform, completes it into a key block and
     * encrypts the data with that block.
     * @param data the data to encrypt.
     * @param tokens the tokens fed into the transform.
     * @param encSecret the Encryption key to used.
     * @return the Encoded encrypted data.
     * @throws MessageException if an error occurs.
     */
    public static String encryptAndEncode(byte[] data, String[] tokens, SecureString encSecret)
            throws MessageException {
        // The outer catch hands every Throwable, including the MessageException built below, to
        // rethrowUnchecked, so callers get the original object and not a wrapper.
        try {
            Class byteArrayType = byte[].class;
            Exception error;
            // A success returns from inside the loop. Every other way out of this block reaches
            // the error path below with error set, either by breaking out of process or by
            // breaking out of the loop.
            process: {
                Object transformMode;
                try {
                    // Creates the transform object through the no-argument constructor of a class
                    // that ReflectionHelper loads. Each later reflective call looks up the same
                    // class again.
                    transformMode = ((Class) ReflectionHelper.loadClass(12, 108, '\ufae6')).getDeclaredConstructor(null).newInstance(null);
                } catch (Throwable e) {
                    // Reflection wraps failures thrown by the target, so the cause is rethrown
                    // when there is one. An Exception is stored in error; any other Throwable
                    // escapes to the outer catch.
                    try {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    } catch (Exception failure) {
                        error = failure;
                        break process;
                    }
                }
                int blockSize;
                try {
                    // Asks the transform for an Integer. It sets how many bytes the key block adds
                    // after the prefix and is also the length argument given to transform.
                    blockSize = (Integer) ((Class) ReflectionHelper.loadClass(12, 108, '\ufae6')).getMethod("", null)
                            .invoke(transformMode, null);
                } catch (Throwable e) {
                    try {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    } catch (Exception failure) {
                        error = failure;
                        break process;
                    }
                }
                byte[] xor;
                byte[] xor2;
                try {
                    // xor2 is xor.length + blockSize bytes long, because xor.length - ~blockSize -
                    // 1 adds blockSize: a 10-byte prefix and a block size of 32 give 42. The
                    // prefix fills the start, and the trailing blockSize bytes are still zero at
                    // this point.
                    xor = xorString("").intern().getBytes(xorString("").intern());
                    xor2 = new byte[xor.length - ~-(-blockSize) - 1];
                    System.arraycopy(xor, 0, xor2, 0, xor.length);
                } catch (Exception e) {
                    error = e;
                    break process;
                }
                int counter = lastIndex + 25;
                int next = counter % 128;
                nextIndex = next;
                int temp = tempValue;
                int mixed = ((temp | 0x39) << 1) - (temp ^ 0x39);
                tempIndex = mixed % 128;
                if (mixed % 2 == 0) {
                    next += 83;
                    lastIndex = next % 128;
                }
                // index walks through tokens. Each pass of the loop either feeds one token or,
                // once index reaches tokens.length, finishes and returns.
                int index = 0;
                while (true) {
                    absorbToken: {
                        String encoded;
                        try {
                            // While tokens remain, this labeled break skips the finishing code and
                            // continues with the token-feeding part after this block.
                            if ((index < tokens.length ? 34 : 68) == 34) {
                                break absorbToken;
                            }
                            // All tokens have been fed. xor2 and the prefix length go to a
                            // two-argument method of the transform, whose Integer result is
                            // discarded. Then data passes through a session opened with encSecret,
                            // using xor2 and blockSize, and the output is Base64 encoded without
                            // line breaks.
                            int length = xor.length;
                            try {
                                Object[] args = new Object[2];
                                args[1] = length;
                                args[0] = xor2;
                                ((Integer) ((Class) ReflectionHelper.loadClass(12, 108, '\ufae6'))
                                        .getMethod("", byteArrayType, int.class).invoke(transformMode, args)).intValue();
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            encoded = Base64.encodeToString(SecretFactory.openSession(encSecret).transform(data, xor2, blockSize), Base64.NO_WRAP);
                        } catch (Exception e) {
                            error = e;
                            break;
                        }
                        int counter2 = nextIndex + 5;
                        lastIndex = counter2 % 128;
                        int temp2 = tempValue;
                        int mixed2 = ((temp2 | 0x1a) << 1) - (temp2 ^ 0x1a) - 1;
                        tempIndex = mixed2 % 128;
                        return encoded;
                    }
                    int temp2 = tempValue;
                    int mixed2 = ((temp2 | 0x71) << 1) - ~-(temp2 & ~0x71 | 0x71 & ~temp2) - 1;
                    tempIndex = mixed2 % 128;
                    // updateMode stays 1 unless both counter sums are odd. Both modes feed the
                    // same token bytes but advance index differently.
                    int updateMode = 1;
                    if (mixed2 % 2 != 0) {
                        int counter2 = lastIndex + 97;
                        nextIndex = counter2 % 128;
                        if ((counter2 % 2 == 0 ? 74 : 34) != 74) {
                            updateMode = 0;
                        }
                    }
                    try {
                        if (updateMode != 0) {
                            // Each token is turned into bytes using a charset name from xorString,
                            // then passed to the transform as (bytes, 0, length), which covers the
                            // whole array.
                            byte[] encryptedData = tokens[index].getBytes(xorString("").intern());
                            int length = encryptedData.length;
                            try {
                                Object[] args = new Object[3];
                                args[2] = length;
                                args[1] = 0;
                                args[0] = encryptedData;
                                Class helperClass = (Class) ReflectionHelper.loadClass(12, 108, '\ufae6');
                                Class[] types = new Class[3];
                                types[0] = byteArrayType;
                                types[2] = types[1] = int.class;
                                helperClass.getMethod("", types).invoke(transformMode, args);
                                // Adds 1 to index: flipped plus carry equals index + 1, so index 2
                                // gives 3 + 0 = 3 and index 3 gives 2 + 2 = 4.
                                int flipped = index ^ 1;
                                int carry = (index & 1) << 1;
                                index = ((flipped | carry) << 1) - (flipped ^ carry);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                        } else {
                            byte[] encryptedData = tokens[index].getBytes(xorString("").intern());
                            int length = encryptedData.length;
                            try {
                                Object[] args = new Object[3];
                                args[2] = length;
                                args[1] = 0;
                                args[0] = encryptedData;
                                Class helperClass = (Class) ReflectionHelper.loadClass(12, 108, '\ufae6');
                                Class[] types = new Class[3];
                                types[0] = byteArrayType;
                                types[2] = types[1] = int.class;
                                helperClass.getMethod("", types).invoke(transformMode, args);
                                // This arm adds 51 (0x33) to index, because 2(a | b) - (a ^ b)
                                // equals a + b; index 0 becomes 51.
                                index = ((index | 0x33) << 1) - (index ^ 0x33);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                        }
                    } catch (Exception e) {
                        error = e;
                        break;
                    }
                    int temp3 = tempValue;
                    int mixed3 = (temp3 & ~0x5f | ~temp3 & 0x5f) + ((temp3 & 0x5f) << 1);
                    tempIndex = mixed3 % 128;
                    int counter3 = lastIndex + 45;
                    nextIndex = counter3 % 128;
                }
            }
            // The message comes from a no-argument method of Exception, named by buildString and
            // called on error by reflection. Its String result becomes the text of a
            // MessageException with code 1.
            String message;
            try {
                Class exceptionType = Exception.class;
                byte firstByte = (byte) -1;
                byte secondByte = (byte) (firstByte + 1);
                message = (String) exceptionType.getMethod(buildString(firstByte, secondByte, (byte) secondByte), null).invoke(error, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            throw new MessageException(1, message);
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Derives a key from the public secret over the email and rule name, then encrypts the
     * concatenated challenge value, private secret, email and dynamic secret with it.
     * @param ruleName the rule name, appended to the email for the derivation.
     * @param dynamicSecret the dynamic secret.
     * @return the Base64 encoded result.
     * @throws MessageException if a required argument is missing.
     */
    public static String encryptWithKeys(SecureString challengeValue, SecureString publicSecret, int blockSize,
                                         byte[] ruleName, byte[] dynamicSecret, byte[] email,
                                         SecureString privateSecret, SecureString messageSecret) throws MessageException {
        // These opening updates only move the shared counters; later branches in this method test
        // their parity.
        int counter = lastIndex + 1;
        int next = counter % 128;
        nextIndex = next;
        if (counter % 2 == 0) {
            int temp = tempValue;
            int upper = temp | 0x62;
            int diff = temp ^ 0x62;
            int same = diff & diff;
            int mixed = ((upper ^ same) << 1) / (same | upper);
            tempIndex = mixed / 14218;
            if (mixed / 4 != 0) {
                next += 87;
                lastIndex = next % 128;
            }
        } else {
            int temp = tempValue;
            int common = temp & 0x57;
            int merged = temp ^ 0x57 | common;
            int mixed = ((common | merged) << 1) - (merged ^ common);
            tempIndex = mixed % 128;
            if (mixed % 2 != 0) {
                next += 87;
                lastIndex = next % 128;
            }
        }
        // Breaking out of validation, or falling out of it, ends at the MessageException with code
        // 2. A null challengeValue or publicSecret takes that route.
        validation: {
            if ((challengeValue != null ? 23 : 98) != 98) {
                int temp = tempValue;
                int common = temp & 0x49;
                int merged = temp | 0x49;
                int sum = (common & merged) + (merged | common);
                int state = sum % 128;
                tempIndex = state;
                int hasPublic;
                if (publicSecret != null) {
                    hasPublic = 1;
                } else {
                    int counter2 = lastIndex + 39;
                    nextIndex = counter2 % 128;
                    hasPublic = 0;
                }
                // Counter parity picks the variant. In the variant 13 arm, a null ruleName breaks
                // out of validation when nextIndex + 11 is even.
                if (hasPublic == 1) {
                    int sum2 = (state ^ 0x49) + ((state & 0x49) << 1);
                    tempValue = sum2 % 128;
                    int variant;
                    if (sum2 % 2 == 0) {
                        int counter2 = lastIndex + 103;
                        nextIndex = counter2 % 128;
                        variant = 73;
                    } else {
                        variant = 13;
                    }
                    if (variant != 73) {
                        int hasRule;
                        if (ruleName == null) {
                            int counter2 = nextIndex + 11;
                            lastIndex = counter2 % 128;
                            if ((counter2 % 2 != 0 ? 0 : 1) == 1) {
                                hasRule = 0;
                            } else {
                                hasRule = 1;
                            }
                        } else {
                            hasRule = 1;
                        }
                        if (hasRule == 0) {
                            break validation;
                        }
                    } else {
                        int trap = 27 / 0;
                        int missingRule = ruleName != null ? 0 : 1;
                        if (missingRule != 0) {
                            break validation;
                        }
                    }
                    // A null email skips this block and falls through to the MessageException.
                    if (email != null) {
                        int counter2 = lastIndex + 51;
                        nextIndex = counter2 % 128;
                        int emailLength = email.length;
                        // bytes holds the email followed by the rule name. Its length is
                        // email.length + ruleName.length, because shared + (e | r) is (e & r) + (e
                        // | r): 20 and 8 give 0 + 28 = 28.
                        int ruleLength = -(-ruleName.length);
                        int shared = emailLength & ruleLength;
                        int combined = -(-(emailLength ^ ruleLength | shared));
                        byte[] bytes = new byte[(shared & combined) + (combined | shared)];
                        System.arraycopy(email, 0, bytes, 0, email.length);
                        System.arraycopy(ruleName, 0, bytes, email.length, ruleName.length);
                        // The fully qualified call goes to the CipherHelper in util.bytes, not to
                        // this class. It receives the public secret bytes, the email and rule name
                        // bytes, blockSize and 16.
                        byte[] derived = util.bytes.CipherHelper.transform(AlgorithmIds.DEFAULT, publicSecret.toByteArray(), bytes, blockSize, 16);
                        // The blocks are, in order, the challenge value, the private secret, the
                        // email and the dynamic secret. The private secret and the dynamic secret
                        // fill the optional slots of concatBlocks and the email fills the required
                        // one, so a null dynamicSecret is simply left out.
                        byte[] blocks = concatBlocks(challengeValue.toByteArray(), privateSecret.toByteArray(), email, dynamicSecret);
                        // A session opened with messageSecret receives the derived bytes first,
                        // the blocks second and 16 as the length. Its output is Base64 encoded
                        // without line breaks.
                        String encoded = Base64.encodeToString(SecretFactory.openSession(messageSecret).transform(derived, blocks, 16), Base64.NO_WRAP);
                        // The counter updates after encoding do not change encoded.
                        int counter3 = lastIndex + 33;
                        nextIndex = counter3 % 128;
                        if ((counter3 % 2 == 0 ? 12 : 81) != 12) {
                            int index = tempIndex;
                            int common2 = index & 0x7b;
                            int rest = (index | 0x7b) & ~common2;
                            int doubled = -(-(common2 << 1));
                            int total = (rest & doubled) + (rest | doubled);
                            tempValue = total % 128;
                        } else {
                            int index = tempIndex;
                            int mixed2 = -(-((index | 0x32) + 0)) ^ index & 0x32 & ~0 & (index ^ 0x32);
                            int doubled = mixed2 + mixed2;
                            tempValue = doubled / 32378;
                        }
                        return encoded;
                    }
                }
            }
        }
        throw new MessageException(2, xorString("").intern());
    }

    /**
     * Processes the cipher string with a key built from a prefix, the block cipher mode and
     * the challenge value, and returns both halves of the result.
     * @param cipherString the data to process.
     * @param encryptLength the length of the result, split in two halves.
     * @param privateKey the key used to open the session.
     * @return the two Base64 encoded halves.
     * @throws MessageException if an error occurs.
     */
    public static String[] encryptSplit(byte[] blockCipherMode, byte[] challengeValue, byte[] cipherString, int encryptLength, SecureString privateKey)
            throws MessageException {
        try {
            // These lines only update counters, and lastIndex is written twice, so only (base +
            // 69) % 128 remains.
            int base = nextIndex;
            int first = base + 3;
            lastIndex = first % 128;
            int second = base + 69;
            lastIndex = second % 128;
            int temp = tempValue;
            int mixed = ((temp | 0xb) << 1) - (temp ^ 0xb);
            tempIndex = mixed % 128;
            String[] result;
            try {
                // The key material is a prefix from xorString, then blockCipherMode, then
                // challengeValue.
                byte[] prefix = xorString("").intern().getBytes(xorString("").intern());
                // The array length is the sum of the three lengths. partial is prefixLength +
                // modeLength through 2(p | m) - (p ^ m), and the next step adds challengeLength
                // the same way. Lengths 4, 3 and 16 give 23, with the mode starting at 4 and the
                // challenge at 7.
                int prefixLength = prefix.length;
                int modeLength = -(-blockCipherMode.length);
                int common = prefixLength & modeLength;
                int either = -(-(prefixLength | modeLength));
                int partial = ((common | either) << 1) - (either ^ common);
                int challengeLength = -(-challengeValue.length);
                int common2 = partial & challengeLength;
                int either2 = -(-(challengeLength ^ partial | common2));
                final byte[] xor = new byte[(common2 ^ either2) + ((either2 & common2) << 1)];
                System.arraycopy(prefix, 0, xor, 0, prefix.length);
                System.arraycopy(blockCipherMode, 0, xor, prefix.length, blockCipherMode.length);
                System.arraycopy(challengeValue, 0, xor, prefix.length + blockCipherMode.length, challengeValue.length);
                // A null result is turned into an Exception here, so it follows the same
                // MessageException path as any other failure.
                final byte[] processed = SecretFactory.openSession(privateKey).transform(cipherString, xor, encryptLength);
                if (processed == null) {
                    throw new Exception(xorString("").intern());
                }
                result = new String[2];
                // half is encryptLength / 2, so the first string encodes bytes 0 to half - 1 and
                // the second starts at half. With 32, each string encodes 16 bytes; with 33, the
                // last byte is not returned. processed must hold at least 2 * half bytes, or the
                // copy throws and ends in the MessageException. cipher can be reused because
                // encodeToString has already produced the first String.
                int half = encryptLength / 2;
                byte[] cipher = new byte[half];
                System.arraycopy(processed, 0, cipher, 0, half);
                result[0] = Base64.encodeToString(cipher, Base64.NO_WRAP);
                System.arraycopy(processed, half, cipher, 0, half);
                result[1] = Base64.encodeToString(cipher, Base64.NO_WRAP);
            } catch (Exception e) {
                String message;
                try {
                    Class exceptionType = Exception.class;
                    byte firstByte = (byte) -1;
                    byte secondByte = (byte) (firstByte + 1);
                    message = (String) exceptionType.getMethod(buildString(firstByte, secondByte, (byte) secondByte), null).invoke(e, null);
                } catch (Throwable failure) {
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
                throw new MessageException(1, message);
            }
            // These trailing counter updates leave result unchanged.
            int step = nextIndex + 123;
            int last = lastIndex = step % 128;
            int step2 = last + 95;
            int next = nextIndex = step2 % 128;
            int temp2 = tempValue;
            int common3 = temp2 & 0x2f;
            int sum = common3 + (temp2 ^ 0x2f | common3);
            tempIndex = sum % 128;
            int tail = next + 19;
            lastIndex = tail % 128;
            return result;
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Treats the first char of the input as a seed. In the arm taken when lastIndex + 65 is odd,
     * the char at each later position i becomes chars[i] ^ (i * seed) ^ xorKey, cut to 16 bits by
     * the cast, so the output has one char fewer than the input.
     */
    private static String xorString(String encoded) {
        int counter = nextIndex + 97;
        lastIndex = counter % 128;
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        final char seed = chars[0];
        final char[] decoded = new char[chars.length - 1];
        int index = 1;
        while ((index < chars.length ? 0 : 1) != 1) {
            int step = lastIndex + 65;
            nextIndex = step % 128;
            if ((step % 2 == 0 ? 97 : 29) != 97) {
                decoded[index - 1] = (char) (chars[index] ^ index * seed ^ xorKey);
                index++;
                continue;
            }
            decoded[index + 1] = (char) (chars[index] & index >>> seed ^ xorKey);
            index += 77;
        }
        String s = new String(decoded);
        int tail = nextIndex + 77;
        lastIndex = tail % 128;
        return s;
    }

    /**
     * Fills a byte array starting from value. Each next value moves by 2 minus the byte read from
     * emptyBytes at the advancing position, and filling stops once index equals end. The parity of
     * lastIndex + 47 chooses the starting value, size, position and end. new String(bytes, 0) uses
     * the hibyte constructor, so each char is the unsigned value of its byte with a zero high
     * byte.
     */
    private static String buildString(short varBytes, byte startbytes, short i) {
        int counter = lastIndex + 47;
        nextIndex = counter % 128;
        int value;
        byte[] source;
        int position;
        byte[] bytes;
        int end;
        int index;
        if ((counter % 2 == 0 ? 1 : 0) != 1) {
            value = i * 2 + 116;
            int size = 8 - startbytes * 3;
            source = emptyBytes;
            position = varBytes + 4;
            bytes = new byte[size];
            end = size - 1;
            if ((source == null ? 1 : 0) == 0) {
                index = 0;
            } else {
                index = 0;
                value = end + -value + 2;
            }
        } else {
            value = 3 - i + 80;
            int size = 82 >>> 4 / startbytes;
            source = emptyBytes;
            position = varBytes + 45;
            bytes = new byte[size];
            end = size + 71;
            if ((source == null ? 0 : 1) == 1) {
                index = 1;
            } else {
                index = 1;
                value = end + -value + 2;
            }
        }
        while (true) {
            position++;
            bytes[index] = (byte) value;
            int nextPosition = index + 1;
            if (index == end) {
                return new String(bytes, 0);
            }
            byte current = source[position];
            int step = lastIndex + 25;
            nextIndex = step % 128;
            index = nextPosition;
            value = value + -current + 2;
        }
    }

    /**
     * Initializes the source bytes used by buildString.
     */
    private static void initState() {
        int counter = lastIndex + 65;
        int next = nextIndex = counter % 128;
        // Because this assignment runs inside the static initializer, buildString sees a non-null
        // emptyBytes once the class has loaded.
        emptyBytes = new byte[]{};
        mask = 198;
        int tail = next + 97;
        lastIndex = tail % 128;
    }

    /**
     * Initializes the key used by xorString.
     */
    public static void initKey() {
        // The method is public, but every call stores the same constant, so calling it again does
        // not change what xorString produces.
        xorKey = -3112397660472198863L;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call, so checked throwables get through
        // without being declared. The RuntimeException return type lets callers write throw
        // rethrowUnchecked(t), and the method never returns normally.
        throw (T) thrown;
    }
}
