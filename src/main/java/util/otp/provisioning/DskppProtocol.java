/*
 * Produces and opens provisioning records for one protocol type. createRecord builds a key with
 * Crypto.generateKey. It feeds that call a ByteConsumer that fills each requested byte array from
 * the SecureRandomHelper's SecureRandom. It then wraps the key in an EncryptedSecureString and
 * passes it, with the password bytes, both parameters and the helper, to KeyWrapper.buildRecord.
 * unwrap delegates to buildPayload, which unwraps the record's secret into a ProtectedKey using
 * the ProtocolSecret's count and secret. Each byte array pulled from a SecureString or from the
 * unwrap result goes to CodecHelper.transformInPlace in a finally block. createRecord,
 * buildPayload, getDefaultType and unwrap each rewrite the shared static seedA or seedB modulo
 * 128.
 */
package util.otp.provisioning;

import com.welrotec.idp.mobile.core.util.SecureString;
import util.bytes.Crypto;
import util.crypto7.SecureRandomHelper;
import util.app.error.ProcessingException;
import util.hex.ByteConsumer;
import util.keystore2.KeyWrapper;
import util.a.y.status.CodecHelper;
import util.a.y.status.EncryptedSecureString;

import java.security.SecureRandom;

public class DskppProtocol extends RecordFactory {
    private static int seedA = 1;
    private static int seedB;
    /**
     * Protocol type handed first to KeyWrapper.buildRecord; ProtocolFactory sets it to the
     * requested version, 1 or 2.
     */
    private int type;

    public DskppProtocol(int type2) {
        this.type = type2;
    }

    @Override
    public SecureRecord createRecord(SecureString password, byte[] param1, byte[] param2, SecureRandomHelper random) throws ProcessingException {
        // The consumer's static fields belong to the single anonymous class, so every consumer
        // built here, across all calls, shares them.
        ByteConsumer consumer = new ByteConsumer() {
            private static int seedC;
            private static byte[] keyBytes = null;
            private static int seedD;
            private static int seedE;

            static {
                initKeys();
                seedD = 0;
                seedE = 1;
            }

            private static void initKeys() {
                keyBytes = new byte[]{};
                seedC = 22;
            }

            // When keyBytes is set, builds shiftB * 17 + 9 bytes: the first is 110 - shiftA * 4,
            // and each later one adds keyBytes[i] - 3 to the previous while i walks forward from
            // 28 - shiftC * 25. The bytes become chars through the String(byte[], int) constructor
            // with a high byte of 0.
            private static String decodeKeyString(byte shiftA, short shiftB, short shiftC) {
                int i = 28 - shiftC * 25;
                int len = shiftB * 17 + 9;
                byte[] data = keyBytes;
                int value = 110 - shiftA * 4;
                byte[] out = new byte[len];
                int maxIdx = len - 1;
                int idx;
                if (data == null) {
                    value = i + value - 3;
                    idx = 0;
                } else {
                    idx = 0;
                }
                while (true) {
                    out[idx] = (byte) value;
                    if (idx == maxIdx) {
                        return new String(out, 0);
                    }
                    i++;
                    idx++;
                    value = value + data[i] - 3;
                }
            }

            // Fills the buffer from the helper's random source, invoked reflectively
            @Override
            public void process(byte[] data) {
                try {
                    int i = seedE;
                    int i2 = i ^ 0xb;
                    // i4 is i + 11 written as (a ^ b) + ((a & b) << 1); from seedE = 1 it gives
                    // 12, so seedD becomes 12.
                    int i3 = -(-((i & 0xb) << 1));
                    int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
                    seedD = i4 % 128;
                    int i5 = i4 % 2;
                    SecureRandom r = random.getRandom();
                    try {
                        Object[] args = {data};
                        byte[] bytes = keyBytes;
                        byte classKey = bytes[10];
                        Class<?> target = Class.forName(decodeKeyString(classKey, classKey, classKey));
                        byte methodKey = bytes[12];
                        target.getMethod(decodeKeyString(methodKey, methodKey, methodKey), byte[].class).invoke(r, args);
                    } catch (Throwable e) {
                        // Reflective invocation wraps failures of the invoked method, so the cause
                        // is rethrown when present and the underlying exception surfaces instead
                        // of the wrapper.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int i6 = seedD;
                    // i7 is i6 + 5; with seedD = 12 it is 17, seedE becomes 17, and the odd value
                    // takes the normal return.
                    int i7 = (i6 & ~5 | ~i6 & 5) + ((i6 & 5) << 1);
                    seedE = i7 % 128;
                    if ((i7 % 2 == 0 ? 98 : 94) != 98) {
                        return;
                    }
                    throw null;
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            }

            // The unchecked cast to T lets process, which declares no checked exceptions, throw
            // any Throwable unchanged.
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        };
        // The generated key is wrapped in an EncryptedSecureString with the flag true and becomes
        // the last argument of buildRecord.
        EncryptedSecureString key = new EncryptedSecureString(Crypto.generateKey(consumer), true);
        // The password is copied out as raw bytes; the finally block below transforms this array
        // even when buildRecord throws.
        byte[] data = password.toByteArray();
        SecureRecord record;
        try {
            record = KeyWrapper.buildRecord(this.type, data, param1, param2, random, key);
        } finally {
            CodecHelper.transformInPlace(data);
        }
        // seedA becomes (seedB + 15) % 128; the record is returned either way.
        int i = seedB + 16 - 1;
        seedA = i % 128;
        int i2 = i % 2;
        return record;
    }

    public ProtectedKey buildPayload(SecureRecord record, ProtocolSecret protocol) throws ProcessingException {
        byte[] data = record.getSecret().toByteArray();
        // The ProtocolSecret's count is used both as the unwrap parameter and as the
        // ProtectedKey's first constructor argument.
        KeyWrapper.WrappedKey key = KeyWrapper.unwrapKey(protocol.getCount(), protocol.getSecret(), data);
        ProtectedKey protectedKey;
        try {
            protectedKey = new ProtectedKey(protocol.getCount(), key.getLength(), key.getData());
        } finally {
            // Both the unwrapped key bytes and the copy of the record secret are transformed after
            // the ProtectedKey is built, including when its constructor throws.
            CodecHelper.transformInPlace(key.getData());
            CodecHelper.transformInPlace(data);
        }
        int i = seedB;
        // i3 works out to seedB + 75 from bitwise terms, so seedA becomes (seedB + 75) % 128.
        int i1 = i & ~0x4b | ~i & 0x4b;
        int i2 = -(-((i & 0x4b) << 1));
        int i3 = (i1 & i2) + (i2 | i1);
        seedA = i3 % 128;
        int i4 = i3 % 2;
        return protectedKey;
    }

    /**
     * The parity of the shared seedA picks the byte. i2 is seedA + 115, so an odd i2 gives 36 and
     * an even one gives 8. With seedA at its initial 1, i2 is 116 and the result is 8.
     */
    public static byte getDefaultType() {
        int i = seedA;
        int i1 = i + 117 - 1;
        int i2 = ((i1 | 0xffffffff) << 1) - ~i1;
        seedB = i2 % 128;
        int i3 = (i2 % 2 != 0 ? 60 : 47) != 47 ? 36 : 8;
        i += 53;
        seedB = i % 128;
        if ((i % 2 != 0 ? 0 : 1) != 0) {
            return (byte) i3;
        }
        throw null;
    }

    @Override
    public KeyContainer unwrap(SecureRecord record, ProtocolSecret protocol) throws ProcessingException {
        // i4 is seedA + 111, so seedB becomes (seedA + 111) % 128 before buildPayload runs;
        // afterwards seedA becomes (seedB + 105) % 128.
        int i = seedA;
        int i1 = i & 0x6f;
        int i2 = (i | 0x6f) & ~i1;
        int i3 = -(-(i1 << 1));
        int i4 = ((i2 | i3) << 1) - (i2 ^ i3);
        seedB = i4 % 128;
        int i5 = i4 % 2;
        // The ProtectedKey from buildPayload is returned as is, so both entry points share one
        // unwrap-and-transform routine.
        ProtectedKey payload = buildPayload(record, protocol);
        int i6 = seedB;
        int i7 = i6 & 0x69;
        int i8 = ((i6 | 0x69) & ~i7) + (i7 << 1);
        seedA = i8 % 128;
        int i9 = i8 % 2;
        return payload;
    }
}
