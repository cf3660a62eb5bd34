/*
 * Holds a PIN, salt, pepper and key secret and uses a supplied SecureTokenService to seal, check
 * and hand out key material. setCipherData stores the given bytes as Base64 in encodedInput and
 * stores the service's result as sealedValue. verify and deriveHash read encodedInput, which only
 * setCipherData assigns. verify checks its arguments against the stored secrets and, on success,
 * decodes the second split field into derivedKey, which getDerivedKey returns a copy of. Every
 * method also updates shared static counters, reduced modulo 128, whose parity chooses which
 * branch runs.
 */
package util.codec;

import android.util.Base64;

import com.welrotec.idp.mobile.core.util.SecureString;

import util.check.BitMixer;
import util.check.HexCodec;
import util.error.MessageException;
import util.a.y.status.SecureStringImpl;

// Class to deal with the derivation of keys

class KeyDeriver {

    /**
     * Seed set by initTables; decodeChars multiplies it by each character index.
     */
    private static long tableSeed;
    /**
     * Source characters that decodeChars reads from a given offset.
     */
    private static char[] charTable;
    // Counters mixed into the control flow
    private static int flowA;
    /**
     * Receives the branch marker chosen in initByteTable.
     */
    private static int flowB;
    /**
     * Source of the byte deltas that decodeText walks through.
     */
    private static byte[] byteTable;
    private static int flowC;
    private static int flowD;
    private static int flowE;
    /**
     * Result of the service's deriveKey call in setCipherData; null until that runs.
     */
    private String sealedValue;
    /**
     * Base64 form of the bytes given to setCipherData, passed to the service by verify and
     * deriveHash.
     */
    private SecureString encodedInput;
    /**
     * Only returned by getKeyLength; iterations goes to computeMac and saltLength to splitFields.
     */
    private int keyLength = 32;
    private int iterations = 10000;
    private int saltLength = 64;
    /**
     * Only assigned by a successful verify, so getDerivedKey yields null before that.
     */
    private byte[] derivedKey = null;
    private SecureString pinSecret;
    private SecureString saltSecret;
    private SecureString pepperSecret;
    private SecureString keySecret;
    private boolean sealed;
    private SecureTokenService cryptoEngine;
    /**
     * Hex form of derivedKey, set together with it in verify.
     */
    private String decodedValue;

    static {
        flowE = 1;
        byteTable = null;
        // initTables must run before any decodeChars call, so it comes first here.
        initTables();
        initByteTable();
        flowC = 0;
        flowD = 1;
        // Traced from the defaults: initByteTable sees flowA 0, takes step 41, sets flowB to 126
        // and flowA to 90, so flowE ends as (90 + 35) % 128 = 125.
        int step = flowA + 35;
        flowE = step % 128;
    }

    // Constructor
    public KeyDeriver(SecureString pinSecret, SecureString saltSecret, SecureString pepperSecret, SecureString keySecret, SecureTokenService cryptoEngine) {
        // Only references are stored; encodedInput and derivedKey stay unset until setCipherData
        // and verify.
        this.pinSecret = pinSecret;
        this.saltSecret = saltSecret;
        this.pepperSecret = pepperSecret;
        this.keySecret = keySecret;
        this.sealed = false;
        this.cryptoEngine = cryptoEngine;
        this.decodedValue = null;
    }

    // Getter for the key
    public byte[] getDerivedKey() {
        try {
            int step = flowE + 79;
            int stepMod = step % 128;
            flowA = stepMod;
            int current = flowD;
            int resultFlag = 1;
            int doubled = (current ^ 0x5f | current & 0x5f) << 1;
            int negated = -(~current & 0x5f | current & ~0x5f);
            // The bit steps add 0x5f, using a + b = 2(a | b) - (a ^ b), so sum is flowD + 95; with
            // flowD 1 the sum is 96, which is even and picks route 69.
            int sum = (doubled ^ negated) + ((negated & doubled) << 1);
            int sumMod = sum % 128;
            flowC = sumMod;
            int marker = 69;
            int route;
            if (sum % 2 != 0) {
                int next = stepMod + 27;
                flowE = next % 128;
                route = 79;
            } else {
                route = 69;
            }
            Exception failure;
            failed: {
                present: {
                    if (route != 79) {
                        try {
                            // On route 69 a stored key jumps straight to the copy below; a null
                            // key falls through to the null return.
                            if ((this.derivedKey != null ? 35 : 16) == 35) {
                                break present;
                            }
                        } catch (Exception caught) {
                            failure = caught;
                            break failed;
                        }
                    } else {
                        byte[] key;
                        try {
                            key = this.derivedKey;
                        } catch (Exception caught) {
                            failure = caught;
                            break failed;
                        }
                        try {
                            int trap = 5 / 0;
                        } catch (Exception caught) {
                            failure = caught;
                            break failed;
                        }
                        if (key != null) {
                            stepMod += 63;
                            flowE = stepMod % 128;
                            if ((stepMod % 2 == 0 ? 92 : 41) != 92) {
                                marker = 79;
                            }
                        } else {
                            int next = flowE + 15;
                            flowA = next % 128;
                            marker = 51;
                        }
                        if (marker == 79) {
                            break present;
                        }
                    }
                    // Reached with no key: counters move on and null is returned, so callers must
                    // handle null until verify has stored a key.
                    int low = sumMod & 0x15;
                    int high = sumMod | 0x15;
                    int total = (low ^ high) + ((high & low) << 1);
                    flowD = total % 128;
                    int after = flowD + 120 - 1;
                    flowC = after % 128;
                    return null;
                }
                byte[] copy;
                try {
                    // Arrays clone shallowly, so changes to the returned bytes do not reach the
                    // stored key.
                    copy = this.derivedKey.clone();
                } catch (Exception caught) {
                    failure = caught;
                    break failed;
                }
                int counter = flowD;
                int either = counter | 0x1b;
                // This equals flowD + 27; the copy is returned only when that sum is even.
                int total = (either << 1) - (~(counter & 0x1b) & either);
                flowC = total % 128;
                if (total % 2 != 0) {
                    int next = flowE + 101;
                    flowA = next % 128;
                    resultFlag = 0;
                }
                if (resultFlag != 0) {
                    return copy;
                }
                throw null;
            }
            // Failure path: a decoded prefix plus the caught exception's text is reported through
            // BitMixer with this class, and null is returned.
            Class<?> type = this.getClass();
            StringBuilder builder = new StringBuilder().append(decodeChars(0, '\ub7ed', 42).intern());
            String message;
            try {
                Class<?> exceptionType = Exception.class;
                byte zero = 0;
                // The method name comes from decodeText and is called reflectively on the caught
                // exception; an InvocationTargetException is unwrapped so its cause is what
                // propagates.
                message = (String) exceptionType.getMethod(decodeText(zero, zero, zero), (Class<?>[]) null).invoke(failure, (Object[]) null);
            } catch (Throwable thrown) {
                Throwable cause = thrown.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw thrown;
            }
            BitMixer.mixWithClass(true, type, builder.append(message).toString());
            int after = flowD + 120 - 1;
            flowC = after % 128;
            return null;
        } catch (Throwable undeclared) {
            // Lets any throwable, checked ones included, leave a method that declares none.
            throw sneakyThrow(undeclared);
        }
    }

    // Getter for the seal value
    public String getSealedValue() {
        int step = flowA + 119;
        int first = flowE = step % 128;
        int second = first + 29;
        int third = flowA = second % 128;
        int fourth = third + 117;
        int fourthMod = fourth % 128;
        flowE = fourthMod;
        int shifted = flowD + 29 - 1;
        // Since ~s equals -s - 1, this is shifted - 1, i.e. flowD + 27.
        int mixed = ~shifted + ((shifted & ~0) << 1);
        int mixedMod = mixed % 128;
        flowC = mixedMod;
        if (mixed % 2 == 0) {
            fourthMod += 115;
            flowA = fourthMod % 128;
        }
        String value = this.sealedValue;
        int low = mixedMod & 5;
        int high = mixedMod | 5;
        // Computes mixedMod + 5, because the OR of low and high is high and their XOR plus twice
        // their AND adds back to the sum.
        int total = ((low | high) << 1) - (high ^ low);
        flowD = total % 128;
        // Null until setCipherData has run.
        return value;
    }

    // Getter for the key iterations value
    public int getIterations() {
        int start = flowA;
        int step = start + 119;
        int stepMod = step % 128;
        flowE = stepMod;
        int current = flowD;
        int resultFlag = 1;
        int sum = (current ^ 0x62) + ((current & 0x62) << 1);
        // Two steps give sum = flowD + 98 and mixed = sum - 1 = flowD + 97.
        int mixed = ~sum + ((sum & ~0) << 1);
        flowC = mixed % 128;
        if (mixed % 2 != 0) {
            stepMod += 85;
            flowA = stepMod % 128;
        } else {
            start += 125;
            flowE = start % 128;
        }
        int value = this.iterations;
        int low = current & 7;
        int high = current ^ 7 | low;
        // The AND is low and the OR is high, i.e. (flowD & 7) + (flowD | 7) = flowD + 7.
        int total = (low & high) + (high | low);
        flowC = total % 128;
        int parity = total % 2;
        int next = flowE;
        if (parity != 0) {
            next += 3;
            flowA = next % 128;
            resultFlag = 0;
        } else {
            next += 43;
            flowA = next % 128;
        }
        if (resultFlag != 0) {
            // The value is returned only when flowD + 7 is even; with flowD 1 that is 8, so 10000
            // comes back.
            return value;
        }
        throw null;
    }

    // Main verify method
    public void verify(String[] values, SecureString expected, SecureString pepper) throws MessageException {
        int step = flowE + 63;
        flowA = step % 128;
        int current = flowC;
        int common = current & 0x1d;
        int doubled = (current ^ 0x1d | common) << 1;
        int negated = -((current | 0x1d) & ~common);
        // Works out to flowC + 29 stored into flowD.
        int total = ((doubled | negated) << 1) - (negated ^ doubled);
        flowD = total % 128;
        int done = 0;
        // Every rejection below first reports to BitMixer with this class, then throws
        // MessageException with code 1.
        if (values == null) {
            BitMixer.mixWithClass(true, this.getClass(), decodeChars(42, '\0', 42).intern());
            throw new MessageException(1, decodeChars(84, '\ub6a1', 71).intern());
        }
        // The check is made on the argument, so a null pepper fails before any service call.
        if (!pepper.equals(this.pepperSecret)) {
            BitMixer.mixWithClass(true, this.getClass(), decodeChars(155, '\0', 57).intern());
            throw new MessageException(1, decodeChars(212, '\0', 30).intern());
        }
        // The split uses encodedInput, so setCipherData must have run; the first field feeds the
        // payload and the second holds the key in Base64.
        String[] fields = this.cryptoEngine.splitFields(this.keySecret, this.pinSecret, this.encodedInput, this.saltLength, this.pepperSecret);
        // The rebuilt payload is wrapped so that it is compared with expected through SecureString
        // equality.
        if (!new SecureStringImpl(this.cryptoEngine.buildPayload(fields[0], values, this.pepperSecret)).equals(expected)) {
            BitMixer.mixWithClass(true, this.getClass(), decodeChars(242, '\0', 50).intern());
            throw new MessageException(1, decodeChars(292, '\u6fc8', 36).intern());
        }
        // A null second field skips to the final rejection.
        if ((fields[1] != null ? 0 : 1) == 0) {
            int counter = flowD;
            int shared = counter & 0x1d;
            // (c & m) + (c | m) equals c + m, so sum is flowD + 29.
            int sum = shared + (counter ^ 0x1d | shared);
            flowC = sum % 128;
            int route;
            if (sum % 2 != 0) {
                int next = flowA + 111;
                flowE = next % 128;
                route = (next % 2 == 0 ? 0 : 1) != 1 ? 78 : 6;
            } else {
                int next = flowE + 13;
                flowA = next % 128;
                route = 5;
            }
            // On route 6 the emptiness test looks at the first field; on other routes it looks at
            // the second.
            if (route != 6 ? fields[1].length() != 0 : fields[0].length() != 0) {
                // Flag 0 is Base64.DEFAULT; the decoded bytes become derivedKey and their hex form
                // decodedValue.
                this.decodedValue = HexCodec.bytesToHex(this.derivedKey = Base64.decode(fields[1], 0));
                int latest = flowD;
                int added = ((latest | 0x32) << 1) - (latest ^ 0x32);
                // added is latest + 50 and result is added - 1, i.e. flowD + 49; with flowD 1 that
                // is 50, which is even, so the method returns.
                int result = ((added | 0xffffffff) << 1) - ~added;
                flowC = result % 128;
                if (result % 2 == 0) {
                    int base = flowE;
                    int first = base + 111;
                    flowA = first % 128;
                    int second = base + 29;
                    flowA = second % 128;
                    done = 1;
                }
                if (done == 1) {
                    return;
                }
                throw null;
            }
        }
        // Also reached when the second field is empty.
        BitMixer.mixWithClass(true, this.getClass(), decodeChars(328, '\uac8a', 74).intern());
        throw new MessageException(1, decodeChars(402, '\u6745', 26).intern());
    }

    // Setter for the cipher data
    public void setCipherData(byte[] bytes) throws Exception {
        int step = flowE + 15;
        flowA = step % 128;
        // Flag 2 is Base64.NO_WRAP, so the stored text has no line breaks.
        SecureStringImpl secureStringImpl = new SecureStringImpl(Base64.encodeToString(bytes, 2));
        this.encodedInput = secureStringImpl;
        this.sealedValue = this.cryptoEngine.deriveKey(this.keySecret, secureStringImpl, this.saltSecret);
        // All fields are updated before the parity check below, so they stay set whichever way it
        // goes.
        this.sealed = true;
        int next = flowD + 67;
        flowC = next % 128;
        int route;
        // Normal return needs flowD + 67 even and then flowA + 29 odd; other outcomes end in the
        // throw.
        if (next % 2 == 0) {
            int after = flowA + 29;
            flowE = after % 128;
            if (after % 2 != 0) {
                route = 0;
            } else {
                route = 1;
            }
        } else {
            route = 1;
        }
        if (route != 1) {
            return;
        }
        throw null;
    }

    public String deriveHash(SecureString input, SecureString context, SecureString additional) throws Exception {
        int start = flowE;
        int step = start + 57;
        flowA = step % 128;
        int current = flowC;
        int flipped = current & ~0x35 | ~current & 0x35;
        int carry = (current & 0x35) << 1;
        // flipped + carry here is flowC + 53, written into flowD.
        int total = (flipped & carry) + (carry | flipped);
        flowD = total % 128;
        if (total % 2 == 0) {
            start += 33;
            flowA = start % 128;
        }
        // Forwards the three arguments together with the stored iterations, key, PIN, encoded
        // input and pepper; only the call's result is returned.
        String result = this.cryptoEngine.computeMac(input, context, this.iterations, this.keySecret, this.pinSecret, this.encodedInput, additional, this.pepperSecret);
        int after = flowD + 8 - 1;
        flowC = after % 128;
        return result;
    }

    // Decodes a string from the char table
    private static String decodeChars(int offset, char key, int length) {
        // Reads charTable from offset for length chars; a length of 0 gives an empty string.
        char[] chars = new char[length];
        int index = 0;
        int step = flowA + 83;
        flowE = step % 128;
        for (; (index < length ? 36 : 26) != 26; index++) {
            int next = flowE + 43;
            flowA = next % 128;
            // Each char is the table char XOR index times tableSeed XOR key, cut to 16 bits.
            chars[index] = (char) (charTable[offset + index] ^ index * tableSeed ^ key);
        }
        return new String(chars);
    }

    /**
     * Must run before decodeChars reads charTable or tableSeed.
     */
    public static void initTables() {
        tableSeed = 3594375416491912818L;
        charTable = new char[]{};
    }

    private static void initByteTable() {
        int step = flowA + 41;
        int stepMod = step % 128;
        flowE = stepMod;
        int marker;
        // Both branches assign the same table and differ only in the marker stored in flowB.
        if ((step % 2 == 0 ? 1 : 0) != 1) {
            byteTable = new byte[]{};
            marker = 126;
        } else {
            byteTable = new byte[]{};
            marker = 11;
        }
        flowB = marker;
        stepMod += 49;
        flowA = stepMod % 128;
    }

    // Decodes a string from the byte table
    private static String decodeText(byte lengthSeed, byte valueSeed, short indexSeed) {
        int step = flowE + 99;
        flowA = step % 128;
        int value;
        byte[] table;
        int position;
        byte[] bytes;
        int last;
        int index;
        // The parity of flowE + 99 picks one of two layouts for start value, table position and
        // buffer size.
        if ((step % 2 != 0 ? 0 : 1) != 0) {
            value = 103 - valueSeed * 2;
            table = byteTable;
            position = 3 - indexSeed * 4;
            // With a zero seed this gives a 10-byte buffer whose last index is 9.
            int size = 10 - lengthSeed * 2;
            bytes = new byte[size];
            last = size - 1;
            if ((table == null ? 1 : 0) != 1) {
                index = 0;
            } else {
                index = 0;
                // When no table is set, the start value is replaced by last - value - 7.
                value = last + -value - 7;
            }
        } else {
            value = (5 << valueSeed) * 50;
            table = byteTable;
            position = indexSeed * 5 + 4;
            int size = 54 >>> lengthSeed + 3;
            bytes = new byte[size];
            last = size + 79;
            if (table != null) {
                index = 0;
            } else {
                index = 0;
                value = last + -value - 7;
            }
        }
        while (true) {
            position++;
            // Each next byte is the previous value minus the table byte at the next position,
            // minus 7.
            bytes[index] = (byte) value;
            if (index == last) {
                // This constructor sets the high byte of every char to zero, so each byte maps to
                // one char.
                return new String(bytes, 0);
            }
            byte delta = table[position];
            index++;
            int next = flowA + 13;
            flowE = next % 128;
            value = value + -delta - 7;
        }
    }

    public boolean isSealed() {
        int current = flowD;
        int flipped = current & ~0x13 | ~current & 0x13;
        int carry = (current & 0x13) << 1;
        // flipped + carry equals flowD + 19; its parity picks the route.
        int sum = (flipped ^ carry) + ((carry & flipped) << 1);
        int sumMod = sum % 128;
        flowC = sumMod;
        int route;
        if (sum % 2 != 0) {
            route = 10;
        } else {
            int next = flowE + 51;
            flowA = next % 128;
            route = next % 2 != 0 ? 84 : 6;
        }
        boolean result;
        if (route != 10) {
            // Reports whether setCipherData has stored a sealed value.
            result = this.sealed;
        } else {
            result = this.sealed;
            int trap = 19 / 0;
        }
        int common = sumMod & 0x7d;
        int exclusive = (sumMod | 0x7d) & ~common;
        int shifted = common << 1;
        // exclusive plus twice the common bits gives flowC + 125.
        int total = (exclusive & shifted) + (exclusive | shifted);
        flowD = total % 128;
        if (total % 2 != 0) {
            int next = flowA + 91;
            flowE = next % 128;
        }
        int last = flowA + 99;
        flowE = last % 128;
        if ((last % 2 == 0 ? 0 : 1) != 1) {
            int trap = 5 / 0;
            return result;
        }
        return result;
    }

    public int getKeyLength() {
        int current = flowD;
        int flipped = current ^ 0x65;
        // This is 2(flowD | 0x65) - (flowD ^ 0x65), i.e. flowD + 101.
        int total = ((current & 0x65 | flipped) << 1) - flipped;
        flowC = total % 128;
        int route;
        if (total % 2 != 0) {
            int next = flowA + 19;
            int nextMod = flowE = next % 128;
            route = 0;
            int after = nextMod + 1;
            flowA = after % 128;
        } else {
            route = 1;
        }
        if (route == 1) {
            int length = this.keyLength;
            int next = flowA + 81;
            flowE = next % 128;
            // keyLength is returned only when flowD + 101 is even; with flowD 1 that is 102,
            // giving 32.
            return length;
        }
        throw null;
    }

    public SecureString getSecretKey() {
        int step = flowE + 87;
        int stepMod = step % 128;
        flowA = stepMod;
        int current = flowD;
        int flipped = current & ~0x35 | ~current & 0x35;
        int route = 1;
        int carry = -(-((current & 0x35) << 1));
        // carry is twice the shared bits, so total is flowD + 53.
        int total = (flipped & carry) + (carry | flipped);
        flowC = total % 128;
        if (total % 2 != 0) {
            route = 60;
        } else {
            int next = stepMod + 15;
            flowE = next % 128;
            if ((next % 2 == 0 ? 0 : 1) != 0) {
                route = 35;
            }
        }
        SecureString secret;
        if (route != 35) {
            secret = this.pepperSecret;
            int trap = 39 / 0;
            int next = stepMod + 63;
            flowE = next % 128;
        } else {
            // Returns the pepper secret given to the constructor.
            secret = this.pepperSecret;
        }
        stepMod += 85;
        flowE = stepMod % 128;
        return secret;
    }

    // Rethrows a throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the throwable is rethrown as is; the RuntimeException
        // return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

}
