/*
 * Applies a root policy before handing Oob requests to the messenger, and also offers a
 * main-thread guard, null checks that raise OobError, a SecureString-to-String map copy and a
 * builder for notification-profile keys. Every public method also updates four shared static
 * counters (branchSeed, branchNext, stateSeed, stateNext), mostly as small sums reduced modulo
 * 128. The parity of these counters picks between code paths, so the path a call takes depends on
 * the calls made before it. Message and key texts come from decrypt, which reads the table and
 * flags that initDecoder sets from the static initializer. checkRootPolicy reads three values
 * through MessageCodec and either sends a DispatchRequest through OobMessenger or throws
 * RootPolicyException.
 */
package util.sdk.core.helpers;

import android.os.Looper;

import com.welrotec.idp.mobile.core.root.RootPolicyException;
import com.welrotec.idp.mobile.core.util.SecureString;
import com.welrotec.idp.mobile.oob.OobConfiguration;
import com.welrotec.idp.mobile.oob.notification.OobNotificationProfile;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import util.idp.callback.DispatchRequest;
import util.oob.OobError;
import util.oob.OobMessenger;
import util.oob.OobSettings;
import util.auth.runtime.IdpCoreSession;
import util.auth.runtime.MessageCodec;
import util.session2.SessionException;
import util.session2.SessionManager;

/**
 * Only static members, so callers never create an instance; every method reads and writes the same
 * class-wide counters.
 */
public final class OobUtils {
    /**
     * When true, decrypt takes its byte path and ignores the char and code arrays; initDecoder
     * sets it to true.
     */
    private static boolean decodeBytes;
    /**
     * Offset that decrypt subtracts from every table entry it reads; initDecoder sets it.
     */
    private static int charShift;
    /**
     * Chooses decrypt's char path over its int-code path, and only matters while decodeBytes is
     * false.
     */
    private static boolean decodeChars;
    /**
     * Lookup table that every decrypt path indexes; initDecoder assigns it.
     */
    private static char[] alphabet;
    /**
     * branchSeed and branchNext form one counter pair: most methods add a constant to one of them
     * and store the result, modulo 128, into the other.
     */
    private static int branchSeed;
    private static int stateSeed;
    /**
     * stateSeed and stateNext form the second counter pair, updated the same way, and their parity
     * is what most branches in checkRootPolicy test.
     */
    private static int stateNext;
    private static int branchNext;

    static {
        // Runs before initDecoder so the counter already holds a value while the decoder fields
        // are filled in.
        branchNext = 1;
        initDecoder();
        stateSeed = 0;
        stateNext = 1;
        // branchSeed still has its default of 0 here, so next is 47 and branchNext becomes 47; the
        // first method call then starts from branchNext 47, stateSeed 0 and stateNext 1.
        int next = branchSeed + 47;
        branchNext = next % 128;
        int parity = next % 2;
    }

    // Decodes an encoded string by looking up each code, in reverse order, in the character table.
    private static String decrypt(String chars, int shift, int[] codes, String bytes) {
        // Picks one of three paths. Because decodeBytes is read first, the byte path runs whenever
        // it is true, whatever the other flag says. A failure while converting the input, such as
        // an unknown charset name in getBytes, is caught below and rethrown unchanged.
        try {
            byte[] byteData = (byte[]) (bytes != null ? bytes.getBytes("") : bytes);
            char[] charData = (char[]) (chars != null ? chars.toCharArray() : chars);
            char[] table = alphabet;
            int offset = charShift;
            boolean fromBytes = decodeBytes;
            int index = 0;
            // Reached only when decodeBytes is false; decodeChars then selects char input over the
            // int codes.
            if ((fromBytes ? 1 : 0) != 1) {
                if (decodeChars) {
                    int length = charData.length;
                    char[] result = new char[length];
                    int pos = 0;
                    // Loops while pos is below length; the loop ends once pos reaches length.
                    while ((pos < length ? 0 : 1) != 1) {
                        int next = branchSeed + 57;
                        branchNext = next % 128;
                        // The parity of branchSeed + 57 chooses how the position is computed, and
                        // branchNext records that sum modulo 128 on every pass.
                        if (next % 2 == 0) {
                            result[pos] = (char) (table[charData[length * 1 * pos] / shift] - offset);
                            pos += 92;
                            continue;
                        }
                        // The odd arm mirrors the position. With length 3, pos 0 reads charData[2]
                        // and pos 2 reads charData[0]; the char minus shift is the table index,
                        // and the entry minus offset is the output char.
                        result[pos] = (char) (table[charData[length - 1 - pos] - shift] - offset);
                        pos++;
                    }
                    return new String(result);
                }
                int length = codes.length;
                char[] result = new char[length];
                // Code path, used when both flags are false: same mirroring as the char path, but
                // the input is the codes array.
                while (index < length) {
                    int step = branchSeed + 91;
                    branchNext = step % 128;
                    if (step % 2 == 0) {
                        result[index] = (char) (table[codes[length - 1 >> index] % shift] * offset);
                        index += 34;
                        continue;
                    }
                    // With length 4, index 1 reads codes[2]; that code minus shift indexes the
                    // table, and the offset is subtracted from the result.
                    result[index] = (char) (table[codes[length - 1 - index] - shift] - offset);
                    index++;
                }
                return new String(result);
            }
            // Byte path. The bytes are signed, so a negative byte lowers the table index before
            // shift is added.
            int length = byteData.length;
            char[] result = new char[length];
            // Walks the bytes from last to first. With shift 127 and a last byte of 5, the first
            // output char comes from table[132] minus offset.
            for (; index < length; index++) {
                result[index] = (char) (table[byteData[length - 1 - index] + shift] - offset);
            }
            return new String(result);
        } catch (Throwable thrown) {
            // rethrow throws the original Throwable itself, checked exceptions included, without
            // wrapping. Writing it as a throw lets the compiler see that this branch never
            // returns.
            throw rethrow(thrown);
        }
    }

    /**
     * Two paths. One checks the current thread; the other ends with a NullPointerException. Which
     * one runs depends only on the parity of stateSeed.
     */
    public static void assertNotMainThread() {
        int seed = branchNext;
        int next = seed + 57;
        branchSeed = next % 128;
        int parity = next % 2;
        int state = stateSeed;
        // (s & 0x21) + (s | 0x21) always equals s + 33, so mixed is odd exactly when stateSeed is
        // even. Example: with stateSeed 0 after class setup, mixed is 33, path becomes 1 and the
        // thread check runs.
        int mixed = (state & 0x21) + (state | 0x21);
        stateNext = mixed % 128;
        int path;
        if (mixed % 2 == 0) {
            seed += 13;
            branchSeed = seed % 128;
            int seedParity = seed % 2;
            path = 0;
        } else {
            path = 1;
        }
        // path 1 is the check path. Calling Looper.myLooper returns the looper bound to the
        // calling thread, so equality with the main looper means the caller is on the main thread.
        if (path == 1) {
            // Fails fast on the main thread with an IllegalStateException whose message is decoded
            // by decrypt and interned.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                int step = branchNext + 101;
                branchSeed = step % 128;
                int stepParity = step % 2;
                throw new IllegalStateException(decrypt(null, 127, null,
                        "")
                        .intern());
            }
            // ~sum + (sum << 1) equals sum - 1, so stateSeed becomes (stateNext + 113) % 128. For
            // stateNext 33 that is 146 % 128 = 18.
            int sum = stateNext + 115 - 1;
            int adjusted = ~sum + ((sum & ~0) << 1);
            stateSeed = adjusted % 128;
            int adjustedParity = adjusted % 2;
            return;
        }
        // Reached when stateSeed was odd on entry. The looper lookups run and then throw null
        // raises a NullPointerException that leaves the method, so no thread check result is
        // returned on this path.
        Looper.myLooper();
        Looper.getMainLooper();
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Applies the configured root policy and, when it allows it, dispatches the request.
    public static void checkRootPolicy(SessionManager session, byte[] data) {
        // Entry step. The parity of branchSeed + 85 chooses which of the two gates below decides
        // whether the policy check runs at all. A gate that breaks out of normalFlow skips both
        // the check and the dispatch.
        int entry = branchSeed + 85;
        branchNext = entry % 128;
        normalFlow: {
            // 19 is not 67, so this arm runs when entry is odd. low + ((s ^ 7) | low) equals
            // stateNext + 7, so the gate breaks out when stateNext is even. Example: stateNext 1
            // gives 8, which is even, and the policy check goes ahead.
            if ((entry % 2 == 0 ? 67 : 19) != 67) {
                int state = stateNext;
                int low = state & 7;
                int mixed = low + (state ^ 7 | low);
                stateSeed = mixed % 128;
                if (mixed % 2 != 0) {
                    break normalFlow;
                }
            } else {
                // Even-entry arm. The policy check goes ahead only when mixed is 0, since any
                // nonzero mixed makes mixed * 5 nonzero and breaks out.
                int state = stateNext;
                int low = state & 0x75;
                int mixed = low >> (state | 0x75 | low);
                stateSeed = mixed / 22548;
                if (mixed * 5 != 0) {
                    break normalFlow;
                }
            }
            // Reads the root policy from the OobSettings object that IdpCoreSession returns for a
            // decoded configuration key. The cast fails with ClassCastException if that object is
            // another type.
            OobConfiguration.OobRootPolicy policy = ((OobSettings) IdpCoreSession.getInstance()
                    .getConfiguration(decrypt(null, 127, null, "").intern()))
                    .getRootPolicy();
            // Policy q skips every check below and goes straight to dispatch.
            OobConfiguration.OobRootPolicy exemptPolicy = OobConfiguration.OobRootPolicy.q;
            int outOfRange = 0;
            accepted: {
                // Any policy other than q enters the check. The block ends either in a break to
                // accepted, which leads to dispatch, or in RootPolicyException after the switch.
                if ((policy != exemptPolicy ? 0 : 1) == 0) {
                    // MessageCodec fills the 128-byte buffer and returns an array of positions
                    // into it. The three bytes at positions 0, 1 and 2 of that array become level,
                    // major and minor.
                    byte[] buffer = new byte[128];
                    byte[] indices = MessageCodec.instance.encodeBytes(buffer, decrypt(null, 127, null, "").intern(),
                            false);
                    byte level;
                    byte major;
                    byte minor;
                    // A null result, a result whose length is not 3, or an even step below all
                    // leave level, major and minor at 0.
                    if ((indices != null ? 1 : 0) != 0) {
                        int state = stateNext;
                        // doubled + negated works out to 2(s | 27) - (s ^ 27), which is stateNext
                        // + 27, so stateSeed becomes (stateNext + 27) % 128.
                        int doubled = (state | 0x1b) << 1;
                        int negated = -(state & ~0x1b | ~state & 0x1b);
                        int sum = (doubled & negated) + (negated | doubled);
                        int next = sum % 128;
                        stateSeed = next;
                        int parity = sum % 2;
                        // With a length-3 array, stateNext becomes next + 75. When that sum is
                        // even, the integer division 68 / 0 throws ArithmeticException and the
                        // method ends there.
                        if ((indices.length == 3 ? 0 : 1) == 0) {
                            int low = next & 0x4b;
                            int mixed = low + (next ^ 0x4b | low);
                            stateNext = mixed % 128;
                            if ((mixed % 2 == 0 ? 0 : 1) != 1) {
                                try {
                                    int trap = 68 / 0;
                                } catch (Throwable e) {
                                    throw e;
                                }
                            }
                            // step is next + 67. Only an odd step reads the three buffer bytes; an
                            // even step sets all three to 0.
                            int step = next + 68 - 1;
                            stateNext = step % 128;
                            if ((step % 2 == 0 ? 37 : 74) != 37) {
                                level = buffer[indices[0]];
                                major = buffer[indices[1]];
                                minor = buffer[indices[2]];
                                int after = (next & 0x61) + (next | 0x61);
                                stateNext = after % 128;
                                int afterParity = after % 2;
                            } else {
                                minor = 0;
                                level = 0;
                                major = 0;
                            }
                        } else {
                            minor = 0;
                            level = 0;
                            major = 0;
                        }
                    } else {
                        minor = 0;
                        level = 0;
                        major = 0;
                    }
                    // Lets a request through without any range checks when the codec returns
                    // positions 0, 0 and 0. Any other result breaks out to the range checks in the
                    // rejected block.
                    zeroCheck: {
                        if ((indices != null ? 67 : 95) == 67) {
                            int state = stateSeed;
                            int flipped = state ^ 0x3b;
                            // doubled + negated equals stateSeed + 59, so stateNext receives that
                            // sum modulo 128.
                            int doubled = (flipped | state & 0x3b) << 1;
                            int negated = -flipped;
                            int sum = (doubled ^ negated) + ((doubled & negated) << 1);
                            stateNext = sum % 128;
                            int parity = sum % 2;
                            // total is state + 77. Both parity arms go on only when indices[0] is
                            // 0: the even arm breaks out when it is nonzero, and the odd arm marks
                            // it with 7 and then breaks out.
                            if ((indices.length == 3 ? 54 : 46) == 54) {
                                int shifted = (state | 0x4d) << 1;
                                int inverted = -(~state & 0x4d | state & ~0x4d);
                                int total = (shifted & inverted) + (shifted | inverted);
                                int next = total % 128;
                                stateNext = next;
                                if (total % 2 == 0) {
                                    if (indices[0] != 0) {
                                        break zeroCheck;
                                    }
                                } else {
                                    int marker;
                                    if (indices[0] == 0) {
                                        int step = branchSeed + 27;
                                        branchNext = step % 128;
                                        int stepParity = step % 2;
                                        marker = 92;
                                    } else {
                                        marker = 7;
                                    }
                                    if (marker == 7) {
                                        break zeroCheck;
                                    }
                                }
                                // Together with the check on indices[0], this requires the
                                // positions {0, 0, 0} before break accepted is taken. For example,
                                // {0, 0, 1} falls through to the rejected block.
                                if ((indices[1] == 0 ? 1 : 0) == 1) {
                                    int low = next & 0x57;
                                    int rest = ~low & (next | 0x57);
                                    int twice = low << 1;
                                    int combined = (rest & twice) + (twice | rest);
                                    stateSeed = combined % 128;
                                    int combinedParity = combined % 2;
                                    // The final zero test. stateSeed becomes (next + 51) % 128
                                    // before the request is accepted.
                                    if (indices[2] == 0) {
                                        int step = branchNext + 113;
                                        branchSeed = step % 128;
                                        int stepParity = step % 2;
                                        next += 52;
                                        int reduced = next - 1;
                                        stateSeed = reduced % 128;
                                        int reducedParity = reduced % 2;
                                        break accepted;
                                    }
                                }
                            }
                        }
                    }
                    // Range checks on level, major and minor. Breaking out of rejected, or falling
                    // off its end, reaches the switch and then RootPolicyException. Only break
                    // accepted leads to dispatch. Worked case: level 1, major 5 and minor 3 meet
                    // every bound that any counter parity can choose, so they are accepted.
                    rejected: {
                        if ((indices != null ? 78 : 3) == 78) {
                            int stateValue = stateNext;
                            int lowBits = stateValue & 0x7b;
                            int doubledBits = (stateValue ^ 0x7b | lowBits) << 1;
                            int negatedBits = -((stateValue | 0x7b) & ~lowBits);
                            // The expression reduces to stateNext + 123. An odd sum ends the
                            // method with a NullPointerException from throw null.
                            int firstSum = ((doubledBits | negatedBits) << 1) - (negatedBits ^ doubledBits);
                            int firstNext = firstSum % 128;
                            stateSeed = firstNext;
                            if (firstSum % 2 != 0) {
                                try {
                                    throw null;
                                } catch (Throwable e) {
                                    throw e;
                                }
                            }
                            // secondSum is firstNext + 59, and stateNext receives it modulo 128.
                            int shiftedBits = (firstNext ^ 0x3b | firstNext & 0x3b) << 1;
                            int invertedBits = -(~firstNext & 0x3b | firstNext & ~0x3b);
                            int secondSum = (shiftedBits ^ invertedBits) + ((invertedBits & shiftedBits) << 1);
                            int secondNext = stateNext = secondSum % 128;
                            // Both parity arms test the same thing, so the range checks run only
                            // when the codec returned exactly three positions.
                            if ((secondSum % 2 == 0 ? 1 : 0) != 0 ? (indices.length == 3 ? 25 : 8) != 8 : indices.length == 3) {
                                int thirdSum = secondNext + 65;
                                int thirdNext = thirdSum % 128;
                                stateSeed = thirdNext;
                                // thirdSum is secondNext + 65. The odd arm tests indices[1] and
                                // the even arm tests indices[0]; both then also require indices[1]
                                // to be non-negative.
                                if ((thirdSum % 2 != 0 ? indices[1] >= 0 : (indices[0] >= 0 ? 79 : 52) == 79)
                                        && (indices[1] >= 0 ? 65 : 54) == 65) {
                                    int maskedBits = thirdNext & 0x4b;
                                    int remainderBits = ~maskedBits & (thirdNext | 0x4b);
                                    int carryBits = -(-(maskedBits << 1));
                                    int fourthSum = (remainderBits ^ carryBits) + ((carryBits & remainderBits) << 1);
                                    stateNext = fourthSum % 128;
                                    // fourthSum is thirdNext + 75, and its parity chooses which
                                    // array entry is tested. Positions 0 and 1 must also differ
                                    // for the checks to continue.
                                    if (((fourthSum % 2 == 0 ? 81 : 89) != 81 ? (indices[2] >= 0 ? 4 : 85) == 4
                                            : (indices[4] >= 0 ? 23 : 10) == 23) && indices[0] != indices[1]) {
                                        int branchValue = branchNext;
                                        int branchStep = branchValue + 91;
                                        branchSeed = branchStep % 128;
                                        int branchParity = branchStep % 2;
                                        thirdNext += 79;
                                        int lowered = thirdNext - 1;
                                        // ((x | -1) << 1) - ~x reduces to x - 1, so fifthSum is
                                        // thirdNext + 77.
                                        int fifthSum = ((lowered | 0xffffffff) << 1) - ~lowered;
                                        int fifthNext = fifthSum % 128;
                                        stateNext = fifthNext;
                                        // The parity of fifthSum decides which pair of positions
                                        // must differ before the level checks run.
                                        if (fifthSum % 2 == 0 ? indices[0] != indices[3] : (indices[1] != indices[2] ? 0 : 1) == 0) {
                                            int spreadBits = (fifthNext | 0x5b) << 1;
                                            int flipBits = -(~fifthNext & 0x5b | fifthNext & ~0x5b);
                                            int sixthSum = (spreadBits & flipBits) + (spreadBits | flipBits);
                                            stateSeed = sixthSum % 128;
                                            // sixthSum is fifthNext + 91, and its parity again
                                            // picks which pair of positions must differ.
                                            if ((sixthSum % 2 != 0 ? 15 : 6) != 6 ? (indices[0] != indices[3] ? 44 : 16) != 16
                                                    : (indices[0] != indices[2] ? 99 : 93) != 93) {
                                                fifthNext += 20;
                                                int seventhSum = fifthNext - 0 - 1;
                                                int seed = seventhSum % 128;
                                                stateSeed = seed;
                                                int seedParity = seventhSum % 2;
                                                // Only checks whose failure reaches break rejected
                                                // matter here: a minor below level rejects. Breaking
                                                // out of firstRange, or passing it, continues to the
                                                // second check at the level < major line.
                                                firstRange: {
                                                    if (level < major) {
                                                        int rangeFlip = seed ^ 0x6f;
                                                        int rangeCarry = (seed & 0x6f) << 1;
                                                        int rangeSum = (rangeFlip & rangeCarry) + (rangeFlip | rangeCarry);
                                                        stateNext = rangeSum % 128;
                                                        if ((rangeSum % 2 == 0 ? 29 : 81) != 81) {
                                                            try {
                                                                throw null;
                                                            } catch (Throwable e) {
                                                                throw e;
                                                            }
                                                        }
                                                        // levelStep is seed + 79. An even sum caps level at
                                                        // 3 and an odd one at 100. For example, level 5
                                                        // passes only when the sum is odd.
                                                        if ((level >= 0 ? 5 : 84) != 84) {
                                                            int levelStep = (seed & 0x4f) + (seed | 0x4f);
                                                            stateNext = levelStep % 128;
                                                            // majorStep equals seed + 3. When it is even, 67 / 0
                                                            // throws ArithmeticException; when odd, a negative
                                                            // major leaves firstRange without rejecting.
                                                            if ((levelStep % 2 == 0 ? 0 : 1) != 1 ? level <= 3 : level <= 100) {
                                                                int levelBits = seed & 3;
                                                                int majorStep = (~levelBits & (seed | 3)) + (levelBits << 1);
                                                                stateNext = majorStep % 128;
                                                                if (majorStep % 2 == 0) {
                                                                    int majorMarker;
                                                                    try {
                                                                        int trap = 67 / 0;
                                                                        majorMarker = major >= 0 ? 44 : 6;
                                                                    } catch (Throwable e) {
                                                                        throw e;
                                                                    }
                                                                    if (majorMarker != 44) {
                                                                        break firstRange;
                                                                    }
                                                                } else if ((major >= 0 ? 1 : 0) != 1) {
                                                                    break firstRange;
                                                                }
                                                                // Requires major to be at most 100 and minor to be
                                                                // non-negative before minor is compared with level.
                                                                if ((major <= 100 ? 91 : 19) != 19) {
                                                                    int minorBits = seed & 0x61;
                                                                    int minorOther = -(-(seed ^ 0x61 | minorBits));
                                                                    int minorStep = ((minorBits | minorOther) << 1) - (minorBits ^ minorOther);
                                                                    stateNext = minorStep % 128;
                                                                    int minorParity = minorStep % 2;
                                                                    if ((minor >= 0 ? 1 : 0) != 0) {
                                                                        int minorShift = ((seed | 0x12) << 1) - (seed ^ 0x12) - 1;
                                                                        stateNext = minorShift % 128;
                                                                        int minorShiftParity = minorShift % 2;
                                                                        int compareMinor;
                                                                        // compareMinor is 1 only when minor is at most 100
                                                                        // and branchValue + 55 is even. Otherwise no
                                                                        // rejection is made here.
                                                                        if (minor <= 100) {
                                                                            int compareStep = branchValue + 55;
                                                                            branchSeed = compareStep % 128;
                                                                            if (compareStep % 2 == 0) {
                                                                                compareMinor = 1;
                                                                            } else {
                                                                                compareMinor = 0;
                                                                            }
                                                                        } else {
                                                                            compareMinor = 0;
                                                                        }
                                                                        // compareSum reduces to seed + 125. An odd sum
                                                                        // rejects a minor below level; an even sum throws
                                                                        // ArithmeticException from 32 / 0 first.
                                                                        if (compareMinor != 0) {
                                                                            int widened = (seed & 0x7e) + (seed | 0x7e);
                                                                            int compareSum = ((widened | 0xffffffff) << 1) - ~widened;
                                                                            stateNext = compareSum % 128;
                                                                            if ((compareSum % 2 == 0 ? 0 : 1) != 0) {
                                                                                if ((minor >= level ? 0 : 1) == 1) {
                                                                                    break rejected;
                                                                                }
                                                                            } else {
                                                                                try {
                                                                                    int trap = 32 / 0;
                                                                                } catch (Throwable e) {
                                                                                    throw e;
                                                                                }
                                                                                if (minor < level) {
                                                                                    break rejected;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                // Every accepting path runs through here. If level
                                                // is not below major, control falls out of the
                                                // rejected block to the switch. Example: level 5 and
                                                // major 2 always end in RootPolicyException.
                                                if (level < major) {
                                                    int acceptState = stateNext;
                                                    int acceptSum = ((acceptState | 0x74) << 1) - (acceptState ^ 0x74) - 1;
                                                    int acceptNext = acceptSum % 128;
                                                    stateSeed = acceptNext;
                                                    if (acceptSum % 2 != 0) {
                                                        try {
                                                            throw null;
                                                        } catch (Throwable e) {
                                                            throw e;
                                                        }
                                                    }
                                                    // acceptSum was stateNext + 115, and an odd value
                                                    // threw above. Level must be in 0..100 and major
                                                    // non-negative, or control falls through to the
                                                    // switch.
                                                    if (level >= 0 && level <= 100) {
                                                        int levelSum = acceptNext + 46 - 1;
                                                        stateNext = levelSum % 128;
                                                        int levelParity = levelSum % 2;
                                                        if (major >= 0) {
                                                            acceptNext += 105;
                                                            int majorNext = acceptNext % 128;
                                                            stateNext = majorNext;
                                                            // The cap on major depends on parity. An even
                                                            // acceptNext rejects major above 78. Otherwise the
                                                            // parity of branchValue + 123 picks a cap of 18
                                                            // (odd) or 100 (even). For example, major 50 is
                                                            // rejected only under the 18 cap.
                                                            if (acceptNext % 2 == 0) {
                                                                if (major > 78) {
                                                                    break rejected;
                                                                }
                                                            } else {
                                                                int majorBranch = branchValue + 123;
                                                                branchSeed = majorBranch % 128;
                                                                if ((majorBranch % 2 != 0 ? 0 : 1) != 1 ? major > 18 : major > 100) {
                                                                    break rejected;
                                                                }
                                                            }
                                                            // A non-negative minor always passes. A negative one
                                                            // passes only when branchValue + 59 is odd, and
                                                            // marker 62 falls through to the switch.
                                                            int minorMarker;
                                                            if (minor >= 0) {
                                                                minorMarker = 84;
                                                            } else {
                                                                branchValue += 59;
                                                                branchSeed = branchValue % 128;
                                                                minorMarker = branchValue % 2 != 0 ? 119 : 62;
                                                            }
                                                            if (minorMarker != 62) {
                                                                int limitBits = majorNext & 0x7d;
                                                                int limitSpread = (majorNext ^ 0x7d | limitBits) << 1;
                                                                int limitNegated = -((majorNext | 0x7d) & ~limitBits);
                                                                int limitSum = (limitSpread ^ limitNegated) + ((limitSpread & limitNegated) << 1);
                                                                int limitNext = limitSum % 128;
                                                                stateSeed = limitNext;
                                                                int limitChoice;
                                                                // limitChoice is 0 only when limitSum is even and
                                                                // branchSeed + 77 is odd. In that case minor may be
                                                                // up to 100; otherwise it must be at most 20.
                                                                if (limitSum % 2 == 0) {
                                                                    int limitStep = branchSeed + 77;
                                                                    branchNext = limitStep % 128;
                                                                    if ((limitStep % 2 == 0 ? 1 : 0) == 0) {
                                                                        limitChoice = 0;
                                                                    } else {
                                                                        limitChoice = 1;
                                                                    }
                                                                } else {
                                                                    limitChoice = 1;
                                                                }
                                                                // Passing this test always ends in break accepted.
                                                                // The nested block below changes only counters and
                                                                // outOfRange, except for a throw when minor lies
                                                                // from level up to below major and lowerSum is odd.
                                                                if (limitChoice != 1 ? (minor > 100 ? 7 : 57) == 57
                                                                        : (minor > 20 ? 1 : 0) == 0) {
                                                                    // level < major already holds here, so this block
                                                                    // runs for every request that gets this far.
                                                                    if ((level < major ? 74 : 69) != 69) {
                                                                        int orderBits = limitNext & 9;
                                                                        int orderSpread = (limitNext ^ 9 | orderBits) << 1;
                                                                        int orderNegated = -(~orderBits & (limitNext | 9));
                                                                        int orderSum = ((orderSpread | orderNegated) << 1) - (orderSpread ^ orderNegated);
                                                                        stateNext = orderSum % 128;
                                                                        int orderParity = orderSum % 2;
                                                                        if (level >= 0) {
                                                                            int levelCheck = ((limitNext | 9) << 1) - (limitNext ^ 9);
                                                                            int levelNext = levelCheck % 128;
                                                                            stateNext = levelNext;
                                                                            int levelCheckParity = levelCheck % 2;
                                                                            if (level <= 100) {
                                                                                int majorBits = levelNext & 0x1d;
                                                                                int majorJoin = levelNext ^ 0x1d | majorBits;
                                                                                int majorSum = (majorBits ^ majorJoin) + ((majorBits & majorJoin) << 1);
                                                                                stateSeed = majorSum % 128;
                                                                                int majorParity = majorSum % 2;
                                                                                if ((major >= 0 ? 1 : 0) == 1) {
                                                                                    int majorShift = ((levelNext | 0x15) << 1) - (levelNext ^ 0x15);
                                                                                    stateSeed = majorShift % 128;
                                                                                    int majorShiftParity = majorShift % 2;
                                                                                    if (major <= 100) {
                                                                                        int boundStep = branchSeed + 63;
                                                                                        branchNext = boundStep % 128;
                                                                                        int boundParity = boundStep % 2;
                                                                                    } else {
                                                                                        // outOfRange is set only inside this accepting
                                                                                        // block, so the switch below always sees it as 0.
                                                                                        outOfRange = 1;
                                                                                    }
                                                                                    if (outOfRange == 0) {
                                                                                        int minorFlip = levelNext & ~0x5f | ~levelNext & 0x5f;
                                                                                        int minorCarry = -(-((levelNext & 0x5f) << 1));
                                                                                        int minorSum = ((minorFlip | minorCarry) << 1) - (minorFlip ^ minorCarry);
                                                                                        stateSeed = minorSum % 128;
                                                                                        int minorSumParity = minorSum % 2;
                                                                                        if ((minor >= 0 ? 82 : 39) == 82) {
                                                                                            int minorAdvance = levelNext + 29;
                                                                                            stateSeed = minorAdvance % 128;
                                                                                            int minorAdvanceParity = minorAdvance % 2;
                                                                                            if (minor <= 100) {
                                                                                                int minorMask = levelNext & 0x3b;
                                                                                                int minorMixed = ((levelNext ^ 0x3b | minorMask) << 1)
                                                                                                        - ~-(~minorMask & (levelNext | 0x3b)) - 1;
                                                                                                int minorNext = minorMixed % 128;
                                                                                                stateSeed = minorNext;
                                                                                                int minorMixedParity = minorMixed % 2;
                                                                                                if (minor >= major) {
                                                                                                    int upperSum = (minorNext ^ 6) + ((6 & minorNext) << 1);
                                                                                                    int upperNext = (upperSum & ~0) + (upperSum | 0xffffffff);
                                                                                                    stateNext = upperNext % 128;
                                                                                                    if (upperNext % 2 == 0) {
                                                                                                        int upperStep = branchNext + 121;
                                                                                                        branchSeed = upperStep % 128;
                                                                                                        int upperParity = upperStep % 2;
                                                                                                    }
                                                                                                } else if (minor >= level) {
                                                                                                    int lowerBits = levelNext & 0x2d;
                                                                                                    int lowerSum = lowerBits - ~(levelNext ^ 0x2d | lowerBits) - 1;
                                                                                                    stateSeed = lowerSum % 128;
                                                                                                    if ((lowerSum % 2 != 0 ? 15 : 75) != 75) {
                                                                                                        try {
                                                                                                            throw null;
                                                                                                        } catch (Throwable e) {
                                                                                                            throw e;
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                    // Leaves both the rejected and accepted blocks and
                                                                    // goes straight to dispatch.
                                                                    break accepted;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Every request that reaches the switch ends in RootPolicyException. Policy s
                    // only adds a decode of the payload beforehand.
                    switch (policy) {
                        case s:
                            // outOfRange is 0 here, so a null session skips the decode. This is
                            // the case when initRootPolicy passes null.
                            if ((session != null ? 1 : outOfRange) != 0) {
                                int switchState = stateNext;
                                int switchLow = switchState & 0x79;
                                int switchJoin = switchState ^ 0x79 | switchLow;
                                int switchSum = (switchLow & switchJoin) + (switchJoin | switchLow);
                                stateSeed = switchSum % 128;
                                int switchParity = switchSum % 2;
                                try {
                                    // Hands the raw data to the session token's decodeMessage
                                    // before the exception is thrown. A SessionException only ends
                                    // the switch early, so RootPolicyException still follows.
                                    session.getToken().decodeMessage(data);
                                } catch (SessionException e) {
                                    break;
                                }
                                int sentState = stateNext;
                                int sentLow = sentState & 0x59;
                                int sentJoin = sentState ^ 0x59 | sentLow;
                                int sentSum = ((sentLow | sentJoin) << 1) - (sentJoin ^ sentLow);
                                stateSeed = sentSum % 128;
                                int sentParity = sentSum % 2;
                            }
                            break;
                        default:
                            break;
                    }
                    // Reached for policy s after the decode and for every other non-q policy.
                    throw new RootPolicyException();
                }
            }
            // Dispatch point for policy q, for all-zero positions and for accepted ranges. The
            // session and data are passed through unchanged, including nulls.
            OobMessenger.instance.sendMessage(new DispatchRequest(session, data));
            // finish is stateSeed + 75. An odd value returns normally after sending; an even value
            // throws a NullPointerException after the message has already been sent.
            int finish = stateSeed + 76 - 1;
            stateNext = finish % 128;
            if ((finish % 2 == 0 ? 50 : 61) == 61) {
                return;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        ((OobSettings) IdpCoreSession.getInstance()
                .getConfiguration(decrypt(null, 127, null, "").intern())).getRootPolicy();
        // Path taken when an entry gate breaks out: the policy is read, but nothing is dispatched,
        // and throw null ends the call with a NullPointerException.
        OobConfiguration.OobRootPolicy exemptPolicy = OobConfiguration.OobRootPolicy.q;
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * A null map fails at entrySet with NullPointerException, and a null SecureString value fails
     * at toString in the loop.
     */
    public static Map<String, String> toPlainMap(Map<String, SecureString> secureMap) {
        // A new HashMap each call, so the caller owns the result; keys keep the source map's
        // iteration order only if that order matches hashing, which HashMap does not preserve.
        Map<String, String> result = new HashMap<>();
        Iterator<Map.Entry<String, SecureString>> iterator = secureMap.entrySet().iterator();
        int step = branchNext + 69;
        branchSeed = step % 128;
        // branchSeed + 69 picks the arm. The odd arm stores a shifted value that is not reduced
        // modulo 128; the even arm sets stateNext to (stateSeed + 67) % 128.
        if ((step % 2 != 0 ? 64 : 29) != 29) {
            int state = stateSeed;
            int low = state & 0x41;
            int joined = low ^ low | state ^ 0x41;
            stateNext = (joined << joined + 0) - 26394;
        } else {
            int state = stateSeed;
            int low = state & 0x43;
            int joined = state ^ 0x43 | low;
            int sum = (low ^ joined) + ((joined & low) << 1);
            stateNext = sum % 128;
            int parity = sum % 2;
        }
        while (true) {
            // When the iterator is exhausted, adjusted reduces to stateNext + 51. An even value
            // returns the copy; an odd one throws a NullPointerException. Example: stateNext 1
            // gives 52, so the map is returned. An empty input takes this branch on the first
            // pass.
            if ((iterator.hasNext() ? 7 : 6) != 7) {
                int state = stateNext;
                int shifted = ((state | 0x34) << 1) - (state ^ 0x34);
                int adjusted = ~shifted + ((shifted & ~0) << 1);
                stateSeed = adjusted % 128;
                if ((adjusted % 2 != 0 ? 89 : 87) != 89) {
                    return result;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            int state = stateSeed;
            // sum is stateSeed + 83. On even sums, branchNext also advances by 111.
            int sum = (state ^ 0x54) + ((state & 0x54) << 1) + 0 - 1;
            stateNext = sum % 128;
            if (sum % 2 == 0) {
                int advance = branchSeed + 111;
                branchNext = advance % 128;
                int advanceParity = advance % 2;
            }
            Map.Entry<String, SecureString> entry = iterator.next();
            // Each key is copied as is, and each value is replaced by its toString text. Keys are
            // already unique in the source map, so no put overwrites another.
            result.put(entry.getKey(), entry.getValue().toString());
            int after = stateSeed;
            int mixed = ((after | 0x69) << 1) - (after ^ 0x69);
            stateNext = mixed % 128;
            int mixedParity = mixed % 2;
        }
    }

    /**
     * Joins the profile's name, a decoded separator and its value, in that order, with no trimming
     * or escaping. A null name makes the StringBuilder constructor throw NullPointerException.
     */
    public static String buildProfileKey(OobNotificationProfile profile) {
        int step = branchSeed + 67;
        branchNext = step % 128;
        int parity = step % 2;
        String key = new StringBuilder(profile.getName()).append(decrypt(null, 127, null, "").intern()).append(profile.getValue())
                .toString();
        int next = branchNext + 115;
        branchSeed = next % 128;
        int nextParity = next % 2;
        int state = stateSeed;
        int low = state & 0x3f;
        // doubled + negated reduces to stateSeed + 63, so stateNext receives that sum modulo 128
        // after the key is built.
        int doubled = (state ^ 0x3f | low) << 1;
        int negated = -((state | 0x3f) & ~low);
        int sum = (doubled & negated) + (negated | doubled);
        stateNext = sum % 128;
        int sumParity = sum % 2;
        return key;
    }

    /**
     * The first sum written to branchSeed is overwritten at once by seed + 23, which is the value
     * that decides the path.
     */
    public static void requireNotNull(Object object, String name) throws OobError {
        int seed = branchNext;
        int first = seed + 115;
        branchSeed = first % 128;
        int firstParity = first % 2;
        int second = seed + 23;
        int secondNext = second % 128;
        branchSeed = secondNext;
        int path;
        // An odd second takes this arm, where the int remainder by 0 throws ArithmeticException
        // before the null check runs.
        if ((second % 2 != 0 ? 77 : 2) != 2) {
            int masked = stateSeed & ~0x40;
            int mixed = (masked * 1 + masked) % 0;
            stateNext = mixed + 6185;
            if (mixed + 5 != 0) {
                path = 28;
            } else {
                path = 31;
            }
        } else {
            // mixed is stateSeed + 59. An odd value leads to the null check (path 28); an even one
            // reaches throw null below.
            int state = stateSeed;
            int mixed = ((state | 0x3c) << 1) - (state ^ 0x3c) - 1;
            stateNext = mixed % 128;
            if (mixed % 2 != 0) {
                path = 28;
            } else {
                path = 31;
            }
        }
        if (path == 28) {
            // The OobError message is a decoded prefix followed by name as given; a null name
            // appears as the text null.
            if (object == null) {
                throw new OobError(decrypt(null, 127, null,
                        "")
                        .intern() + name);
            }
            // Only counters change after a successful check. The odd arm sets stateNext to
            // (stateSeed + 19) % 128.
            secondNext += 7;
            branchNext = secondNext % 128;
            if ((secondNext % 2 == 0 ? 88 : 22) != 88) {
                int state = stateSeed;
                int sum = (state & 0x13) + (state | 0x13);
                stateNext = sum % 128;
                int parity = sum % 2;
            } else {
                int flipped = stateSeed ^ 0x5e;
                stateNext = (flipped >> flipped) / 23514;
            }
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Same shape as the two-argument form. The message adds classname and a second decoded
     * separator before name.
     */
    public static void requireNotNull(Object object, String classname, String name) throws OobError {
        int step = branchNext + 43;
        int stepNext = step % 128;
        branchSeed = stepNext;
        int parity = step % 2;
        // sum reduces to stateSeed + 49. An even sum chooses path 24, which ends in throw null,
        // and an odd sum chooses the check. Example: stateSeed 0 gives 49, so the check runs.
        int state = stateSeed;
        int low = state & 0x31;
        int joined = state ^ 0x31 | low;
        int sum = (low ^ joined) + ((joined & low) << 1);
        int sumNext = sum % 128;
        stateNext = sumNext;
        int path;
        if (sum % 2 == 0) {
            stepNext += 107;
            branchNext = stepNext % 128;
            int stepParity = stepNext % 2;
            path = 24;
        } else {
            path = 16;
        }
        if (path == 16) {
            // On success the method only updates counters and returns; it has no other side
            // effect.
            if (object == null) {
                throw new OobError(decrypt(null, 127, null,
                        "")
                        .intern() + classname + decrypt(null, 127, null, "").intern() + name);
            }
            int advance = branchNext + 7;
            branchSeed = advance % 128;
            int advanceParity = advance % 2;
            int masked = sumNext & 0x49;
            // The expression reduces to sumNext + 73, so stateSeed becomes (sumNext + 73) % 128.
            int mixed = (~masked & (sumNext | 0x49)) - ~-(-(masked << 1)) - 1;
            stateSeed = mixed % 128;
            int mixedParity = mixed % 2;
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Runs the root-policy check with no session and no payload, so an allowed request is
     * dispatched with two nulls. Under policy s the decode is skipped.
     */
    public static void initRootPolicy() {
        int step = branchNext + 81;
        int stepNext = branchSeed = step % 128;
        int parity = step % 2;
        int advance = stepNext + 89;
        branchNext = advance % 128;
        if ((advance % 2 == 0 ? 1 : 0) != 0) {
            int shifted = ((stateNext >> 1) - 1 >>> -1) / 1;
            stateSeed = shifted % 30173;
            int scaled = shifted << 3;
        } else {
            int shifted = stateNext + 67 - 1 - 0 - 1;
            stateSeed = shifted % 128;
            int shiftedParity = shifted % 2;
        }
        // Any RootPolicyException, or a throw from one of checkRootPolicy's state paths, passes
        // straight to the caller, and the counter updates below then do not run.
        checkRootPolicy((SessionManager) null, (byte[]) null);
        // after is branchSeed + 1. An odd value sets stateSeed to (stateNext + 47) % 128.
        int after = branchSeed + 1;
        branchNext = after % 128;
        if ((after % 2 == 0 ? 47 : 35) != 47) {
            int state = stateNext;
            int sum = (state ^ 0x2f) + ((state & 0x2f) << 1);
            stateSeed = sum % 128;
            int sumParity = sum % 2;
        } else {
            int state = stateNext;
            int ratio = (state | 0x16) / ((state & 0x16) << 1);
            stateSeed = ratio >>> 19883;
            int ratioParity = ratio % 5;
        }
    }

    /**
     * Public, so calling it again resets the decoder fields while the counters keep their values.
     * It must have run before the first decrypt, which the static initializer ensures.
     */
    public static void initDecoder() {
        alphabet = new char[]{};
        charShift = 274;
        // Makes decrypt take its byte path; decodeChars is then never consulted.
        decodeBytes = true;
        decodeChars = true;
    }

    /**
     * Because T is erased, the cast checks nothing, so any Throwable, checked or not, is thrown
     * unchanged. The RuntimeException return type is never produced; it only lets callers write
     * throw rethrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
