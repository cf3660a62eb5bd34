/*
 * Holds the parts of one request (a RequestKind source, a TrustVerifier, payload and signature
 * bytes, and a map of named byte arrays) behind getters and setters. It also reads a clock through
 * reflection and caches the result in seconds. Text the class needs is produced at run time by two
 * private decoders: decryptString deciphers char pairs with the four static key chars, and
 * decodeBytes expands seed values and the static byte table. The static initializer runs initKeys
 * first, so the keys exist before any decryptString call.
 */
package util.cache;

import java.util.Map;

import util.tls.pinning.TrustVerifier;
import util.charmix.TeaCharDecipher;

final class SyncClock {
    private static int stateC;
    private static int stateB;
    private static int stateA;
    /**
     * The four chars together form the TeaCharDecipher key; they are unset until initKeys runs.
     */
    private static char keyA;
    private static char keyB;
    private static char keyC;
    private static char keyD;
    private static final byte[] emptyBytes;
    /**
     * The caller's map is stored as given, not copied, so later changes to it show through
     * getEntries.
     */
    private Map<String, byte[]> entries;
    private RequestKind source;
    private TrustVerifier request;
    private byte[] payload;
    private byte[] signature;
    private long seconds;

    static {
        stateB = 1;
        initKeys();
        emptyBytes = new byte[]{};
        stateC = 9;
        stateB = (stateA + 23) % 128;
        if (!(stateB % 2 != 0)) {
            int i = 71 / 0;
        }
    }

    public SyncClock(RequestKind src, TrustVerifier request) {
        RequestKind requestKind = src;
        this.source = requestKind;
        this.request = request;
    }

    // Resolves a clock method by reflection from names rebuilt out of the byte table.
    public long currentTimeSeconds() {
        try {
            stateB = (stateA + 87) % 128;
            stateA = (stateB + 115) % 128;
            long value;
            try {
                byte[] table = emptyBytes;
                byte classSeed = table[16];
                Class<?> clockClass = Class.forName(decodeBytes(classSeed, classSeed, (byte) (classSeed - 1)));
                byte methodSeed = (byte) (table[16] - 1);
                // A null parameter-type array selects the no-argument method and a null receiver
                // makes the call static; the result must be a Long.
                value = (Long) clockClass.getMethod(decodeBytes(methodSeed, methodSeed, table[16]), (Class<?>[]) null).invoke(null, (Object[]) null);
            } catch (Throwable e) {
                // Method.invoke wraps the target's exceptions in InvocationTargetException, so its
                // cause is rethrown to surface the real failure; a throwable without a cause is
                // rethrown as is.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The assignment both caches and returns the value; integer division truncates, so
            // 12345 milliseconds gives 12 seconds.
            return this.seconds = value / 1000L;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public String getLabel() {
        stateA = (stateB + 57) % 128;
        String label = this.request.getToken();
        stateB = (stateA + 37) % 128;
        if (stateB % 2 != 0) {
            return label;
        }
        throw new NullPointerException();
    }

    public byte[] getPayload() {
        stateA = (stateB + 51) % 128;
        byte[] bArr = this.payload;
        stateB = (stateA + 5) % 128;
        return bArr;
    }

    public void setPayload(byte[] payload) {
        stateB = (stateA + 5) % 128;
        this.payload = payload;
        stateA = (stateB + 11) % 128;
        if (stateA % 2 == 0) {
            return;
        }
        throw new NullPointerException();
    }

    private static String decryptString(String str) {
        stateB = (stateA + 119) % 128;
        if (stateB % 2 == 0) {
            throw new NullPointerException();
        }
        // Works on two chars at a time as one block, deciphering each pair with the four key chars
        // and copying it to the same positions of results.
        char[] hashArray = str != null ? str.toCharArray() : null;
        char[] results = new char[hashArray.length];
        char[] in = new char[2];
        int idx = 0;
        while (idx < hashArray.length) {
            stateB = (stateA + 43) % 128;
            in[0] = hashArray[idx];
            in[1] = hashArray[idx + 1];
            TeaCharDecipher.decryptBlock(in, keyA, keyB, keyC, keyD);
            results[idx] = in[0];
            results[idx + 1] = in[1];
            idx += 2;
            stateB = (stateA + 47) % 128;
        }
        // The first decrypted char holds the length of the text that follows.
        int size = results[0];
        // Example: if results[0] is 5 and eight chars were deciphered, chars 1 to 5 form the text
        // and the last two are dropped.
        return new String(results, 1, size);
    }

    public void setEntries(Map<String, byte[]> entries) {
        stateA = (stateB + 59) % 128;
        this.entries = entries;
        stateB = (stateA + 43) % 128;
    }

    public final Map<String, byte[]> getEntries() {
        stateA = (stateB + 47) % 128;
        if (stateA % 2 == 0) {
            return this.entries;
        }
        throw new NullPointerException();
    }

    /**
     * Unlike the two-argument constructor, this one also keeps the signature; the other leaves it
     * null.
     */
    public SyncClock(RequestKind src, TrustVerifier request, byte[] sign) {
        RequestKind requestKind = src;
        this.source = requestKind;
        this.signature = sign;
        this.request = request;
    }

    public static void initKeys() {
        keyA = '\ua243';
        keyB = '\u5133';
        keyC = '\uff3a';
        keyD = '\u3eeb';
    }

    /**
     * The first output byte is the seed step, and each later byte is the previous value minus the
     * next table byte plus 2, walking the table forward from the seed position. Example with
     * made-up inputs: seed step 100 and table bytes 5 then 3 give 100, 97, 96.
     */
    private static String decodeBytes(byte mod, int divisor, short index) {
        int init = stateB + 49;
        stateA = init % 128;
        byte[] bytes;
        decode: {
            int current;
            int step;
            int length;
            int written;
            int cursor;
            byte[] table;
            seeded: {
                // The parity of stateB + 49 picks which pair of formulas derives the start index,
                // seed step and output length from the arguments.
                if (init % 2 == 0) {
                    current = index * 15 + 4;
                    step = divisor * 7 + 99;
                    table = emptyBytes;
                    length = 17 - mod;
                    bytes = new byte[length];
                    if (table == null) {
                        written = 0;
                        cursor = current;
                        break seeded;
                    }
                } else {
                    current = (81 >> index) + 21;
                    step = (61 >>> divisor) + 11;
                    table = emptyBytes;
                    length = 95 >>> mod;
                    bytes = new byte[length];
                    if (table == null) {
                        written = 0;
                        cursor = current;
                        break seeded;
                    }
                }
                written = 1;
                bytes[0] = (byte) step;
                if (written == length) {
                    break decode;
                }
                byte first = table[current];
                cursor = current;
                current = step;
                step = first;
            }
            while (true) {
                int slot = written;
                cursor++;
                current = current - step + 2;
                written = slot + 1;
                bytes[slot] = (byte) current;
                if (written == length) {
                    break;
                }
                step = table[cursor];
            }
        }
        // This String constructor maps each byte to the char whose high byte is 0, so byte values
        // become chars 0 to 255.
        String decoded = new String(bytes, 0);
        stateB = (stateA + 11) % 128;
        return decoded;
    }

    public TrustVerifier getRequest() {
        stateA = (stateB + 103) % 128;
        TrustVerifier d = this.request;
        stateB = (stateA + 71) % 128;
        if (stateB % 2 != 0) {
            return d;
        }
        throw new NullPointerException();
    }

    public RequestKind getSource() {
        stateA = (stateB + 47) % 128;
        RequestKind requestKind = this.source;
        stateB = (stateA + 89) % 128;
        return requestKind;
    }

    public byte[] getSignature() {
        stateA = (stateB + 57) % 128;
        byte[] bArr = this.signature;
        stateA = (stateB + 51) % 128;
        return bArr;
    }

    public String getVersionTag() {
        stateB = (stateA + 51) % 128;
        String tag = decryptString("").intern();
        stateA = (stateB + 27) % 128;
        return tag;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the throwable passes through unchanged; callers write throw
        // sneakyThrow(...) only to satisfy the compiler.
        throw (T) thrown;
    }
}
