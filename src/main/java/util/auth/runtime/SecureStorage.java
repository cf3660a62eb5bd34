/*
 * Wraps the password cache. loadPassword fetches the stored password bytes, wipe flushes pending
 * MessageCodec output and then stores the password entry, and release flushes while ignoring
 * errors and then clears the cache. The name handed to PasswordCache comes from decode, which
 * depends on the key xy set during class initialization. Static counters shared by all methods
 * advance on each call. In loadPassword and wipe, their parity can turn a completed cache call
 * into a thrown exception.
 */
package util.auth.runtime;

import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;

import util.passwordmanager.PasswordCache;

import java.io.IOException;

/**
 * Access to the stored password entry.
 */
public final class SecureStorage {

    /* Key of the string decoder. */
    private static long xy;
    /* Integrity counters; some of their parities abort with an exception. */
    private static int skip;
    private static int eta;
    private static int zet;
    private static int call;

    static {
        call = 1;
        initKey();
        eta = 0;
        zet = 1;
        // With skip at its default 0, step is 113, which is odd, so initialization completes and
        // leaves call at 113.
        int step = skip + 113;
        call = step % 128;
        if (step % 2 == 0) {
            throw new NullPointerException();
        }
    }

    /**
     * Loads the password data of the stored entry.
     *
     * @return password data
     * @throws PasswordManagerException {@link PasswordManagerException}
     */
    public static byte[] loadPassword() throws PasswordManagerException {
        // Traced from the initial state (skip = 0, zet = 1): step is 95, which is odd. next is zet
        // + 0x29 = 42, which is even, so the block falls through, skip becomes 68 and ready is
        // true.
        int step = skip + 95;
        int counter = step % 128;
        call = counter;
        boolean ready;
        counters: {
            if (step % 2 != 0) {
                int value = zet;
                int sum = (value & 0x2a) + (value | 0x2a);
                int next = ~sum + ((sum & ~0) << 1);
                eta = next % 128;
                if (next % 2 != 0) {
                    ready = false;
                    break counters;
                }
            } else {
                int value = zet;
                int shifted = (value ^ 1) << (value & 1);
                int next = (shifted ^ 0) >> (shifted & 0) - 1;
                eta = next - 9828;
                if (next % 4 != 0) {
                    ready = false;
                    break counters;
                }
            }
            counter += 101;
            skip = counter % 128;
            ready = true;
        }
        if (ready) {
            byte[] passwordBytes = PasswordCache.getPasswordBytes(decode("").intern());
            int value = zet;
            int sum = (value & 0x21) + (value | 0x21);
            eta = sum % 128;
            boolean proceed;
            // sum is zet + 0x21. For zet = 1 it is 34, which is even, so proceed is true, and next
            // = 68 + 15 = 83 is odd, so the bytes are returned.
            if (sum % 2 != 0) {
                int next = skip + 57;
                call = next % 128;
                proceed = next % 2 == 0;
            } else {
                proceed = true;
            }
            if (proceed) {
                int next = skip + 15;
                call = next % 128;
                if (next % 2 != 0) {
                    return passwordBytes;
                }
                throw new ArithmeticException("/ by zero");
            }
            throw new NullPointerException();
        }
        // When the counter check fails, the cache is still queried before the exception, so the
        // lookup happens either way.
        PasswordCache.getPasswordBytes(decode("").intern());
        throw new NullPointerException();
    }

    /**
     * Flushes the message codec and stores the password entry.
     *
     * @throws java.io.IOException exception
     */
    public static void wipe() throws IOException {
        int value = eta;
        int sum = (value & 0x5f) + (value | 0x5f);
        zet = sum % 128;
        boolean abort;
        // sum is eta + 0x5f; with eta = 0 it is 95, which is odd, so no abort is scheduled.
        if (sum % 2 == 0) {
            int next = skip + 93;
            call = next % 128;
            abort = true;
        } else {
            int next = skip + 113;
            call = next % 128;
            abort = false;
        }
        // The flush and the store both run before the abort flag is checked, so an
        // ArithmeticException here means both have already taken effect.
        MessageCodec.instance.flushPending();
        PasswordCache.storePassword(decode("").intern());
        if (abort) {
            throw new ArithmeticException("/ by zero");
        }
    }

    /**
     * Flushes the message codec, ignoring any failure, and clears the password cache.
     */
    public static void release() {
        int current = call;
        int first = current + 21;
        skip = first % 128;
        int second = current + 91;
        int counter = second % 128;
        skip = counter;
        int value = eta;
        // mixed reduces to eta + 0x39, and only call changes with its parity, so release never
        // throws from these checks.
        int mixed = ((value | 0x3a) << 1) - (value ^ 0x3a) + 0 - 1;
        zet = mixed % 128;
        if (mixed % 2 == 0) {
            counter += 37;
            call = counter % 128;
        }
        // Catching Throwable keeps a failing flush from skipping the cache clear below.
        try {
            MessageCodec.instance.flushPending();
            int next = zet;
            int sum = (next & 0x7c) + (next | 0x7c) + 0 - 1;
            eta = sum % 128;
            if (sum % 2 != 0) {
                int step = call + 49;
                skip = step % 128;
            }
        } catch (Throwable e) {
            /* Ignore. */
        }
        PasswordCache.clearCache();
        int next = zet;
        int common = next & 0x7d;
        int sum = common + (next ^ 0x7d | common);
        eta = sum % 128;
        if (sum % 2 == 0) {
            int step = skip + 71;
            call = step % 128;
        }
    }

    private static String decode(String enc) {
        int step = skip + 33;
        call = step % 128;
        // The first character seeds the mask. Each later character i is XORed with i times that
        // seed and with xy, keeping the low 16 bits, so the result is one character shorter than
        // the input.
        char[] encChar = enc != null ? enc.toCharArray() : null;
        final char xor = encChar[0];
        char[] keySlice = new char[encChar.length - 1];
        for (int i = 1; i < encChar.length; i++) {
            keySlice[i - 1] = (char) (encChar[i] ^ i * xor ^ xy);
        }
        String myStr = new String(keySlice);
        int next = call + 33;
        skip = next % 128;
        return myStr;
    }

    public static void initKey() {
        xy = -7243905264295969828L;
    }
}
