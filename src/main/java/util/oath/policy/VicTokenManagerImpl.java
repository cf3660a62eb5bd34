/*
 * Manages VicToken objects on top of OtpTokenManager: it creates a token from a provisioning
 * configuration, reads a stored token back, and lists stored names whose flag and status bytes
 * qualify. The three-argument createToken checks the protocol version and builds a ChannelSession.
 * createAndStoreToken then tests for a debugger, applies the configured root policy, rejects a
 * duplicate name, lets that session process the name, and reads the token back through getToken
 * and loadToken. loadToken repeats the debugger and root tests before it prepares the stored entry
 * and builds a DeviceContext from the vault. Static counters shared by every instance pick between
 * paired branches by their parity.
 */
package util.oath.policy;

import com.welrotec.idp.mobile.core.IdpNetworkException;
import com.welrotec.idp.mobile.core.IdpRuntimeException;
import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.welrotec.idp.mobile.core.root.RootPolicyException;
import com.welrotec.idp.mobile.otp.OtpConfiguration;
import com.welrotec.idp.mobile.otp.devicefingerprint.DeviceFingerprintTokenPolicy;
import com.welrotec.idp.mobile.otp.provisioning.MobileProvisioningProtocol;
import com.welrotec.idp.mobile.otp.provisioning.ProvisioningConfiguration;
import com.welrotec.idp.mobile.otp.vic.VicToken;
import com.welrotec.idp.mobile.otp.vic.VicTokenManager;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import util.ffi.bridge.FingerprintInfo;
import util.ffi.bridge.CodeReader;
import util.ffi.bridge.FingerprintToken;
import util.ffi.bridge.VaultFactory;
import util.transport.channel.ChannelSession;
import util.vic.device.DeviceContext;
import util.error2.ProtectionException;
import util.otp.provisioning.ProviderFactory;
import util.otp.provisioning.ProvisioningSettings;
import util.auth.runtime.IdpCoreSession;
import util.auth.runtime.MessageCodec;
import util.auth.runtime.SecureStorage;
import util.session.SessionDispatcher;
import util.a.y.status.CodecHelper;
import util.idp.token.OtpTokenManager;
import util.idp.token.TokenOtpConfiguration;
import util.idp.token.TokenText;

/**
 * Joins the storage helpers inherited from OtpTokenManager (tokenStore, deleteToken, hasToken,
 * saveToken, resetToken and the token-state queries) with the VicTokenManager contract. The class
 * declares no instance fields. All mutable state is the static counters and tables below, so every
 * instance in the process shares them, and no method synchronizes on them. The one-argument
 * getToken, listTokenNames, createAndStoreToken and loadToken catch every Throwable and rethrow it
 * through trackLatency. As a result, checked exceptions such as RootPolicyException reach the
 * caller with their own type, not wrapped.
 */
public class VicTokenManagerImpl extends OtpTokenManager implements VicTokenManager {
    //分支计数器
    private static int tick;
    /**
     * Multiplier used by decodeChars: the character at position i is mixed with i times this
     * value. The XOR is done in long arithmetic and then narrowed to char, so only the low 16 bits
     * of each product affect the result. initStatics assigns it.
     */
    private static long seed;
    /**
     * Step table for decodeString: each output byte after the first is the previous value minus
     * the next table entry plus 3. The static initializer sets it to null first, and initByteTable
     * then assigns it.
     */
    private static byte[] keyBytes;
    /**
     * Source characters for decodeChars; each call reads the contiguous slice [start, start +
     * len). The calls in this class use slices 0–16, 17–26, 27–32, 33–51, 52–86, 87–92, 93–154,
     * 155–195 and 196–223. These slices abut without overlapping, so resizing one entry in the
     * table means moving the start argument of every later call.
     */
    private static char[] charTable;
    /**
     * Set by initByteTable to 77 or 59 according to the parity of state + 101. During class
     * initialization that sum is 102, which is even, so it ends up 59.
     */
    private static int phase;
    /**
     * Branch counter, 0 after class initialization. Methods update it as some expression % 128.
     * The expression is an addition written with bitwise identities such as (a & b) + (a | b) == a
     * + b, (a ^ b) + ((a & b) << 1) == a + b, or ((a | b) << 1) − (a ^ b) == a + b. The parity of
     * that sum then picks one of two branches.
     */
    private static int mode;
    /**
     * Counter paired with mode: updates typically read one of the two and store into the other, so
     * they alternate through each method. It starts at 1. Java's % keeps the sign of the dividend,
     * so a negative value makes % 2 yield −1. Tests written against zero still treat that as odd.
     */
    private static int flag;
    /**
     * Counter paired with tick in the same way as mode and flag. The static initializer sets it to
     * 1 before anything reads it, and it is 87 when initialization finishes.
     */
    private static int state;

    static {
        // state must be set before initByteTable runs, because initByteTable derives both tick and
        // its branch choice from state + 101.
        state = 1;
        keyBytes = null;
        // initStatics runs before initByteTable. Neither reads what the other writes, but both
        // must finish before any decodeChars or decodeString call, since those read charTable,
        // seed and keyBytes.
        initStatics();
        // Reads state, which is 1 at this point, and leaves tick at 102 and phase at 59.
        initByteTable();
        // mode and flag start at 0 and 1. Every later parity choice in the class descends from
        // these starting values and the arithmetic applied to them.
        mode = 0;
        flag = 1;
        // With tick at 102 after initByteTable, 102 + 113 = 215. state becomes 215 % 128 = 87, and
        // because 215 is odd the block below is skipped.
        int current = tick + 113;
        state = current % 128;
        if ((current % 2 == 0 ? 1 : 0) != 0) {
            try {
                throw null;
            } catch (Throwable error) {
                throw error;
            }
        }
    }

    //检查根策略后创建并保存token
    private <T extends VicToken> T createAndStoreToken(String tokenId, SessionDispatcher dispatcher, int vicType,
            final byte[] custom) throws IdpStorageException, IdpNetworkException, PasswordManagerException,
            DeviceFingerprintException {
        // Runs the creation pipeline for createToken in this order: debugger test, configured root
        // policy, duplicate-name test, dispatcher call, and a read-back of the stored token. T is
        // an unchecked cast of whatever getToken returns. If a caller binds T to a type the token
        // does not implement, the ClassCastException appears at the caller's assignment, not here.
        // Any Throwable leaves through the final catch without wrapping.
        try {
            int current1 = mode;
            int current2 = current1 & 0x49;
            int current3 = -(-(current1 | 0x49));
            // Equals mode + 0x49. (a & b) + (a | b) is a + b, because the AND counts shared bits
            // once and the OR counts every set bit once. With mode at 0 the sum is 73, which is
            // odd, so flag becomes 73 and the else-if arm performs the debugger test.
            int current4 = (current2 & current3) + (current3 | current2);
            flag = current4 % 128;
            // Both arms ask the platform whether a debugger is attached; the even arm also makes a
            // reflective call first. break debugCheck means a debugger was reported, and control
            // jumps to the ProtectionException at the end of the try. Falling through the tests
            // means none was reported, and creation continues inside the block.
            debugCheck: {
                if (current4 % 2 == 0) {
                    boolean debugged = IdpCoreSession.getPlatformInfo().isDebugged();
                    byte pad1 = (byte) 0;
                    byte pad2 = (byte) pad1;
                    byte pad3 = (byte) pad2;
                    // Looks up a public no-argument method on Object by the name decodeString
                    // returns and invokes it with a null receiver, as a static call needs. The
                    // Integer result is unboxed and discarded. The same call recurs throughout the
                    // class wherever an even or odd counter selects its arm.
                    try {
                        ((Integer) Object.class.getMethod(decodeString(pad1, pad2, pad3), null).invoke(null, null))
                                .intValue();
                    } catch (Throwable error) {
                        // Unwraps one level. An InvocationTargetException carries the invoked
                        // method's own exception as its cause, and that cause is thrown instead. A
                        // Throwable without a cause is rethrown as it is. The outer catch then
                        // passes either one through trackLatency.
                        try {
                            Throwable cause = error.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw error;
                        } catch (Throwable rethrown) {
                            throw rethrown;
                        }
                    }
                    if (debugged) {
                        break debugCheck;
                    }
                } else if (IdpCoreSession.getPlatformInfo().isDebugged()) {
                    break debugCheck;
                }
                // The configuration is fetched under a decoded key and cast to
                // TokenOtpConfiguration, so a configuration of another class under that key fails
                // with ClassCastException. Its root policy decides what follows: q skips every
                // device test in rootCheck, while any other value runs them.
                OtpConfiguration.TokenRootPolicy policy = ((TokenOtpConfiguration) IdpCoreSession.getInstance()
                        .getConfiguration(decodeChars(17, '\u8242', 10).intern())).getTokenRootPolicy();
                rootCheck: {
                    if (policy != OtpConfiguration.TokenRootPolicy.q) {
                        // mode + 50 − 1 is mode + 49. Only its remainder is stored, in flag.
                        int current5 = mode + 50 - 1;
                        flag = current5 % 128;
                        int current6 = current5 % 2;
                        // A fresh 128-byte buffer and a decoded key go to
                        // MessageCodec.encodeBytes. The returned array's entries are used as
                        // positions in this buffer, and the bytes found there become newVal1,
                        // newVal2 and newVal3. A byte never exceeds 127, so the 128-byte size
                        // covers every non-negative entry.
                        byte[] node = new byte[128];
                        byte[] path = MessageCodec.instance.encodeBytes(node, decodeChars(27, '\0', 6).intern(), false);
                        // Holds 3 for use much later, in the ternary that picks the arm before the
                        // newVal3 test. There 3 is the even-parity alternative to the odd marker
                        // 27.
                        int current7 = 3;
                        byte newVal1;
                        byte newVal2;
                        byte newVal3;
                        // newVal1..newVal3 are read only when the array exists, has exactly three
                        // entries and the parity tests pick the reading arm. Every else arm zeroes
                        // all three, so they are definitely assigned before the comparisons below.
                        if (path != null) {
                            int current8 = mode + 31;
                            int current9 = current8 % 128;
                            flag = current9;
                            int current10 = current8 % 2;
                            // (path.length == 3 ? 0 : 1) == 0 is simply path.length == 3. Each
                            // marker ternary of this shape reduces to the comparison inside it.
                            if ((path.length == 3 ? 0 : 1) == 0) {
                                // These lines compute current9 + 0x6d. The shift doubles (current9
                                // | 0x6d), the negation subtracts (current9 ^ 0x6d), and 2·(a | b)
                                // − (a ^ b) equals a + b. For current9 = 31 this gives 140, so
                                // mode becomes 12.
                                int current11 = current9 & 0x6d;
                                int current12 = (current9 ^ 0x6d | current11) << 1;
                                int current13 = -((current9 | 0x6d) & ~current11);
                                int current14 = (current12 & current13) + (current13 | current12);
                                int current15 = current14 % 128;
                                mode = current15;
                                if (current14 % 2 != 0) {
                                    try {
                                        int current16 = 57 / 0;
                                    } catch (Throwable error) {
                                        throw error;
                                    }
                                }
                                // (current15 ^ 3) plus twice (current15 & 3) is current15 + 3. For
                                // current15 = 12 that is 15, which is odd, so the arm that reads
                                // the three buffer bytes runs.
                                int current16 = current15 ^ 3;
                                int current17 = (current15 & 3) << 1;
                                int current18 = (current16 ^ current17) + ((current16 & current17) << 1);
                                flag = current18 % 128;
                                if ((current18 % 2 == 0 ? 1 : 0) == 0) {
                                    newVal1 = node[path[0]];
                                    newVal2 = node[path[1]];
                                    newVal3 = node[path[2]];
                                    current15 += 43;
                                    flag = current15 % 128;
                                    int current19 = current15 % 2;
                                } else {
                                    newVal3 = 0;
                                    newVal1 = 0;
                                    newVal2 = 0;
                                }
                            } else {
                                newVal3 = 0;
                                newVal1 = 0;
                                newVal2 = 0;
                            }
                        } else {
                            newVal3 = 0;
                            newVal1 = 0;
                            newVal2 = 0;
                        }
                        // Accepting shortcut: if the returned array starts with zeros, rootCheck
                        // is left early and creation continues without the range tests. The
                        // required length depends on parity: three entries when current12 is even,
                        // five when it is odd.
                        if ((path != null ? 1 : 0) == 1) {
                            int current8 = flag;
                            // current8 + 0x67, built as in the block above. For flag 15 the sum is
                            // 118, which is even, so the three-entry form is the one tested.
                            int current9 = current8 & 0x67;
                            int current10 = (current8 ^ 0x67 | current9) << 1;
                            int current11 = -((current8 | 0x67) & ~current9);
                            int current12 = (current10 ^ current11) + ((current10 & current11) << 1);
                            int current13 = current12 % 128;
                            mode = current13;
                            if (((current12 % 2 != 0 ? 0 : 1) != 1 ? (path.length == 5 ? 15 : 50) != 50
                                    : (path.length == 3 ? 0 : 1) != 1) && (path[0] == 0 ? 17 : 85) == 17) {
                                int current14 = current13 + 104 - 1;
                                flag = current14 % 128;
                                int current15 = current14 % 2;
                                int current16;
                                // A zero path[1] chooses 51 and moves on to the path[2] test.
                                // Otherwise 104 or 69 is chosen by the parity of tick + 9, and 104
                                // still leads to the path[2] test. On that parity a non-zero
                                // path[1] does not block the shortcut.
                                if (path[1] == 0) {
                                    current16 = 51;
                                } else {
                                    int current17 = tick + 9;
                                    state = current17 % 128;
                                    current16 = (current17 % 2 == 0 ? 1 : 0) != 0 ? 104 : 69;
                                }
                                if (current16 != 69) {
                                    int current17 = current13 + 57;
                                    flag = current17 % 128;
                                    int current18 = current17 % 2;
                                    // path[2] == 0 completes the shortcut. Breaking out of
                                    // rootCheck skips the range tests and the policy switch, so
                                    // the duplicate-name test runs next. The lines between compute
                                    // current13 + 0x25 for flag.
                                    if (path[2] == 0) {
                                        int current19 = current13 & 0x25;
                                        int current20 = current13 ^ 0x25 | current19;
                                        int current21 = ((current19 | current20) << 1) - (current19 ^ current20);
                                        flag = current21 % 128;
                                        int current22 = current21 % 2;
                                        break rootCheck;
                                    }
                                }
                            }
                        }
                        // 78 marks a non-null array and sends control into rangeCheck's tests. 47,
                        // for a null array, skips them, so a null result from encodeBytes always
                        // ends in the policy switch and RootPolicyException.
                        int current8;
                        if (path != null) {
                            int current9 = state + 123;
                            tick = current9 % 128;
                            int current10 = current9 % 2;
                            current8 = 78;
                        } else {
                            current8 = 47;
                        }
                        // The label exits carry the verdict. break rangeCheck, or running off the
                        // end of the nested tests, reaches the policy switch and
                        // RootPolicyException. break rootCheck skips the switch and lets creation
                        // continue. The tests look first at the path entries, then at the three
                        // values read through them.
                        rangeCheck: {
                            if (current8 == 78) {
                                int current9 = flag;
                                // (current9 ^ 1) + ((current9 & 1) << 1) is current9 + 1: the XOR
                                // adds without carries and the shifted AND supplies them.
                                int current10 = (current9 ^ 1) + ((current9 & 1) << 1);
                                mode = current10 % 128;
                                if ((current10 % 2 != 0 ? 0 : 1) == 0) {
                                    try {
                                        throw null;
                                    } catch (Throwable error) {
                                        throw error;
                                    }
                                }
                                // flag + 0x61: current12 is current9 | 0x61 after the double
                                // negation cancels, and adding the AND to the OR gives the sum.
                                int current11 = current9 & 0x61;
                                int current12 = -(-(current9 ^ 0x61 | current11));
                                int current13 = (current11 & current12) + (current12 | current11);
                                int current14 = current13 % 128;
                                mode = current14;
                                int current15;
                                if (current13 % 2 != 0) {
                                    int current16 = state + 83;
                                    tick = current16 % 128;
                                    current15 = (current16 % 2 != 0 ? 0 : 1) != 1 ? 9 : 82;
                                } else {
                                    current15 = 13;
                                }
                                // The required array length depends on the marker. With 9 or 82
                                // the test is length 4; with 13 it is length 3. 13 is chosen when
                                // current13 is even, and 9 or 82 come from the parity of state +
                                // 83.
                                if (current15 != 13 ? (path.length == 4 ? 0 : 1) == 0 : (path.length == 3 ? 62 : 0) == 62) {
                                    int current16 = current14 & 0x5f;
                                    int current17 = (~current16 & (current14 | 0x5f)) - ~-(-(current16 << 1)) - 1;
                                    flag = current17 % 128;
                                    int current18 = current17 % 2;
                                    // path[0], path[1] and path[2] must each be non-negative, then
                                    // differ from one another, before any value is compared. A
                                    // failure at any of these steps falls out of rangeCheck.
                                    if ((path[0] >= 0 ? 8 : 18) == 8) {
                                        int current19 = (current14 ^ 0x7d) + ((current14 & 0x7d) << 1);
                                        int current20 = current19 % 128;
                                        flag = current20;
                                        int current21 = current19 % 2;
                                        if (path[1] >= 0) {
                                            int current22 = current20 + 65;
                                            mode = current22 % 128;
                                            int current23 = current22 % 2;
                                            if (path[2] >= 0) {
                                                // Adding 24 and then (x & ~0) + (x | 0xffffffff),
                                                // which is x + (−1), nets current20 + 23 for mode.
                                                current20 += 24;
                                                int current24 = (current20 & ~0) + (current20 | 0xffffffff);
                                                int current25 = current24 % 128;
                                                mode = current25;
                                                int current26 = current24 % 2;
                                                // (path[0] != path[1] ? 15 : 96) != 96 reads as
                                                // path[0] != path[1]; repeated positions fail.
                                                if ((path[0] != path[1] ? 15 : 96) != 96) {
                                                    int current27 = current25 & 0x7d;
                                                    int current28 = current25 ^ 0x7d | current27;
                                                    int current29 = (current27 & current28) + (current28 | current27);
                                                    int current30 = current29 % 128;
                                                    flag = current30;
                                                    // Both arms of this ternary test path[1] against
                                                    // path[2]; only the form of the comparison differs.
                                                    if ((current29 % 2 == 0 ? 63 : 23) != 23 ? (path[1] != path[2] ? 0 : 1) == 0
                                                            : path[1] != path[2]) {
                                                        int current31 = (current30 ^ 0x35) + ((current30 & 0x35) << 1);
                                                        int current32 = current31 % 128;
                                                        mode = current32;
                                                        if (current31 % 2 != 0 ? (path[1] != path[3] ? 1 : 0) == 1
                                                                : path[0] != path[2]) {
                                                            // orderCheck handles newVal1 < newVal2. A failed
                                                            // range bound on newVal1, newVal2 or newVal3 breaks
                                                            // orderCheck and hands over to the second group
                                                            // below. The only outright failure inside it is all
                                                            // three values in 0..100 with newVal3 < newVal1,
                                                            // which breaks rangeCheck.
                                                            orderCheck: {
                                                                if ((newVal1 < newVal2 ? 0 : 1) == 0) {
                                                                    int current33 = (current32 ^ 0x31) + ((current32 & 0x31) << 1);
                                                                    flag = current33 % 128;
                                                                    if ((current33 % 2 == 0 ? 1 : 0) != 0) {
                                                                        try {
                                                                            throw null;
                                                                        } catch (Throwable error) {
                                                                            throw error;
                                                                        }
                                                                    }
                                                                    // 99 marks newVal1 >= 0, and together with newVal1
                                                                    // <= 100 this keeps the value in 0..100. The step
                                                                    // after adds 78 and then applies ~x + 2x, which is x
                                                                    // − 1, netting current32 + 77.
                                                                    if ((newVal1 >= 0 ? 99 : 40) == 99 && newVal1 <= 100) {
                                                                        current32 += 78;
                                                                        int current34 = ~current32 + ((current32 & ~0) << 1);
                                                                        flag = current34 % 128;
                                                                        if ((current34 % 2 == 0 ? 1 : 0) != 0) {
                                                                            byte pad1 = (byte) 0;
                                                                            byte pad2 = (byte) pad1;
                                                                            byte pad3 = (byte) pad2;
                                                                            try {
                                                                                ((Integer) Object.class
                                                                                        .getMethod(decodeString(pad1, pad2, pad3), null)
                                                                                        .invoke(null, null)).intValue();
                                                                            } catch (Throwable error) {
                                                                                try {
                                                                                    Throwable cause = error.getCause();
                                                                                    if (cause != null) {
                                                                                        throw cause;
                                                                                    }
                                                                                    throw error;
                                                                                } catch (Throwable rethrown) {
                                                                                    throw rethrown;
                                                                                }
                                                                            }
                                                                            // In both parity arms a negative newVal2 leaves
                                                                            // orderCheck for the second group rather than
                                                                            // failing at once.
                                                                            if (newVal2 < 0) {
                                                                                break orderCheck;
                                                                            }
                                                                        } else if (newVal2 < 0) {
                                                                            break orderCheck;
                                                                        }
                                                                        // (newVal2 <= 100 ? 0 : 1) == 0 is newVal2 <= 100.
                                                                        // The arithmetic below, ((c | 6) << 1) − (c ^ 6)
                                                                        // followed by ~x + 2x, gives flag + 5 for mode.
                                                                        if ((newVal2 <= 100 ? 0 : 1) == 0) {
                                                                            int current35 = flag;
                                                                            int current36 = ((current35 | 6) << 1) - (current35 ^ 6);
                                                                            int current37 = ~current36 + ((current36 & ~0) << 1);
                                                                            mode = current37 % 128;
                                                                            if (current37 % 2 != 0) {
                                                                                byte pad1 = (byte) 0;
                                                                                byte pad2 = (byte) pad1;
                                                                                byte pad3 = (byte) pad2;
                                                                                int current38;
                                                                                try {
                                                                                    ((Integer) Object.class
                                                                                            .getMethod(decodeString(pad1, pad2, pad3), null)
                                                                                            .invoke(null, null)).intValue();
                                                                                    current38 = newVal3 >= 0 ? 51 : 12;
                                                                                } catch (Throwable error) {
                                                                                    try {
                                                                                        Throwable cause = error.getCause();
                                                                                        if (cause != null) {
                                                                                            throw cause;
                                                                                        }
                                                                                        throw error;
                                                                                    } catch (Throwable rethrown) {
                                                                                        throw rethrown;
                                                                                    }
                                                                                }
                                                                                if (current38 == 12) {
                                                                                    break orderCheck;
                                                                                }
                                                                            } else {
                                                                                int current38 = state + 17;
                                                                                tick = current38 % 128;
                                                                                int current39 = current38 % 2;
                                                                                if ((newVal3 >= 0 ? 85 : 98) == 98) {
                                                                                    break orderCheck;
                                                                                }
                                                                            }
                                                                            if (newVal3 <= 100) {
                                                                                int current38 = flag;
                                                                                int current39 = ((current38 | 3) << 1) - (current38 ^ 3);
                                                                                mode = current39 % 128;
                                                                                if ((current39 % 2 != 0 ? 12 : 58) != 58) {
                                                                                    byte pad1 = (byte) 0;
                                                                                    byte pad2 = (byte) pad1;
                                                                                    byte pad3 = (byte) pad2;
                                                                                    try {
                                                                                        ((Integer) Object.class
                                                                                                .getMethod(decodeString(pad1, pad2, pad3), null)
                                                                                                .invoke(null, null)).intValue();
                                                                                    } catch (Throwable error) {
                                                                                        try {
                                                                                            Throwable cause = error.getCause();
                                                                                            if (cause != null) {
                                                                                                throw cause;
                                                                                            }
                                                                                            throw error;
                                                                                        } catch (Throwable rethrown) {
                                                                                            throw rethrown;
                                                                                        }
                                                                                    }
                                                                                    // With all three values in 0..100 and newVal1 <
                                                                                    // newVal2, a third value below the first fails
                                                                                    // immediately. For example, 10, 20, 5 ends in
                                                                                    // RootPolicyException.
                                                                                    if (newVal3 < newVal1) {
                                                                                        break rangeCheck;
                                                                                    }
                                                                                } else {
                                                                                    int current40;
                                                                                    if (newVal3 >= newVal1) {
                                                                                        int current41 = tick + 3;
                                                                                        state = current41 % 128;
                                                                                        int current42 = current41 % 2;
                                                                                        current40 = 0;
                                                                                    } else {
                                                                                        current40 = 1;
                                                                                    }
                                                                                    if (current40 == 1) {
                                                                                        break rangeCheck;
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            // Second group, entered again only when newVal1 <
                                                            // newVal2; newVal1 >= newVal2 falls out of
                                                            // rangeCheck and fails. Here newVal1, then newVal2,
                                                            // then newVal3 are tested against 0 and 100.
                                                            if ((newVal1 < newVal2 ? 32 : 62) == 32) {
                                                                int current33 = mode;
                                                                int current34 = current33 & 0x43;
                                                                int current35 = ((current33 ^ 0x43 | current34) << 1)
                                                                        - (~current34 & (current33 | 0x43));
                                                                flag = current35 % 128;
                                                                int current36 = current35 % 2;
                                                                // Between the bound tests, flag advances by 0x43,
                                                                // then 0x17, then 0x31. Each step is an addition
                                                                // written as a doubled OR minus an XOR, or as an AND
                                                                // plus an OR.
                                                                if ((newVal1 >= 0 ? 11 : 8) == 11) {
                                                                    int current37 = current33 ^ 0x17;
                                                                    int current38 = (current33 & 0x17 | current37) << 1;
                                                                    int current39 = -current37;
                                                                    int current40 = (current38 & current39) + (current39 | current38);
                                                                    flag = current40 % 128;
                                                                    int current41 = current40 % 2;
                                                                    if ((newVal1 <= 100 ? 26 : 51) == 26) {
                                                                        int current42 = current33 & 0x31;
                                                                        int current43 = current42 + (current33 ^ 0x31 | current42);
                                                                        int current44 = current43 % 128;
                                                                        flag = current44;
                                                                        int current45 = current43 % 2;
                                                                        int current46;
                                                                        // current46 is 1 for a non-negative newVal2 and 0
                                                                        // otherwise. 0 falls out of rangeCheck and fails.
                                                                        // Past it, mode advances by 116 − 1 = 115.
                                                                        if (newVal2 >= 0) {
                                                                            current46 = 1;
                                                                        } else {
                                                                            int current47 = state + 5;
                                                                            tick = current47 % 128;
                                                                            int current48 = current47 % 2;
                                                                            current46 = 0;
                                                                        }
                                                                        if (current46 != 0) {
                                                                            current44 += 116;
                                                                            int current47 = current44 - 1;
                                                                            int current48 = current47 % 128;
                                                                            mode = current48;
                                                                            int current49 = current47 % 2;
                                                                            if (newVal2 <= 100) {
                                                                                int current50 = (current48 & ~0x4f | ~current48 & 0x4f)
                                                                                        + ((0x4f & current48) << 1);
                                                                                flag = current50 % 128;
                                                                                // current50 is current48 + 0x4f. An odd sum selects
                                                                                // 27, so the reflective arm runs only when the sum
                                                                                // is even and current7's 3 is chosen.
                                                                                if ((current50 % 2 != 0 ? 27 : current7) != 27) {
                                                                                    byte pad1 = (byte) 0;
                                                                                    byte pad2 = (byte) pad1;
                                                                                    byte pad3 = (byte) pad2;
                                                                                    int current51;
                                                                                    try {
                                                                                        ((Integer) Object.class
                                                                                                .getMethod(decodeString(pad1, pad2, pad3), null)
                                                                                                .invoke(null, null)).intValue();
                                                                                        current51 = newVal3 >= 0 ? 0 : 1;
                                                                                    } catch (Throwable error) {
                                                                                        try {
                                                                                            Throwable cause = error.getCause();
                                                                                            if (cause != null) {
                                                                                                throw cause;
                                                                                            }
                                                                                            throw error;
                                                                                        } catch (Throwable rethrown) {
                                                                                            throw rethrown;
                                                                                        }
                                                                                    }
                                                                                    // A negative newVal3 breaks rangeCheck on either arm
                                                                                    // and fails the check.
                                                                                    if (current51 == 1) {
                                                                                        break rangeCheck;
                                                                                    }
                                                                                } else if (newVal3 < 0) {
                                                                                    break rangeCheck;
                                                                                }
                                                                                // mode + 0x2d: (mode ^ 0x2d) plus twice the shared
                                                                                // bits.
                                                                                int current51 = mode;
                                                                                int current52 = current51 & 0x2d;
                                                                                int current53 = ((current51 | 0x2d) & ~current52) + (current52 << 1);
                                                                                int current54 = current53 % 128;
                                                                                flag = current54;
                                                                                int current55 = current53 % 2;
                                                                                // When newVal3 is at most 100, the block below ends
                                                                                // in break rootCheck whichever inner comparison
                                                                                // decides, so the check passes. A newVal3 above 100
                                                                                // falls out of rangeCheck instead.
                                                                                if (newVal3 <= 100) {
                                                                                    if (newVal1 < newVal2) {
                                                                                        int current56 = current54 & 0x15;
                                                                                        int current57 = ((current54 | 0x15) & ~current56) + (current56 << 1);
                                                                                        mode = current57 % 128;
                                                                                        if ((current57 % 2 != 0 ? 16 : 19) != 19) {
                                                                                            byte pad1 = (byte) 0;
                                                                                            byte pad2 = (byte) pad1;
                                                                                            byte pad3 = (byte) pad2;
                                                                                            try {
                                                                                                ((Integer) Object.class
                                                                                                        .getMethod(decodeString(pad1, pad2, pad3), null)
                                                                                                        .invoke(null, null)).intValue();
                                                                                            } catch (Throwable error) {
                                                                                                try {
                                                                                                    Throwable cause = error.getCause();
                                                                                                    if (cause != null) {
                                                                                                        throw cause;
                                                                                                    }
                                                                                                    throw error;
                                                                                                } catch (Throwable rethrown) {
                                                                                                    throw rethrown;
                                                                                                }
                                                                                            }
                                                                                            if (newVal1 < 0) {
                                                                                                break rootCheck;
                                                                                            }
                                                                                        } else if ((newVal1 >= 0 ? 1 : 0) != 1) {
                                                                                            break rootCheck;
                                                                                        }
                                                                                        if (newVal1 <= 100) {
                                                                                            int current58 = flag;
                                                                                            int current59 = ((current58 | 0x1b) << 1) - (current58 ^ 0x1b);
                                                                                            mode = current59 % 128;
                                                                                            if (current59 % 2 != 0) {
                                                                                                byte pad1 = (byte) 0;
                                                                                                byte pad2 = (byte) pad1;
                                                                                                byte pad3 = (byte) pad2;
                                                                                                try {
                                                                                                    ((Integer) Object.class
                                                                                                            .getMethod(decodeString(pad1, pad2, pad3), null)
                                                                                                            .invoke(null, null)).intValue();
                                                                                                } catch (Throwable error) {
                                                                                                    try {
                                                                                                        Throwable cause = error.getCause();
                                                                                                        if (cause != null) {
                                                                                                            throw cause;
                                                                                                        }
                                                                                                        throw error;
                                                                                                    } catch (Throwable rethrown) {
                                                                                                        throw rethrown;
                                                                                                    }
                                                                                                }
                                                                                                if (newVal2 < 0) {
                                                                                                    break rootCheck;
                                                                                                }
                                                                                            } else if ((newVal2 >= 0 ? 1 : 0) == 0) {
                                                                                                break rootCheck;
                                                                                            }
                                                                                            // flag + 85 chooses between the parity-dependent
                                                                                            // bound on newVal2 below and the fixed bound of 100.
                                                                                            int current60 = flag + 85;
                                                                                            int current61 = current60 % 128;
                                                                                            mode = current61;
                                                                                            if (current60 % 2 != 0) {
                                                                                                int current62 = state + 49;
                                                                                                tick = current62 % 128;
                                                                                                // On this arm the upper bound for newVal2 follows
                                                                                                // the parity of state + 49: 80 when odd, 117 when
                                                                                                // even.
                                                                                                if (((current62 % 2 != 0 ? newVal2 <= 80 : newVal2 <= 117) ? 90
                                                                                                        : 65) == 65) {
                                                                                                    break rootCheck;
                                                                                                }
                                                                                            } else if ((newVal2 <= 100 ? 0 : 1) == 1) {
                                                                                                break rootCheck;
                                                                                            }
                                                                                            // Adding 72 and subtracting 1 nets current61 + 71
                                                                                            // for flag.
                                                                                            current61 += 72;
                                                                                            int current62 = current61 - 1;
                                                                                            flag = current62 % 128;
                                                                                            if ((current62 % 2 == 0 ? 1 : 0) != 1) {
                                                                                                if (newVal3 < 0) {
                                                                                                    break rootCheck;
                                                                                                }
                                                                                            } else {
                                                                                                int current63 = tick + 25;
                                                                                                state = current63 % 128;
                                                                                                int current64 = current63 % 2;
                                                                                                byte pad1 = (byte) 0;
                                                                                                byte pad2 = (byte) pad1;
                                                                                                byte pad3 = (byte) pad2;
                                                                                                int current65;
                                                                                                try {
                                                                                                    ((Integer) Object.class
                                                                                                            .getMethod(decodeString(pad1, pad2, pad3), null)
                                                                                                            .invoke(null, null)).intValue();
                                                                                                    current65 = newVal3 >= 0 ? 0 : 1;
                                                                                                } catch (Throwable error) {
                                                                                                    try {
                                                                                                        Throwable cause = error.getCause();
                                                                                                        if (cause != null) {
                                                                                                            throw cause;
                                                                                                        }
                                                                                                        throw error;
                                                                                                    } catch (Throwable rethrown) {
                                                                                                        throw rethrown;
                                                                                                    }
                                                                                                }
                                                                                                if (current65 == 1) {
                                                                                                    break rootCheck;
                                                                                                }
                                                                                            }
                                                                                            if ((newVal3 <= 100 ? 0 : 1) == 0) {
                                                                                                int current63 = flag;
                                                                                                int current64 = (current63 ^ 0x1d) + ((current63 & 0x1d) << 1);
                                                                                                int current65 = current64 % 128;
                                                                                                mode = current65;
                                                                                                // thirdOrder separates two cases. newVal3 >= newVal2
                                                                                                // leaves rootCheck directly. newVal3 < newVal2
                                                                                                // continues to the comparison with newVal1.
                                                                                                thirdOrder: {
                                                                                                    if (current64 % 2 != 0) {
                                                                                                        try {
                                                                                                            int current66 = 9 / 0;
                                                                                                        } catch (Throwable error) {
                                                                                                            throw error;
                                                                                                        }
                                                                                                        if (newVal3 < newVal2) {
                                                                                                            break thirdOrder;
                                                                                                        }
                                                                                                    } else if (newVal3 < newVal2) {
                                                                                                        break thirdOrder;
                                                                                                    }
                                                                                                    int current66 = current65 ^ 0x65;
                                                                                                    int current67 = (current65 & 0x65 | current66) << 1;
                                                                                                    int current68 = -current66;
                                                                                                    int current69 = ((current67 | current68) << 1) - (current68 ^ current67);
                                                                                                    flag = current69 % 128;
                                                                                                    int current70 = current69 % 2;
                                                                                                    break rootCheck;
                                                                                                }
                                                                                                // After thirdOrder, newVal3 >= newVal1 only advances
                                                                                                // mode and may make the reflective call. Either way,
                                                                                                // control then reaches the break rootCheck further
                                                                                                // down.
                                                                                                if ((newVal3 >= newVal1 ? 0 : 1) == 0) {
                                                                                                    current63 += 54;
                                                                                                    int current66 = current63 - 1;
                                                                                                    mode = current66 % 128;
                                                                                                    if ((current66 % 2 != 0 ? 1 : 0) != 0) {
                                                                                                        byte pad1 = (byte) 0;
                                                                                                        byte pad2 = (byte) pad1;
                                                                                                        byte pad3 = (byte) pad2;
                                                                                                        try {
                                                                                                            ((Integer) Object.class
                                                                                                                    .getMethod(decodeString(pad1, pad2, pad3), null)
                                                                                                                    .invoke(null, null)).intValue();
                                                                                                        } catch (Throwable error) {
                                                                                                            try {
                                                                                                                Throwable cause = error.getCause();
                                                                                                                if (cause != null) {
                                                                                                                    throw cause;
                                                                                                                }
                                                                                                                throw error;
                                                                                                            } catch (Throwable rethrown) {
                                                                                                                throw rethrown;
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                    break rootCheck;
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
                                }
                            }
                        }
                        // Reached when the device tests do not pass. The policy decides how much
                        // stored data is removed before RootPolicyException. t deletes every
                        // stored key and reloads TokenText, s deletes only the entry under
                        // tokenId, and any other value deletes nothing.
                        switch (policy) {
                            case t:
                                {
                                    // The iterator over tokenStore.listKeys is taken once, and
                                    // each name it yields goes to the inherited deleteToken.
                                    Iterator<String> iterator = tokenStore.listKeys().iterator();
                                    int current9 = mode;
                                    // mode + 7. (a ^ b | a & b) is a | b and (~a & b | a & ~b) is
                                    // a ^ b, so this is 2·(a | b) − (a ^ b).
                                    int current10 = ((current9 ^ 7 | current9 & 7) << 1) - (~current9 & 7 | current9 & ~7);
                                    flag = current10 % 128;
                                    int current11 = current10 % 2;
                                    // A failing deleteToken is recorded in failure and the loop
                                    // moves on to the next name. One entry that cannot be removed
                                    // does not stop the others from being removed.
                                    while (iterator.hasNext()) {
                                        int current12 = flag;
                                        int current13 = current12 & 0x59;
                                        int current14 = ((current12 | 0x59) & ~current13) + (current13 << 1);
                                        mode = current14 % 128;
                                        deleteOne: {
                                            Exception failure;
                                            // Both parity arms delete the same name; the odd arm
                                            // also makes the reflective call. There, an Exception
                                            // from the call, after unwrapping, is stored in
                                            // failure and the loop goes on. An Error or other
                                            // non-Exception Throwable is rethrown by the outer
                                            // catch.
                                            if ((current14 % 2 != 0 ? 1 : 0) != 0) {
                                                String name = iterator.next();
                                                byte pad1;
                                                byte pad2;
                                                byte pad3;
                                                try {
                                                    super.deleteToken(name);
                                                    pad1 = (byte) 0;
                                                    pad2 = (byte) pad1;
                                                    pad3 = (byte) pad2;
                                                } catch (Exception error) {
                                                    failure = error;
                                                    break deleteOne;
                                                }
                                                try {
                                                    ((Integer) Object.class.getMethod(decodeString(pad1, pad2, pad3), null)
                                                            .invoke(null, null)).intValue();
                                                } catch (Throwable error) {
                                                    try {
                                                        try {
                                                            Throwable cause = error.getCause();
                                                            if (cause != null) {
                                                                throw cause;
                                                            }
                                                            throw error;
                                                        } catch (Exception nested) {
                                                            failure = nested;
                                                        }
                                                    } catch (Throwable rethrown) {
                                                        throw rethrown;
                                                    }
                                                }
                                            } else {
                                                String name = iterator.next();
                                                try {
                                                    super.deleteToken(name);
                                                } catch (Exception error) {
                                                    failure = error;
                                                }
                                            }
                                        }
                                        // After each name, flag gets mode + 0x43: the XOR plus
                                        // twice the AND, where −(−x) is x.
                                        int current15 = mode;
                                        int current16 = current15 ^ 0x43;
                                        int current17 = -(-((current15 & 0x43) << 1));
                                        int current18 = (current16 ^ current17) + ((current17 & current16) << 1);
                                        flag = current18 % 128;
                                        int current19 = current18 % 2;
                                    }
                                    int current12 = tick + 41;
                                    state = current12 % 128;
                                    int current13 = current12 % 2;
                                    // TokenText.load runs after the deletions. An IOException from
                                    // it is wrapped in IdpRuntimeException with a decoded message,
                                    // and the outer catch rethrows that in place of
                                    // RootPolicyException.
                                    try {
                                        TokenText.load();
                                    } catch (IOException error) {
                                        throw new IdpRuntimeException(error, decodeChars(33, '\0', 19).intern());
                                    }
                                    int current14 = mode;
                                    // ((c | 0x12) << 1) − (c ^ 0x12) − 1 is mode + 17.
                                    int current15 = ((current14 | 0x12) << 1) - (current14 ^ 0x12) - 1;
                                    flag = current15 % 128;
                                    int current16 = current15 % 2;
                                    break;
                                }
                            case s:
                                {
                                    // Only the entry under tokenId is removed. A failure leaves
                                    // the switch through break, and success also ends at break, so
                                    // both reach RootPolicyException.
                                    try {
                                        super.deleteToken(tokenId);
                                    } catch (Exception error) {
                                        break;
                                    }
                                    int current9 = tick + 55;
                                    state = current9 % 128;
                                    int current10 = current9 % 2;
                                    int current11 = mode;
                                    int current12 = current11 & 9;
                                    // mode + 9. ((a | b) & ~(a & b)) is a ^ b, and − ~x − 1 adds
                                    // x, here twice the shared bits.
                                    int current13 = ((current11 | 9) & ~current12) - ~(current12 << 1) - 1;
                                    flag = current13 % 128;
                                    int current14 = current13 % 2;
                                    break;
                                }
                            default:
                                break;
                        }
                        // Follows every policy branch, so a failed root check never yields a
                        // token. It passes through the outer catch unchanged.
                        throw new RootPolicyException();
                    }
                }
                // Duplicate guard: a name already in getTokenNames fails with IdpStorageException,
                // whose message ends with the id. This happens before the dispatcher is asked to
                // do anything, so this call leaves the existing entry alone.
                if (getTokenNames().contains(tokenId)) {
                    throw new IdpStorageException(decodeChars(196, '\ubaf8', 28).intern() + tokenId);
                }
                // The dispatcher receives the id and protocol type. The token is read back only
                // after this call returns, and any exception it throws ends creation here.
                dispatcher.process(tokenId, vicType);
                // Without custom data, the one-argument getToken is used, which checks only
                // tokenId for null. The two-argument overload would reject a null code in its own
                // null check.
                if (custom == null) {
                    int current5 = flag;
                    int current6 = current5 & 0x1b;
                    int current7 = current5 ^ 0x1b | current6;
                    // mode gets flag + 0x1b. current6 | current7 is current7, and 2·current7 −
                    // (current7 ^ current6) is the sum. Either arm then fetches the same token.
                    int current8 = ((current6 | current7) << 1) - (current7 ^ current6);
                    mode = current8 % 128;
                    VicToken token;
                    if ((current8 % 2 != 0 ? 82 : 4) != 4) {
                        token = getToken(tokenId);
                        try {
                            int current9 = 12 / 0;
                        } catch (Throwable error) {
                            throw error;
                        }
                    } else {
                        token = getToken(tokenId);
                    }
                    return (T) token;
                }
                // The custom data reaches loadToken as code. It is used when saving an enrolled
                // token and when opening its secret and key.
                VicToken token = getToken(tokenId, custom);
                int current5 = mode;
                int current6 = current5 & 0x45;
                int current7 = (current5 | 0x45) & ~current6;
                int current8 = current6 << 1;
                // flag gets mode + 0x45: current7 is mode ^ 0x45, current8 is twice the shared
                // bits, and their AND plus OR is their sum.
                int current9 = (current7 & current8) + (current7 | current8);
                flag = current9 % 128;
                int current10 = current9 % 2;
                return (T) token;
            }
            // Reached only through break debugCheck, that is, when the platform reports a
            // debugger. The message comes from charTable slice 0–16, the same slice loadToken uses
            // for its debugger failure.
            throw new ProtectionException(decodeChars(0, '\ubc63', 17).intern());
        } catch (Throwable undeclared) {
            // trackLatency rethrows the original Throwable without wrapping. Declared checked
            // exceptions, RootPolicyException and runtime exceptions all keep their type. The
            // throw keyword only satisfies the compiler, since the call never returns.
            throw trackLatency(undeclared);
        }
    }

    //创建Vic token
    public <T extends VicToken> T createToken(String tokenId, ProvisioningConfiguration provisioningConfiguration)
            throws IdpStorageException, PasswordManagerException, DeviceFingerprintException, IdpNetworkException {
        // Creates a token with DeviceFingerprintTokenPolicy.defaultPolicy by delegating to the
        // three-argument createToken. Before that, tick is advanced from state twice; the second
        // value, state + 3, overwrites the first.
        int current = state;
        int current1 = current + 39;
        tick = current1 % 128;
        int current2 = current1 % 2;
        int current3 = current + 3;
        int current4 = current3 % 128;
        tick = current4;
        int current5 = current3 % 2;
        int current6 = mode;
        int current7 = current6 & 0x5d;
        // current7 + (mode ^ 0x5d | current7) is (mode & 0x5d) + (mode | 0x5d), that is, mode +
        // 0x5d. With mode at 0 the sum is 93, which is odd, so the else arm sets current9 to 1.
        int current8 = current7 + (current6 ^ 0x5d | current7);
        flag = current8 % 128;
        int current9;
        if (current8 % 2 == 0) {
            current4 += 15;
            state = current4 % 128;
            int current10 = current4 % 2;
            current9 = 73;
        } else {
            current += 123;
            tick = current % 128;
            if ((current % 2 != 0 ? 16 : 59) != 59) {
                try {
                    int current10 = 41 / 0;
                } catch (Throwable error) {
                    throw error;
                }
            }
            current9 = 1;
        }
        // A current9 other than 73 returns the created token, passed through from the
        // three-argument overload with only the unchecked cast to T.
        if (current9 != 73) {
            VicToken token = createToken(tokenId, provisioningConfiguration, DeviceFingerprintTokenPolicy.defaultPolicy);
            int current10 = flag;
            // (a & 0x41) + (a | 0x41) is flag + 0x41, stored in mode.
            int current11 = (current10 & 0x41) + (current10 | 0x41);
            mode = current11 % 128;
            int current12 = current11 % 2;
            return (T) token;
        }
        createToken(tokenId, provisioningConfiguration, DeviceFingerprintTokenPolicy.defaultPolicy);
        try {
            throw null;
        } catch (Throwable error) {
            throw error;
        }
    }

    //获取指定的token
    public <T extends VicToken> T getToken(String tokenId) throws IdpStorageException, PasswordManagerException,
            DeviceFingerprintException {
        // Reads the stored token under tokenId without a code. A null id is rejected through
        // CodecHelper.checkAllNotNull. loadToken(tokenId, null) is called, and
        // SecureStorage.release runs after it whether it returned or threw. Both parity arms do
        // the same work and differ only in how the argument array is built and which counter is
        // advanced.
        try {
            int current = mode;
            int current1 = current & 0x5f;
            int current2 = (current ^ 0x5f | current1) << 1;
            int current3 = -((current | 0x5f) & ~current1);
            // mode + 0x5f: doubling (mode | 0x5f) and subtracting (mode ^ 0x5f) gives the sum.
            // From mode 0 it is 95, which is odd, so current5 is 0 and the first arm runs.
            int current4 = (current2 ^ current3) + ((current3 & current2) << 1);
            flag = current4 % 128;
            int current5;
            if (current4 % 2 == 0) {
                int current6 = tick + 13;
                state = current6 % 128;
                int current7 = current6 % 2;
                current5 = 1;
            } else {
                int current6 = tick + 37;
                state = current6 % 128;
                int current7 = current6 % 2;
                current5 = 0;
            }
            VicToken token;
            int current6;
            Throwable failure;
            // The two arms differ only in how the array for the null check is built; loadToken,
            // release and the rethrow are identical.
            if (current5 == 0) {
                CodecHelper.checkAllNotNull(new Object[]{tokenId});
                try {
                    // loadToken returns null when hasToken reports no entry, so a missing token
                    // reaches the caller as null, not as an exception.
                    token = loadToken(tokenId, null);
                } catch (Throwable error) {
                    failure = error;
                    // release runs before the failure is rethrown, so storage is released on both
                    // outcomes. The catch-and-rethrow does the job a finally block does in the
                    // two-argument getToken.
                    SecureStorage.release();
                    throw failure;
                }
                SecureStorage.release();
                current6 = tick + 77;
                state = current6 % 128;
            } else {
                Object[] args = new Object[1];
                args[0] = tokenId;
                CodecHelper.checkAllNotNull(args);
                try {
                    token = loadToken(tokenId, null);
                } catch (Throwable error) {
                    failure = error;
                    SecureStorage.release();
                    throw failure;
                }
                SecureStorage.release();
                current6 = state + 51;
                tick = current6 % 128;
            }
            int current7 = current6 % 2;
            int current8 = mode;
            // flag gets mode + 0x35. An odd sum returns the token directly.
            int current9 = (current8 ^ 0x35) + ((current8 & 0x35) << 1);
            flag = current9 % 128;
            if ((current9 % 2 == 0 ? 1 : 0) != 1) {
                return (T) token;
            }
            try {
                int current10 = 9 / 0;
                return (T) token;
            } catch (Throwable error) {
                throw error;
            }
        } catch (Throwable undeclared) {
            throw trackLatency(undeclared);
        }
    }

    //获取类型符合的token名称
    @Override
    public Set<String> listTokenNames() throws IdpStorageException {
        // Returns the stored names whose flag and status bytes qualify. The key set comes from
        // tokenStore and is walked with one iterator. getTokenFlag and getTokenStatus are asked
        // for each name, and qualifying names are copied into a new HashSet, which is returned.
        // Once obtained, the key set is cleared before the method leaves, on success and on
        // failure.
        try {
            int current = tick + 5;
            state = current % 128;
            int current1 = current % 2;
            // The returned set is a separate HashSet, so clearing tokenNames at the end does not
            // empty the result.
            Set<String> tokenNames = tokenStore.listKeys();
            Set<String> names = new HashSet<>();
            Iterator<String> iterator;
            Throwable failure;
            try {
                // If obtaining the iterator fails, the key set is cleared before the failure is
                // rethrown.
                iterator = tokenNames.iterator();
            } catch (Throwable error) {
                failure = error;
                tokenNames.clear();
                throw failure;
            }
            int current2 = state;
            int current3 = current2 + 117;
            tick = current3 % 128;
            int current4 = current3 % 2;
            int current5 = mode + 80 - 1;
            flag = current5 % 128;
            // mode + 80 − 1 is mode + 79; only an even sum advances tick once more.
            if (current5 % 2 == 0) {
                int current6 = current2 + 1;
                tick = current6 % 128;
                int current7 = current6 % 2;
            }
            // The loop has two exits. hasNext returning false goes to the normal return. An
            // exception from hasNext, next, the two queries or add is stored in failure and breaks
            // to the clear-and-rethrow at the end.
            while (true) {
                boolean hasNext;
                try {
                    hasNext = iterator.hasNext();
                } catch (Throwable error) {
                    failure = error;
                    break;
                }
                int current6;
                // 94 and 76 are branch markers. 94 processes the next name; 76 ends the loop by
                // falling through to the return path.
                if (hasNext) {
                    current6 = 94;
                } else {
                    int current7 = tick + 119;
                    state = current7 % 128;
                    int current8 = current7 % 2;
                    current6 = 76;
                }
                int current7 = 0;
                if (current6 != 76) {
                    int current8 = flag;
                    // ((c | 0x5a) << 1) − (c ^ 0x5a) is c + 0x5a, and the trailing − 0 − 1 makes
                    // it flag + 89.
                    int current9 = ((current8 | 0x5a) << 1) - (current8 ^ 0x5a) - 0 - 1;
                    mode = current9 % 128;
                    int current10 = current9 % 2;
                    String tokenId;
                    byte type;
                    byte code;
                    try {
                        tokenId = iterator.next();
                        // Both queries run for each name before any test. A failure in either
                        // stops the whole listing instead of skipping that name.
                        type = getTokenFlag(tokenId);
                        code = getTokenStatus(tokenId);
                    } catch (Throwable error) {
                        failure = error;
                        break;
                    }
                    int current11;
                    // A flag byte of 1 always goes on to the status test. Any other flag goes on
                    // only when state + 9 is odd, so the flag filter depends on the counters'
                    // history.
                    if (type == 1) {
                        int current12 = state + 103;
                        tick = current12 % 128;
                        int current13 = current12 % 2;
                        current11 = 1;
                    } else {
                        int current12 = state + 9;
                        tick = current12 % 128;
                        if (current12 % 2 == 0) {
                            current11 = 0;
                        } else {
                            current11 = 1;
                        }
                    }
                    filter: {
                        if (current11 == 1) {
                            // flag + 32 − 1 is flag + 31, and its parity selects the accepted
                            // status. An even sum requires status −128, an odd sum requires 103.
                            // For example, flag 0 gives 31, which is odd, so on that pass only a
                            // status of 103 adds the name.
                            int current12 = flag + 32 - 1;
                            mode = current12 % 128;
                            int current13;
                            if (current12 % 2 != 0) {
                                current13 = 0;
                            } else {
                                int current14 = tick + 19;
                                state = current14 % 128;
                                int current15 = current14 % 2;
                                current13 = 1;
                            }
                            if (current13 != 0) {
                                int current14;
                                if (code == -128) {
                                    int current15 = tick + 61;
                                    state = current15 % 128;
                                    int current16 = current15 % 2;
                                    current14 = 1;
                                } else {
                                    int current15 = tick + 11;
                                    state = current15 % 128;
                                    int current16 = current15 % 2;
                                    current14 = 0;
                                }
                                if (current14 == 0) {
                                    break filter;
                                }
                            } else if ((code == 103 ? 58 : 73) == 73) {
                                break filter;
                            }
                            // A HashSet keeps one copy of each name, so a repeated key would
                            // appear once in the result.
                            try {
                                names.add(tokenId);
                            } catch (Throwable error) {
                                failure = error;
                                break;
                            }
                            // current7 is 0 at the start of each pass and becomes 1 only when tick
                            // + 31 is odd. It selects which flag update runs below.
                            int current14 = tick + 31;
                            state = current14 % 128;
                            if (current14 % 2 != 0) {
                                current7 = 1;
                            }
                            int current15 = mode;
                            if (current7 != 0) {
                                // current15 + 0x4d, built by doubling the OR and subtracting the
                                // XOR.
                                int current16 = current15 & 0x4d;
                                int current17 = (current15 ^ 0x4d | current16) << 1;
                                int current18 = -((current15 | 0x4d) & ~current16);
                                int current19 = (current17 & current18) + (current18 | current17);
                                flag = current19 % 128;
                                int current20 = current19 % 2;
                            } else {
                                int current16 = current15 & 0x36;
                                int current17 = -(current15 ^ 0x36 | 0xffffffff | current16) & (current15 | 0x36 | current16) % 1;
                                int current18 = current17 << current17;
                                flag = current18 - 26849;
                                int current19 = current18 >> 4;
                            }
                        }
                    }
                    int current12 = mode;
                    // mode + 0x5e, then ~x + 2x, which is x − 1, so flag gets mode + 93.
                    int current13 = (current12 ^ 0x5e) + ((current12 & 0x5e) << 1);
                    int current14 = ~current13 + ((current13 & ~0) << 1);
                    flag = current14 % 128;
                    int current15 = current14 % 2;
                    continue;
                }
                // Normal exit: the source key set is cleared and the collected names are returned.
                // Both flag computations below reduce to mode + 0x6d. An odd result returns at
                // once; an even one returns after the reflective call succeeds.
                tokenNames.clear();
                int current8 = flag + 105;
                int current9 = current8 % 128;
                mode = current9;
                int current10 = current8 % 2;
                int current11 = current9 & 0x6d;
                int current12 = -(-(current9 ^ 0x6d | current11));
                int current13 = ((current11 | current12) << 1) - (current11 ^ current12);
                flag = current13 % 128;
                int current14 = current13 % 2;
                int current15 = current9 & 0x6d;
                int current16 = -(-(current9 | 0x6d));
                int current17 = (current15 & current16) + (current15 | current16);
                flag = current17 % 128;
                if ((current17 % 2 == 0 ? 54 : 53) != 54) {
                    return names;
                }
                try {
                    Class<Object> objectClass = Object.class;
                    byte pad1 = (byte) 0;
                    byte pad2 = (byte) pad1;
                    ((Integer) objectClass.getMethod(decodeString(pad1, pad2, (byte) pad2), null).invoke(null, null))
                            .intValue();
                    return names;
                } catch (Throwable error) {
                    try {
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    } catch (Throwable rethrown) {
                        throw rethrown;
                    }
                }
            }
            // Failure exit from the loop: as on the normal exit, the key set is cleared, and then
            // the recorded Throwable is rethrown.
            tokenNames.clear();
            throw failure;
        } catch (Throwable undeclared) {
            throw trackLatency(undeclared);
        }
    }

    //根据tokenName和配置生产token
    public <T extends VicToken> T createToken(String tokenId, ProvisioningConfiguration provisioningConfig,
            DeviceFingerprintTokenPolicy policy) throws IdpStorageException, PasswordManagerException,
            DeviceFingerprintException, IdpNetworkException {
        // Validates the arguments and the provisioning protocol, then builds the session that
        // createAndStoreToken uses as its dispatcher. tokenId, provisioningConfig and policy must
        // be non-null. provisioningConfig must be a ProvisioningSettings, because it is cast both
        // to read its value and to create the provider. The policy supplies the FingerprintToken
        // and the custom data passed on as the token code.
        int current = state + 11;
        int current1 = current % 128;
        tick = current1;
        int current2 = current % 2;
        // current1 + 35 becomes state, and its parity chooses the arm. From state 87, tick becomes
        // 98 and the sum is 133, so state is 5; 133 is odd, so the else arm runs.
        int current3 = current1 + 35;
        int current4 = current3 % 128;
        state = current4;
        int current5;
        branchDone: {
            oddBranch: {
                if ((current3 % 2 == 0 ? 0 : 1) != 1) {
                    int current6 = mode;
                    int current7 = current6 ^ 0x36;
                    int current8 = (current6 & 0x36) / 0;
                    int current9 = ((current7 | current8) >> 1) + (current8 ^ current7);
                    flag = current9 / 9552;
                    if (current9 << 3 != 0) {
                        break oddBranch;
                    }
                } else {
                    int current6 = mode;
                    int current7 = current6 ^ 0x4b;
                    int current8 = (current6 & 0x4b) << 1;
                    // current6 + 0x4b: the XOR plus twice the AND is the sum, and the
                    // doubled-OR-minus-XOR form adds those two parts. An odd result breaks
                    // oddBranch and sets current5 to 1; an even one sets it to 0.
                    int current9 = ((current7 | current8) << 1) - (current8 ^ current7);
                    flag = current9 % 128;
                    if (current9 % 2 != 0) {
                        break oddBranch;
                    }
                }
                current1 += 105;
                state = current1 % 128;
                int current6 = current1 % 2;
                current5 = 0;
                break branchDone;
            }
            current4 += 111;
            tick = current4 % 128;
            int current6 = current4 % 2;
            current5 = 1;
        }
        int type;
        protocolCheck: {
            // Both arms do the same checks and differ only in bookkeeping. A null argument fails
            // CodecHelper.checkAllNotNull, the configuration value is read, and a value equal to
            // protocol r's version skips the remaining test.
            if (current5 != 1) {
                Object[] args = new Object[3];
                args[0] = tokenId;
                args[1] = provisioningConfig;
                args[2] = policy;
                CodecHelper.checkAllNotNull(args);
                type = ((ProvisioningSettings) provisioningConfig).getConfigValue();
                // (type != r's version ? 1 : 0) == 0 is type == r's version, which accepts without
                // testing s.
                if ((type != MobileProvisioningProtocol.r.getVersion() ? 1 : 0) == 0) {
                    break protocolCheck;
                }
            } else {
                CodecHelper.checkAllNotNull(tokenId, provisioningConfig, policy);
                type = ((ProvisioningSettings) provisioningConfig).getConfigValue();
                int current7;
                // 56 marks a value other than r's version and sends it on to the s test; 70 marks
                // r's version and accepts.
                if (type != MobileProvisioningProtocol.r.getVersion()) {
                    int current8 = state + 19;
                    int current9 = tick = current8 % 128;
                    int current10 = current8 % 2;
                    int current11 = current9 + 73;
                    state = current11 % 128;
                    int current12 = current11 % 2;
                    current7 = 56;
                } else {
                    int current8 = tick + 41;
                    state = current8 % 128;
                    int current9 = current8 % 2;
                    current7 = 70;
                }
                if (current7 != 56) {
                    break protocolCheck;
                }
            }
            // A value matching neither r's nor s's version is rejected with IdpRuntimeException,
            // so exactly two versions get past this point.
            if (type != MobileProvisioningProtocol.s.getVersion()) {
                throw new IdpRuntimeException(decodeChars(155, '\u27ef', 41).intern());
            }
        }
        // The provider is created from the configuration with the token id. It is paired with a
        // FingerprintToken built from the policy and the accepted value. The ChannelSession
        // holding both is the dispatcher on which createAndStoreToken calls process.
        ProviderFactory providerFactory = ((ProvisioningSettings) provisioningConfig).createProvider(tokenId);
        FingerprintToken fingerprintToken = new FingerprintToken(policy, type);
        // The same value travels on as vicType. policy.getSource().getCustomData() becomes the
        // custom argument; when it is null, the token is read back without a code.
        VicToken token = createAndStoreToken(tokenId, new ChannelSession(providerFactory, fingerprintToken), type,
                policy.getSource().getCustomData());
        int current7 = mode;
        // mode + 0xf, written as 2·(a | b) − (a ^ b) with both parts spelled out in bitwise form.
        int current8 = ((current7 ^ 0xf | current7 & 0xf) << 1) - (~current7 & 0xf | current7 & ~0xf);
        flag = current8 % 128;
        int current9 = current8 % 2;
        return (T) token;
    }

    /**
     * 获取指定的token
     * @param tokenId token_name字符串类型
     * @return token的实例
     */
    public <T extends VicToken> T getToken(String tokenId, byte[] code) throws IdpStorageException,
            PasswordManagerException, DeviceFingerprintException {
        // Reads the stored token under tokenId using code. Both arguments must be non-null.
        // loadToken does the work, and SecureStorage.release runs in a finally block, after
        // success and failure alike. Every return below returns the same token; the branches only
        // advance counters.
        int current = tick;
        int current1 = current + 49;
        state = current1 % 128;
        int current2 = current1 % 2;
        int current3 = flag;
        int current4 = current3 & 0x25;
        int current5 = -(-(current3 ^ 0x25 | current4));
        // flag + 0x25, as the AND plus the OR. An odd result advances state once more.
        int current6 = (current4 & current5) + (current5 | current4);
        mode = current6 % 128;
        if (current6 % 2 != 0) {
            current += 59;
            state = current % 128;
            int current7 = current % 2;
        }
        // Unlike the one-argument overload, code must be non-null here. createAndStoreToken calls
        // this overload only when its custom data is not null.
        CodecHelper.checkAllNotNull(tokenId, code);
        VicToken token;
        // try/finally releases storage even when loadToken throws, and the exception then
        // propagates unchanged.
        try {
            token = loadToken(tokenId, code);
        } finally {
            SecureStorage.release();
        }
        int current7 = tick + 99;
        int current8 = current7 % 128;
        state = current8;
        if ((current7 % 2 == 0 ? 1 : 0) != 1) {
            int current9 = mode;
            int current10 = (current9 ^ 0x24) + ((current9 & 0x24) << 1);
            // (c ^ 0x24) + ((c & 0x24) << 1) is c + 36, and ((x | −1) << 1) − ~x is −2 + x + 1,
            // that is, x − 1. So flag gets mode + 35.
            int current11 = ((current10 | 0xffffffff) << 1) - ~current10;
            flag = current11 % 128;
            if (current11 % 2 == 0) {
                return (T) token;
            }
        } else {
            int current9 = mode;
            int current10 = (current9 & ~0x76) << ((current9 ^ 0xffffff89) << 0);
            int current11 = (current10 | 0xffffffff) * 1 % ~current10;
            flag = current11 / 31632;
            if (current11 - 3 == 0) {
                return (T) token;
            }
        }
        // Reached when neither inner test returned; it only advances tick before returning the
        // same token.
        current8 += 83;
        tick = current8 % 128;
        int current9 = current8 % 2;
        return (T) token;
    }

    //读取token，先检查根策略
    private <T extends VicToken> T loadToken(final String tokenId, byte[] code) throws IdpStorageException,
            PasswordManagerException, DeviceFingerprintException {
        // Shared reader behind both getToken overloads. It rejects a debugged platform and applies
        // the configured root policy as createAndStoreToken does. It returns null when hasToken
        // reports no entry. Otherwise it prepares the stored entry and builds a DeviceContext from
        // the secret and key for the same id and code. Both callers call SecureStorage.release
        // after it returns or throws.
        try {
            int current = flag;
            int current1 = current & ~0x2f | ~current & 0x2f;
            int current2 = (current & 0x2f) << 1;
            // Computes flag + 0x2f for mode. The first line is flag ^ 0x2f written as (a & ~b) |
            // (~a & b), and the shifted AND adds the carries.
            int current3 = (current1 & current2) + (current2 | current1);
            mode = current3 % 128;
            int current4 = current3 % 2;
            // Unlike in createAndStoreToken, the debugger test here is unconditional, and it
            // throws ProtectionException directly with the same decoded message.
            if (IdpCoreSession.getPlatformInfo().isDebugged()) {
                throw new ProtectionException(decodeChars(0, '\ubc63', 17).intern());
            }
            // Same configuration key and cast as the creation path; q again skips the device
            // tests.
            OtpConfiguration.TokenRootPolicy policy = ((TokenOtpConfiguration) IdpCoreSession.getInstance()
                    .getConfiguration(decodeChars(17, '\u8242', 10).intern())).getTokenRootPolicy();
            rootCheck: {
                if (policy != OtpConfiguration.TokenRootPolicy.q) {
                    // flag + 51 − 1 − 1 is flag + 49.
                    int current5 = flag + 51 - 1 - 1;
                    mode = current5 % 128;
                    int current6 = current5 % 2;
                    // Same buffer size and decoded key as the creation path. The three values are
                    // read only when the returned array has exactly three entries.
                    byte[] node = new byte[128];
                    byte[] path = MessageCodec.instance.encodeBytes(node, decodeChars(27, '\0', 6).intern(), false);
                    byte newVal1;
                    byte newVal2;
                    byte newVal3;
                    // (path != null ? 16 : 48) != 48 is path != null.
                    if ((path != null ? 16 : 48) != 48) {
                        int current7 = flag;
                        int current8 = ((current7 | 0x23) << 1) - (current7 ^ 0x23);
                        int current9 = current8 % 128;
                        mode = current9;
                        int current10 = current8 % 2;
                        if ((path.length == 3 ? 1 : 0) != 0) {
                            // (c & 0x36) + (c | 0x36) is c + 54, and ~x + 2x is x − 1, giving mode
                            // + 53 for flag.
                            int current11 = (current9 & 0x36) + (current9 | 0x36);
                            int current12 = ~current11 + ((current11 & ~0) << 1);
                            int current13 = current12 % 128;
                            flag = current13;
                            if ((current12 % 2 == 0 ? 1 : 0) != 0) {
                                try {
                                    throw null;
                                } catch (Throwable error) {
                                    throw error;
                                }
                            }
                            // ((c | 0x18) << 1) − (c ^ 0x18) − 1 is c + 23. The reads happen
                            // whatever its parity.
                            int current14 = ((current13 | 0x18) << 1) - (current13 ^ 0x18) - 1;
                            int current15 = current14 % 128;
                            mode = current15;
                            int current16 = current14 % 2;
                            newVal1 = node[path[0]];
                            newVal2 = node[path[1]];
                            newVal3 = node[path[2]];
                            int current17 = (current15 & 9) + (current15 | 9);
                            flag = current17 % 128;
                            int current18 = current17 % 2;
                        } else {
                            newVal3 = 0;
                            newVal1 = 0;
                            newVal2 = 0;
                        }
                    } else {
                        newVal3 = 0;
                        newVal1 = 0;
                        newVal2 = 0;
                    }
                    // The all-zero shortcut runs only for a non-null array when state + 71 is
                    // even, which yields marker 8. An odd sum yields 24 and goes straight to the
                    // range tests.
                    int current7;
                    if (path != null) {
                        int current8 = state + 71;
                        tick = current8 % 128;
                        current7 = current8 % 2 != 0 ? 24 : 8;
                    } else {
                        current7 = 46;
                    }
                    if (current7 == 8) {
                        int current8 = mode;
                        int current9 = current8 & 0x33;
                        int current10 = current8 | 0x33;
                        int current11 = ((current9 | current10) << 1) - (current9 ^ current10);
                        flag = current11 % 128;
                        int current12 = current11 % 2;
                        // Unlike the creation path, this shortcut always requires exactly three
                        // entries, all zero.
                        if (path.length == 3) {
                            int current13 = current8 & 0xd;
                            int current14 = (~current13 & (current8 | 0xd)) - ~-(-(current13 << 1)) - 1;
                            flag = current14 % 128;
                            int current15 = current14 % 2;
                            if (path[0] == 0) {
                                int current16 = ((current8 | 0x5f) << 1) - (current8 ^ 0x5f);
                                flag = current16 % 128;
                                int current17 = current16 % 2;
                                if ((path[1] == 0 ? 84 : 17) != 17) {
                                    int current18 = current8 & 0x2f;
                                    int current19 = -(-(current8 ^ 0x2f | current18));
                                    int current20 = (current18 ^ current19) + ((current19 & current18) << 1);
                                    int current21 = current20 % 128;
                                    flag = current21;
                                    if ((current20 % 2 == 0 ? 46 : 8) != 46 ? path[2] == 0 : path[2] == 0) {
                                        int current22 = (current21 & 0x7a) + (current21 | 0x7a) - 0 - 1;
                                        mode = current22 % 128;
                                        int current23 = current22 % 2;
                                        break rootCheck;
                                    }
                                }
                            }
                        }
                    }
                    // A non-null array sets current8 to 1, and the range tests run. For a null
                    // array the choice follows the parity of state + 115; an even sum sets 0 and
                    // goes straight to the policy switch.
                    int current8;
                    if (path == null) {
                        int current9 = state + 115;
                        tick = current9 % 128;
                        if ((current9 % 2 != 0 ? 0 : 1) != 0) {
                            current8 = 0;
                        } else {
                            current8 = 1;
                        }
                    } else {
                        current8 = 1;
                    }
                    // Same verdict labels as in createAndStoreToken: break rangeCheck or running
                    // off the end reaches the policy switch, and break rootCheck passes. The array
                    // must have three entries, non-negative and mutually different, before the
                    // values are compared.
                    rangeCheck: {
                        if (current8 != 0) {
                            int current9 = flag;
                            int current10 = current9 ^ 0x47;
                            int current11 = -(-((current9 & 0x47) << 1));
                            int current12 = ((current10 | current11) << 1) - (current11 ^ current10);
                            int current13 = current12 % 128;
                            mode = current13;
                            int current14 = current12 % 2;
                            // mode first gets flag + 0x47, and flag then gets that value plus
                            // 0x4d. Each is an addition in XOR-plus-carry or doubled-OR-minus-XOR
                            // form.
                            int current15 = (current13 ^ 0x4d) + ((current13 & 0x4d) << 1);
                            int current16 = current15 % 128;
                            flag = current16;
                            int current17 = current15 % 2;
                            if ((path.length == 3 ? 99 : 10) == 99) {
                                int current18 = current16 & 0x11;
                                int current19 = (~current18 & (current16 | 0x11)) + (current18 << 1);
                                mode = current19 % 128;
                                int current20 = current19 % 2;
                                current16 += 23;
                                int current21 = current16 % 128;
                                mode = current21;
                                // Which entry is tested first depends on parity: path[1] when
                                // current16 is odd, path[0] when even. path[1] and path[2] are
                                // checked right after, so both must be non-negative on either
                                // path.
                                if ((current16 % 2 != 0 ? 52 : 72) != 72 ? (path[1] >= 0 ? 5 : 58) == 5 : path[0] >= 0) {
                                    int current22 = current21 ^ 0x49;
                                    int current23 = (current22 | current21 & 0x49) << 1;
                                    int current24 = -current22;
                                    int current25 = ((current23 | current24) << 1) - (current23 ^ current24);
                                    flag = current25 % 128;
                                    int current26 = current25 % 2;
                                    int current27;
                                    if (path[1] >= 0) {
                                        int current28 = state + 91;
                                        tick = current28 % 128;
                                        int current29 = current28 % 2;
                                        current27 = 0;
                                    } else {
                                        current27 = 1;
                                    }
                                    if (current27 != 1) {
                                        current21 += 25;
                                        int current28 = current21 % 128;
                                        flag = current28;
                                        int current29 = current21 % 2;
                                        if (path[2] >= 0) {
                                            int current30 = ((current28 | 7) << 1) - (current28 ^ 7);
                                            mode = current30 % 128;
                                            int current31 = current30 % 2;
                                            // path[0] must differ from path[1], and then path[1]
                                            // from path[2]; a repeated position fails the check.
                                            if (path[0] != path[1]) {
                                                current28 += 11;
                                                int current32 = current28 % 128;
                                                mode = current32;
                                                int current33 = current28 % 2;
                                                if ((path[1] != path[2] ? 1 : 0) != 0) {
                                                    int current34 = current32 & 7;
                                                    int current35 = ~current34 & (current32 | 7);
                                                    int current36 = -(-(current34 << 1));
                                                    int current37 = ((current35 | current36) << 1) - (current36 ^ current35);
                                                    flag = current37 % 128;
                                                    if ((current37 % 2 == 0 ? 0 : 1) != 1 ? (path[0] != path[5] ? 0 : 1) != 1
                                                            : path[0] != path[2]) {
                                                        // firstOrder covers newVal1 < newVal2. newVal1 must
                                                        // be in 0..100, or 0..22 on one parity. newVal2 must
                                                        // be at least 0 and at most 100, or 107 on one
                                                        // parity. newVal3 must be in 0..100. Within those
                                                        // bounds, a third value below the first breaks
                                                        // rangeCheck and fails; for example, 10, 20, 5.
                                                        firstOrder: {
                                                            if (newVal1 < newVal2) {
                                                                current32 += 101;
                                                                int current38 = current32 - 1;
                                                                int current39 = (current38 & ~0) + (current38 | 0xffffffff);
                                                                flag = current39 % 128;
                                                                if (current39 % 2 == 0) {
                                                                    byte pad1 = (byte) 0;
                                                                    byte pad2 = (byte) pad1;
                                                                    byte pad3 = (byte) pad2;
                                                                    try {
                                                                        ((Integer) Object.class
                                                                                .getMethod(decodeString(pad1, pad2, pad3), null)
                                                                                .invoke(null, null)).intValue();
                                                                    } catch (Throwable error) {
                                                                        try {
                                                                            Throwable cause = error.getCause();
                                                                            if (cause != null) {
                                                                                throw cause;
                                                                            }
                                                                            throw error;
                                                                        } catch (Throwable rethrown) {
                                                                            throw rethrown;
                                                                        }
                                                                    }
                                                                    int current40;
                                                                    // current40 is 0 for a non-negative newVal1 and 1
                                                                    // otherwise; 1 breaks firstOrder.
                                                                    if (newVal1 >= 0) {
                                                                        int current41 = tick + 65;
                                                                        state = current41 % 128;
                                                                        int current42 = current41 % 2;
                                                                        current40 = 0;
                                                                    } else {
                                                                        current40 = 1;
                                                                    }
                                                                    if (current40 == 1) {
                                                                        break firstOrder;
                                                                    }
                                                                } else if ((newVal1 >= 0 ? 79 : 16) == 16) {
                                                                    break firstOrder;
                                                                }
                                                                int current40 = flag;
                                                                int current41 = current40 & 0x6f;
                                                                int current42 = -(-(current40 ^ 0x6f | current41));
                                                                int current43 = (current41 ^ current42) + ((current42 & current41) << 1);
                                                                int current44 = current43 % 128;
                                                                mode = current44;
                                                                if ((current43 % 2 != 0 ? (newVal1 <= 22 ? 36 : 26) == 36
                                                                        : (newVal1 <= 100 ? 61 : 8) == 61)
                                                                        && (newVal2 >= 0 ? 0 : 1) != 1) {
                                                                    int current45 = current44 & 0x71;
                                                                    int current46 = ((current44 | 0x71) & ~current45) - ~(current45 << 1) - 1;
                                                                    int current47 = current46 % 128;
                                                                    flag = current47;
                                                                    if (((current46 % 2 == 0 ? 1 : 0) != 1 ? newVal2 <= 100
                                                                            : (newVal2 <= 107 ? 1 : 0) == 1)
                                                                            && (newVal3 >= 0 ? 0 : 1) == 0) {
                                                                        int current48 = (current47 & 5) + (current47 | 5);
                                                                        mode = current48 % 128;
                                                                        int current49 = current48 % 2;
                                                                        if (newVal3 <= 100) {
                                                                            int current50 = (current47 ^ 9) + ((current47 & 9) << 1);
                                                                            mode = current50 % 128;
                                                                            int current51 = current50 % 2;
                                                                            int current52;
                                                                            // 79 marks newVal3 >= newVal1. 89 marks a third
                                                                            // value below the first, which is the failing
                                                                            // outcome.
                                                                            if (newVal3 >= newVal1) {
                                                                                int current53 = tick + 105;
                                                                                state = current53 % 128;
                                                                                int current54 = current53 % 2;
                                                                                current52 = 79;
                                                                            } else {
                                                                                current52 = 89;
                                                                            }
                                                                            if (current52 == 89) {
                                                                                break rangeCheck;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        // Second group, again only for newVal1 < newVal2.
                                                        // With newVal1, newVal2 and newVal3 all in 0..100,
                                                        // control reaches the break rootCheck that passes. A
                                                        // value out of range at any step falls out of
                                                        // rangeCheck and fails.
                                                        if ((newVal1 < newVal2 ? 0 : 1) != 1) {
                                                            int current38 = flag;
                                                            int current39 = current38 ^ 0x31;
                                                            int current40 = (current38 & 0x31) << 1;
                                                            int current41 = ((current39 | current40) << 1) - (current39 ^ current40);
                                                            mode = current41 % 128;
                                                            int current42 = current41 % 2;
                                                            int current43 = 63;
                                                            if ((newVal1 >= 0 ? 34 : 63) == 34) {
                                                                int current44 = current38 & 0x2d;
                                                                int current45 = (current38 ^ 0x2d | current44) << 1;
                                                                int current46 = -((current38 | 0x2d) & ~current44);
                                                                int current47 = (current45 & current46) + (current46 | current45);
                                                                int current48 = current47 % 128;
                                                                mode = current48;
                                                                int current49 = current47 % 2;
                                                                // current43 holds 63, the value the ternary yields
                                                                // when newVal1 exceeds 100; only 26 continues.
                                                                if ((newVal1 <= 100 ? 26 : current43) == 26) {
                                                                    int current50 = current48 & 0x55;
                                                                    int current51 = (current48 ^ 0x55 | current50) << 1;
                                                                    int current52 = -((current48 | 0x55) & ~current50);
                                                                    int current53 = ((current51 | current52) << 1) - (current52 ^ current51);
                                                                    int current54 = current53 % 128;
                                                                    flag = current54;
                                                                    int current55 = current53 % 2;
                                                                    int current56 = 7;
                                                                    int current57;
                                                                    if (current55 == 0) {
                                                                        int current58 = state + 7;
                                                                        tick = current58 % 128;
                                                                        int current59 = current58 % 2;
                                                                        current57 = 0;
                                                                    } else {
                                                                        current57 = 1;
                                                                    }
                                                                    if (current57 != 0) {
                                                                        int current58;
                                                                        // A negative newVal2 breaks rangeCheck and fails.
                                                                        if (newVal2 >= 0) {
                                                                            int current59 = tick + 99;
                                                                            state = current59 % 128;
                                                                            int current60 = current59 % 2;
                                                                            current58 = 0;
                                                                        } else {
                                                                            current58 = 1;
                                                                        }
                                                                        if (current58 == 1) {
                                                                            break rangeCheck;
                                                                        }
                                                                    } else {
                                                                        try {
                                                                            int current58 = 99 / 0;
                                                                        } catch (Throwable error) {
                                                                            throw error;
                                                                        }
                                                                        if (newVal2 < 0) {
                                                                            break rangeCheck;
                                                                        }
                                                                    }
                                                                    // current54 + 59 − 1 − 1 is current54 + 57.
                                                                    int current58 = current54 + 59 - 1 - 1;
                                                                    mode = current58 % 128;
                                                                    int current59 = current58 % 2;
                                                                    if ((newVal2 <= 100 ? 8 : 48) != 48) {
                                                                        int current60 = (current54 & 0x3a) + (current54 | 0x3a) - 1;
                                                                        mode = current60 % 128;
                                                                        if ((current60 % 2 != 0 ? 0 : 1) != 0) {
                                                                            if ((newVal3 >= 0 ? 1 : 0) != 1) {
                                                                                break rangeCheck;
                                                                            }
                                                                        } else {
                                                                            byte pad1 = (byte) 0;
                                                                            byte pad2 = (byte) pad1;
                                                                            byte pad3 = (byte) pad2;
                                                                            try {
                                                                                ((Integer) Object.class
                                                                                        .getMethod(decodeString(pad1, pad2, pad3), null)
                                                                                        .invoke(null, null)).intValue();
                                                                            } catch (Throwable error) {
                                                                                try {
                                                                                    Throwable cause = error.getCause();
                                                                                    if (cause != null) {
                                                                                        throw cause;
                                                                                    }
                                                                                    throw error;
                                                                                } catch (Throwable rethrown) {
                                                                                    throw rethrown;
                                                                                }
                                                                            }
                                                                            if (newVal3 < 0) {
                                                                                break rangeCheck;
                                                                            }
                                                                        }
                                                                        if (newVal3 <= 100) {
                                                                            int current61;
                                                                            // current61 is 0 only for newVal1 < newVal2 together
                                                                            // with an odd tick + 7. Otherwise the block is
                                                                            // skipped, and the break rootCheck after it passes
                                                                            // the check.
                                                                            if (newVal1 < newVal2) {
                                                                                int current62 = tick + 7;
                                                                                state = current62 % 128;
                                                                                if ((current62 % 2 == 0 ? 67 : 10) == 10) {
                                                                                    current61 = 0;
                                                                                } else {
                                                                                    current61 = 1;
                                                                                }
                                                                            } else {
                                                                                current61 = 1;
                                                                            }
                                                                            if (current61 != 1) {
                                                                                int current62 = mode;
                                                                                int current63 = (current62 ^ 0x2f) + ((current62 & 0x2f) << 1);
                                                                                flag = current63 % 128;
                                                                                // current56 holds 7, the odd-parity alternative in
                                                                                // this ternary; 51 marks an even sum.
                                                                                if ((current63 % 2 == 0 ? 51 : current56) != 51) {
                                                                                    if (newVal1 < 0) {
                                                                                        break rootCheck;
                                                                                    }
                                                                                } else {
                                                                                    int current64;
                                                                                    try {
                                                                                        int current65 = 54 / 0;
                                                                                        current64 = newVal1 >= 0 ? 1 : 0;
                                                                                    } catch (Throwable error) {
                                                                                        throw error;
                                                                                    }
                                                                                    if (current64 == 0) {
                                                                                        break rootCheck;
                                                                                    }
                                                                                }
                                                                                int current64 = current62 + 9;
                                                                                flag = current64 % 128;
                                                                                int current65 = current64 % 2;
                                                                                if ((newVal1 <= 100 ? 84 : 72) != 72) {
                                                                                    int current66 = current62 ^ 0x49;
                                                                                    int current67 = (current62 & 0x49 | current66) << 1;
                                                                                    int current68 = -current66;
                                                                                    int current69 = (current67 & current68) + (current67 | current68);
                                                                                    flag = current69 % 128;
                                                                                    if (current69 % 2 == 0) {
                                                                                        byte pad1 = (byte) 0;
                                                                                        byte pad2 = (byte) pad1;
                                                                                        byte pad3 = (byte) pad2;
                                                                                        try {
                                                                                            ((Integer) Object.class
                                                                                                    .getMethod(decodeString(pad1, pad2, pad3), null)
                                                                                                    .invoke(null, null)).intValue();
                                                                                        } catch (Throwable error) {
                                                                                            try {
                                                                                                Throwable cause = error.getCause();
                                                                                                if (cause != null) {
                                                                                                    throw cause;
                                                                                                }
                                                                                                throw error;
                                                                                            } catch (Throwable rethrown) {
                                                                                                throw rethrown;
                                                                                            }
                                                                                        }
                                                                                        if (newVal2 < 0) {
                                                                                            break rootCheck;
                                                                                        }
                                                                                    } else {
                                                                                        int current70;
                                                                                        if (newVal2 >= 0) {
                                                                                            current70 = 1;
                                                                                        } else {
                                                                                            int current71 = tick + 37;
                                                                                            state = current71 % 128;
                                                                                            int current72 = current71 % 2;
                                                                                            current70 = 0;
                                                                                        }
                                                                                        if (current70 == 0) {
                                                                                            break rootCheck;
                                                                                        }
                                                                                    }
                                                                                    int current70 = mode;
                                                                                    int current71 = current70 & 0x3f;
                                                                                    int current72 = (~current71 & (current70 | 0x3f)) + (current71 << 1);
                                                                                    flag = current72 % 128;
                                                                                    int current73 = current72 % 2;
                                                                                    if ((newVal2 <= 100 ? 0 : 1) == 0) {
                                                                                        int current74 = ((current70 | 0x75) << 1) - (current70 ^ 0x75);
                                                                                        flag = current74 % 128;
                                                                                        int current75 = current74 % 2;
                                                                                        if ((newVal3 >= 0 ? 26 : 2) == 26) {
                                                                                            int current76 = (current70 ^ 0x56) + ((current70 & 0x56) << 1);
                                                                                            int current77 = (current76 & ~0) + (current76 | 0xffffffff);
                                                                                            int current78 = current77 % 128;
                                                                                            flag = current78;
                                                                                            int current79 = current77 % 2;
                                                                                            if ((newVal3 <= 100 ? 0 : 1) != 1) {
                                                                                                int current80 = current78 & 0x21;
                                                                                                int current81 = current80 - ~-(-(current78 ^ 0x21 | current80)) - 1;
                                                                                                mode = current81 % 128;
                                                                                                // newVal3 >= newVal2 leaves rootCheck as a pass;
                                                                                                // newVal3 < newVal2 goes on to the comparison with
                                                                                                // newVal1.
                                                                                                thirdOrder: {
                                                                                                    if ((current81 % 2 != 0 ? 1 : 0) != 0) {
                                                                                                        byte pad1 = (byte) 0;
                                                                                                        byte pad2 = (byte) pad1;
                                                                                                        byte pad3 = (byte) pad2;
                                                                                                        try {
                                                                                                            ((Integer) Object.class
                                                                                                                    .getMethod(decodeString(pad1, pad2, pad3), null)
                                                                                                                    .invoke(null, null)).intValue();
                                                                                                        } catch (Throwable error) {
                                                                                                            try {
                                                                                                                Throwable cause = error.getCause();
                                                                                                                if (cause != null) {
                                                                                                                    throw cause;
                                                                                                                }
                                                                                                                throw error;
                                                                                                            } catch (Throwable rethrown) {
                                                                                                                throw rethrown;
                                                                                                            }
                                                                                                        }
                                                                                                        if (newVal3 < newVal2) {
                                                                                                            break thirdOrder;
                                                                                                        }
                                                                                                    } else if (newVal3 < newVal2) {
                                                                                                        break thirdOrder;
                                                                                                    }
                                                                                                    int current82 = flag;
                                                                                                    int current83 = (current82 & 0xb) + (current82 | 0xb);
                                                                                                    mode = current83 % 128;
                                                                                                    int current84 = current83 % 2;
                                                                                                    break rootCheck;
                                                                                                }
                                                                                                int current82;
                                                                                                if (newVal3 >= newVal1) {
                                                                                                    int current83 = tick + 15;
                                                                                                    state = current83 % 128;
                                                                                                    int current84 = current83 % 2;
                                                                                                    current82 = 52;
                                                                                                } else {
                                                                                                    current82 = 88;
                                                                                                }
                                                                                                if (current82 == 52) {
                                                                                                    int current83 = flag;
                                                                                                    int current84 = (current83 & 0x10) + (current83 | 0x10) - 0 - 1;
                                                                                                    mode = current84 % 128;
                                                                                                    if ((current84 % 2 != 0 ? 0 : 1) == 0) {
                                                                                                        try {
                                                                                                            int current85 = 63 / 0;
                                                                                                            break rootCheck;
                                                                                                        } catch (Throwable error) {
                                                                                                            throw error;
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                            // Whatever the inner tests decided, arriving here
                                                                            // with newVal3 in 0..100 passes the root check.
                                                                            break rootCheck;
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
                        }
                    }
                    int current9;
                    // Same policy handling as the creation path. t deletes every stored key and
                    // reloads TokenText, s deletes only tokenId, other values delete nothing, and
                    // RootPolicyException follows in each case.
                    switch (policy) {
                        case t:
                            {
                                Iterator<String> iterator = tokenStore.listKeys().iterator();
                                int current10 = mode;
                                int current11 = current10 & 0x69;
                                int current12 = -(-(current10 ^ 0x69 | current11));
                                int current13 = (current11 & current12) + (current12 | current11);
                                flag = current13 % 128;
                                int current14 = current13 % 2;
                                while (iterator.hasNext()) {
                                    int current15 = flag;
                                    int current16 = (current15 & 0x23) + (current15 | 0x23);
                                    mode = current16 % 128;
                                    int current17 = current16 % 2;
                                    String name = iterator.next();
                                    // A failed deletion skips only that name's counter update, and
                                    // the loop continues with the next key.
                                    deleteOne: {
                                        try {
                                            super.deleteToken(name);
                                        } catch (Exception error) {
                                            break deleteOne;
                                        }
                                        int current18 = flag;
                                        int current19 = (current18 ^ 0x2f) + ((current18 & 0x2f) << 1);
                                        mode = current19 % 128;
                                        int current20 = current19 % 2;
                                    }
                                    int current18 = mode;
                                    int current19 = current18 & 0xf;
                                    int current20 = ((current18 | 0xf) & ~current19) - ~(current19 << 1) - 1;
                                    flag = current20 % 128;
                                    int current21 = current20 % 2;
                                }
                                // An IOException from TokenText.load replaces RootPolicyException
                                // with an IdpRuntimeException carrying the same decoded message as
                                // in createAndStoreToken.
                                try {
                                    TokenText.load();
                                } catch (IOException error) {
                                    throw new IdpRuntimeException(error, decodeChars(33, '\0', 19).intern());
                                }
                                int current15 = flag;
                                int current16 = current15 & 0x45;
                                int current17 = -(-(current15 ^ 0x45 | current16));
                                current9 = ((current16 | current17) << 1) - (current17 ^ current16);
                                mode = current9 % 128;
                                int current18 = current9 % 2;
                                break;
                            }
                        case s:
                            {
                                // Deletes only the entry under tokenId; success and failure both
                                // leave the switch.
                                try {
                                    super.deleteToken(tokenId);
                                } catch (Exception error) {
                                    break;
                                }
                                int current10 = flag;
                                current9 = (current10 & ~0x13 | ~current10 & 0x13) + ((current10 & 0x13) << 1);
                                mode = current9 % 128;
                                int current11 = current9 % 2;
                                break;
                            }
                        default:
                            break;
                    }
                    // Each policy branch ends here, so the caller receives RootPolicyException
                    // unless TokenText.load failed first.
                    throw new RootPolicyException();
                }
            }
            DeviceContext token;
            // A name that hasToken does not report yields a null result instead of an exception.
            // The root check above has still run for it.
            if ((hasToken(tokenId) ? 22 : 15) != 22) {
                token = null;
            } else {
                int current5 = mode;
                int current6 = ((current5 | 0xd) << 1) - (current5 ^ 0xd);
                flag = current6 % 128;
                // Prepares the entry before the secret and key are opened. An enrolled token
                // (isTokenEnrolled true) breaks needsStore and is saved with code. A token that is
                // not enrolled but is active is reset. A token that is neither is left as it is.
                // break prepared skips saveToken in the last two cases.
                prepared: {
                    needsStore: {
                        if (current6 % 2 == 0) {
                            boolean locked = isTokenEnrolled(tokenId);
                            byte pad1 = (byte) 0;
                            byte pad2 = (byte) pad1;
                            byte pad3 = (byte) pad2;
                            int current7;
                            try {
                                ((Integer) Object.class.getMethod(decodeString(pad1, pad2, pad3), null).invoke(null, null))
                                        .intValue();
                                // 47 marks an enrolled token; the reflective call runs before that
                                // answer is acted on.
                                current7 = locked ? 47 : 21;
                            } catch (Throwable error) {
                                try {
                                    Throwable cause = error.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw error;
                                } catch (Throwable rethrown) {
                                    throw rethrown;
                                }
                            }
                            if (current7 == 47) {
                                break needsStore;
                            }
                        } else if ((isTokenEnrolled(tokenId) ? 83 : 8) == 83) {
                            break needsStore;
                        }
                        if (isTokenActive(tokenId)) {
                            int current7 = mode;
                            int current8 = (current7 & 0x3e) + (current7 | 0x3e) - 1;
                            flag = current8 % 128;
                            // Both arms reset the token; the odd-parity arm also makes the
                            // reflective call.
                            if ((current8 % 2 == 0 ? 1 : 0) != 1) {
                                resetToken(tokenId);
                            } else {
                                resetToken(tokenId);
                                byte pad1 = (byte) 0;
                                byte pad2 = (byte) pad1;
                                byte pad3 = (byte) pad2;
                                try {
                                    ((Integer) Object.class.getMethod(decodeString(pad1, pad2, pad3), null).invoke(null, null))
                                            .intValue();
                                } catch (Throwable error) {
                                    try {
                                        Throwable cause = error.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw error;
                                    } catch (Throwable rethrown) {
                                        throw rethrown;
                                    }
                                }
                            }
                        }
                        break prepared;
                    }
                    // saveToken receives the caller's code, which is null when reached through the
                    // one-argument getToken.
                    saveToken(tokenId, code);
                    int current7 = mode;
                    int current8 = (current7 ^ 0x64) + ((current7 & 0x64) << 1);
                    int current9 = ~current8 + ((current8 & ~0) << 1);
                    flag = current9 % 128;
                    int current10 = current9 % 2;
                }
                // The secret and key are both derived from the same id and code. The secret's mode
                // must be exactly 1, otherwise IdpRuntimeException reports the id and the mode.
                FingerprintInfo secret = VaultFactory.createSecret(tokenId, code);
                CodeReader certSource = VaultFactory.createKey(tokenId, code);
                if (secret.getMode() != 1) {
                    throw new IdpRuntimeException(decodeChars(52, '\ub22e', 35).intern() + tokenId
                            + decodeChars(87, '\0', 6).intern() + (int) secret.getMode());
                }
                // (flags & ~0x7f) keeps bit 7 and above after widening to int, and it equals −128
                // only when all those bits are set. A flags value of −123 (0x85 as a byte) gives
                // −128 and passes; 5 gives 0 and fails.
                if ((secret.getFlags() & ~0x7f) != -128) {
                    throw new IdpRuntimeException(decodeChars(93, '\0', 62).intern() + tokenId
                            + decodeChars(87, '\0', 6).intern() + (int) secret.getMode());
                }
                // Bundles the id with the checked secret and the key source; both getToken
                // overloads cast this object to T.
                token = new DeviceContext(tokenId, secret, certSource);
                int current7 = flag + 84 - 1;
                mode = current7 % 128;
                int current8 = current7 % 2;
            }
            // flag + 121. An even sum returns at once; an odd one returns after the reflective
            // call.
            int current5 = flag + 121;
            mode = current5 % 128;
            if ((current5 % 2 != 0 ? 1 : 0) != 1) {
                return (T) token;
            }
            byte pad1 = (byte) 0;
            byte pad2 = (byte) pad1;
            byte pad3 = (byte) pad2;
            try {
                ((Integer) Object.class.getMethod(decodeString(pad1, pad2, pad3), null).invoke(null, null)).intValue();
                return (T) token;
            } catch (Throwable error) {
                try {
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw error;
                } catch (Throwable rethrown) {
                    throw rethrown;
                }
            }
        } catch (Throwable undeclared) {
            throw trackLatency(undeclared);
        }
    }

    //解码字符串
    private static String decodeChars(int start, char dec, int len) {
        // Builds a string of len characters from charTable, starting at start. On the usual path
        // the character at position i is charTable[start + i] XOR (i * seed) XOR dec. For i = 0
        // the seed term is zero, so the first character is charTable[start] ^ dec. Callers intern
        // the result, so repeated decodes of one slice share one String instance.
        int current = tick + 75;
        state = current % 128;
        int current1 = current % 2;
        char[] keyChars = new char[len];
        int index = 0;
        while ((index < len ? 11 : 5) == 11) {
            int current2 = tick + 81;
            state = current2 % 128;
            if ((current2 % 2 == 0 ? 35 : 74) != 74) {
                keyChars[index] = (char) (int) (charTable[start % index] / (index | seed) ^ dec);
                index += 108;
                continue;
            }
            // index * seed is evaluated first, then the XORs left to right in long. The (int) and
            // (char) casts then keep the low 16 bits.
            keyChars[index] = (char) (int) (charTable[start + index] ^ index * seed ^ dec);
            index++;
        }
        return new String(keyChars);
    }

    /**
     * Builds a string from a running difference over keyBytes. The first byte is 104 + 4·n3, the
     * length is 8 + 2·n2, and table reads start at keyBytes[4 + 3·n1]. Each further byte is the
     * previous value minus the next table byte plus 3. For example, n2 = 1 gives a 10-byte result
     * that reads nine table bytes. The callers pass bytes, which widen to short.
     */
    private static String decodeString(short n1, short n2, byte n3) {
        int current = state + 73;
        int current1 = current % 128;
        tick = current1;
        int current2 = current % 2;
        int value = n3 * 4 + 104;
        int length = n2 * 2 + 8;
        byte[] table = keyBytes;
        int offset = n1 * 3 + 4;
        byte[] callBytes = new byte[length];
        int last = length - 1;
        int index;
        int position;
        // With a non-null table the first read is at offset. The other arm starts one position
        // later and lowers the first value by offset − 3.
        if ((table == null ? 1 : 0) != 1) {
            index = 0;
            position = offset;
        } else {
            current1 += 49;
            state = current1 % 128;
            int current3 = current1 % 2;
            index = 0;
            position = offset + 1;
            value = value + -offset + 3;
        }
        // Each pass stores the current value and returns once index reaches last, so the table is
        // read length − 1 times.
        while (true) {
            callBytes[index] = (byte) value;
            if (index == last) {
                // new String(bytes, 0) is the deprecated constructor that maps each byte b to the
                // char (0 << 8) | (b & 0xff). Every value 0–255 becomes one char with no charset
                // decoding.
                String result = new String(callBytes, 0);
                int current3 = tick + 99;
                state = current3 % 128;
                if ((current3 % 2 == 0 ? 1 : 0) != 1) {
                    return result;
                }
                try {
                    int current4 = 7 / 0;
                    return result;
                } catch (Throwable error) {
                    throw error;
                }
            }
            index++;
            // value is an int, so the running value can leave the byte range; only the cast when
            // storing truncates it to 8 bits.
            byte step = table[position];
            position++;
            value = value + -step + 3;
        }
    }

    /**
     * Assigns the keyBytes table and records a marker in phase. Both parity arms assign the same
     * literal, so only the marker depends on state + 101.
     */
    private static void initByteTable() {
        int current = state + 101;
        tick = current % 128;
        int mark;
        // From state 1 during class initialization the sum is 102, which is even, so the else arm
        // runs and phase becomes 59.
        if ((current % 2 != 0 ? 0 : 1) != 1) {
            keyBytes = new byte[]{};
            mark = 77;
        } else {
            keyBytes = new byte[]{};
            mark = 59;
        }
        phase = mark;
    }

    /**
     * Assigns seed and charTable, the inputs decodeChars reads on every call. The method is
     * public, so a later call reassigns both, and every string decoded after that uses the new
     * values.
     */
    public static void initStatics() {
        seed = -4596379817118607761L;
        charTable = new char[]{};
    }

    /**
     * Rethrows any Throwable without declaring it. The cast to the type variable E is erased, so a
     * checked exception leaves as itself. The declared RuntimeException return type lets callers
     * write throw trackLatency(x), which satisfies the compiler's flow analysis although the
     * method never returns normally.
     */
    private static <E extends Throwable> RuntimeException trackLatency(Throwable throwable) throws E {
        // The cast is unchecked and performs no check at run time, so the original object is
        // thrown unchanged.
        throw (E) throwable;
    }
}
