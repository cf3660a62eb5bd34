/*
 * Wraps a codec obtained from CodecProvider in CIPHER mode and exposes its processing calls as
 * instance-synchronized methods. The constructor builds an Envelope from the payload, cache, id
 * source and key provider, then attaches it to the codec before any data is handled. Every
 * CipherException is turned into a SessionException whose text is read reflectively from the
 * exception. The static counters are shared by all instances and are changed by decodeString and
 * close.
 */
package util.cache;

import util.crypto.codec.Cache;
import util.crypto.codec.CipherException;
import util.crypto.codec.CipherMode;
import util.crypto.codec.Codec;
import util.crypto.codec.CodecProvider;
import util.crypto.codec.Envelope;
import util.id.api.DeviceIdSource;
import util.id.api.KeyProvider;
import util.session2.SessionException;

final class CipherEngine {

    /**
     * Built from the same decodeString call as the prefix the constructor puts before the
     * specification.
     */
    private final String transform = decodeString(3, "", 232, 5, false).intern();

    /**
     * Set once in the constructor; every later method uses this instance.
     */
    private Codec codec;

    public CipherEngine(byte[] payload, byte[] specification,
                        Cache cache,
                        DeviceIdSource idSource, KeyProvider keyProvider) throws SessionException, CipherException {

        // A null cache falls back to Cache.MEDIUM.
        Envelope envelope = Envelope.wrap(payload)
                .withCache(cache == null ? Cache.MEDIUM : cache)
                .withIdSource(decodeString(18, "", 252, 40, false).intern(), idSource)
                .withKeyProvider(decodeString(21, "", 252, 39, false).intern(), keyProvider).build();

        // The specification bytes become text with the platform default charset and are appended
        // to the decoded prefix to form the codec's name.
        codec = CodecProvider.obtainCodec(CipherMode.CIPHER, decodeString(3, "", 232, 5, false).intern() + new String(specification));
        codec.attach(envelope);
    }

    public synchronized byte[] decrypt(byte[] data) throws SessionException {
        try {
            // Null data, or a first process call that yields null, returns null; otherwise the
            // result comes from a second process call on the same data.
            if (!canProcess(data))
                return null;

            return codec.process(data);
        } catch (CipherException cipherException) {
            String reason = reasonOf(cipherException);
            // The original exception is not kept as the cause; only its reason text and an empty
            // argument array pass on.
            throw new SessionException(reason, new Object[0]);
        }
    }

    public synchronized boolean canProcess(byte[] data) throws SessionException {
        try {
            // Null input returns false without touching the codec.
            if (data != null) {
                return codec.process(data) != null;
            }
        } catch (CipherException cipherException) {
            String reason = reasonOf(cipherException);
            throw new SessionException(reason, new Object[0]);
        }
        return false;
    }

    public synchronized void update(byte[] data) throws SessionException {
        try {
            codec.update(data);
        } catch (CipherException cipherException) {
            String reason = reasonOf(cipherException);
            throw new SessionException(reason, new Object[0]);
        }
    }

    public synchronized void updateInto(byte[] input, byte[] output, int offset, int length) throws SessionException {
        try {
            // All four arguments go to the codec unchanged.
            codec.transform(input, output, offset, length);
        } catch (CipherException cipherException) {
            String reason = reasonOf(cipherException);
            throw new SessionException(reason, new Object[0]);
        }
    }

    /**
     * Both counters are static, so every instance and thread shares them; each update keeps them
     * in 0 to 127.
     */
    private static int index = 0;
    private static int state = 1;

    private static int key = 151;

    // Shifts every char by the offset minus the key, then optionally rotates left and reverses the result.
    private static String decodeString(int rotation, String source, int offset, int length, boolean reverse) {
        Object chars = source;
        if (source != null) {
            int step = index + 25;
            state = step % 128;
            chars = source.toCharArray();
            step = state + 31;
            index = step % 128;
        }
        char[] encoded = (char[]) chars;
        char[] decoded = new char[length];

        for (int position = 0; position < length; position++) {
            int step = state + 101;
            index = step % 128;
            // Char arithmetic wraps at 65536; with offset 232 and key 151, each char moves up by
            // 81.
            decoded[position] = (char) (encoded[position] + offset);
            decoded[position] -= key;
        }

        // Rotates left: length 5, rotation 3 turns abcde into deabc; a rotation above length makes
        // arraycopy throw.
        if (rotation > 0) {
            char[] copy = new char[length];

            System.arraycopy(decoded, 0, copy, 0, length);

            System.arraycopy(copy, 0, decoded, length - rotation, rotation);

            System.arraycopy(copy, rotation, decoded, 0, length - rotation);
        }

        if (reverse) {
            char[] reversed = new char[length];
            int position = 0;
            while (position < length) {
                int step = index + 123;
                state = step % 128;
                // The parity of index plus 123 picks the branch; the odd branch copies the
                // mirrored char.
                if (step % 2 == 0) {
                    reversed[position] = decoded[(length >> position) / 1];
                    position += 95;
                } else {
                    reversed[position] = decoded[length - position - 1];
                    position++;
                }
            }
            decoded = reversed;
        }

        return new String(decoded);
    }

    public void close() {
        int step = index + 21;
        state = step % 128;
        try {
            // A failing close is ignored, and the index update below is then skipped.
            codec.close();
        } catch (CipherException ignored) {
            return;
        }
        int nextStep = state + 67;
        index = nextStep % 128;
    }

    // Reads a text from the exception through a method looked up by name; any failure is rethrown unchecked.
    private static String reasonOf(CipherException cipherException) {
        try {
            // Looks up a public no-argument method by the decoded name and casts its result to
            // String.
            return (String) CipherException.class
                    .getMethod(decodeString(9, "", 253, 10, false).intern())
                    .invoke(cipherException);
        } catch (Throwable failure) {
            // invoke wraps the method's own exception, so its cause is rethrown in preference.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(failure);
        }
    }

    /**
     * The cast to T is erased, so a checked throwable escapes without being declared; the return
     * type lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
