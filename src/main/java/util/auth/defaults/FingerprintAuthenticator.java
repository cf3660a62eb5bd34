/*
 * Checks that fingerprint authentication can run and hands the request to FingerprintAuth,
 * reporting authentication failures through the caller's callback. authenticateUser checks its
 * arguments, runs ensureAuthReady (service, hardware, enrolled fingerprints, active mode) and then
 * calls FingerprintAuth.getInstance().authenticate. An IdpAuthException cancels a still-active
 * signal and goes to callback.onFailure. Exception messages are built by decodeString from
 * encodedBytes, which the static initializer must fill before any call. Static counters shared by
 * every method are rewritten modulo 128 on each call, and their parity selects branches.
 */
package util.auth.defaults;

import android.os.CancellationSignal;

import com.welrotec.idp.mobile.authentication.Authenticatable;
import com.welrotec.idp.mobile.authentication.IdpAuthException;
import com.welrotec.idp.mobile.authentication.mode.biofingerprint.BioFingerprintAuthMode;
import com.welrotec.idp.mobile.authentication.mode.biofingerprint.BioFingerprintAuthService;
import com.welrotec.idp.mobile.authentication.mode.biofingerprint.BioFingerprintAuthenticationCallbacks;
import com.welrotec.idp.mobile.authentication.mode.biofingerprint.BioFingerprintContainer;
import com.welrotec.idp.mobile.authentication.mode.biofingerprint.BioFingerprintException;
import com.welrotec.idp.mobile.authentication.mode.biofingerprint.BioFingerprintRuntimeException;
import com.welrotec.idp.mobile.core.ApplicationContextHolder;
import com.welrotec.idp.mobile.core.IdpException;
import com.welrotec.idp.mobile.core.IdpRuntimeException;

import util.a.y.status.CodecHelper;

public class FingerprintAuthenticator extends BioFingerprintContainer
{
    // Scrambling counters; their values only decide the trap branches below
    private static int sequence;
    /**
     * Being static, these are shared and rewritten by every instance and thread; each update
     * reduces a sum modulo 128, and the parity of the sum picks the next branch.
     */
    private static int stateCounter;
    private static int flags;
    private static int marker;

    /**
     * Set once in the constructor and passed both to ensureAuthReady and to
     * FingerprintAuth.authenticate, so both see the same service.
     */
    private BioFingerprintAuthService authService;

    /**
     * Order matters: initKeyBytes reads stateCounter, so it is set to 1 first. Traced: tick is
     * 1+123=124 (even), then start is 116 (even), so it returns normally, leaving sequence 116 and
     * finally stateCounter (116+105)%128=93.
     */
    static
    {
        stateCounter = 1;
        initTables();
        initKeyBytes();
        flags = 0;
        marker = 1;
        stateCounter = (sequence + 105) % 128;
    }

    public FingerprintAuthenticator(BioFingerprintAuthService service)
    {
        // The service is passed to CodecHelper.checkAllNotNull before it is stored.
        CodecHelper.checkAllNotNull(new Object[] { service });
        authService = service;
    }
    /**
     * With stateCounter 1, tick is 124, so the else branch runs; both branches assign identical
     * keyBytes and differ only in shortKey.
     */
    private static void initKeyBytes()
    {
        int start = stateCounter;
        int tick = start + 123;
        sequence = tick % 128;
        int key;
        if (tick % 2 != 0)
        {
            keyBytes = new byte[]{0x6b, -42, 0x55, -6, -10, 15, -14, -40, 41, -14, -2};
            key = 20159;
        }
        else
        {
            keyBytes = new byte[]{0x6b, -42, 0x55, -6, -10, 15, -14, -40, 41, -14, -2};
            key = 192;
        }
        shortKey = key;
        start += 115;
        sequence = start % 128;
        if (start % 2 == 0)
        {
            return;
        }
        throw null;
    }

    public static void initTables()
    {
        // Each decodeString call in this class reads a contiguous range walking downwards, and
        // each range starts right after the previous one: 0..30, 31..67, 68..158, 159..190 and
        // 191..228.
        encodedBytes = new byte[]{
                -7, 55, 46, 62, -123, -14, 58, 121, -29, 60, 56, 55, 68, 53, 122, -29,
                72, 53, 50, 63, 42, -122, -28, 63, 63, 57,
                54, 45, 55, 66, 85, 105, -89, -98, -82, -11, 84, -79, -16, 83, -72,
                -91, -94, -81, -102, -10, 98, -87, -95,
                -102, -85, -76, -71, -38, 83, -83, -84, -98, -87, -91, -76, -91, -96,
                -84, -54, 126, -83, -50, 17, 100,
                82, 75, 97, 83, 89, 93, 87, 71, 101, 84, -103, 17, 88, 80, 73, 103, 87,
                -102, 4, 83, 92, 76, -81, -3, 105,
                83, 77, 99, 69, -84, 74, 29, 72, 104, 82, 79, 114, -122, 72, 32, 85, 73,
                95, 74, 90, 98, 73, -88, 3, 96,
                -97, 17, 88, 80, 73, 103, 87, -102, 17, 83, 74, -86, -3, 109, -104, 2,
                88,
                89, 85, 86, 81, 88, -87, 17, 87, 75,
                88, -93, 2, 92, 91, 77, 88, 84, 99, 84, 79, 91, 121, 115, -88, -94, -87,
                -90, -90, -83,
                -78, -18, 91, -78, -87, -84, -21, 86, -69, -94, -15, 85, -81, -82, -96,
                -85, -89, -74,
                -89, -94, -82, -84, -17, 90, -54, -106, -68, -38, -62, -34, -49, 14, 121,
                -46, -50, 27,
                122, -41, 22, -120, -50, -62, -49, 26, -123, -63, -52, -31, 14, 121, -45,
                -46, -60, -49,
                -53, -38, -53, -58, -46, -16, -92, -45, -12, 0, 0, 0, 0, 0
        };

        // Added to decodeString's offset argument to get the output length; offset -2 gives 32
        // characters.
        lengthBias = 34;
        // Added to the index argument to get a table position, so index 1011203243 maps to
        // position 0 and 1011203274 to 31.
        byteIndexBase = -1011203243;
        // Added to charBase to form the first output character; the table bytes supply only the
        // later ones.
        charOffset = -62737296;
    }

    @Override public void authenticateUser(final Authenticatable authenticatable, final CancellationSignal cancellationSignal, final BioFingerprintAuthenticationCallbacks callback)
    {
        int start = sequence;
        int tick = start + 69;
        stateCounter = tick % 128;
        // Since a+b equals 2(a|b)-(a^b), this is flags+71; with flags at its initial 0 it is 71,
        // odd, so checkMode becomes 10 and the authenticatable is checked directly.
        int mixed = ((flags | 71) << 1) - (flags ^ 71);
        marker = mixed % 128;
        int cancelMode = 43;
        int checkMode;
        if (mixed % 2 == 0)
        {
            int next = start + 43;
            int counter = stateCounter = next % 128;
            checkMode = 97;
            sequence = (counter + 1) % 128;
        }
        else
        {
            checkMode = 10;
        }
        if (checkMode != 10)
        {
            // Trap: writes past an empty array
            Object[] checked = new Object[0];
            checked[1] = authenticatable;
            CodecHelper.checkAllNotNull(checked);
        }
        else
        {
            CodecHelper.checkAllNotNull(new Object[] { authenticatable });
        }
        // The callback is checked before any service work because every later failure is reported
        // through it.
        if (callback == null)
        {
            throw new BioFingerprintRuntimeException(6209, decodeString(1011203243, -2, (short) -55, (byte) 0, 62737363).intern());
        }

        try
        {
            // Throws before FingerprintAuth is touched when the device or the authenticatable is
            // not ready.
            ensureAuthReady(authService, authenticatable);
            final FingerprintAuth fingerprintAuth = FingerprintAuth.getInstance();
            CodecHelper.checkAllNotNull(new Object[] { fingerprintAuth });
            fingerprintAuth.isKeyUsable(ApplicationContextHolder.getContext(), 2);
            // The same signal and callback go to the authentication, so results arrive
            // asynchronously through the callback rather than as a return value.
            fingerprintAuth.authenticate(ApplicationContextHolder.getContext(), authenticatable, authService, cancellationSignal, callback);

            int successTick = stateCounter + 107;
            sequence = successTick % 128;
            if (successTick % 2 != 0)
            {
                int low = flags & 73;
                int high = flags ^ 73 ^ ~low;
                int shifted = -(-(low >> 1));
                int value = (high & shifted) % (high ^ shifted);
                marker = value % 1041;
            }
            else
            {
                int low = flags & 75;
                int high = (flags | 75) & ~low;
                int shifted = -(-(low << 1));
                int value = (high & shifted) + (high | shifted);
                marker = value % 128;
            }
        }
        catch (final IdpAuthException e)
        {
            // A null or already cancelled signal is left alone; otherwise the pending operation is
            // cancelled before the failure is reported.
            if (cancellationSignal != null && !cancellationSignal.isCanceled())
            {
                int low = marker & 25;
                int value = low + (marker ^ 25 | low);
                flags = value % 128;
                if (value % 2 != 0)
                {
                    cancelMode = 41;
                }
                else
                {
                    int next = sequence + 15;
                    stateCounter = next % 128;
                    if (next % 2 == 0)
                    {
                        cancelMode = 70;
                    }
                }
                if (cancelMode != 41)
                {
                    cancellationSignal.cancel();
                }
                else
                {
                    cancellationSignal.cancel();
                    int trap = 17 / 0;
                }
            }

            // The callback receives the original exception object, with its codes unchanged.
            callback.onFailure(e);
            int failTick = flags + 110;
            // Since x&~0 is x and x|0xffffffff is -1, this is failTick-1, so marker becomes
            // (flags+109)%128.
            int failValue = (failTick & ~0) + (failTick | 0xffffffff);
            marker = failValue % 128;
        }

        int tail = stateCounter + 13;
        int counter = tail % 128;
        sequence = counter;
        if (tail % 2 != 0)
        {
            int value = (flags ^ 98) % 1 + (flags | 98);
            marker = value << 21498;
        }
        else
        {
            // Equals flags+55, by the same identity as the mixing step at the start of this
            // method.
            int value = ((flags | 55) << 1) - (flags ^ 55);
            marker = value % 128;
        }
        counter += 83;
        stateCounter = counter % 128;
        if (counter % 2 != 0)
        {
            return;
        }
        throw null;
    }

    /**
     * Checks run in a fixed order, and the first one to fail decides the outcome. Null service
     * gives 4000/6203. If isHardwareDetected() is false the result is an IdpRuntimeException. If
     * hasEnrolledFingerprints() is false the
     * result is 4000/6202. A mode that is not active gives 4000/6210.
     */
    private static void ensureAuthReady(BioFingerprintAuthService service, Authenticatable authenticatable)
            throws BioFingerprintException {
        int tick = sequence + 7;
        int counter = tick % 128;
        stateCounter = counter;
        sequence = (counter + 55) % 128;
        int low = flags & 47;
        int mixed = flags ^ 47 | low;
        // Here mixed is flags|47 and low is a subset of it, so value is (flags&47)+(flags|47),
        // which equals flags+47; with flags 0 it is 47, odd, and the checks below run.
        int value = (low & mixed) + (mixed | low);
        marker = value % 128;
        if(value % 2 == 0)
        {
            counter += 73;
            sequence = counter % 128;
            marker = 81 / 0;
        }

        // Only the first failing check throws, so a null service never reaches the hardware or
        // enrolment queries.
        if (service == null) {
            throw new BioFingerprintException(4000, 6203, decodeString(1011203274, 4, (short) 89, (byte) 0, 62737362).intern());
        } else {
            if (!service.isHardwareDetected()) {
                throw new IdpRuntimeException(decodeString(1011203311, 58, (short) -86, (byte) 0, 62737366).intern());
            }

            if (!service.hasEnrolledFingerprints()) {
                throw new BioFingerprintException(4000, 6202, decodeString(1011203402, -1, (short) 87, (byte) 0, 62737374).intern());
            }

            BioFingerprintAuthMode mode = service.getAuthMode();

            try {
                // Whether isAuthModeActive returns false or throws IdpException, the caller
                // receives the same 4000/6210 exception.
                if (!authenticatable.isAuthModeActive(mode)) {
                    throw new BioFingerprintException(4000, 6210, decodeString(1011203434, 5, (short) 51, (byte) 0, 62737362).intern());
                }
            } catch (IdpException e) {
                throw new BioFingerprintException(4000, 6210, decodeString(1011203434, 5, (short) 51, (byte) 0, 62737362).intern());
            }
            int next = stateCounter + 15;
            int current = sequence = next % 128;
            int diff = flags ^ 21;
            // Because ~(-d) is d-1, this reduces to 2(flags|21)-diff, which is flags+21.
            int sum = ((flags & 21 | diff) << 1) - ~-diff - 1;
            int reduced = sum % 128;
            marker = reduced;
            stateCounter = (current + 121) % 128;
            // This is reduced+85; with flags 0, reduced is 21 and check is 106, which is even, so
            // the method returns normally.
            int check = (reduced ^ 85) + ((reduced & 85) << 1);
            flags = check % 128;
            if(check % 2 == 0)
            {
                return;
            }
            // Trap: reflective call with a null receiver
            try
            {
                ((Integer) Object.class.getMethod(decodeKeyName((short) 0, (byte) 0, (byte) 0), (Class<?>[]) null).invoke(null, (Object[]) null)).intValue();
            }
            catch (Throwable e)
            {
                // Method.invoke wraps exceptions thrown by the invoked method, so the cause is
                // rethrown when there is one.
                Throwable cause = e.getCause();
                throw sneakyThrow(cause != null ? cause : e);
            }
        }
    }
    private static int lengthBias;
    private static int byteIndexBase;
    private static int charOffset;
    private static byte[] encodedBytes;
    /**
     * Not assigned anywhere in this class; decodeString reads it only when encodedBytes is null.
     */
    private static short[] shortTable;
    private static byte[] keyBytes;
    private static int shortKey;
    /**
     * Builds an n-byte array whose first byte is k; each following byte adds the next keyBytes
     * entry plus 3 to the previous value, truncated to a byte.
     */
    private static String decodeKeyName(short shortValue, int index, int offset)
    {
        int tick = sequence + 73;
        int counter = tick % 128;
        stateCounter = counter;
        int k;
        byte[] key;
        int n;
        int keyIndex;
        byte[] arraybyte;
        int pos;
        if(tick % 2 == 0)
        {
            k = 2 / shortValue + 90;
            key = keyBytes;
            n = (3 << offset) + 37;
            keyIndex = (3 >> index) + 90;
            arraybyte = new byte[n];
            pos = 1;
        }
        else
        {
            k = shortValue * 4 + 104;
            key = keyBytes;
            n = offset * 4 + 8;
            keyIndex = index * 4 + 4;
            arraybyte = new byte[n];
            pos = 0;
        }
        if (key == null)
        {
            counter += 109;
            int current = sequence = counter % 128;
            stateCounter = (current + 51) % 128;
            int first = keyIndex;
            keyIndex++;
            k = first + n + 3;
        }
        while(true)
        {
            int nextPos = pos + 1;
            arraybyte[pos] = (byte)k;
            if(nextPos == n)
            {
                // The two-argument String constructor with high byte 0 maps each byte to the
                // character with the same low 8 bits, so every character falls in 0..255.
                return new String(arraybyte, 0);
            }
            byte delta = key[keyIndex];
            int step = stateCounter + 121;
            sequence = step % 128;
            keyIndex++;
            k = k + delta + 3;
            pos = nextPos;
        }
    }
    // Decodes a string from the encoded table, walking it backwards from the given index
    private static String decodeString(int index, int offset, short shortOffset, byte byteOffset, int charBase)
    {
        // Output has length characters: one from charBase, then length-1 more, each formed by
        // adding a table-derived delta to the previous character.
        StringBuilder result = new StringBuilder();
        int bias = lengthBias;
        int length = offset + bias;
        int skip = 0;
        int i = 1;
        int readLength;

        // length is -1 only when offset is -34; then the real length is read from the table
        // itself, and skip=1 moves the walk one entry up to step over that length entry.
        if(length == -1)
        {
            readLength = 1;
        }
        else
        {
            int tick = stateCounter + 97;
            sequence = tick % 128;
            readLength = 0;
        }

        if (readLength != 0)
        {
            byte[] bytes = encodedBytes;
            if(bytes != null)
            {
                length = (byte) (bytes[byteIndexBase + index] + bias);
            }
            else
            {
                length = (short) (shortTable[byteIndexBase + index] + bias);
            }
        }

        // A zero or negative length returns an empty string.
        if (length > 0)
        {
            int tick = stateCounter + 1;
            int counter = tick % 128;
            sequence = counter;
            // For the first call in authenticateUser, index+byteIndexBase is 0 and length is 32,
            // so startIndex is 30 and the loop reads positions 30 down to 0.
            int startIndex = index + length - 2 + byteIndexBase;
            if (readLength != 0)
            {
                counter += 29;
                stateCounter = counter % 128;
                skip = 1;
            }
            int k = startIndex + skip;
            char c = (char) (charBase + charOffset);
            result.append(c);
            for (; i < length; i++)
            {
                byte[] bytes = encodedBytes;
                int nextK;
                short delta;
                if (bytes == null)
                {
                    short[] shorts = shortTable;
                    nextK = k - 1;
                    delta = (short) (shorts[k] + shortOffset);
                }
                else
                {
                    nextK = k - 1;
                    delta = (byte) (bytes[k] + shortOffset);
                }
                // char arithmetic wraps modulo 65536; every call in this class passes byteOffset
                // 0, so the XOR leaves the delta unchanged.
                c += delta ^ byteOffset;
                k = nextK;
                result.append(c);
            }
        }

        return result.toString();
    }

    /**
     * Erasure makes the cast to T unchecked at runtime, so a checked Throwable is rethrown without
     * being declared; the RuntimeException return type lets callers write throw sneakyThrow(...)
     * so the compiler sees the path end.
     */
    @SuppressWarnings({"unchecked"}) private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T)t; }
}
