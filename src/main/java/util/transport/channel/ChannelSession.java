/*
 * Installs a protocol key container from the inherited session into the inherited cache as a
 * channel. It checks the container's type byte and that no debugger is attached, writes the
 * container, writes three channel settings, transforms the key when one is set, and names the
 * cache with the alias; the container is cleared on every exit. Four static counters are advanced
 * modulo 128 throughout, and their parity picks branches. A static initializer seeds the counters
 * and the char and byte tables, which decodeString and buildText read to produce text. Any
 * throwable leaves process and decodeString unchanged through sneakyThrow.
 */
package util.transport.channel;

import com.welrotec.idp.mobile.core.IdpNetworkException;
import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;

import util.session.SessionDispatcher;
import util.a.y.status.CodecHelper;
import util.error2.ProtectionException;
import util.otp.provisioning.KeyContainer;
import util.otp.provisioning.ProviderFactory;
import util.auth.runtime.IdpCoreSession;
import util.ffi.bridge.FingerprintToken;
import util.ffi.bridge.ChannelKeys;

/**
 * process depends on the session and cache fields inherited from SessionDispatcher, which the
 * constructor leaves the superclass to set.
 */
public class ChannelSession extends SessionDispatcher {
    
    public ChannelSession(final ProviderFactory source, final FingerprintToken token) {
        super(source, token);
    }
    
    /**
     * Expected type byte of the container; it also seeds the channel-key byte written at the end.
     */
    private byte getTypeSession = 1;

    @Override
    public void process(final String keyAlias, final int newKeySize) throws IdpNetworkException, IdpStorageException, PasswordManagerException, DeviceFingerprintException {
        try {
            // The parity of flagBits + 19 picks the null-check branch. For example, on a first
            // call after class init flagBits is 1, so mixed is 20, pendingIndex becomes 20, and
            // the even result sets route to 56.
            final int mixed = ChannelSession.flagBits + 19;
            ChannelSession.pendingIndex = mixed % 128;
            int route = 57;
            if (mixed % 2 != 0) {
                final int next = ChannelSession.stateIndex + 57;
                ChannelSession.stateCursor = next % 128;
                if (next % 2 != 0) {
                    route = 28;
                }
            }
            else {
                route = 56;
            }
            if (route != 56) {
                CodecHelper.checkAllNotNull(new Object[] { keyAlias });
                // Writing into an empty array always fails here
                final Object[] array = new Object[0];
                array[0] = newKeySize;
                CodecHelper.checkAllNotNull(array);
            }
            else {
                // Both branches check keyAlias; this one boxes newKeySize so it can be checked as
                // an object too.
                CodecHelper.checkAllNotNull(new Object[] { keyAlias });
                CodecHelper.checkAllNotNull(new Object[] { Integer.valueOf(newKeySize) });
            }
            // A type mismatch throws before anything is written to the cache, and at that point
            // the container is not yet cleared.
            final KeyContainer oldKeyData = this.session.getProtocol();
            if (oldKeyData.getType() != this.getTypeSession) {
                throw new IllegalStateException(decodeString(new int[] {}, "", false).intern());
            }
            // The finally clause runs clear() on every exit from this block, whether it ends in
            // the debugger check, a type failure, a cache error or success.
            try {
                // Checked before any cache write, so a ProtectionException leaves the cache
                // untouched.
                if (IdpCoreSession.getPlatformInfo().isDebugged()) {
                    throw new ProtectionException(decodeString(new int[] {}, "", false).intern());
                }
                final int afterCheck = ChannelSession.stateIndex + 125;
                ChannelSession.stateCursor = afterCheck % 128;
                // The container is written first; the three channel keys follow it.
                oldKeyData.writeTo(this.cache);
                final byte oldType = this.getTypeSession;
                final byte[] newType = new byte[1];
                final byte[] array2 = new byte[1];
                // This re-checks the type against the literal 1, which agrees with the earlier
                // check only while getTypeSession keeps its default of 1.
                if (oldKeyData.getType() != 1) {
                    throw new IllegalStateException(decodeString(new int[] {}, "", true).intern());
                }
                final int afterType = ChannelSession.stateIndex + 3;
                ChannelSession.stateCursor = afterType % 128;
                // & binds tighter than ^, and ^ tighter than |, so this is (oldType & ~0x7f) |
                // (oldType ^ 0xffffff80), which keeps the low seven bits and sets bit 7. For
                // oldType 1 the int is 0xffffff81, and the cast gives byte 0x81 (-127).
                final byte newType2 = (byte)(oldType & ~0x7f | oldType ^ 0xffffff80);
                // The lock state starts at 0 and max failures at 10, each stored as a one-byte
                // array.
                newType[0] = 0;
                array2[0] = 10;
                this.cache.writeKey(ChannelKeys.channelKey, SessionDispatcher.toBytes(newType2));
                this.cache.writeKey(ChannelKeys.LOCK_STATE, newType);
                this.cache.writeKey(ChannelKeys.MAX_FAILURES, array2);
                // Both routes call the same transform. The route only changes counters and whether
                // the reflective call follows.
                if (oldKeyData.isKeySet()) {
                    final int keyed = ChannelSession.pendingIndex + 61;
                    ChannelSession.flagBits = keyed % 128;
                    final int keyRoute;
                    // keyRoute is 68 only when pendingIndex + 61 is even; otherwise the
                    // stateCursor sum picks 70 or 5, and both of those take the plain transform.
                    if (keyed % 2 == 0) {
                        final int next = ChannelSession.stateIndex + 69;
                        ChannelSession.stateCursor = next % 128;
                        keyRoute = 68;
                    }
                    else {
                        final int next = ChannelSession.stateCursor + 89;
                        ChannelSession.stateIndex = next % 128;
                        keyRoute = next % 2 == 0 ? 70 : 5;
                    }
                    if (keyRoute != 68) {
                        this.cache.transform(oldKeyData.getKey(), oldKeyData.getKeyData());
                    }
                    else {
                        this.cache.transform(oldKeyData.getKey(), oldKeyData.getKeyData());
                        try {
                            ((Integer) Object.class.getMethod(buildText((byte) 0, (byte) 0, (byte) 0), (Class<?>[]) null).invoke(null, (Object[]) null)).intValue();
                        }
                        catch (Throwable t) {
                            // Reflection wraps an exception from the invoked method in
                            // InvocationTargetException, so its cause is rethrown to surface the
                            // original. Failures inside reflection itself have no cause and are
                            // rethrown as they are.
                            final Throwable cause = t.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        }
                    }
                }
                // The alias is set last, only after every write and transform has succeeded.
                this.cache.setName(keyAlias);
            }
            finally {
                oldKeyData.clear();
            }
            // These final counter updates do not affect anything written to the cache.
            final int done = ChannelSession.pendingIndex + 115;
            final int doneIndex = done % 128;
            ChannelSession.flagBits = doneIndex;
            if (done % 2 != 0) {
                final int next = ChannelSession.stateIndex + 71;
                ChannelSession.stateCursor = next % 128;
            }
            final int tail = ChannelSession.stateIndex + 39;
            ChannelSession.stateCursor = tail % 128;
            ChannelSession.pendingIndex = (doneIndex + 43) % 128;
        }
        catch (Throwable thrown) {
            // Passes any throwable through unwrapped, including checked ones this method does not
            // declare.
            throw sneakyThrow(thrown);
        }
    }
    
    /**
     * Table of deltas that buildText reads one entry per output byte.
     */
    private static byte[] lookupTable;
    private static int tableLength;
    /**
     * Source characters that decodeString copies a slice from.
     */
    private static char[] charTable;
    private static int stateCursor;
    private static int pendingIndex;
    private static int flagBits;
    private static int stateIndex;
    
    /**
     * Called once from the static initializer before any decode can read the table.
     */
    public static void initCharTable() {
        charTable = new char[] {};
    }
    
    // Expands a seed and the lookup table into a byte string.
    private static String buildText(final short n, final short n2, final short n3) {
        // The parity of stateIndex + 45 chooses between two layouts. The odd layout sizes the
        // result n + 125 and seeds index 1 with 3 + n3. The even layout sizes it 3n + 8, seeds
        // index 0 with 104 - 3·n3, and fills up to index size - 1.
        int counter = ChannelSession.stateIndex;
        final int next = counter + 45;
        ChannelSession.stateCursor = next % 128;
        byte[] result;
        fill: {
            byte[] table;
            int current;
            int delta;
            int tableIndex;
            int lastIndex;
            int index;
            seed: {
                int value;
                int startIndex;
                withTable: {
                    if (next % 2 != 0) {
                        tableIndex = 2 << 3 % n2;
                        final int size = n + 5 + 120;
                        value = 8 - (5 - n3);
                        table = ChannelSession.lookupTable;
                        result = new byte[size];
                        current = size + 47;
                        if (table != null) {
                            startIndex = 1;
                            break withTable;
                        }
                        index = 1;
                    }
                    else {
                        tableIndex = 4 - n2 * 2;
                        final int size = n * 3 + 8;
                        value = 104 - n3 * 3;
                        table = ChannelSession.lookupTable;
                        result = new byte[size];
                        current = size - 1;
                        if (table != null) {
                            startIndex = 0;
                            break withTable;
                        }
                        index = 0;
                    }
                    counter += 21;
                    ChannelSession.stateCursor = counter % 128;
                    delta = value;
                    lastIndex = current;
                    break seed;
                }
                result[startIndex] = (byte) value;
                if (startIndex == current) {
                    break fill;
                }
                index = startIndex + 1;
                delta = table[tableIndex];
                lastIndex = current;
                current = value;
            }
            while (true) {
                // Each byte is the previous byte minus the next table delta plus 3. For example,
                // previous 100 and delta 7 give 96.
                current = current - delta + 3;
                tableIndex++;
                result[index] = (byte) current;
                if (index == lastIndex) {
                    break;
                }
                index++;
                delta = table[tableIndex];
            }
        }
        // The (byte[], hibyte) constructor with hibyte 0 maps each byte b to the char b & 0xff, so
        // values from 0 to 255 survive unchanged.
        final String text = new String(result, 0);
        final int check = ChannelSession.stateIndex + 35;
        ChannelSession.stateCursor = check % 128;
        if (check % 2 != 0) {
            // Always throws ArithmeticException
            final int quotient = 72 / 0;
        }
        return text;
    }
    
    /**
     * At class init stateCursor is still 0, so next is 123, which is odd; the first branch runs
     * and tableLength becomes 35.
     */
    private static void initByteTable() {
        final int next = ChannelSession.stateCursor + 123;
        ChannelSession.stateIndex = next % 128;
        if (next % 2 != 0) {
            ChannelSession.lookupTable = new byte[] {};
            ChannelSession.tableLength = 35;
        }
        else {
            ChannelSession.lookupTable = new byte[] {};
            ChannelSession.tableLength = 108;
        }
    }
    
    // Rebuilds a string from a slice of the char table, optionally reversed, rotated and shifted.
    private static String decodeString(final int[] array, final String s, final boolean b) {
        try {
            final int next = ChannelSession.stateCursor + 51;
            ChannelSession.stateIndex = next % 128;
            // Each byte of s flags whether the chaining step at that position adds 1.
            final byte[] bytes = s != null ? s.getBytes("") : null;
            final int start = array[0];
            final int length = array[1];
            final int offset = array[2];
            final int rotation = array[3];
            char[] copy = new char[length];
            System.arraycopy(ChannelSession.charTable, start, copy, 0, length);
            if (bytes != null) {
                final char[] array2 = new char[length];
                char c = '\0';
                // Each output char is twice the source char, plus 1 if flagged, minus the previous
                // output char. For example, sources 5 and 7 with flags 1 and 0 give 11, then 14 -
                // 11 = 3.
                for (int i = 0; i < length; ++i) {
                    if (bytes[i] == 1) {
                        array2[i] = (char)((copy[i] << 1) + 1 - c);
                    }
                    else {
                        array2[i] = (char)((copy[i] << 1) - c);
                    }
                    c = array2[i];
                }
                copy = array2;
            }
            // Rotates left by rotation places: with length 5 and rotation 2, abcde becomes cdeab.
            if (rotation > 0) {
                final int turn = ChannelSession.stateIndex + 35;
                ChannelSession.stateCursor = turn % 128;
                final char[] rotated = new char[length];
                System.arraycopy(copy, 0, rotated, 0, length);
                System.arraycopy(rotated, 0, copy, length - rotation, rotation);
                System.arraycopy(rotated, rotation, copy, 0, length - rotation);
            }
            // Reverses the chars after rotation, so the order of steps matters.
            if (b) {
                final int flip = ChannelSession.stateCursor + 83;
                ChannelSession.stateIndex = flip % 128;
                final char[] array3 = new char[length];
                for (int j = 0; j < length; ++j) {
                    final int current = ChannelSession.stateIndex;
                    ChannelSession.stateCursor = (current + 49) % 128;
                    array3[j] = copy[length - j - 1];
                    ChannelSession.stateCursor = (current + 33) % 128;
                }
                copy = array3;
            }
            // Subtracts the offset from every char as the last step.
            if (offset > 0) {
                for (int k = 0; k < length; ++k) {
                    copy[k] -= array[2];
                }
            }
            return new String(copy);
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
    
    static {
        // stateIndex is seeded before the table builders run, and both tables exist before any
        // decode call.
        ChannelSession.stateIndex = 1;
        initCharTable();
        initByteTable();
        ChannelSession.pendingIndex = 0;
        ChannelSession.flagBits = 1;
        final int next = ChannelSession.stateCursor + 119;
        ChannelSession.stateIndex = next % 128;
    }
}
