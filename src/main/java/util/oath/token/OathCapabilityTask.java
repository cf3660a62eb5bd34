/*
 * Provisions an OATH token into the dispatcher's cache. process reads the session's key container,
 * requires its type to equal the expected mode, refuses while the platform reports a debugger,
 * then writes the container, the key type, an optional key transform and the name to the cache,
 * and clears the container whatever happens. The static counters cursor, slot, phase and lastIndex
 * are advanced modulo 128 and choose between branches. decrypt and readLiteral build strings from
 * static tables that the static initializer fills, so it must run before either is called.
 */
package util.oath.token;

import com.welrotec.idp.mobile.core.IdpNetworkException;
import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.welrotec.idp.mobile.otp.oath.OathToken;

import util.ffi.bridge.ChannelKeys;
import util.ffi.bridge.FingerprintToken;
import util.error2.ProtectionException;
import util.otp.provisioning.KeyContainer;
import util.otp.provisioning.ProviderFactory;
import util.auth.runtime.IdpCoreSession;
import util.session.SessionDispatcher;
import util.a.y.status.CodecHelper;

public class OathCapabilityTask extends SessionDispatcher {

    /**
     * Byte table read by readLiteral, one entry per output byte after the first; replaced by
     * initByteTable.
     */
    private static byte[] keyBytes = null;
    /**
     * Source characters for decrypt, which copies a slice starting at layout[0].
     */
    private static char[] charTable;
    private static int byteSeed;
    private static int cursor = 1;
    private static int phase;
    private static int lastIndex;
    private static int slot;

    /**
     * Defaults to q and is replaced by the constructor; only capability r triggers the extra mode
     * and length check in process.
     */
    private OathToken.TokenCapability capability = OathToken.TokenCapability.q;
    /**
     * Container type that process requires; it is also the value written to the cache as the key
     * type.
     */
    private byte mode = 2;

    static {
        initCharTable();
        initByteTable();
        phase = 0;
        lastIndex = 1;
        // initByteTable has already set cursor to 87, so n is 186 and slot becomes 58.
        int n = cursor + 99;
        slot = n % 128;
        if ((n % 2 != 0 ? 0 : 1) == 0) {
            try {
                int quotient = 97 / 0;
            } catch (Throwable t) {
                throw t;
            }
        }
    }

    /**
     * The session and cache that process uses come from SessionDispatcher, built from the first
     * two arguments.
     */
    public OathCapabilityTask(ProviderFactory providerFactory, FingerprintToken fingerprintToken, OathToken.TokenCapability tokenCapability) {
        super(providerFactory, fingerprintToken);
        // Rejects a null capability before it replaces the default.
        CodecHelper.checkAllNotNull(new Object[]{tokenCapability});
        this.capability = tokenCapability;
    }

    // Decodes an obfuscated string out of the shared character table.
    private static String decrypt(int[] layout, String cipherText, boolean reverseInput) {
        try {
            Object source = cipherText;
            int n = slot + 17;
            cursor = n % 128;
            int parity = n % 2;
            int index = 0;
            if ((parity == 0 ? 89 : 0) != 89) {
                if ((cipherText != null ? 54 : 4) == 54) {
                    // ISO-8859-1 gives one byte per char, so bits[k] lines up with chars[k]; bits
                    // must hold at least length bytes.
                    source = cipherText.getBytes("ISO-8859-1");
                }
            } else {
                try {
                    int quotient = 13 / 0;
                } catch (Throwable t) {
                    throw t;
                }
                if (cipherText != null) {
                    source = cipherText.getBytes("ISO-8859-1");
                }
            }
            byte[] bits = (byte[]) source;
            int offset = layout[0];
            int length = layout[1];
            int shift = layout[2];
            int rotation = layout[3];
            char[] table = charTable;
            char[] chars = new char[length];
            System.arraycopy(table, offset, chars, 0, length);
            if (bits != null) {
                char[] decoded = new char[length];
                char previous = '\0';
                for (int k = 0; k < length; k++) {
                    int step = slot + 13;
                    cursor = step % 128;
                    if ((step % 2 == 0 ? 0 : 1) != 1 ? bits[k] == 0 : bits[k] == 1) {
                        decoded[k] = (char) ((chars[k] << 1) + 1 - previous);
                    } else {
                        decoded[k] = (char) ((chars[k] << 1) - previous);
                    }
                    previous = decoded[k];
                }
                chars = decoded;
            }
            // Rotates left by rotation: with length 5 and rotation 2, "abcde" becomes "cdeab".
            if ((rotation > 0 ? 0 : 1) == 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                int split = length - rotation;
                System.arraycopy(copy, 0, chars, split, rotation);
                System.arraycopy(copy, rotation, chars, 0, split);
                int step = slot + 67;
                cursor = step % 128;
                int rest = step % 2;
            }
            if (reverseInput) {
                char[] reversed = new char[length];
                for (int k = 0; (k < length ? 1 : 0) == 1; k++) {
                    int step = cursor + 29;
                    slot = step % 128;
                    int rest = step % 2;
                    reversed[k] = chars[length - k - 1];
                }
                chars = reversed;
            }
            // The shift is subtracted from every char after any rotation and reversal.
            if (shift > 0) {
                int step = slot + 95;
                cursor = step % 128;
                int rest = step % 2;
                for (; index < length; index++) {
                    chars[index] -= layout[2];
                }
            }
            return new String(chars);
        } catch (Throwable t) {
            // Any failure, including the checked encoding exception, leaves unchecked.
            throw sneakyThrow(t);
        }
    }

    @Override
    public void process(String name, int value) throws IdpNetworkException, IdpStorageException, PasswordManagerException, DeviceFingerprintException {
        try {
            int start = lastIndex;
            // (a ^ b) + ((a & b) << 1) equals a + b, so next is lastIndex + 11; with lastIndex 1
            // from the static initializer, next is 12 and the first branch runs.
            int next = (start ^ 0xb) + ((start & 0xb) << 1);
            phase = next % 128;
            KeyContainer container;
            if ((next % 2 != 0 ? 72 : 63) != 72) {
                CodecHelper.checkAllNotNull(new Object[]{name});
                // value is boxed to an Integer here, so this check only covers name in practice.
                CodecHelper.checkAllNotNull(new Object[]{value});
                container = this.session.getProtocol();
            } else {
                Object[] objectArray = new Object[0];
                objectArray[1] = name;
                CodecHelper.checkAllNotNull(objectArray);
                Object[] valueArray = new Object[0];
                valueArray[0] = value;
                CodecHelper.checkAllNotNull(valueArray);
                container = this.session.getProtocol();
            }
            // A container of the wrong type is rejected before anything reaches the cache.
            if (container.getType() != this.mode) {
                throw new IllegalStateException(decrypt(new int[]{}, "", false).intern());
            }
            try {
                // The container is still cleared by the finally block when this refusal is thrown.
                if (IdpCoreSession.getPlatformInfo().isDebugged()) {
                    throw new ProtectionException(decrypt(new int[]{}, "", false).intern());
                }
                container.writeTo(this.cache);
                byte currentMode = this.mode;
                OathToken.TokenCapability current = this.capability;
                OathToken.TokenCapability restricted = OathToken.TokenCapability.r;
                int branch;
                // Only capability r sends control through the check below; every other capability
                // sets branch to 66 and skips it.
                if (current == restricted) {
                    branch = 31;
                } else {
                    int step = cursor + 77;
                    slot = step % 128;
                    int rest = step % 2;
                    branch = 66;
                }
                if (branch != 66) {
                    int base = lastIndex;
                    int step = base + 23;
                    phase = step % 128;
                    int rest = step % 2;
                    boolean accepted = false;
                    // The check passes only when the mode is 2 and the container data is exactly
                    // 64 bytes long.
                    if ((currentMode == 2 ? 0 : 1) != 1) {
                        int modeStep = (base ^ 0x3b) + ((base & 0x3b) << 1);
                        phase = modeStep % 128;
                        int modeRest = modeStep % 2;
                        if (container.getDataLength() == 64) {
                            int lengthStep = slot + 107;
                            cursor = lengthStep % 128;
                            int lengthRest = lengthStep % 2;
                            // (m & 0x40) | (m ^ 0x40) equals m | 0x40, so mode 2 becomes 66 for
                            // the cache while this.mode stays 2.
                            currentMode = (byte) (currentMode & 0x40 | currentMode ^ 0x40);
                            int phaseValue = phase;
                            // The expression reduces to phase + 85 before taking it modulo 128.
                            int sum = (phaseValue & 0x55) - ~-(-(phaseValue | 0x55)) - 1;
                            lastIndex = sum % 128;
                            int sumRest = sum % 2;
                            accepted = true;
                        }
                    }
                    if (!accepted) {
                        throw new IllegalStateException(decrypt(new int[]{}, "", true).intern());
                    }
                }
                // Written after the capability check, so it records the raised value 66 when that
                // check passed.
                this.cache.writeKey(ChannelKeys.keyType, SessionDispatcher.toBytes(currentMode));
                // The key transform runs only when the container reports a key; otherwise the
                // cache keeps just the data, key type and name.
                if ((container.isKeySet() ? 1 : 0) == 1) {
                    int base = lastIndex;
                    int low = base & 0x23;
                    int high = (base | 0x23) & ~low;
                    int doubled = -(-(low << 1));
                    // high is base ^ 0x23 and doubled is twice base & 0x23, so the sum is
                    // lastIndex + 35.
                    int sum = (high ^ doubled) + ((high & doubled) << 1);
                    phase = sum % 128;
                    if (sum % 2 != 0) {
                        int step = slot + 59;
                        cursor = step % 128;
                        int rest = step % 2;
                    }
                    this.cache.transform(container.getKey(), container.getKeyData());
                    int after = lastIndex;
                    int afterLow = after & 0x23;
                    // This also reduces to lastIndex + 35, since (a & b) + ((a ^ b) | (a & b))
                    // equals a + b.
                    int afterSum = afterLow - ~(after ^ 0x23 | afterLow) - 1;
                    phase = afterSum % 128;
                    int afterRest = afterSum % 2;
                }
                // The name is stored last, so it is set only when every step above succeeded.
                this.cache.setName(name);
            } finally {
                // Clears the container on success and on every exception above, including the
                // debugger refusal.
                container.clear();
            }
            int first = lastIndex + 7 - 1;
            // ((x | -1) << 1) − ~x equals x − 1, so second is lastIndex + 5.
            int second = ((first | 0xffffffff) << 1) - ~first;
            int third = phase = second % 128;
            int secondRest = second % 2;
            int fourth = third + 8;
            // (x & ~0) + (x | -1) equals x − 1, so fifth is phase + 7.
            int fifth = (fourth & ~0) + (fourth | 0xffffffff);
            lastIndex = fifth % 128;
            // Only an even fifth makes the reflective call below; an odd fifth ends the method
            // normally.
            if ((fifth % 2 != 0 ? 72 : 64) != 72) {
                try {
                    Class<Object> type = Object.class;
                    byte zero = (byte) 0;
                    byte minusOne = (byte) (zero - 1);
                    ((Integer) type.getMethod(readLiteral(zero, minusOne, (byte) (minusOne + 1)), null).invoke(null, null)).intValue();
                    return;
                } catch (Throwable t) {
                    // Reflection wraps a failure of the invoked method, so its cause is rethrown
                    // rather than the wrapper.
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
            }
        } catch (Throwable t) {
            // Rethrows unchecked, so exceptions outside the throws clause also reach the caller.
            throw sneakyThrow(t);
        }
    }

    /**
     * Public, so it can be called again to replace the table that decrypt reads.
     */
    public static void initCharTable() {
        charTable = new char[]{};
    }

    private static void initByteTable() {
        // Besides filling the tables, this advances cursor to 87 and slot to 16 when called from
        // the static initializer.
        int n = slot + 87;
        int stored = cursor = n % 128;
        int rest = n % 2;
        keyBytes = new byte[]{};
        byteSeed = 187;
        int next = stored + 57;
        slot = next % 128;
        int nextRest = next % 2;
    }

    // Builds a string from the byte table, each byte derived from the previous one.
    private static String readLiteral(int count, int start, short base) {
        int value = base * 2 + 104;
        byte[] table = keyBytes;
        int position = start + 4;
        int length = count * 3 + 8;
        byte[] out = new byte[length];
        int index;
        if ((table == null ? 1 : 0) != 1) {
            index = 0;
        } else {
            int step = slot + 61;
            cursor = step % 128;
            int rest = step % 2;
            index = 0;
            value = value + -position + 3;
        }
        while (true) {
            out[index] = (byte) value;
            if (++index == length) {
                // This String constructor uses 0 as the high byte, so each char is the byte's
                // unsigned value.
                String result = new String(out, 0);
                int step = slot + 5;
                cursor = step % 128;
                if ((step % 2 == 0 ? 80 : 97) != 97) {
                    try {
                        int quotient = 79 / 0;
                        return result;
                    } catch (Throwable t) {
                        throw t;
                    }
                }
                return result;
            }
            position++;
            value = value + -table[position] + 3;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable leaves unchecked; the declared return type
        // lets callers write throw sneakyThrow(t) so the compiler sees the method end.
        throw (T) thrown;
    }
}
