/*
 * Wraps a Codec behind PIN and key operations, and turns each CipherException into a
 * PasswordManagerException that carries a numeric code and the exception's message. A caller gets
 * a codec from openSession and then passes it to init, authenticate, changePassword, setSecret,
 * unwrapKey, isEnabled and close. Each of these delegates to one or two codec calls. PIN values
 * arrive as SecureByteArray and are copied to byte arrays only for the codec call; those copies
 * are handed to CodecHelper.transformInPlace in a finally block. Four static counters are shared
 * by every instance and rewritten on calls, and strings such as method names and messages are
 * rebuilt by decode from a static character table.
 */
package util.passwords;

import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.welrotec.idp.mobile.core.util.SecureByteArray;

import java.util.Arrays;
import util.crypto.codec.Cache;
import util.crypto.codec.CipherException;
import util.crypto.codec.CipherMode;
import util.crypto.codec.Codec;
import util.crypto.codec.CodecProvider;
import util.crypto.codec.Envelope;
import util.error2.ProtectionException;
import util.auth.runtime.IdpCoreSession;
import util.a.y.status.CodecHelper;
import util.a.y.status.SecureByteArrayImpl;

/**
 * Holds no instance fields, so separate instances differ only in the codec passed to each call;
 * all shared state lives in the static fields below.
 */
public class PasswordVault {
    /**
     * Mixed into every decoded character as index * seed; set only by initConstants.
     */
    private static long seed;
    /**
     * Source characters for decode, which reads one slice per string by offset and length. The
     * slices used here run on from one another: 0 + 10 ends at 10, 10 + 17 at 27, 27 + 16 at 43,
     * and so on up to 152 + 20 ending at 172.
     */
    private static char[] table;
    // Counters that drive the opaque branch conditions below.
    private static int primaryCounter = 1;
    /**
     * These three fields and primaryCounter are static, so every PasswordVault shares them and
     * public calls overwrite them. Their values only choose branches and are never passed to the
     * codec.
     */
    private static int secondaryCounter;
    private static int secondaryState;
    private static int primaryState;

    static {
        // initConstants runs first so that seed and table are set before anything can reach
        // decode; the counters then get fixed starting values.
        initConstants();
        secondaryCounter = 0;
        secondaryState = 1;
        // primaryCounter is still 1 here, so step is 48 and primaryState starts at 48 % 128 = 48.
        int step = primaryCounter + 47;
        primaryState = step % 128;
    }

    // Decodes a string from the character table.
    private static String decode(int offset, char key, int length) {
        // Rebuilds a string of the given length from table, starting at offset, by undoing a
        // per-character XOR with the key and a position-dependent multiple of seed.
        int step = primaryCounter + 17;
        primaryState = step % 128;
        char[] out;
        int index;
        if (step % 2 != 0) {
            out = new char[length];
            index = 1;
        } else {
            out = new char[length];
            index = 0;
        }
        for (; index < length; index++) {
            // index * seed is a long, so the XOR is done in 64 bits and the cast keeps the low 16
            // bits. At index 0 the seed term is zero, so the character is just table[offset] ^
            // key, and a key of '\0' leaves it unchanged.
            out[index] = (char) (table[offset + index] ^ index * seed ^ key);
        }
        String result = new String(out);
        step = primaryState + 117;
        primaryCounter = step % 128;
        if (step % 2 == 0) {
            int trap = 54 / 0;
            return result;
        }
        return result;
    }

    /**
     * Closes the given codec. This is the method's only work with the codec, and a CipherException
     * from close becomes code 3213.
     */
    public void init(Codec aCodec) throws PasswordManagerException {
        try {
            int step = primaryState + 1;
            primaryCounter = step % 128;
            // On a first call, with secondaryState still 1, mix is 1 + 123 = 124, so
            // secondaryCounter becomes 124 and the even value selects branch 8.
            int mix = secondaryState + 124 - 1;
            secondaryCounter = mix % 128;
            int branch = mix % 2 != 0 ? 91 : 8;
            try {
                aCodec.close();
            } catch (CipherException e) {
                String message;
                try {
                    // The message is read by a reflective call on CipherException, using a decoded
                    // method name. Method.invoke wraps anything the target throws in
                    // InvocationTargetException, so the catch below rethrows that cause instead of
                    // the wrapper, and rethrows the failure itself when there is no cause.
                    message = (String) CipherException.class.getMethod(decode(0, '\0', 10).intern()).invoke(e);
                } catch (Throwable failure) {
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
                // Code 3213 is the general mapping used throughout: any codec failure not singled
                // out keeps the exception's own message.
                throw new PasswordManagerException(3213, message);
            }
            if (branch == 91) {
                throw null;
            }
            int previous = secondaryCounter;
            int next = (previous ^ 0x6a) + ((previous & 0x6a) << 1) - 0 - 1;
            int state = next % 128;
            secondaryState = state;
            step = primaryState + 21;
            primaryCounter = step % 128;
            next = (state & 0x1b) + (state | 0x1b);
            secondaryCounter = next % 128;
        } catch (Throwable thrown) {
            // Every throwable, checked or not, leaves through sneakyThrow unchanged, so
            // PasswordManagerException and ProtectionException reach the caller exactly as they
            // were thrown.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Passes the old and new PINs as byte arrays to Codec.verify once a debugger check has passed,
     * and maps codec failures to codes 3205 or 3213.
     */
    public void changePassword(Codec aCodec, SecureByteArray aOldPin, SecureByteArray aNewPin) throws PasswordManagerException {
        try {
            int step = primaryState + 109;
            primaryCounter = step % 128;
            int previous = secondaryCounter;
            int next = ((previous | 0x57) << 1) - (previous ^ 0x57);
            secondaryState = next % 128;
            boolean debugged;
            if (next % 2 == 0) {
                debugged = IdpCoreSession.getPlatformInfo().isDebugged();
                int trap = 89 / 0;
            } else {
                debugged = IdpCoreSession.getPlatformInfo().isDebugged();
            }
            // The debugger check comes before either PIN is turned into bytes, so a refused call
            // makes no byte copies.
            if (debugged) {
                throw new ProtectionException(decode(10, '\0', 17).intern(), new Object[0]);
            }
            // Both start as null so the finally block can run even if toByteArray throws before
            // assignment; transformInPlace may then receive null for one or both.
            byte[] oldBytes = null;
            byte[] newBytes = null;
            try {
                oldBytes = aOldPin.toByteArray();
                newBytes = aNewPin.toByteArray();
                aCodec.verify(oldBytes, newBytes);
            } catch (CipherException e) {
                // A message equal to this first decoded reason gives code 3205; any other message
                // gives 3213 with the exception's own text.
                String firstKnownReason = decode(27, '\0', 16).intern();
                Object reason;
                try {
                    reason = CipherException.class.getMethod(decode(0, '\0', 10).intern()).invoke(e);
                } catch (Throwable failure) {
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
                if (firstKnownReason.equals(reason)) {
                    // The 3205 message is a fixed decoded string and is not taken from the
                    // exception.
                    throw new PasswordManagerException(3205, decode(43, '\u9cdb', 16).intern());
                }
                String message;
                try {
                    message = (String) CipherException.class.getMethod(decode(0, '\0', 10).intern()).invoke(e);
                } catch (Throwable failure) {
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
                throw new PasswordManagerException(3213, message);
            } finally {
                // Runs on success and on every exception path, including the
                // PasswordManagerException thrown from the catch above, so both copies always
                // reach transformInPlace.
                CodecHelper.transformInPlace(oldBytes);
                CodecHelper.transformInPlace(newBytes);
            }
            int state = primaryState;
            step = state + 85;
            primaryCounter = step % 128;
            int counter = secondaryCounter;
            int sum = (counter ^ 0x30) + ((counter & 0x30) << 1);
            next = ((sum | 0xffffffff) << 1) - ~sum;
            secondaryState = next % 128;
            step = state + 31;
            primaryCounter = step % 128;
            int outcome;
            if (step % 2 != 0) {
                int masked = counter ^ 0xd;
                int mixed = ((counter & 0xd | masked) << 1) - masked;
                secondaryState = mixed % 128;
                outcome = mixed % 2 != 0 ? 12 : 96;
            } else {
                int masked = counter ^ 0x7e;
                int mixed = (masked ^ masked) % 0 >>> (counter | 0x7e);
                secondaryState = mixed >>> 1695;
                outcome = mixed >>> 5 != 0 ? 12 : 96;
            }
            if (outcome == 12) {
                return;
            }
            throw null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * After a debugger check, asks the codec whether it is already valid. Only when it is not does
     * it attach an Envelope built from the PIN bytes with Cache.MEDIUM, so a codec that is already
     * valid never receives the PIN.
     */
    public void authenticate(Codec aCodec, SecureByteArray aPin) throws PasswordManagerException {
        try {
            // Decoded once and reused for every reflective message lookup in this method; the
            // other methods decode it again at each lookup.
            String messageMethod = decode(0, '\0', 10).intern();
            int step = primaryState + 65;
            primaryCounter = step % 128;
            int base = secondaryState + 8;
            int next = ~base + ((base & ~0) << 1);
            secondaryCounter = next % 128;
            if (IdpCoreSession.getPlatformInfo().isDebugged()) {
                throw new ProtectionException(decode(10, '\0', 17).intern(), new Object[0]);
            }
            step = primaryCounter + 85;
            primaryState = step % 128;
            byte[] pinBytes = null;
            try {
                // The PIN is copied before isValid is known, so the copy is made, and later passed
                // to transformInPlace, even when it is not attached.
                pinBytes = aPin.toByteArray();
                boolean valid = aCodec.isValid();
                if (!valid) {
                    step = primaryState + 19;
                    primaryCounter = step % 128;
                    int counter = secondaryCounter;
                    int shifted = (counter | 0x35) << 1;
                    int negated = -(counter ^ 0x35);
                    next = (shifted ^ negated) + ((negated & shifted) << 1);
                    secondaryState = next % 128;
                    aCodec.attach(Envelope.wrap(pinBytes).withCache(Cache.MEDIUM).build());
                    counter = secondaryCounter;
                    int combined = counter | 0x61;
                    next = (combined << 1) - ~-(~(counter & 0x61) & combined) - 1;
                    secondaryState = next % 128;
                }
            } catch (CipherException e) {
                // Failures map to three codes. The first reason gives 3205 with a fixed message;
                // the second or third reason gives 3215 with the exception's message; anything
                // else gives 3213. For example, a message equal to the second reason skips the
                // inner block and falls through to the 3215 throw.
                String firstKnownReason = decode(27, '\0', 16).intern();
                Object reason;
                try {
                    reason = CipherException.class.getMethod(messageMethod).invoke(e);
                } catch (Throwable failure) {
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
                if (firstKnownReason.equals(reason)) {
                    throw new PasswordManagerException(3205, decode(43, '\u9cdb', 16).intern());
                }
                // Decoded with a non-zero key, so every character is also XORed with that key on
                // top of the seed term.
                String secondKnownReason = decode(59, '\u534d', 31).intern();
                try {
                    reason = CipherException.class.getMethod(messageMethod).invoke(e);
                } catch (Throwable failure) {
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
                boolean matches = secondKnownReason.equals(reason);
                if (!matches) {
                    step = primaryCounter + 39;
                    primaryState = step % 128;
                    int counter = secondaryCounter;
                    next = (counter ^ 0x23) + ((counter & 0x23) << 1);
                    secondaryState = next % 128;
                    String thirdKnownReason = decode(90, '\u5eb1', 39).intern();
                    if (next % 2 == 0) {
                        try {
                            reason = CipherException.class.getMethod(messageMethod).invoke(e);
                        } catch (Throwable failure) {
                            Throwable cause = failure.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw failure;
                        }
                        matches = thirdKnownReason.equals(reason);
                        int trap = 83 / 0;
                        if (matches) {
                            step = primaryCounter + 23;
                            primaryState = step % 128;
                        }
                    } else {
                        step = primaryState + 43;
                        primaryCounter = step % 128;
                        try {
                            reason = CipherException.class.getMethod(messageMethod).invoke(e);
                        } catch (Throwable failure) {
                            Throwable cause = failure.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw failure;
                        }
                        if (step % 2 == 0) {
                            thirdKnownReason.equals(reason);
                            throw null;
                        }
                        matches = thirdKnownReason.equals(reason);
                    }
                    // Reached when neither the second nor the third reason matched, which leaves
                    // the general 3213 mapping.
                    if (!matches) {
                        String message;
                        try {
                            message = (String) CipherException.class.getMethod(messageMethod).invoke(e);
                        } catch (Throwable failure) {
                            Throwable cause = failure.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw failure;
                        }
                        throw new PasswordManagerException(3213, message);
                    }
                }
                // Reached when the second reason matched, or when the third matched after the
                // second did not.
                String message;
                try {
                    message = (String) CipherException.class.getMethod(messageMethod).invoke(e);
                } catch (Throwable failure) {
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
                throw new PasswordManagerException(3215, message);
            } finally {
                // Runs whether attach succeeded, was skipped or threw; pinBytes is null here only
                // if toByteArray itself failed.
                CodecHelper.transformInPlace(pinBytes);
            }
            step = primaryCounter + 5;
            primaryState = step % 128;
            if (step % 2 != 0) {
                int shifted = secondaryState << -1 << 1;
                secondaryCounter = shifted * 9132;
            } else {
                int shifted = secondaryState + 124 - 1;
                secondaryCounter = shifted % 128;
            }
            int state = secondaryState;
            next = (state ^ 0x2d) + ((state & 0x2d) << 1);
            secondaryCounter = next % 128;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Asks CodecProvider for a codec in SESSION mode for the given type and returns it. The caller
     * keeps that codec and passes it to the other methods.
     */
    public Codec openSession(String aType) throws PasswordManagerException {
        try {
            int counter = secondaryCounter;
            int next = ((counter | 0x19) << 1) - (counter ^ 0x19);
            secondaryState = next % 128;
            Codec codec;
            try {
                codec = CodecProvider.obtainCodec(CipherMode.SESSION, aType);
            } catch (CipherException e) {
                String message;
                try {
                    message = (String) CipherException.class.getMethod(decode(0, '\0', 10).intern()).invoke(e);
                } catch (Throwable failure) {
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
                // A failure to obtain a codec is reported with the same 3213 mapping as failures
                // of later codec calls.
                throw new PasswordManagerException(3213, message);
            }
            counter = secondaryCounter;
            next = (counter & 1) + (counter | 1);
            secondaryState = next % 128;
            int step;
            if (next % 2 != 0) {
                step = primaryState + 37;
                primaryCounter = step % 128;
            }
            step = primaryState + 13;
            primaryCounter = step % 128;
            return codec;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * After a debugger check, runs aEphKey through Codec.process and wraps the result in a
     * SecureByteArrayImpl. When process returns null, a fallback path may still produce a key from
     * two decoded constants.
     */
    public SecureByteArrayImpl unwrapKey(Codec aCodec, byte[] aEphKey) throws PasswordManagerException {
        try {
            int step = primaryCounter + 63;
            primaryState = step % 128;
            int counter = secondaryState;
            int next = (counter & 0x6e) + (counter | 0x6e) - 1;
            secondaryCounter = next % 128;
            if (IdpCoreSession.getPlatformInfo().isDebugged()) {
                throw new ProtectionException(decode(10, '\0', 17).intern(), new Object[0]);
            }
            byte[] wrappedKey = null;
            SecureByteArrayImpl secret;
            try {
                // A null result from process starts the fallback. Only when aEphKey equals the
                // bytes of a decoded constant is a second decoded constant processed.
                wrappedKey = aCodec.process(aEphKey);
                if (wrappedKey == null) {
                    step = secondaryCounter + 1;
                    secondaryState = step % 128;
                    if (step % 2 == 0) {
                        Arrays.equals(aEphKey, decode(129, '\0', 23).intern().getBytes());
                        throw null;
                    }
                    // getBytes uses the platform default charset, so this byte comparison depends
                    // on that charset for any non-ASCII characters.
                    if (Arrays.equals(aEphKey, decode(129, '\0', 23).intern().getBytes())) {
                        step = secondaryCounter + 107;
                        secondaryState = step % 128;
                        wrappedKey = aCodec.process(decode(152, '\u97bd', 20).intern().getBytes());
                        if (step % 2 == 0) {
                            throw null;
                        }
                        // Keys are set only when the fallback process call returned something;
                        // otherwise the method goes on with wrappedKey still null.
                        if (wrappedKey != null) {
                            step = primaryCounter + 19;
                            primaryState = step % 128;
                            // setKeys receives the first constant and the fallback result, then
                            // update receives the second constant, in that order.
                            aCodec.setKeys(decode(129, '\0', 23).intern().getBytes(), wrappedKey);
                            aCodec.update(decode(152, '\u97bd', 20).intern().getBytes());
                            counter = secondaryCounter;
                            int shared = counter & 0x51;
                            int combined = -(-(counter | 0x51));
                            next = ((shared | combined) << 1) - (combined ^ shared);
                            secondaryState = next % 128;
                        } else {
                            step = primaryState + 119;
                            primaryCounter = step % 128;
                            step = primaryCounter + 79;
                            primaryState = step % 128;
                        }
                    }
                }
                // wrappedKey can still be null here when process returned null and the fallback
                // did not apply or produced nothing; it is passed as it stands, with false, to
                // SecureByteArrayImpl.
                secret = new SecureByteArrayImpl(wrappedKey, false);
            } catch (CipherException e) {
                String message;
                try {
                    message = (String) CipherException.class.getMethod(decode(0, '\0', 10).intern()).invoke(e);
                } catch (Throwable failure) {
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
                throw new PasswordManagerException(3213, message);
            } finally {
                // The same array handed to the SecureByteArrayImpl constructor goes to
                // transformInPlace afterwards, so whatever that call does to the bytes happens
                // after secret is built.
                CodecHelper.transformInPlace(wrappedKey);
            }
            int state = secondaryState;
            int shared = state & 0x2b;
            int doubled = (state ^ 0x2b | shared) << 1;
            int negated = -((state | 0x2b) & ~shared);
            int sum = (doubled & negated) + (negated | doubled);
            secondaryCounter = sum % 128;
            boolean trapped;
            if (sum % 2 != 0) {
                step = primaryCounter + 13;
                primaryState = step % 128;
                trapped = true;
            } else {
                step = primaryState + 39;
                primaryCounter = step % 128;
                trapped = false;
            }
            if (!trapped) {
                return secret;
            }
            int trap = 37 / 0;
            return secret;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * After a debugger check, passes aType and the PIN bytes to Codec.setKeys and maps a
     * CipherException to code 3213. Whether the codec call is reached depends on the counter
     * branch computed first.
     */
    public void setSecret(Codec aCodec, byte[] aType, SecureByteArray aPin) throws PasswordManagerException {
        try {
            int step = primaryCounter + 17;
            int state = step % 128;
            primaryState = state;
            step = state + 85;
            primaryCounter = step % 128;
            int previous = secondaryState;
            int outcome = 1;
            int next = ((previous | 0x34) << 1) - (previous ^ 0x34);
            next = ~next + ((next & ~0) << 1);
            secondaryCounter = next % 128;
            boolean proceed;
            if (next % 2 != 0) {
                state += 47;
                primaryCounter = state % 128;
                proceed = false;
            } else {
                proceed = true;
            }
            if (proceed) {
                if (IdpCoreSession.getPlatformInfo().isDebugged()) {
                    throw new ProtectionException(decode(10, '\0', 17).intern(), new Object[0]);
                }
                byte[] pinBytes = null;
                try {
                    pinBytes = aPin.toByteArray();
                    // aType is passed straight through as the first setKeys argument; only the PIN
                    // is copied out of its SecureByteArray.
                    aCodec.setKeys(aType, pinBytes);
                } catch (CipherException e) {
                    String message;
                    try {
                        message = (String) CipherException.class.getMethod(decode(0, '\0', 10).intern()).invoke(e);
                    } catch (Throwable failure) {
                        Throwable cause = failure.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw failure;
                    }
                    throw new PasswordManagerException(3213, message);
                } finally {
                    // The PIN copy reaches transformInPlace whether setKeys succeeded or threw.
                    CodecHelper.transformInPlace(pinBytes);
                }
                int current = primaryState;
                step = current + 125;
                primaryCounter = step % 128;
                int mixed;
                int reduced;
                if (step % 2 == 0) {
                    int counter = secondaryCounter;
                    mixed = (counter | 0x1c) % (counter ^ 0x1c);
                    reduced = mixed % 7907;
                } else {
                    int counter = secondaryCounter;
                    mixed = (counter & 0x75) + (counter | 0x75);
                    reduced = mixed % 128;
                }
                secondaryState = reduced;
                step = current + 91;
                primaryCounter = step % 128;
                if (step % 2 == 0) {
                    int value = secondaryState;
                    int low = value & 0x1c;
                    int high = value | 0x1c;
                    int quotient = (low ^ high) / ((high | low) % 0);
                    secondaryCounter = quotient + 8077;
                    if (quotient * 3 == 0) {
                        outcome = 0;
                    }
                } else {
                    int value = secondaryState;
                    int low = value & 0x29;
                    int high = value | 0x29;
                    int sum = (low ^ high) + ((high & low) << 1);
                    secondaryCounter = sum % 128;
                    if (sum % 2 == 0) {
                        outcome = 0;
                    }
                }
                if (outcome == 0) {
                    current += 3;
                    primaryCounter = current % 128;
                    if (current % 2 != 0) {
                        return;
                    }
                    throw null;
                }
                throw null;
            }
            IdpCoreSession.getPlatformInfo().isDebugged();
            throw null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reports Codec.isValid for the given codec, turning a CipherException into code 3213.
     */
    public boolean isEnabled(Codec aCodec) throws PasswordManagerException {
        try {
            int counter = secondaryCounter;
            int flipped = counter & ~0x5f | ~counter & 0x5f;
            boolean direct = false;
            int carry = -(-((counter & 0x5f) << 1));
            int sum = (flipped & carry) + (carry | flipped);
            secondaryState = sum % 128;
            int step;
            if (sum % 2 == 0) {
                step = primaryCounter + 33;
                primaryState = step % 128;
            } else {
                step = primaryState + 23;
                primaryCounter = step % 128;
                direct = true;
            }
            try {
                if (direct) {
                    // Only on this branch is the isValid result returned to the caller.
                    return aCodec.isValid();
                }
                aCodec.isValid();
            } catch (CipherException e) {
                String message;
                try {
                    message = (String) CipherException.class.getMethod(decode(0, '\0', 10).intern()).invoke(e);
                } catch (Throwable failure) {
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
                throw new PasswordManagerException(3213, message);
            }
            throw null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Resets the codec through Codec.reset; a CipherException becomes code 3213. The counter
     * branch is chosen before the reset and acted on only after it.
     */
    public void close(Codec aCodec) throws PasswordManagerException {
        try {
            int start = primaryCounter;
            int step = start + 57;
            primaryState = step % 128;
            int counter = secondaryCounter;
            int next = (counter & 0x5c) + (counter | 0x5c) - 0 - 1;
            secondaryState = next % 128;
            boolean trapped = false;
            if (next % 2 == 0) {
                start += 93;
                primaryState = start % 128;
                trapped = true;
            }
            try {
                aCodec.reset();
            } catch (CipherException e) {
                String message;
                try {
                    message = (String) CipherException.class.getMethod(decode(0, '\0', 10).intern()).invoke(e);
                } catch (Throwable failure) {
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
                throw new PasswordManagerException(3213, message);
            }
            if (trapped) {
                throw null;
            }
            step = primaryCounter + 67;
            int state = step % 128;
            primaryState = state;
            counter = secondaryCounter;
            next = (counter & 0x25) + (counter | 0x25);
            secondaryState = next % 128;
            boolean finished = true;
            if (next % 2 == 0) {
                state += 115;
                primaryCounter = state % 128;
                if (state % 2 != 0) {
                    finished = false;
                }
            }
            if (finished) {
                return;
            }
            int trap = 34 / 0;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Public and static, so calling it again sets seed and table afresh for every later decode in
     * any instance.
     */
    public static void initConstants() {
        seed = 2153424921040359107L;
        table = new char[]{};
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the compiler accepts checked
        // throwables here. The cast is unchecked and erased at run time, so the original throwable
        // is thrown as it stands. The declared return type only lets callers write throw
        // sneakyThrow(...) to end a catch block.
        throw (T) thrown;
    }
}
