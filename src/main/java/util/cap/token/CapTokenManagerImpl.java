/*
 * Manages CAP tokens on top of the inherited OTP token store. Creating a token runs createToken
 * into storeToken, which checks the arguments, the debugger state and the configured root policy,
 * rejects a name already in use, hands the name to the session dispatcher and then reads the new
 * token back. Reading a token, by name or by user token id, goes through loadToken inside a
 * try/finally that calls SecureStorage.release, and loadToken repeats the debugger and policy
 * gates before building a DeviceContext from the vault. Every method reads and rewrites a set of
 * static counters shared by all instances and threads, and checked exceptions from inner steps
 * leave through sneakyThrow unchanged.
 */
package util.cap.token;

import com.welrotec.idp.mobile.core.IdpNetworkException;
import com.welrotec.idp.mobile.core.IdpRuntimeException;
import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.welrotec.idp.mobile.core.root.RootPolicyException;
import com.welrotec.idp.mobile.otp.OtpConfiguration;
import com.welrotec.idp.mobile.otp.cap.CapToken;
import com.welrotec.idp.mobile.otp.cap.CapTokenManager;
import com.welrotec.idp.mobile.otp.devicefingerprint.DeviceFingerprintTokenPolicy;
import com.welrotec.idp.mobile.otp.provisioning.ProvisioningConfiguration;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import util.ffi.bridge.CodeReader;
import util.ffi.bridge.FingerprintInfo;
import util.ffi.bridge.FingerprintToken;
import util.ffi.bridge.VaultFactory;
import util.vic.device.DeviceContext;
import util.error2.ProtectionException;
import util.otp.provisioning.ProviderFactory;
import util.otp.provisioning.ProvisioningSettings;
import util.auth.runtime.IdpCoreSession;
import util.auth.runtime.MessageCodec;
import util.auth.runtime.SecureStorage;
import util.session.SessionDispatcher;
import util.a.y.status.CodecHelper;
import util.secure.storage.CredentialStore;
import util.idp.token.OtpTokenManager;
import util.idp.token.TokenOtpConfiguration;
import util.idp.token.TokenText;

/**
 * Relies on the inherited members tokenStore, hasToken, isTokenEnrolled, isTokenActive, saveToken,
 * deleteToken, getTokenFlag and getTokenStatus. It overrides getTokenNames and the one-argument
 * getToken, so calls to those names inside this class reach the versions below, while
 * super.deleteToken and super.getTokenNames reach the parent's versions directly.
 */
public class CapTokenManagerImpl extends OtpTokenManager implements CapTokenManager
{
    /**
     * Subtracted from every character that decryptString builds. initCharOffset sets it to 29, and
     * the static initializer calls that before any message string is decoded.
     */
    private static int charOffset;
    /**
     * Set only in initDecodeTables, to 130 or 10741 depending on the parity of a counter at class
     * load. No method shown reads it.
     */
    private static int tableSize;
    // Counters that steer the interleaved control-flow paths; they carry no token state.
    private static int auxShadow;
    /**
     * The byte table walked by buildDecodedString. initDecodeTables replaces it at class load, and
     * buildDecodedString copies the reference once per call, so a later reassignment does not
     * affect a call already running.
     */
    private static byte[] decodeTable;
    private static int flowShadow;
    /**
     * Most updates store a value reduced with % 128, which keeps these counters in 0..127 for
     * non-negative inputs. A few updates use other moduli or constants, such as 14051, 29598 or
     * the fixed 11807 stored in the three-argument createToken, so no method may assume the range.
     * They are static and written without synchronization.
     */
    private static int flowState;
    private static int auxState;
    private byte[] workBuffer = new byte[128];

    /**
     * The order of steps matters. charOffset must be set before decryptString is used, and
     * decodeTable must be installed before buildDecodedString reads it. Both happen here, before
     * any instance can exist.
     */
    static
    {
        // Seeds auxState so that initDecodeTables works from a known value. Starting from 1,
        // initDecodeTables computes 1 + 69 = 70, which is even, so it picks size 130, and it then
        // leaves auxShadow at (1 + 85) % 128 = 86.
        auxState = 1;
        initCharOffset();
        initDecodeTables();
        flowShadow = 0;
        flowState = 1;
        // With auxShadow at 86 from initDecodeTables, this gives 86 + 25 = 111. auxState becomes
        // 111, and since 111 is odd, class loading finishes normally.
        int next = auxShadow + 25;
        auxState = next % 128;
        if (next % 2 == 0)
        {
            throw null;
        }
    }

    // The user token id of the named token, as SoftOathTokenImpl reads it.
    private int hashOf(String name) throws IdpStorageException, DeviceFingerprintException, PasswordManagerException
    {
        // Opens the vault entry for the name on every call, so callers that scan many tokens pay
        // one vault lookup per token. Storage, fingerprint and password-manager exceptions from
        // that lookup propagate unchanged.
        return VaultFactory.openSecret(name).getOffset();
    }

    /**
     * Maps a user token id back to a token name by recomputing hashOf for each name in
     * getTokenNames and comparing it with the id. The scan covers the filtered set returned by
     * this class's getTokenNames, so tokens excluded by its flag and status rules can never be
     * found by id.
     */
    private String findNameByHash(int hash) throws IdpStorageException, DeviceFingerprintException, PasswordManagerException
    {
        // If no name matches, the method returns this empty string rather than null. Callers pass
        // it straight to loadToken.
        String result = new String();
        Iterator<String> iterator = getTokenNames().iterator();
        int next = auxShadow + 111;
        auxState = next % 128;
        int state = flowState;
        next = (state & 0x54) + (state | 0x54) - 1;
        flowShadow = next % 128;
        // The loop does not stop at the first match. It keeps scanning every name, so the cost
        // grows with the number of stored tokens even when the match comes first.
        while (iterator.hasNext())
        {
            boolean matched = false;
            state = flowState;
            next = (state ^ 0x3f) + ((state & 0x3f) << 1);
            flowShadow = next % 128;
            boolean plainCheck;
            if (next % 2 != 0)
            {
                plainCheck = false;
            }
            else
            {
                int aux = auxShadow + 57;
                auxState = aux % 128;
                plainCheck = true;
            }
            matchCheck:
            {
                String name;
                // Both branches fetch the next name and compare its hashOf value with the
                // requested id in the same way. They differ only in which counters they update.
                if (plainCheck)
                {
                    name = iterator.next();
                    // The comparison is plain int equality on the value returned by getOffset. If
                    // two tokens share an id, both match.
                    if (hashOf(name) == hash)
                    {
                        matched = true;
                    }
                    if (!matched)
                    {
                        break matchCheck;
                    }
                }
                else
                {
                    name = iterator.next();
                    int nameHash = hashOf(name);
                    int trap = 85 / 0;
                    if (nameHash == hash)
                    {
                        int aux = auxShadow + 47;
                        auxState = aux % 128;
                        matched = true;
                    }
                    if (!matched)
                    {
                        break matchCheck;
                    }
                }
                next = flowState + 97;
                int low = next % 128;
                flowShadow = low;
                if (next % 2 != 0)
                {
                    int aux = auxState + 9;
                    auxShadow = aux % 128;
                }
                next = auxShadow + 71;
                auxState = next % 128;
                if (next % 2 == 0)
                {
                    int folded = low ^ 0x30;
                    flowState = folded / (folded + 1) + 14863;
                }
                else
                {
                    next = (low ^ 0x33) + ((low & 0x33) << 1);
                    flowState = next % 128;
                }
                // The result is overwritten on each match. With duplicate ids, the name returned
                // is the last matching one in the iteration order of the set, and for a HashSet
                // that order is unspecified.
                result = name;
            }
            next = flowState + 117;
            flowShadow = next % 128;
        }
        state = flowState;
        next = ((state | 0x73) << 1) - (state ^ 0x73);
        flowShadow = next % 128;
        // The returned name comes from the filtered token list, or is the empty default. The
        // method never returns null.
        return result;
    }

    /**
     * Loads one token by name after two gates. A debugged platform ends in ProtectionException. A
     * root policy other than q must pass a series of checks on bytes produced by MessageCodec, or
     * the policy actions run and RootPolicyException is thrown. After the gates, an existing token
     * is refreshed or removed according to its enrolled and active state, and then rebuilt from
     * vault material as a DeviceContext. A missing name yields null. customData is passed through
     * to saveToken and the VaultFactory calls, and may be null when called from getToken(String).
     */
    @SuppressWarnings({ "unchecked", "deprecation", "null", "all" })
    private <T extends CapToken> T loadToken(String name, byte[] customData) throws IdpStorageException, PasswordManagerException, DeviceFingerprintException
    {
        try
        {
            int state = flowState;
            int masked = state & 0x29;
            int next = ((state ^ 0x29 | masked) << 1) - ~-((state | 0x29) & ~masked) - 1;
            flowShadow = next % 128;
            // Leaving this block early, by either debugger branch, skips all loading and reaches
            // the ProtectionException at the end of the method. Only a platform that does not
            // report debugging continues into the policy step.
            debugCheck:
            {
                if (next % 2 != 0)
                {
                    boolean debugged = IdpCoreSession.getPlatformInfo().isDebugged();
                    int trap = 64 / 0;
                    if (debugged)
                    {
                        break debugCheck;
                    }
                }
                else if (IdpCoreSession.getPlatformInfo().isDebugged())
                {
                    break debugCheck;
                }
                // The configuration object is looked up by a decoded key and cast to
                // TokenOtpConfiguration. Any other configuration type would cause a
                // ClassCastException, which the outer catch rethrows. A null policy passes the
                // comparison with q below and then makes the switch throw a NullPointerException.
                OtpConfiguration.TokenRootPolicy rootPolicy = ((TokenOtpConfiguration) IdpCoreSession.getInstance()
                        .getConfiguration(decryptString(9, "", 106, 10, false).intern())).getTokenRootPolicy();
                // Breaking out of policyCheck means loading may proceed. Reaching the end of the
                // block instead runs the policy switch, which ends in RootPolicyException.
                policyCheck:
                {
                    // Under policy q, none of the byte checks or deletions run, and loading
                    // continues directly.
                    if (rootPolicy != OtpConfiguration.TokenRootPolicy.q)
                    {
                        state = flowState;
                        masked = state & 0x55;
                        int lowBits = ~masked & (state | 0x55);
                        int highBits = masked << 1;
                        next = ((lowBits | highBits) << 1) - (lowBits ^ highBits);
                        flowShadow = next % 128;
                        // Validates the encoded key bytes before the root policy is applied.
                        byte[] encode = new byte[128];
                        // encodeBytes receives a fresh 128-byte buffer and a decoded name. The
                        // byte values in the returned array serve as indices into that same
                        // buffer, and the selected bytes become b0, b1 and b2, which the range
                        // checks below test.
                        byte[] keys = MessageCodec.instance.encodeBytes(encode, decryptString(6, "", 114, 6, true).intern(), false);
                        byte b0;
                        byte b1;
                        byte b2;
                        // A null result, or a result whose length is not 3, leaves b0, b1 and b2
                        // at zero. Such results then skip the checks that require three index
                        // bytes and end up at the policy switch.
                        if (keys != null)
                        {
                            int shadow = flowShadow;
                            next = shadow + 89 - 1;
                            next = (next & ~0) + (next | 0xffffffff);
                            flowState = next % 128;
                            if (keys.length == 3)
                            {
                                int toggled = shadow ^ 0x57;
                                int carry = (shadow & 0x57) << 1;
                                next = (toggled & carry) + (carry | toggled);
                                int mirror = next % 128;
                                flowState = mirror;
                                if (next % 2 == 0)
                                {
                                    throw null;
                                }
                                next = ((mirror | 0x6e) << 1) - (mirror ^ 0x6e);
                                next = ((next | 0xffffffff) << 1) - ~next;
                                flowShadow = next % 128;
                                // Which index bytes feed b0, b1 and b2 is chosen by the parity of
                                // the freshly computed counter. The even branch reads indices 0, 1
                                // and 2 in order.
                                if (next % 2 == 0)
                                {
                                    b0 = encode[keys[0]];
                                    b1 = encode[keys[1]];
                                    b2 = encode[keys[2]];
                                }
                                else
                                {
                                    b0 = encode[keys[1]];
                                    b1 = encode[keys[1]];
                                    b2 = encode[keys[3]];
                                }
                                mirror += 65;
                                flowShadow = mirror % 128;
                            }
                            else
                            {
                                b2 = 0;
                                b0 = 0;
                                b1 = 0;
                            }
                        }
                        else
                        {
                            b2 = 0;
                            b0 = 0;
                            b1 = 0;
                        }
                        // One particular pattern of the three returned index bytes exits
                        // policyCheck right here, so loading proceeds without any deletions. The
                        // test only applies when the array has the length the parity branch
                        // expects.
                        if (keys != null)
                        {
                            state = flowState;
                            next = (state ^ 0x78) + ((state & 0x78) << 1) - 0 - 1;
                            int shadow = next % 128;
                            flowShadow = shadow;
                            if (next % 2 != 0 ? keys.length == 2 : keys.length == 3)
                            {
                                masked = shadow & 0x49;
                                next = masked + (shadow ^ 0x49 | masked);
                                flowState = next % 128;
                                boolean checkSecond;
                                if (next % 2 == 0)
                                {
                                    int aux = auxShadow + 117;
                                    auxState = aux % 128;
                                    checkSecond = true;
                                }
                                else
                                {
                                    checkSecond = false;
                                }
                                if ((checkSecond ? keys[1] == 0 : keys[0] == 0) && keys[1] == 0)
                                {
                                    next = shadow + 16 - 1;
                                    flowState = next % 128;
                                    if (keys[2] == 0)
                                    {
                                        next = ((shadow ^ 0x77 | shadow & 0x77) << 1) - (shadow & ~0x77 | ~shadow & 0x77);
                                        flowState = next % 128;
                                        break policyCheck;
                                    }
                                }
                            }
                        }
                        // Inside this block, break rangeCheck and simply falling out of the
                        // nesting both lead to the policy switch. Only the break policyCheck
                        // statements further in let loading proceed.
                        rangeCheck:
                        {
                            if (keys != null)
                            {
                                next = flowShadow + 32 - 1;
                                int base = next % 128;
                                flowState = base;
                                next = ((base | 0x61) << 1) - ~-(base ^ 0x61) - 1;
                                flowShadow = next % 128;
                                if (next % 2 != 0 ? keys.length == 2 : keys.length == 3)
                                {
                                    int merged = base | 0x5b;
                                    next = (merged << 1) - ~-(~(base & 0x5b) & merged) - 1;
                                    flowShadow = next % 128;
                                    next = base + 104;
                                    next = ((next | 0xffffffff) << 1) - ~next;
                                    flowShadow = next % 128;
                                    if (next % 2 != 0 ? keys[1] >= 0 : keys[0] >= 0)
                                    {
                                        int both = base & 0x2f;
                                        int either = base | 0x2f;
                                        next = ((both | either) << 1) - (both ^ either);
                                        int shadow = next % 128;
                                        flowShadow = shadow;
                                        // The index bytes must all be non-negative and pairwise
                                        // different before the selected table bytes are examined.
                                        // A repeated or negative index falls through to the
                                        // switch.
                                        if (keys[1] >= 0 && keys[2] >= 0)
                                        {
                                            next = (shadow & 6) + (shadow | 6);
                                            next = (next & ~0) + (next | 0xffffffff);
                                            int current = next % 128;
                                            flowState = current;
                                            if (keys[0] != keys[1])
                                            {
                                                next = ((current ^ 0x33 | current & 0x33) << 1) - ~-(~current & 0x33 | current & ~0x33) - 1;
                                                int phase = next % 128;
                                                flowShadow = phase;
                                                if (keys[1] != keys[2])
                                                {
                                                    next = (phase ^ 0x70) + ((phase & 0x70) << 1) - 0 - 1;
                                                    int cycle = next % 128;
                                                    flowState = cycle;
                                                    if (next % 2 == 0 ? keys[0] != keys[3] : keys[0] != keys[2])
                                                    {
                                                        orderCheck:
                                                        {
                                                            // This stage tests whether b0 < b1, with b0, b1 and
                                                            // b2 inside bounds of roughly 0..100. Some bounds
                                                            // are tighter on one parity branch, such as 22 for
                                                            // b0. If all of those hold and b2 < b0, the result
                                                            // is break rangeCheck, which leads to the switch.
                                                            // Failing a bound leaves this stage and moves on to
                                                            // the follow-up checks below.
                                                            if (b0 < b1)
                                                            {
                                                                int lowPart = cycle & 0x3b;
                                                                int highPart = cycle ^ 0x3b | lowPart;
                                                                next = ((lowPart | highPart) << 1) - (lowPart ^ highPart);
                                                                int pulse = next % 128;
                                                                flowShadow = pulse;
                                                                if (next % 2 != 0)
                                                                {
                                                                    throw null;
                                                                }
                                                                if (b0 >= 0)
                                                                {
                                                                    int gateLow = pulse & 0x3d;
                                                                    int gateHigh = pulse ^ 0x3d | gateLow;
                                                                    next = ((gateLow | gateHigh) << 1) - (gateLow ^ gateHigh);
                                                                    flowState = next % 128;
                                                                    if (next % 2 == 0)
                                                                    {
                                                                        boolean tooLarge;
                                                                        if (b0 <= 22)
                                                                        {
                                                                            int aux = auxState + 99;
                                                                            auxShadow = aux % 128;
                                                                            tooLarge = false;
                                                                        }
                                                                        else
                                                                        {
                                                                            tooLarge = true;
                                                                        }
                                                                        if (tooLarge)
                                                                        {
                                                                            break orderCheck;
                                                                        }
                                                                    }
                                                                    else if (b0 > 100)
                                                                    {
                                                                        break orderCheck;
                                                                    }
                                                                    int gate = pulse & 0x45;
                                                                    next = gate + (pulse ^ 0x45 | gate);
                                                                    flowState = next % 128;
                                                                    if (b1 >= 0)
                                                                    {
                                                                        next = pulse + 125 - 1;
                                                                        next = ((next | 0xffffffff) << 1) - ~next;
                                                                        flowState = next % 128;
                                                                        if (b1 <= 100)
                                                                        {
                                                                            next = pulse + 123 - 1;
                                                                            next = ~next + ((next & ~0) << 1);
                                                                            flowState = next % 128;
                                                                            if (next % 2 == 0)
                                                                            {
                                                                                int trap = 12 / 0;
                                                                                if (b2 < 0)
                                                                                {
                                                                                    break orderCheck;
                                                                                }
                                                                            }
                                                                            else if (b2 < 0)
                                                                            {
                                                                                break orderCheck;
                                                                            }
                                                                            if (b2 <= 100)
                                                                            {
                                                                                int shared = pulse & 0x37;
                                                                                int spreadBits = -(-(pulse ^ 0x37 | shared));
                                                                                next = (shared & spreadBits) + (spreadBits | shared);
                                                                                flowState = next % 128;
                                                                                // Example: with b0 = 10, b1 = 20 and b2 = 5, every
                                                                                // bound holds and 5 < 10, so control leaves
                                                                                // rangeCheck and ends at the policy switch.
                                                                                if (b2 < b0)
                                                                                {
                                                                                    break rangeCheck;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        // When b0 >= b1, whether the follow-up checks run
                                                        // depends on the parity of the auxiliary counter.
                                                        // When b0 < b1, they always run.
                                                        boolean followUp;
                                                        if (b0 >= b1)
                                                        {
                                                            int aux = auxShadow + 119;
                                                            auxState = aux % 128;
                                                            followUp = aux % 2 == 0;
                                                        }
                                                        else
                                                        {
                                                            followUp = true;
                                                        }
                                                        if (followUp)
                                                        {
                                                            next = flowShadow + 64 - 1;
                                                            int tick = next % 128;
                                                            flowState = tick;
                                                            // The follow-up checks again bound b0, b1 and b2.
                                                            // The upper limits change with parity, 119 or 100
                                                            // for b0 and 94 or 100 for b1. Failing one leaves
                                                            // rangeCheck for the switch.
                                                            if (b0 >= 0)
                                                            {
                                                                next = tick + 81;
                                                                flowShadow = next % 128;
                                                                if (next % 2 != 0)
                                                                {
                                                                    boolean outOfRange;
                                                                    if (b0 <= 119)
                                                                    {
                                                                        outOfRange = false;
                                                                    }
                                                                    else
                                                                    {
                                                                        int aux = auxShadow + 79;
                                                                        auxState = aux % 128;
                                                                        outOfRange = true;
                                                                    }
                                                                    if (outOfRange)
                                                                    {
                                                                        break rangeCheck;
                                                                    }
                                                                }
                                                                else if (b0 > 100)
                                                                {
                                                                    break rangeCheck;
                                                                }
                                                                next = ((tick | 0x7b) << 1) - (tick ^ 0x7b);
                                                                flowShadow = next % 128;
                                                                if (next % 2 != 0)
                                                                {
                                                                    boolean positive;
                                                                    // The reflective call's return value is unboxed and
                                                                    // then discarded. On failure, the exception's cause,
                                                                    // if there is one, is rethrown in place of the
                                                                    // wrapper, so a failure inside the invoked method
                                                                    // surfaces as its own exception type.
                                                                    try
                                                                    {
                                                                        ((Integer) Object.class.getMethod(buildDecodedString((short) 0, (byte) 0, (short) 0), null)
                                                                                .invoke(null, null)).intValue();
                                                                        positive = b1 >= 0;
                                                                    }
                                                                    catch (Throwable failure)
                                                                    {
                                                                        Throwable cause = failure.getCause();
                                                                        if (cause != null)
                                                                        {
                                                                            throw cause;
                                                                        }
                                                                        throw failure;
                                                                    }
                                                                    if (!positive)
                                                                    {
                                                                        break rangeCheck;
                                                                    }
                                                                }
                                                                else if (b1 < 0)
                                                                {
                                                                    break rangeCheck;
                                                                }
                                                                state = flowState;
                                                                masked = state & 0x79;
                                                                next = ((state | 0x79) & ~masked) + (masked << 1);
                                                                int beat = next % 128;
                                                                flowShadow = beat;
                                                                // Beyond this point, b1 and b2 are non-negative and
                                                                // within their limits. Any path that completes these
                                                                // checks reaches the break policyCheck below and
                                                                // goes on to load the token.
                                                                if ((next % 2 != 0 ? b1 <= 94 : b1 <= 100) && b2 >= 0)
                                                                {
                                                                    next = beat + 93;
                                                                    flowState = next % 128;
                                                                    if (b2 <= 100)
                                                                    {
                                                                        boolean ascending;
                                                                        if (b0 < b1)
                                                                        {
                                                                            ascending = true;
                                                                        }
                                                                        else
                                                                        {
                                                                            int aux = auxState + 7;
                                                                            auxShadow = aux % 128;
                                                                            ascending = false;
                                                                        }
                                                                        // When b0 < b1, b0 is checked again. A negative b0
                                                                        // also exits policyCheck, so it too lets loading
                                                                        // proceed. The remaining nested checks only update
                                                                        // counters.
                                                                        if (ascending)
                                                                        {
                                                                            next = (beat ^ 0x3a) + ((0x3a & beat) << 1) - 0 - 1;
                                                                            flowState = next % 128;
                                                                            if (next % 2 == 0)
                                                                            {
                                                                                try
                                                                                {
                                                                                    ((Integer) Object.class.getMethod(buildDecodedString((short) 0, (byte) 0, (short) 0), null)
                                                                                            .invoke(null, null)).intValue();
                                                                                }
                                                                                catch (Throwable failure)
                                                                                {
                                                                                    Throwable cause = failure.getCause();
                                                                                    if (cause != null)
                                                                                    {
                                                                                        throw cause;
                                                                                    }
                                                                                    throw failure;
                                                                                }
                                                                                if (b0 < 0)
                                                                                {
                                                                                    break policyCheck;
                                                                                }
                                                                            }
                                                                            else if (b0 < 0)
                                                                            {
                                                                                break policyCheck;
                                                                            }
                                                                            if (b0 <= 100)
                                                                            {
                                                                                state = flowState;
                                                                                masked = state & 0x2b;
                                                                                int rest = (state | 0x2b) & ~masked;
                                                                                int twice = -(-(masked << 1));
                                                                                next = ((rest | twice) << 1) - (rest ^ twice);
                                                                                int round = next % 128;
                                                                                flowShadow = round;
                                                                                if (b1 >= 0)
                                                                                {
                                                                                    int common = round & 0x51;
                                                                                    int mixed = round ^ 0x51 | common;
                                                                                    next = ((common | mixed) << 1) - (mixed ^ common);
                                                                                    int turn = next % 128;
                                                                                    flowState = turn;
                                                                                    if (b1 <= 100)
                                                                                    {
                                                                                        next = (turn & 0x29) + (turn | 0x29);
                                                                                        flowShadow = next % 128;
                                                                                        if (b2 >= 0)
                                                                                        {
                                                                                            int shared = turn & 0x11;
                                                                                            int spreadBits = (turn ^ 0x11 | shared) << 1;
                                                                                            int negated = -((turn | 0x11) & ~shared);
                                                                                            next = (spreadBits & negated) + (negated | spreadBits);
                                                                                            int spin = next % 128;
                                                                                            flowShadow = spin;
                                                                                            if (next % 2 == 0 ? b2 <= 100 : b2 <= 93)
                                                                                            {
                                                                                                spin += 38;
                                                                                                next = spin - 1;
                                                                                                int edge = next % 128;
                                                                                                flowState = edge;
                                                                                                if (b2 >= b1)
                                                                                                {
                                                                                                    next = (edge & 0x34) + (edge | 0x34);
                                                                                                    next = ~next + ((next & ~0) << 1);
                                                                                                    flowShadow = next % 128;
                                                                                                }
                                                                                                else if (b2 >= b0)
                                                                                                {
                                                                                                    next = ((edge | 0x27) << 1) - (edge ^ 0x27);
                                                                                                    flowShadow = next % 128;
                                                                                                    if (next % 2 != 0)
                                                                                                    {
                                                                                                        throw null;
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                        // This exit lets loading proceed for any byte triple
                                                                        // that passed the follow-up bounds, whether or not
                                                                        // the ascending sub-checks ran.
                                                                        break policyCheck;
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
                        // Policy actions run here before the unconditional RootPolicyException.
                        // Under policy t, every stored token is removed. Under policy s, only the
                        // requested one is removed. Any other value removes nothing.
                        switch (rootPolicy)
                        {
                            case t:
                            {
                                // The keys come from tokenStore.listKeys, not from the filtered
                                // getTokenNames, so tokens with any flag or status are deleted.
                                Iterator<String> iterator = tokenStore.listKeys().iterator();
                                state = flowState;
                                int doubled = (state | 0x11) << 1;
                                int negated = -(state ^ 0x11);
                                next = ((doubled | negated) << 1) - (negated ^ doubled);
                                flowShadow = next % 128;
                                while (iterator.hasNext())
                                {
                                    state = flowState;
                                    next = (state ^ 0x26) + ((state & 0x26) << 1) - 0 - 1;
                                    flowShadow = next % 128;
                                    String tokenName = iterator.next();
                                    // Each deletion failure is swallowed, so one failing token
                                    // does not stop the removal of the rest, and the caller still
                                    // gets RootPolicyException.
                                    try
                                    {
                                        super.deleteToken(tokenName);
                                        next = flowShadow + 110 - 1;
                                        flowState = next % 128;
                                    }
                                    catch (Exception ignored)
                                    {
                                    }
                                    state = flowState;
                                    masked = state & 0x7b;
                                    int mixed = state ^ 0x7b | masked;
                                    next = (masked ^ mixed) + ((mixed & masked) << 1);
                                    flowShadow = next % 128;
                                }
                                int aux = auxShadow + 23;
                                auxState = aux % 128;
                                try
                                {
                                    // TokenText.load runs after all deletions. An IOException from
                                    // it is wrapped in IdpRuntimeException with a decoded message,
                                    // and that replaces the RootPolicyException.
                                    TokenText.load();
                                }
                                catch (IOException e)
                                {
                                    throw new IdpRuntimeException(e, decryptString(12, "", 125, 19, false).intern());
                                }
                                state = flowShadow;
                                next = ((state | 0x37) << 1) - (state ^ 0x37);
                                flowState = next % 128;
                                break;
                            }
                            // Only the requested name is deleted. If the deletion fails, the break
                            // still leads to the RootPolicyException below.
                            case s:
                            {
                                try
                                {
                                    super.deleteToken(name);
                                }
                                catch (Exception ignored)
                                {
                                    break;
                                }
                                state = flowState;
                                int merged = state | 0x11;
                                next = (merged << 1) - (~(state & 0x11) & merged);
                                flowShadow = next % 128;
                                break;
                            }
                            default:
                                break;
                        }
                        // Once the switch finishes, this exception is thrown whatever the policy
                        // value, so a caller that hits the policy path never gets a token back
                        // from this call.
                        throw new RootPolicyException();
                    }
                }
                // A name that the parent class does not hold skips the refresh and vault steps and
                // yields null.
                boolean hasToken = hasToken(name);
                DeviceContext capToken;
                if (hasToken)
                {
                    next = flowShadow + 76;
                    next = ((next | 0xffffffff) << 1) - ~next;
                    flowState = next % 128;
                    refresh:
                    {
                        // Enrollment is checked first. An enrolled token is saved again with
                        // customData and skips the active check. A token that is not enrolled
                        // moves on to the active check.
                        lockCheck:
                        {
                            if (next % 2 == 0)
                            {
                                boolean locked = isTokenEnrolled(name);
                                int trap = 93 / 0;
                                if (!locked)
                                {
                                    break lockCheck;
                                }
                            }
                            else
                            {
                                boolean locked;
                                if (isTokenEnrolled(name))
                                {
                                    locked = true;
                                }
                                else
                                {
                                    int aux = auxState + 121;
                                    auxShadow = aux % 128;
                                    locked = false;
                                }
                                if (!locked)
                                {
                                    break lockCheck;
                                }
                            }
                            // saveToken runs with the caller's customData, which is null when
                            // called from getToken(String). Both outcomes of the counter test then
                            // leave the refresh block, so an enrolled token is never deleted here.
                            saveToken(name, customData);
                            state = flowState;
                            int toggled = state ^ 0x49;
                            int carry = -(-((state & 0x49) << 1));
                            next = (toggled ^ carry) + ((carry & toggled) << 1);
                            flowShadow = next % 128;
                            if (next % 2 != 0)
                            {
                                break refresh;
                            }
                            int aux = auxState + 93;
                            auxShadow = aux % 128;
                            break refresh;
                        }
                        // A token that is active but not enrolled is deleted before the vault
                        // material is created below. The new secret and key are therefore created
                        // for a name whose old entry has just been removed.
                        if (isTokenActive(name))
                        {
                            state = flowShadow;
                            masked = state & 0x6f;
                            int mixed = state ^ 0x6f | masked;
                            next = (masked ^ mixed) + ((mixed & masked) << 1);
                            flowState = next % 128;
                            if (next % 2 == 0)
                            {
                                deleteToken(name);
                                int trap = 86 / 0;
                            }
                            else
                            {
                                int aux = auxState + 71;
                                auxShadow = aux % 128;
                                if (aux % 2 != 0)
                                {
                                    deleteToken(name);
                                    throw null;
                                }
                                deleteToken(name);
                            }
                            next = flowState + 75;
                            flowShadow = next % 128;
                        }
                    }
                    // Both VaultFactory calls take the same name and customData. Their exceptions
                    // propagate to the outer catch and are rethrown unchanged.
                    FingerprintInfo fingerprintInfo = VaultFactory.createSecret(name, customData);
                    CodeReader codeReader = VaultFactory.createKey(name, customData);
                    // Any mode other than 1 is rejected with IdpRuntimeException. The message
                    // contains the token name and the numeric mode; for example, mode 2 puts 2 in
                    // the text.
                    if (fingerprintInfo.getMode() != 1)
                    {
                        throw new IdpRuntimeException(decryptString(33, "", 123, 35, true).intern() + name
                                + decryptString(3, "", 119, 6, true).intern() + (int) fingerprintInfo.getMode());
                    }
                    // The returned token object is a DeviceContext holding the name and both vault
                    // objects. The generic cast to T is unchecked, so a caller that expects a
                    // subtype DeviceContext does not have gets a ClassCastException at its own
                    // assignment.
                    capToken = new DeviceContext(name, fingerprintInfo, codeReader);
                    next = flowShadow + 88 - 1;
                    flowState = next % 128;
                }
                else
                {
                    // null is the result for an unknown name, and every getToken and
                    // getTokenWithUserTokenId variant returns it unchanged.
                    capToken = null;
                }
                state = flowState;
                masked = state & 0x35;
                int merged = -(-(state ^ 0x35 | masked));
                next = (masked & merged) + (merged | masked);
                flowShadow = next % 128;
                if (next % 2 == 0)
                {
                    return (T) capToken;
                }
                int trap = 7 / 0;
                return (T) capToken;
            }
            // Reached only when a debugger check left debugCheck. The message text is decoded at
            // run time.
            throw new ProtectionException(decryptString(1, "", 127, 17, false).intern());
        }
        catch (Throwable undeclared)
        {
            // Every exception, checked or not, including ProtectionException, RootPolicyException
            // and storage errors, is rethrown as the same object. The throws clause therefore
            // lists only part of what callers can see.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Persists a new token. It checks the arguments and the debugger, passes the same style of
     * policy gate as loadToken, refuses a name the parent already lists, and asks the session
     * dispatcher to process the name with configValue. It then returns the freshly loaded token
     * through the matching getToken overload, so loadToken's gates run a second time on the way
     * out.
     */
    @SuppressWarnings("deprecation")
    private <T extends CapToken> T storeToken(String name, SessionDispatcher sessionDispatcher, int configValue, byte[] customData) throws IdpStorageException, IdpNetworkException, PasswordManagerException, DeviceFingerprintException
    {
        try
        {
            int state = flowState;
            int masked = state & 0x63;
            int next = masked + (state ^ 0x63 | masked);
            flowShadow = next % 128;
            // Rejects a null name or dispatcher before any other work. customData is allowed to be
            // null here, and its nullness later decides which getToken overload is used.
            CodecHelper.checkAllNotNull(name, sessionDispatcher);
            // Unlike loadToken, the debugger is checked once with no branch variation, and the
            // ProtectionException is thrown immediately.
            if (IdpCoreSession.getPlatformInfo().isDebugged())
            {
                throw new ProtectionException(decryptString(1, "", 127, 17, false).intern());
            }
            OtpConfiguration.TokenRootPolicy rootPolicy = ((TokenOtpConfiguration) IdpCoreSession.getInstance()
                    .getConfiguration(decryptString(9, "", 106, 10, false).intern())).getTokenRootPolicy();
            policyCheck:
            {
                if (rootPolicy != OtpConfiguration.TokenRootPolicy.q)
                {
                    next = flowShadow + 86 - 1;
                    flowState = next % 128;
                    byte[] charTable;
                    byte[] byteMap;
                    byte b0;
                    byte b1;
                    byte b2;
                    tableRead:
                    {
                        // The buffer size depends on counter parity: 2471 bytes on one branch, 128
                        // on the other. The table bytes b0, b1 and b2 are only read when the
                        // buffer has 128 bytes.
                        if (next % 2 == 0)
                        {
                            charTable = new byte[2471];
                            byteMap = MessageCodec.instance.encodeBytes(charTable, decryptString(6, "", 114, 6, true).intern(), false);
                            if (byteMap == null)
                            {
                                b1 = 0;
                                b2 = 0;
                                b0 = 1;
                                break tableRead;
                            }
                            // On the 2471-byte branch, b0 is preset to 1 and keeps that value
                            // whenever the table is not read.
                            b0 = 1;
                        }
                        else
                        {
                            charTable = new byte[128];
                            byteMap = MessageCodec.instance.encodeBytes(charTable, decryptString(6, "", 114, 6, true).intern(), false);
                            b0 = 0;
                            if (byteMap == null)
                            {
                                b1 = 0;
                                b2 = 0;
                                break tableRead;
                            }
                        }
                        state = flowState;
                        int doubled = (state ^ 0x37 | state & 0x37) << 1;
                        int negated = -(state & ~0x37 | ~state & 0x37);
                        next = ((doubled | negated) << 1) - (doubled ^ negated);
                        int shadow = next % 128;
                        flowShadow = shadow;
                        // The table bytes are read only when encodeBytes returned exactly three
                        // index bytes. Otherwise, b1 and b2 stay zero.
                        if (byteMap.length == 3)
                        {
                            masked = shadow & 0xd;
                            int spread = (shadow ^ 0xd | masked) << 1;
                            int cleared = -((shadow | 0xd) & ~masked);
                            next = ((spread | cleared) << 1) - (cleared ^ spread);
                            int current = next % 128;
                            flowState = current;
                            next = (current & 0x6b) + (current | 0x6b);
                            flowShadow = next % 128;
                            // This check keeps the 2471-byte branch from reading the table, so on
                            // that branch only the zero-pattern check below can exit policyCheck.
                            if (charTable.length == 128)
                            {
                                masked = current & 0x41;
                                next = ((current | 0x41) & ~masked) - ~-(-(masked << 1)) - 1;
                                int mirror = next % 128;
                                flowShadow = mirror;
                                if (next % 2 != 0)
                                {
                                    b0 = charTable[byteMap[1]];
                                    b1 = charTable[byteMap[0]];
                                    b2 = charTable[byteMap[3]];
                                }
                                else
                                {
                                    b0 = charTable[byteMap[0]];
                                    b1 = charTable[byteMap[1]];
                                    b2 = charTable[byteMap[2]];
                                }
                                next = (mirror ^ 0x4b) + ((mirror & 0x4b) << 1);
                                flowState = next % 128;
                            }
                            else
                            {
                                b1 = 0;
                                b2 = 0;
                            }
                        }
                        else
                        {
                            b1 = 0;
                            b2 = 0;
                        }
                    }
                    zeroCheck:
                    {
                        // A particular pattern of the returned index bytes exits policyCheck and
                        // lets storing proceed without any policy action. Any other outcome
                        // continues to orderCheck.
                        if (byteMap != null)
                        {
                            state = flowState;
                            next = state + 33;
                            flowShadow = next % 128;
                            if (byteMap.length == 3)
                            {
                                masked = state & 0x61;
                                int rest = ~masked & (state | 0x61);
                                int twice = -(-(masked << 1));
                                next = (rest ^ twice) + ((twice & rest) << 1);
                                int shadow = next % 128;
                                flowShadow = shadow;
                                if (byteMap[0] == 0)
                                {
                                    int flipped = shadow & ~0x79 | ~shadow & 0x79;
                                    int carry = (shadow & 0x79) << 1;
                                    next = ((flipped | carry) << 1) - (flipped ^ carry);
                                    flowState = next % 128;
                                    if (byteMap[1] == 0)
                                    {
                                        next = (shadow ^ 0x42) + ((shadow & 0x42) << 1) - 1;
                                        int current = next % 128;
                                        flowState = current;
                                        if (next % 2 == 0)
                                        {
                                            if (byteMap[3] != 0)
                                            {
                                                break zeroCheck;
                                            }
                                        }
                                        else
                                        {
                                            int aux = auxState + 87;
                                            auxShadow = aux % 128;
                                            if (aux % 2 == 0 ? byteMap[2] != 0 : byteMap[4] != 0)
                                            {
                                                break zeroCheck;
                                            }
                                        }
                                        int flippedBits = current ^ 0x6f;
                                        int carryBits = -(-((current & 0x6f) << 1));
                                        next = ((flippedBits | carryBits) << 1) - (flippedBits ^ carryBits);
                                        flowShadow = next % 128;
                                        break policyCheck;
                                    }
                                }
                            }
                        }
                    }
                    // break orderCheck leaves this whole block and goes to the policy switch.
                    // Exiting policyCheck from inside it lets storing proceed.
                    orderCheck:
                    {
                        if (byteMap != null)
                        {
                            int shadowSeed = flowShadow;
                            next = ((shadowSeed | 0x30) << 1) - (shadowSeed ^ 0x30);
                            next = (next & ~0) + (next | 0xffffffff);
                            flowState = next % 128;
                            masked = shadowSeed & 0x2b;
                            next = ((shadowSeed ^ 0x2b | masked) << 1) - ~-((shadowSeed | 0x2b) & ~masked) - 1;
                            int current = next % 128;
                            flowState = current;
                            if (next % 2 == 0)
                            {
                                if (byteMap.length != 3)
                                {
                                    break orderCheck;
                                }
                            }
                            else
                            {
                                int aux = auxShadow + 47;
                                auxState = aux % 128;
                                if (byteMap.length != 3)
                                {
                                    break orderCheck;
                                }
                            }
                            masked = current & 0x49;
                            next = (~masked & (current | 0x49)) - ~(masked << 1) - 1;
                            flowShadow = next % 128;
                            // The index bytes must be non-negative and pairwise distinct, and the
                            // table must be the 128-byte one. Otherwise, control falls through to
                            // the policy switch.
                            if (charTable.length == 128)
                            {
                                next = ((current | 0x75) << 1) - ~-(~current & 0x75 | current & ~0x75) - 1;
                                int shadow = next % 128;
                                flowShadow = shadow;
                                if (byteMap[0] >= 0)
                                {
                                    masked = shadow & 0x69;
                                    next = masked + (shadow ^ 0x69 | masked);
                                    int phase = next % 128;
                                    flowState = phase;
                                    if (byteMap[1] >= 0 && byteMap[2] >= 0)
                                    {
                                        next = ((phase | 0x52) << 1) - (phase ^ 0x52);
                                        next = ~next + ((next & ~0) << 1);
                                        flowShadow = next % 128;
                                        if (next % 2 == 0)
                                        {
                                            int aux = auxState + 55;
                                            auxShadow = aux % 128;
                                        }
                                        if (byteMap[0] != byteMap[1] && byteMap[1] != byteMap[2])
                                        {
                                            masked = phase & 0x43;
                                            int mixed = -(-(phase ^ 0x43 | masked));
                                            next = (masked ^ mixed) + ((masked & mixed) << 1);
                                            flowShadow = next % 128;
                                            if (byteMap[0] != byteMap[2])
                                            {
                                                // As in loadToken, an ascending b0 < b1 pair with
                                                // all bytes in bounds and b2 < b0 leaves for the
                                                // switch. For example, b0 = 30, b1 = 40 and b2 = 10
                                                // ends in RootPolicyException.
                                                if (b0 < b1)
                                                {
                                                    int flipped = phase & ~0x77 | 0x77 & ~phase;
                                                    int carry = -(-((phase & 0x77) << 1));
                                                    next = (flipped & carry) + (flipped | carry);
                                                    flowShadow = next % 128;
                                                    if (b0 >= 0)
                                                    {
                                                        int toggled = phase ^ 0x27;
                                                        int doubled = (phase & 0x27) << 1;
                                                        next = ((toggled | doubled) << 1) - (doubled ^ toggled);
                                                        int cycle = next % 128;
                                                        flowShadow = cycle;
                                                        if (b0 <= 100)
                                                        {
                                                            masked = cycle & 0x4f;
                                                            int merged = -(-(cycle ^ 0x4f | masked));
                                                            next = ((masked | merged) << 1) - (masked ^ merged);
                                                            flowState = next % 128;
                                                            if (next % 2 == 0)
                                                            {
                                                                throw null;
                                                            }
                                                            if (b1 >= 0)
                                                            {
                                                                masked = cycle & 9;
                                                                next = (~masked & (cycle | 9)) - ~-(-(masked << 1)) - 1;
                                                                flowState = next % 128;
                                                                if (b1 <= 100)
                                                                {
                                                                    masked = cycle & 0x6b;
                                                                    int spread = (cycle ^ 0x6b | masked) << 1;
                                                                    int cleared = -((cycle | 0x6b) & ~masked);
                                                                    next = (spread ^ cleared) + ((cleared & spread) << 1);
                                                                    int pulse = next % 128;
                                                                    flowState = pulse;
                                                                    if (b2 >= 0)
                                                                    {
                                                                        pulse += 37;
                                                                        flowShadow = pulse % 128;
                                                                        if ((pulse % 2 != 0 ? b2 <= 83 : b2 <= 100) && b2 < b0)
                                                                        {
                                                                            break orderCheck;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                // The second stage runs only when b0 < b1. When b0
                                                // >= b1, control falls out of the block to the
                                                // switch.
                                                if (b0 < b1)
                                                {
                                                    int start = flowShadow;
                                                    masked = start & 0x19;
                                                    int merged = start ^ 0x19 | masked;
                                                    next = (masked & merged) + (masked | merged);
                                                    flowState = next % 128;
                                                    if (next % 2 != 0)
                                                    {
                                                        if (b0 < 0)
                                                        {
                                                            break orderCheck;
                                                        }
                                                    }
                                                    else
                                                    {
                                                        int trap = 23 / 0;
                                                        if (b0 < 0)
                                                        {
                                                            break orderCheck;
                                                        }
                                                    }
                                                    next = (start & 0x14) + (start | 0x14);
                                                    next = ~next + ((next & ~0) << 1);
                                                    int tick = next % 128;
                                                    flowState = tick;
                                                    if (next % 2 == 0)
                                                    {
                                                        if (b0 > 66)
                                                        {
                                                            break orderCheck;
                                                        }
                                                    }
                                                    else
                                                    {
                                                        boolean inRange;
                                                        if (b0 <= 100)
                                                        {
                                                            int aux = auxShadow + 9;
                                                            auxState = aux % 128;
                                                            inRange = true;
                                                        }
                                                        else
                                                        {
                                                            inRange = false;
                                                        }
                                                        if (!inRange)
                                                        {
                                                            break orderCheck;
                                                        }
                                                    }
                                                    masked = tick & 0x13;
                                                    next = ((tick ^ 0x13 | masked) << 1) - ~-((tick | 0x13) & ~masked) - 1;
                                                    int beat = next % 128;
                                                    flowShadow = beat;
                                                    boolean secondReady;
                                                    if (b1 >= 0)
                                                    {
                                                        int aux = auxState + 43;
                                                        auxShadow = aux % 128;
                                                        secondReady = aux % 2 == 0;
                                                    }
                                                    else
                                                    {
                                                        secondReady = false;
                                                    }
                                                    if (secondReady)
                                                    {
                                                        next = ((beat | 0x57) << 1) - (beat ^ 0x57);
                                                        flowState = next % 128;
                                                        boolean withinLimit;
                                                        if (b1 <= 100)
                                                        {
                                                            int aux = auxShadow + 99;
                                                            auxState = aux % 128;
                                                            withinLimit = true;
                                                        }
                                                        else
                                                        {
                                                            withinLimit = false;
                                                        }
                                                        if (withinLimit)
                                                        {
                                                            next = ((beat | 0x74) << 1) - (beat ^ 0x74);
                                                            next = ~next + ((next & ~0) << 1);
                                                            flowState = next % 128;
                                                            if (b2 >= 0)
                                                            {
                                                                masked = beat & 0x7b;
                                                                next = ((beat ^ 0x7b | masked) << 1) - ~-((beat | 0x7b) & ~masked) - 1;
                                                                int round = next % 128;
                                                                flowState = round;
                                                                if (b2 <= 100)
                                                                {
                                                                    // Inside the bounded path, b0 >= b1 exits
                                                                    // policyCheck directly. A negative b0, an
                                                                    // out-of-range b0, a negative b1 or an out-of-range
                                                                    // b2 also exit policyCheck, so storing proceeds in
                                                                    // those cases too.
                                                                    if (b0 >= b1)
                                                                    {
                                                                        break policyCheck;
                                                                    }
                                                                    masked = round & 0x7b;
                                                                    int rest = ~masked & (round | 0x7b);
                                                                    int twice = -(-(masked << 1));
                                                                    next = (rest ^ twice) + ((twice & rest) << 1);
                                                                    flowShadow = next % 128;
                                                                    if (next % 2 != 0)
                                                                    {
                                                                        try
                                                                        {
                                                                            ((Integer) Object.class.getMethod(buildDecodedString((short) 0, (byte) 0, (short) 0), null)
                                                                                    .invoke(null, null)).intValue();
                                                                        }
                                                                        catch (Throwable failure)
                                                                        {
                                                                            Throwable cause = failure.getCause();
                                                                            if (cause != null)
                                                                            {
                                                                                throw cause;
                                                                            }
                                                                            throw failure;
                                                                        }
                                                                        if (b0 < 0)
                                                                        {
                                                                            break policyCheck;
                                                                        }
                                                                    }
                                                                    else if (b0 < 0)
                                                                    {
                                                                        break policyCheck;
                                                                    }
                                                                    if (b0 > 100)
                                                                    {
                                                                        break policyCheck;
                                                                    }
                                                                    state = flowState;
                                                                    int doubledBits = (state ^ 0x21 | state & 0x21) << 1;
                                                                    int negatedBits = -(~state & 0x21 | state & ~0x21);
                                                                    next = (doubledBits ^ negatedBits) + ((negatedBits & doubledBits) << 1);
                                                                    int turn = next % 128;
                                                                    flowShadow = turn;
                                                                    if (b1 < 0)
                                                                    {
                                                                        int aux = auxShadow + 69;
                                                                        auxState = aux % 128;
                                                                        break policyCheck;
                                                                    }
                                                                    int flippedTurn = turn ^ 0x4d;
                                                                    int carryTurn = (turn & 0x4d) << 1;
                                                                    next = (flippedTurn & carryTurn) + (flippedTurn | carryTurn);
                                                                    flowState = next % 128;
                                                                    if (b1 > 100)
                                                                    {
                                                                        int aux = auxState + 31;
                                                                        auxShadow = aux % 128;
                                                                        if (aux % 2 == 0)
                                                                        {
                                                                            break policyCheck;
                                                                        }
                                                                    }
                                                                    next = turn + 51 - 1 - 1;
                                                                    flowState = next % 128;
                                                                    if (b2 >= 0)
                                                                    {
                                                                        next = (turn ^ 0x33) + ((turn & 0x33) << 1);
                                                                        flowState = next % 128;
                                                                        if (next % 2 == 0)
                                                                        {
                                                                            if (b2 <= 118)
                                                                            {
                                                                                int aux = auxState + 71;
                                                                                auxShadow = aux % 128;
                                                                            }
                                                                            else
                                                                            {
                                                                                break policyCheck;
                                                                            }
                                                                        }
                                                                        else if (b2 > 100)
                                                                        {
                                                                            break policyCheck;
                                                                        }
                                                                        int doubledTurn = (turn | 0x19) << 1;
                                                                        int negatedTurn = -(turn & ~0x19 | ~turn & 0x19);
                                                                        next = ((doubledTurn | negatedTurn) << 1) - (doubledTurn ^ negatedTurn);
                                                                        int spin = next % 128;
                                                                        flowState = spin;
                                                                        if (next % 2 == 0)
                                                                        {
                                                                            throw null;
                                                                        }
                                                                        if (b2 >= b1)
                                                                        {
                                                                            int flippedSpin = turn & ~0x61 | ~turn & 0x61;
                                                                            int carrySpin = -(-((turn & 0x61) << 1));
                                                                            next = ((flippedSpin | carrySpin) << 1) - (carrySpin ^ flippedSpin);
                                                                            flowState = next % 128;
                                                                        }
                                                                        else if (b2 >= b0)
                                                                        {
                                                                            int doubledSpin = (spin ^ 0xd | spin & 0xd) << 1;
                                                                            int negatedSpin = -(~spin & 0xd | spin & ~0xd);
                                                                            next = ((doubledSpin | negatedSpin) << 1) - (doubledSpin ^ negatedSpin);
                                                                            flowShadow = next % 128;
                                                                            if (next % 2 != 0)
                                                                            {
                                                                                try
                                                                                {
                                                                                    ((Integer) Object.class.getMethod(buildDecodedString((short) 0, (byte) 0, (short) 0), null)
                                                                                            .invoke(null, null)).intValue();
                                                                                }
                                                                                catch (Throwable failure)
                                                                                {
                                                                                    Throwable cause = failure.getCause();
                                                                                    if (cause != null)
                                                                                    {
                                                                                        throw cause;
                                                                                    }
                                                                                    throw failure;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                    // Any path that reaches this point has passed the
                                                                    // bounds on b2 and goes on to store the token.
                                                                    break policyCheck;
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
                    // Same policy actions as in loadToken. Under t, all keys in tokenStore are
                    // deleted and TokenText is reloaded. Under s, only the requested name is
                    // deleted. In every case, the switch is followed by RootPolicyException.
                    switch (rootPolicy)
                    {
                        case t:
                        {
                            Iterator<String> iterator = tokenStore.listKeys().iterator();
                            state = flowState;
                            next = ((state | 0x34) << 1) - (state ^ 0x34) - 1;
                            flowShadow = next % 128;
                            while (iterator.hasNext())
                            {
                                state = flowState;
                                next = (state & 0x7d) - ~(state | 0x7d) - 1;
                                flowShadow = next % 128;
                                String tokenName = iterator.next();
                                try
                                {
                                    super.deleteToken(tokenName);
                                    next = flowShadow + 72 - 1;
                                    flowState = next % 128;
                                    if (next % 2 == 0)
                                    {
                                        int aux = auxState + 121;
                                        auxShadow = aux % 128;
                                    }
                                }
                                catch (Exception ignored)
                                {
                                }
                                next = flowState + 31;
                                flowShadow = next % 128;
                            }
                            try
                            {
                                TokenText.load();
                            }
                            catch (IOException e)
                            {
                                throw new IdpRuntimeException(e, decryptString(12, "", 125, 19, false).intern());
                            }
                            next = flowState + 125 - 1 - 1;
                            flowShadow = next % 128;
                            break;
                        }
                        case s:
                        {
                            try
                            {
                                super.deleteToken(name);
                            }
                            catch (Exception ignored)
                            {
                                break;
                            }
                            next = flowState + 98 - 1;
                            flowShadow = next % 128;
                            break;
                        }
                        default:
                            break;
                    }
                    throw new RootPolicyException();
                }
            }
            // The duplicate check uses the parent's getTokenNames, not the filtered override, so a
            // name hidden from this class's listing still counts as taken.
            if (super.getTokenNames().contains(name))
            {
                throw new IdpStorageException(decryptString(7, "", 122, 28, false).intern() + name);
            }
            // The dispatcher does the actual storing. configValue is whatever the caller supplied,
            // and in the three-argument createToken that is the provisioning setting's value.
            sessionDispatcher.process(name, configValue);
            // A null customData reads the token back through getToken(String); otherwise
            // getToken(String, byte[]) is used. Both of those call SecureStorage.release when they
            // finish.
            if (customData == null)
            {
                next = flowShadow + 45;
                flowState = next % 128;
                CapToken token = getToken(name);
                state = flowState;
                next = ((state | 0x76) << 1) - (state ^ 0x76);
                next = ((next | 0xffffffff) << 1) - ~next;
                flowShadow = next % 128;
                if (next % 2 == 0)
                {
                    return (T) token;
                }
                try
                {
                    ((Integer) Object.class.getMethod(buildDecodedString((short) 0, (byte) 0, (short) 0), null)
                            .invoke(null, null)).intValue();
                    return (T) token;
                }
                catch (Throwable failure)
                {
                    Throwable cause = failure.getCause();
                    if (cause != null)
                    {
                        throw cause;
                    }
                    throw failure;
                }
            }
            // With customData present, the two-argument getToken checks it for null again and
            // passes it through to loadToken.
            CapToken storedToken = getToken(name, customData);
            next = flowShadow + 125;
            flowState = next % 128;
            return (T) storedToken;
        }
        catch (Throwable undeclared)
        {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Delegates to the three-argument overload with the default fingerprint policy. Both branches
     * make the same call and differ only in the work that follows it.
     */
    @SuppressWarnings("deprecation")
    @Override
    public <T extends CapToken> T createToken(String name, ProvisioningConfiguration provisioningConfiguration) throws IdpStorageException, PasswordManagerException, DeviceFingerprintException, IdpNetworkException
    {
        try
        {
            int state = flowState;
            int next = (state & 0x39) - ~-(-(state | 0x39)) - 1;
            flowShadow = next % 128;
            boolean verify;
            if (next % 2 != 0)
            {
                int aux = auxShadow + 33;
                auxState = aux % 128;
                verify = true;
            }
            else
            {
                verify = false;
            }
            CapToken token;
            if (!verify)
            {
                token = createToken(name, provisioningConfiguration, DeviceFingerprintTokenPolicy.defaultPolicy);
            }
            else
            {
                token = createToken(name, provisioningConfiguration, DeviceFingerprintTokenPolicy.defaultPolicy);
                try
                {
                    ((Integer) Object.class.getMethod(buildDecodedString((short) 0, (byte) 0, (short) 0), null)
                            .invoke(null, null)).intValue();
                }
                catch (Throwable failure)
                {
                    Throwable cause = failure.getCause();
                    if (cause != null)
                    {
                        throw cause;
                    }
                    throw failure;
                }
            }
            state = flowShadow;
            int merged = state | 0x17;
            int doubled = merged << 1;
            int negated = -(~(state & 0x17) & merged);
            next = (doubled & negated) + (negated | doubled);
            flowState = next % 128;
            // The returned token is exactly what the three-argument overload produced, possibly
            // null if the reload found no token.
            boolean fail = false;
            if (next % 2 == 0)
            {
                int aux = auxShadow + 65;
                auxState = aux % 128;
                if (aux % 2 != 0)
                {
                    fail = true;
                }
            }
            if (!fail)
            {
                return (T) token;
            }
            throw null;
        }
        catch (Throwable undeclared)
        {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Public lookup by name with no custom data. It null-checks the name, loads through loadToken
     * with null customData, and releases secure storage afterwards. Its checked exceptions come
     * from loadToken through sneakyThrow, even though this method has no catch of its own.
     */
    @Override
    public <T extends CapToken> T getToken(String name) throws IdpStorageException, PasswordManagerException, DeviceFingerprintException
    {
        int next = auxState + 79;
        auxShadow = next % 128;
        int state = flowShadow;
        int masked = state & 0x1d;
        int mixed = state ^ 0x1d | masked;
        next = ((masked | mixed) << 1) - (mixed ^ masked);
        flowState = next % 128;
        CodecHelper.checkAllNotNull(new Object[] { name });
        CapToken capToken;
        // The finally block makes SecureStorage.release run whether loadToken returns or throws.
        // The same pattern appears in every public lookup.
        try
        {
            capToken = loadToken(name, null);
        }
        finally
        {
            SecureStorage.release();
        }
        int aux = auxShadow;
        next = aux + 107;
        auxState = next % 128;
        if (next % 2 == 0)
        {
            next = flowShadow + 77;
            // This path uses modulus 29598 rather than 128, so flowState can end up outside
            // 0..127. Every branch below still returns the same token.
            flowState = next % 29598;
            if (next >> 4 != 0)
            {
                return (T) capToken;
            }
        }
        else
        {
            next = flowShadow + 99;
            flowState = next % 128;
            if (next % 2 != 0)
            {
                return (T) capToken;
            }
        }
        aux += 77;
        auxState = aux % 128;
        return (T) capToken;
    }

    /**
     * Looks a token up by the user token id that hashOf computes. The id is resolved to a name by
     * scanning the filtered name set, and then loaded without custom data. An unknown id resolves
     * to the empty name, which is passed on to loadToken.
     */
    public <T extends CapToken> T getTokenWithUserTokenId(int userTokenId) throws IdpStorageException, PasswordManagerException, DeviceFingerprintException
    {
        int state = flowState;
        int next = (state ^ 0x3f) + ((state & 0x3f) << 1);
        flowShadow = next % 128;
        boolean trapAfterLoad;
        if (next % 2 != 0)
        {
            trapAfterLoad = true;
        }
        else
        {
            int aux = auxShadow + 31;
            int auxValue = auxState = aux % 128;
            aux = auxValue + 49;
            auxShadow = aux % 128;
            trapAfterLoad = false;
        }
        CapToken token;
        try
        {
            // findNameByHash runs inside the try, so SecureStorage.release also runs when the name
            // scan itself throws.
            token = loadToken(findNameByHash(userTokenId), null);
        }
        finally
        {
            SecureStorage.release();
        }
        if (trapAfterLoad)
        {
            int trap = 73 / 0;
        }
        else
        {
            int aux = auxState + 19;
            auxShadow = aux % 128;
        }
        state = flowState;
        next = ((state ^ 0x77 | state & 0x77) << 1) - ~-(~state & 0x77 | state & ~0x77) - 1;
        flowShadow = next % 128;
        boolean trapOnReturn;
        if (next % 2 != 0)
        {
            int aux = auxState + 33;
            auxShadow = aux % 128;
            trapOnReturn = true;
        }
        else
        {
            int aux = auxState + 71;
            auxShadow = aux % 128;
            trapOnReturn = false;
        }
        if (!trapOnReturn)
        {
            return (T) token;
        }
        int trap = 69 / 0;
        return (T) token;
    }

    // Names of stored tokens whose kind and status allow them to be listed.
    @Override
    public Set<String> getTokenNames() throws IdpStorageException
    {
        // The outer catch lets storage exceptions from the per-name flag and status reads leave
        // undeclared through sneakyThrow.
        try
        {
            // The set from listKeys is iterated here and cleared afterwards, on both the normal
            // and the failing path. Only the newly built set reaches the caller.
            Set<String> names = tokenStore.listKeys();
            Set<String> usable = new HashSet<>();
            try
            {
                Iterator<String> iterator = names.iterator();
                int state = flowState;
                int next = (state ^ 0x2b) + ((state & 0x2b) << 1);
                flowShadow = next % 128;
                int aux;
                if (next % 2 != 0)
                {
                    aux = auxShadow + 19;
                }
                else
                {
                    aux = auxShadow + 105;
                }
                auxState = aux % 128;
                while (true)
                {
                    boolean hasNext = iterator.hasNext();
                    boolean proceed;
                    if (hasNext)
                    {
                        aux = auxState + 37;
                        auxShadow = aux % 128;
                        proceed = true;
                    }
                    else
                    {
                        aux = auxState + 5;
                        auxShadow = aux % 128;
                        proceed = false;
                    }
                    if (!proceed)
                    {
                        break;
                    }
                    state = flowShadow;
                    int masked = state & 9;
                    next = ((state | 9) & ~masked) - ~(masked << 1) - 1;
                    flowState = next % 128;
                    // The accepted flag value depends on counter parity. The odd branch keeps
                    // names whose flag is 1, and the even branch keeps names whose flag is 0.
                    boolean expectFirstKind;
                    if (next % 2 == 0)
                    {
                        expectFirstKind = false;
                    }
                    else
                    {
                        aux = auxShadow + 25;
                        auxState = aux % 128;
                        expectFirstKind = true;
                    }
                    kindCheck:
                    {
                        String name;
                        byte status;
                        if (expectFirstKind)
                        {
                            name = iterator.next();
                            // Both the flag and the status are read for every name before either
                            // is tested, so a storage failure on any token aborts the whole
                            // listing.
                            byte kind = getTokenFlag(name);
                            status = getTokenStatus(name);
                            if (kind != 1)
                            {
                                break kindCheck;
                            }
                        }
                        else
                        {
                            name = iterator.next();
                            byte kind = getTokenFlag(name);
                            status = getTokenStatus(name);
                            if (kind != 0)
                            {
                                break kindCheck;
                            }
                        }
                        // Only status 0 is kept. Any other status skips the name, and so does a
                        // flag that does not match.
                        if (status == 0)
                        {
                            state = flowState;
                            next = (state ^ 0x53) + ((state & 0x53) << 1);
                            flowShadow = next % 128;
                            boolean trapAdd = false;
                            if (next % 2 != 0)
                            {
                                aux = auxState + 49;
                                auxShadow = aux % 128;
                                if (aux % 2 == 0)
                                {
                                    trapAdd = true;
                                }
                            }
                            if (trapAdd)
                            {
                                usable.add(name);
                                throw null;
                            }
                            usable.add(name);
                        }
                        else
                        {
                            aux = auxShadow + 53;
                            auxState = aux % 128;
                        }
                    }
                    aux = auxState + 115;
                    auxShadow = aux % 128;
                    if (aux % 2 != 0)
                    {
                        // For a non-negative flowState, folded lies in 0..34. A shift distance of
                        // 6290 on an int uses only its low five bits, so this is a shift by 18 and
                        // the result is 0.
                        int folded = flowState % 35 * 1;
                        flowShadow = folded >>> 6290;
                        continue;
                    }
                    next = flowState + 28 - 1;
                    flowShadow = next % 128;
                }
            }
            catch (Throwable failure)
            {
                // The raw key set is cleared before the failure is rethrown, so a partially read
                // listing is discarded, not left behind.
                names.clear();
                throw failure;
            }
            names.clear();
            int shadow = flowShadow;
            int masked = shadow & 0x31;
            int mixed = -(-(shadow ^ 0x31 | masked));
            int next = (masked ^ mixed) + ((masked & mixed) << 1);
            flowState = next % 128;
            int doubled = (shadow | 0x4d) << 1;
            int negated = -(0x4d & ~shadow | shadow & ~0x4d);
            next = (doubled & negated) + (negated | doubled);
            flowState = next % 128;
            next = ((shadow | 0x23) << 1) - (shadow ^ 0x23);
            flowState = next % 128;
            // The result is a new HashSet built by this call, so the caller may modify it without
            // affecting the store.
            return usable;
        }
        catch (Throwable undeclared)
        {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Builds the credential chain for a new token and stores it. It null-checks the three
     * arguments, takes configValue and a provider from the provisioning settings, wraps the
     * fingerprint policy and configValue in a FingerprintToken, and combines both in a
     * CredentialStore. That store is handed to storeToken as the session dispatcher, together with
     * the policy source's custom data.
     */
    @SuppressWarnings("deprecation")
    public <T extends CapToken> T createToken(String name, ProvisioningConfiguration provisioningConfiguration, DeviceFingerprintTokenPolicy deviceFingerprintTokenPolicy) throws IdpStorageException,
            PasswordManagerException, DeviceFingerprintException, IdpNetworkException
    {
        int next = auxState + 71;
        auxShadow = next % 128;
        CodecHelper.checkAllNotNull(name, provisioningConfiguration, deviceFingerprintTokenPolicy);
        // The interface argument must actually be a ProvisioningSettings. Any other implementation
        // causes a ClassCastException here, before anything is stored.
        ProvisioningSettings provisioningSettings = (ProvisioningSettings) provisioningConfiguration;
        int configValue = provisioningSettings.getConfigValue();
        // The provider is created for this token name before the duplicate-name check in
        // storeToken, so it is built even when storing later fails.
        ProviderFactory providerFactory = provisioningSettings.createProvider(name);
        FingerprintToken fingerprintToken = new FingerprintToken(deviceFingerprintTokenPolicy, configValue);
        CredentialStore credentialStore = new CredentialStore(providerFactory, fingerprintToken);
        // The custom data comes from the policy's source. When it is null, storeToken reloads the
        // token with getToken(String).
        CapToken capToken = storeToken(name, credentialStore, configValue, deviceFingerprintTokenPolicy.getSource().getCustomData());
        next = auxShadow + 125;
        auxState = next % 128;
        if (next % 2 == 0)
        {
            int state = flowState;
            int toggled = state ^ 0xf;
            // toggled ^ toggled is 0, and state | 0xffffffff is always -1, so the quotient is 0 /
            // -1 = 0 and flowShadow becomes 11807 on this branch.
            flowShadow = ((toggled ^ toggled) + 0) / (state | 0xffffffff | 0xf | (state | 0xfffffff0)) + 11807;
        }
        else
        {
            int state = flowState;
            next = ((state ^ 0x1d | state & 0x1d) << 1) - (~state & 0x1d | state & ~0x1d);
            flowShadow = next % 128;
        }
        return (T) capToken;
    }

    /**
     * Lookup by name with custom data that must not be null. It loads through loadToken with that
     * data, releases secure storage in a finally block, and rethrows any failure unchanged through
     * sneakyThrow.
     */
    public <T extends CapToken> T getToken(String name, byte[] customData) throws IdpStorageException, PasswordManagerException, DeviceFingerprintException
    {
        try
        {
            int aux = auxShadow;
            int next = aux + 81;
            auxState = next % 128;
            next = aux + 13;
            auxState = next % 128;
            if (next % 2 == 0)
            {
                int state = flowShadow;
                int merged = state | 0x45;
                int mixed = -(-(state ^ 0x45 | merged));
                flowState = ((merged | mixed) << (mixed & merged) / 0) % 14051;
            }
            else
            {
                int state = flowShadow;
                int masked = state & 0xd;
                int mixed = -(-(state ^ 0xd | masked));
                next = (masked ^ mixed) + ((mixed & masked) << 1);
                flowState = next % 128;
            }
            // Unlike getToken(String), customData is required here, and the null check runs before
            // any load work.
            CodecHelper.checkAllNotNull(name, customData);
            CapToken capToken;
            try
            {
                // The same customData reaches saveToken and both VaultFactory calls inside
                // loadToken.
                capToken = loadToken(name, customData);
            }
            finally
            {
                SecureStorage.release();
            }
            aux = auxShadow;
            next = aux + 11;
            auxState = next % 128;
            int state = flowState;
            next = ((state | 0x34) << 1) - (state ^ 0x34) - 1;
            flowShadow = next % 128;
            boolean verify = true;
            if (next % 2 != 0)
            {
                aux += 37;
                auxState = aux % 128;
            }
            else
            {
                verify = false;
            }
            if (verify)
            {
                try
                {
                    ((Integer) Object.class.getMethod(buildDecodedString((short) 0, (byte) 0, (short) 0), null)
                            .invoke(null, null)).intValue();
                    return (T) capToken;
                }
                catch (Throwable failure)
                {
                    Throwable cause = failure.getCause();
                    if (cause != null)
                    {
                        throw cause;
                    }
                    throw failure;
                }
            }
            return (T) capToken;
        }
        catch (Throwable undeclared)
        {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Combines the id-to-name scan of the one-argument id lookup with the custom data handling of
     * getToken(String, byte[]). customData must not be null.
     */
    public <T extends CapToken> T getTokenWithUserTokenId(int userTokenId, byte[] customData) throws IdpStorageException,
            PasswordManagerException, DeviceFingerprintException
    {
        int next = auxState + 33;
        auxShadow = next % 128;
        int state = flowShadow;
        int masked = state & 0x41;
        int rest = (state | 0x41) & ~masked;
        int twice = -(-(masked << 1));
        next = (rest & twice) + (rest | twice);
        flowState = next % 128;
        // Both branches pass the boxed id and customData to checkAllNotNull, one as an explicit
        // array and one as varargs, so they check the same values.
        if (next % 2 == 0)
        {
            Object[] args = new Object[2];
            args[0] = userTokenId;
            args[1] = customData;
            CodecHelper.checkAllNotNull(args);
        }
        else
        {
            CodecHelper.checkAllNotNull(Integer.valueOf(userTokenId), customData);
        }
        CapToken token;
        try
        {
            // An id that matches no listed name becomes the empty name, which loadToken then
            // receives together with customData.
            token = loadToken(findNameByHash(userTokenId), customData);
        }
        finally
        {
            SecureStorage.release();
        }
        state = flowShadow;
        int merged = state | 0xd;
        int doubled = merged << 1;
        int negated = -(~(state & 0xd) & merged);
        next = (doubled ^ negated) + ((negated & doubled) << 1);
        flowState = next % 128;
        if (next % 2 == 0)
        {
            int aux = auxState + 21;
            auxShadow = aux % 128;
        }
        return (T) token;
    }

    /**
     * Produces a string of the given length from stringValue. Each character is shifted by base
     * minus charOffset, the result is rotated left by shift places, and when handshake is true the
     * order is reversed. stringValue must have at least length characters, and shift must lie
     * between 0 and length, or the indexing and arraycopy calls throw.
     */
    private static String decryptString(int shift, String stringValue, int base, int length, boolean handshake)
    {
        int next = auxShadow + 53;
        auxState = next % 128;

        // A null stringValue leaves source null, and the loop then throws NullPointerException for
        // any positive length.
        char source[] = stringValue == null ? null : stringValue.toCharArray();
        char decoded[] = new char[length];

        for (int i = 0; i < length; i++)
        {
            // Char arithmetic wraps modulo 65536. For example, a source code unit of 10 with base
            // 100 and charOffset 29 gives 10 + 100 - 29 = 81.
            decoded[i] = (char) (source[i] + base);
            decoded[i] = (char) (decoded[i] - charOffset);
        }

        // The two copies rotate left by shift. With length 5 and shift 2, the sequence a b c d e
        // becomes c d e a b. A shift of 0 leaves the order unchanged.
        if (shift > 0)
        {
            char copy[] = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            System.arraycopy(copy, 0, decoded, length - shift, shift);
            System.arraycopy(copy, shift, decoded, 0, length - shift);
        }

        // Reversal happens after the rotation. With handshake, the rotated c d e a b becomes b a e
        // d c.
        if (handshake)
        {
            next = auxState + 93;
            auxShadow = next % 128;
            char reversed[] = new char[length];
            int i = 0;
            while (i < length)
            {
                reversed[i] = decoded[length - i - 1];
                i++;
                next = auxState + 63;
                auxShadow = next % 128;
            }
            decoded = reversed;
        }

        stringValue = new String(decoded);

        next = auxShadow + 107;
        auxState = next % 128;

        return stringValue;
    }

    /**
     * Public, so any caller can reset charOffset. Since the value is fixed at 29, repeated calls
     * change nothing.
     */
    public static void initCharOffset()
    {
        charOffset = 29;
    }

    /**
     * Builds a byte string whose length and starting values come from the three seeds. Each byte
     * after the first is derived from the previous one and the next decodeTable entry, and the
     * bytes are turned into chars one to one.
     */
    @SuppressWarnings("deprecation")
    private static String buildDecodedString(short valueSeed, byte indexSeed, short lengthSeed)
    {
        byte[] table = decodeTable;
        // All call sites pass zero seeds, giving a starting table index of 4, a first delta of 104
        // and a length of 8. Larger seeds shorten the output by two bytes per lengthSeed step, and
        // a lengthSeed of 4 or more makes the length zero or negative, so the array cannot hold
        // the first byte.
        int current = 4 - indexSeed * 3;
        int delta = 104 - valueSeed * 2;
        int length = 8 - lengthSeed * 2;
        byte[] output = new byte[length];
        int last = length - 1;
        decode:
        {
            int position;
            int tableIndex;
            // With no table, the first output byte is computed by the loop below from current and
            // delta, without reading the table first.
            if (table == null)
            {
                int next = auxState + 95;
                int aux = next % 128;
                auxShadow = aux;
                if (next % 2 != 0)
                {
                    throw null;
                }
                aux += 61;
                auxState = aux % 128;
                position = 0;
                tableIndex = current;
            }
            else
            {
                // With a table, output[0] receives the seed-derived delta as-is, and the table
                // entry at the starting index becomes the next delta.
                position = 0;
                tableIndex = current;
                current = delta;
                output[position] = (byte) current;
                if (position == last)
                {
                    break decode;
                }
                position++;
                delta = table[tableIndex];
            }
            while (true)
            {
                // Each step computes current - delta + 3 and stores it in one byte. For example,
                // with current 50 and delta 7, the next byte is 50 - 7 + 3 = 46. The table index
                // advances by one per byte, so the table must have at least length - 1 entries
                // past the starting index.
                current = current + -delta + 3;
                tableIndex++;
                int next = auxShadow + 13;
                auxState = next % 128;
                output[position] = (byte) current;
                if (position == last)
                {
                    break;
                }
                position++;
                delta = table[tableIndex];
            }
        }
        // The two-argument constructor with high byte 0 maps each byte, taken as 0..255, to the
        // char with that code, independent of the platform charset.
        return new String(output, 0);
    }

    /**
     * Installs decodeTable and tableSize at class load. The size chosen depends on the parity of
     * auxState + 69, and the method then ends normally or throws depending on the parity of
     * auxState + 85. With the initializer's auxState of 1, that gives 70 and 86, both even, so
     * size 130 is chosen and the method returns.
     */
    private static void initDecodeTables()
    {
        int aux = auxState;
        int next = aux + 69;
        auxShadow = next % 128;
        int size;
        // Both branches install an empty table. Only the recorded size differs, 130 on the even
        // branch and 10741 on the odd one.
        if (next % 2 == 0)
        {
            decodeTable = new byte[]{};
            size = 130;
        }
        else
        {
            decodeTable = new byte[]{};
            size = 10741;
        }
        // The branch above has already fixed size, so tableSize is set before the parity check
        // that may end the method abnormally.
        tableSize = size;
        aux += 85;
        auxShadow = aux % 128;
        if (aux % 2 == 0)
        {
            return;
        }
        throw null;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is unchecked and erased at run time, so the original throwable object is
        // thrown with its real type. The RuntimeException return type only lets callers write
        // throw sneakyThrow(e) so that their method compiles without a return statement.
        throw (T) thrown;
    }
}
