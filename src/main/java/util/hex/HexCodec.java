/*
 * Converts between raw bytes and uppercase hexadecimal: fromHex parses digit pairs into bytes,
 * while toHexChars, toHexBytes and toHex render each byte as a high-nibble digit followed by a
 * low-nibble digit. stringToHex encodes a string's bytes and renders them the same way, and
 * intToBytes yields the four big-endian bytes of an int. Besides converting, each of these methods
 * advances the shared static counters stateA to stateD, so branches inside later calls depend on
 * the history of earlier calls. decryptString recovers text from enciphered char pairs using four
 * key chars, which the static initializer loads through initKeys before any method can run.
 */
package util.hex;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import util.a.y.status.CodecHelper;
import util.charmix.TeaCharDecipher;

public final class HexCodec {
    /**
     * Four key chars handed to TeaCharDecipher.decryptBlock in the order keyD, keyC, keyA, keyB;
     * they are assigned only in initKeys.
     */
    private static char keyA;
    private static char keyB;
    private static char keyC;
    private static char keyD;
    // Control-flow counters; certain combinations of their values end in a deliberate fault.
    private static int stateA;
    private static int stateB;
    private static int stateC;
    /**
     * Uppercase digit table indexed by a nibble value from 0 to 15, shared by toHexChars and
     * toHex.
     */
    private static final char[] HEX_DIGITS;
    private static int stateD;

    static {
        stateA = 1;

        // Keys are loaded here, inside the static block, so they are in place before the first
        // decryptString call.
        initKeys();

        int counter = stateD + 11;
        int next = counter % 128;
        stateA = next;
        stateB = 0;
        stateC = 1;
        HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

        int check = next + 109;
        stateD = check % 128;
        int marker;
        if (check % 2 == 0) {
            int shifted = (1 | 0x5b) << 1;
            int negated = -(1 & ~0x5b | ~1 & 0x5b);
            int mixed = (shifted ^ negated) + ((shifted & negated) << 1);
            stateB = mixed % 128;
            if (mixed % 2 == 0) {
                next += 21;
                stateD = next % 128;
                marker = next % 2 != 0 ? 117 : 90;
            } else {
                next += 17;
                stateD = next % 128;
                marker = next % 2 == 0 ? 40 : 87;
            }
        } else {
            int masked = (1 | 0x37) % 1 & -(1 & ~0 & (~1 ^ 0x37));
            int mixed = masked >>> (masked >>> 1);
            stateB = mixed % 26676;
            if (mixed >>> 5 == 0) {
                next += 21;
                stateD = next % 128;
                marker = next % 2 != 0 ? 117 : 90;
            } else {
                next += 17;
                stateD = next % 128;
                marker = next % 2 == 0 ? 40 : 87;
            }
        }
        if (marker != 90) {
            throw null;
        }
    }

    /**
     * Parses text as consecutive two-digit hex pairs, one byte per pair; e.g. "7FFF" gives {127,
     * -1}, since Integer.parseInt returns 255 for "FF" and the byte cast wraps it. Digits of
     * either case are accepted, and a non-hex character makes parseInt throw
     * NumberFormatException.
     */
    public static byte[] fromHex(String hex) {
        // Counter bookkeeping only: these updates change stateA to stateD but feed none of the
        // values that build result.
        int counter = stateD + 113;
        int next = counter % 128;
        stateA = next;
        int current = stateB;
        int mixed = ((current ^ 0x3f | current & 0x3f) << 1) - (~current & 0x3f | current & ~0x3f);
        stateC = mixed % 128;
        if (mixed % 2 == 0) {
            next += 21;
            stateD = next % 128;
        }
        int length = hex.length();
        // An odd length cannot be split into pairs, so it is rejected before the result array is
        // sized.
        if (length % 2 != 0) {
            throw new IllegalArgumentException(decryptString("").intern());
        }
        // half is the byte count, e.g. six digits give three bytes.
        int half = length / 2;
        byte[] result = new byte[half];

        int base = stateB;
        int low = base & 7;
        int high = -(-(base | 7));
        int sum = (low ^ high) + ((high & low) << 1);
        stateC = sum % 128;
        int i = 0;
        while (i < half) {
            int loopState = stateC;
            int loopMix = (loopState ^ 0x65) + ((loopState & 0x65) << 1);
            stateB = loopMix % 128;

            int start = i * 2;
            // This computes start + 3 through a bitwise identity; the substring end below
            // subtracts one, so each pass reads hex[start, start + 2).
            int endPlusOne = ((start | 3) << 1) - (start ^ 3);
            result[i] = (byte) Integer.parseInt(hex.substring(start, (endPlusOne & ~0) + (endPlusOne | 0xffffffff)), 16);

            // These steps add 0x53 and then take away 0x52 with masks, so i advances by exactly
            // one per pass; e.g. i = 0 gives stepped 83, cleared 2 and then i = 1.
            int common = i & 0x53;
            int stepped = ((i | 0x53) & ~common) + (common << 1);
            int cleared = stepped & ~0x51;
            i = cleared - ~-(-(stepped ^ 0xffffffae | cleared)) - 1;

            int tick = stateA + 59;
            stateD = tick % 128;
            if (tick % 2 != 0) {
                int state = stateB;
                int left = (state ^ 0xffffffad) & (state & ~0 ^ 0x52);
                int right = (state ^ 0x52) >> 1;
                int diff = (left & right) - (right ^ left);
                stateC = diff - 17074;
            } else {
                int state = stateB;
                int xorPart = state & ~0x4b | ~state & 0x4b;
                int carry = (state & 0x4b) << 1;
                int total = (xorPart & carry) + (carry | xorPart);
                stateC = total % 128;
            }
        }

        int tail = stateD + 67;
        stateA = tail % 128;
        if (tail % 2 != 0) {
            int state = stateC;
            int andPart = state & 0x33;
            int orPart = -(-(state ^ 0x33 | andPart));
            int total = (andPart ^ orPart) + ((orPart & andPart) << 1);
            stateB = total % 128;
        } else {
            int state = stateC;
            int andPart = state & 0x4f;
            int orPart = -(-(state ^ 0x4f | andPart));
            stateB = (andPart | orPart) * ((orPart & andPart) << 0) >> 6409;
        }
        return result;
    }

    /**
     * Deciphers the input two chars at a time with the four key chars, then treats the first
     * recovered char as a length n and returns the n chars after it. The input length must be
     * even, because each pass also reads chars[i + 1].
     */
    private static String decryptString(String input) {
        Object object = input;
        if (input != null) {
            int counter = stateD + 27;
            stateA = counter % 128;
            if (counter % 2 == 0) {
                object = input.toCharArray();
                int trap = 61 / 0;
            } else {
                object = input.toCharArray();
            }
        }
        char[] chars = (char[]) object;
        char[] cryptographicKey = new char[chars.length];

        char[] chunk = new char[2];
        int i = 0;
        // Each pass deciphers one two-char block in the reused chunk buffer and copies it back
        // into the output at the same two positions.
        for (; i < chars.length; i += 2) {
            int counter = stateD + 49;
            stateA = counter % 128;
            chunk[0] = chars[i];
            chunk[1] = chars[i + 1];

            TeaCharDecipher.decryptBlock(chunk, keyD, keyC, keyA, keyB);
            cryptographicKey[i] = chunk[0];
            cryptographicKey[i + 1] = chunk[1];
        }

        // This is the length prefix; the decrypted array needs at least n + 1 chars for the String
        // constructor below.
        int origLength = (char) cryptographicKey[0];

        // Offset 0 + 1 skips the prefix, and the count expression reduces to origLength.
        String result = new String(cryptographicKey, 0 + 1, (1 - 1 - 1) + (origLength + 1));
        return result;
    }

    /**
     * Returns two uppercase digits per byte, high nibble first, so {0x3C, -1} becomes ['3', 'C',
     * 'F', 'F']; a null array leaves hexChars null in place of an array.
     */
    public static char[] toHexChars(byte[] data) {
        int counter = stateD + 31;
        int next = stateA = counter % 128;
        int parity = counter % 2;
        int flag = 0;
        int marker;
        trap:
        {
            if (parity == 0) {
                int filled = stateB - 24 >>> 0 | 0xffffffff;
                int zero = filled - filled;
                stateC = zero % 10970;
                if (zero >>> 3 == 0) {
                    marker = 3;
                    break trap;
                }
            } else {
                int raised = stateB + 115 - 1;
                int lowered = (raised & ~0) + (raised | 0xffffffff);
                stateC = lowered % 128;
                if (lowered % 2 == 0) {
                    marker = 3;
                    break trap;
                }
            }
            int tick = next + 3;
            stateD = tick % 128;
            marker = 55;
        }
        if (marker == 55) {
            char[] hexChars;
            if (data != null) {
                int tick = stateD + 103;
                stateA = tick % 128;

                // Two chars per byte, so an empty input gives an empty array and the loop below
                // never runs.
                hexChars = new char[data.length * 2];

                int base = stateB;
                int mixed = (base ^ 0x63) + ((base & 0x63) << 1);
                stateC = mixed % 128;
                if (mixed % 2 == 0) {
                    int extra = stateD + 41;
                    stateA = extra % 128;
                }
                int i = 0;
                while (i < data.length) {
                    int state = stateB;
                    int loopMix = ((state | 0x65) << 1) - (state ^ 0x65);
                    int loopState = loopMix % 128;
                    stateC = loopState;

                    int pos = i * 2;
                    char[] digits = HEX_DIGITS;
                    // Masking with 0xF0 before the shift drops the sign extension of a negative
                    // byte, so -1 yields index 15 rather than a negative index.
                    hexChars[pos] = digits[(data[i] & 0xF0) >> 4];
                    // xorPart + carry equals pos + 1, the slot for the low-nibble digit.
                    int xorPart = pos & ~1 | ~pos & 1;
                    int carry = -(-((pos & 1) << 1));
                    hexChars[(xorPart ^ carry) + ((carry & xorPart) << 1)] = digits[data[i] & 0xF];

                    // As in fromHex, this adds 0x53 and removes 0x52 through masks, which moves i
                    // forward by one byte.
                    int common = i & 0x53;
                    int merged = i ^ 0x53 | common;
                    int stepped = ((common | merged) << 1) - (merged ^ common);
                    int cleared = stepped & ~0x51;
                    int doubled = (stepped ^ 0xffffffae | cleared) << 1;
                    int negated = -(~cleared & (stepped | 0xffffffae));
                    i = ((doubled & negated) << 1) + (doubled ^ negated);

                    int total = (loopState & 0x39) + (loopState | 0x39);
                    stateB = total % 128;
                }
            } else {
                hexChars = null;
            }
            int current = stateD;
            int first = current + 7;
            stateA = first % 128;
            int second = current + 3;
            stateA = second % 128;
            if (second % 2 != 0) {
                int value = stateC + 41 - 1 - 1;
                stateB = value % 128;
                if (value % 2 != 0) {
                    flag = 1;
                }
            } else {
                int value = stateC % -2 % 1 + 0;
                stateB = value / 13000;
                if (value % 2 != 0) {
                    flag = 1;
                }
            }
            if (flag != 1) {
                return hexChars;
            }
            throw null;
        }
        throw null;
    }

    /**
     * Uses the same digit layout as toHexChars but emits the digits' ASCII code bytes; the output
     * is twice the input length.
     */
    public static byte[] toHexBytes(byte[] input) {
        int counter = stateA + 79;
        int next = stateD = counter % 128;
        int second = next + 21;
        stateA = second % 128;
        int base = stateB;
        int xorPart = 0x75 & ~base | base & ~0x75;
        int carry = (base & 0x75) << 1;
        int sum = (xorPart & carry) + (xorPart | carry);
        stateC = sum % 128;
        byte[] output = new byte[input.length * 2];
        int third = base + 23;
        stateC = third % 128;

        int i = 0;
        while (true) {
            if (i >= input.length) {
                int tick = stateA + 25;
                stateD = tick % 128;
                break;
            }
            int tick = stateD + 83;
            stateA = tick % 128;

            int state = stateC;
            int andPart = state & 0x6d;
            int mixed = andPart + (state ^ 0x6d | andPart);
            int loopState = mixed % 128;
            stateB = loopState;

            // These are the ASCII codes of '0' to '9' and 'A' to 'F', and the table is rebuilt on
            // every pass.
            byte[] hexLookup = {48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 65, 66, 67, 68, 69, 70};
            int currentOffset = i * 2;
            output[currentOffset] = hexLookup[(input[i] & 0xF0) >> 4];
            // ~raised + 2 * raised equals raised - 1, which is currentOffset + 1, the low-nibble
            // slot.
            int raised = currentOffset + 3 - 1;
            output[~raised + ((raised & ~0) << 1)] = hexLookup[input[i] & 0xF];

            // lowered is i - 0x30 and the next line adds 0x31, so i grows by one.
            int lowered = (i ^ 0xffffffd0) + ((i & ~0x2f) << 1);
            i = ((lowered | 0x31) << 1) - (lowered ^ 0x31);

            int total = (loopState & 0x1a) + (loopState | 0x1a);
            int reduced = (total & ~0) + (total | 0xffffffff);
            stateC = reduced % 128;
        }

        int state = stateB;
        int mixed = (state ^ 0x1b) + ((state & 0x1b) << 1);
        stateC = mixed % 128;
        if (mixed % 2 == 0) {
            int tick = stateA + 27;
            stateD = tick % 128;
            int trap = 29 / 0;
        }
        return output;
    }

    /**
     * Accumulates the hex text in a StringBuffer; which branch runs for a byte depends on the
     * parity of stateC + 123 at that moment.
     */
    public static String toHex(byte[] data) {
        StringBuffer stringBuf = new StringBuffer();
        int i = 0;
        int counter = stateC + 13;
        stateB = counter % 128;
        while (true) {
            if (i >= data.length) {
                int tick = stateA + 29;
                int next = stateD = tick % 128;
                int after = next + 27;
                stateA = after % 128;

                String returnString = stringBuf.toString();
                int state = stateC;
                int andPart = state & 0x7d;
                int mixed = ((state ^ 0x7d | andPart) << 1) - ((state | 0x7d) & ~andPart);
                stateB = mixed % 128;
                return returnString;
            }
            int tick = stateC + 123;
            stateB = tick % 128;
            if (tick % 2 != 0) {
                char[] digits = HEX_DIGITS;
                byte value = data[i];
                int andPart = value & 0x1662;
                int xorPart = (value | 0x1662) & ~andPart;
                char high = digits[(xorPart & andPart | xorPart ^ andPart) % 4];
                byte lowValue = data[i];
                int lowAnd = lowValue & 0x12;
                char low = digits[(lowValue | 0x12) & ~lowAnd | lowAnd];
                stringBuf.append(high);
                stringBuf.append(low);
                int common = i & 0x78;
                i = ((i | 0x78) & ~common) - ~(common << 1) - 1;
            } else {
                char[] digits = HEX_DIGITS;
                char high = digits[(data[i] & 0xF0) >> 4];
                char low = digits[data[i] & 0xF];
                stringBuf.append(high);
                stringBuf.append(low);
                int cleared = i & ~0x12;
                int stepped = cleared - ~-(-(i ^ 0xffffffed | cleared)) - 1 + 22 - 1;
                i = ~stepped + ((stepped & ~0) << 1);
            }
            int state = stateB;
            int orPart = state | 0x31;
            int mixed = (orPart << 1) - ~-(~(state & 0x31) & orPart) - 1;
            stateC = mixed % 128;
            if (mixed % 2 == 0) {
                int extra = stateA + 99;
                stateD = extra % 128;
            }
        }
    }

    /**
     * Encodes str with a charset named by decryptString, hex-encodes those bytes with toHexBytes
     * and decodes the digit bytes back into a String with a charset named the same way. The
     * finally block passes both intermediate arrays to CodecHelper.transformInPlace whether or not
     * the steps succeeded, and either array may still be null if an earlier step threw.
     */
    public static String stringToHex(String str) throws UnsupportedEncodingException {
        byte[] bytes = null;
        byte[] hexBytes = null;
        String result;
        try {
            bytes =
                    str.getBytes(decryptString("").intern());

            hexBytes = toHexBytes(bytes);
            result = new String(hexBytes,
                    decryptString("").intern());
        } finally {
            CodecHelper.transformInPlace(bytes);
            CodecHelper.transformInPlace(hexBytes);
        }

        int counter = stateD + 125;
        int next = counter % 128;
        stateA = next;
        if (counter % 2 == 0) {
            int base = stateB;
            int orPart = base | 8;
            int andPart = -(-((base & 8) >>> 0));
            int quotient = ((orPart | andPart) - 0) / (andPart ^ orPart);
            stateC = quotient + 18481;
            if (quotient - 4 != 0) {
                return result;
            }
        } else {
            int base = stateB;
            int xorPart = base ^ 0xF;
            int carry = -(-((base & 0xF) << 1));
            int mixed = ((xorPart | carry) << 1) - (carry ^ xorPart);
            stateC = mixed % 128;
            if (mixed % 2 != 0) {
                return result;
            }
        }
        next += 93;
        stateD = next % 128;
        return result;
    }

    /**
     * Returns the four bytes of value in ByteBuffer's default big-endian order, e.g. 0x01020304
     * gives {1, 2, 3, 4}; the counter updates around that line do not touch the result.
     */
    public static byte[] intToBytes(int value) {
        int current = stateA;
        int counter = current + 3;
        int next = counter % 128;
        stateD = next;
        int base = stateC;
        int andPart = base & 5;
        int orPart = -(-(base ^ 5 | andPart));
        int mixed = ((andPart | orPart) << 1) - (orPart ^ andPart);
        stateB = mixed % 128;
        if (mixed % 2 != 0) {
            next += 95;
            stateA = next % 128;
        } else {
            int tick = current + 37;
            stateD = tick % 128;
        }

        byte[] byteArray = ByteBuffer.allocate(4).putInt(value).array();

        int state = stateB;
        int total = (state & 0x35) + (state | 0x35);
        stateC = total % 128;
        if (total % 2 == 0) {
            int tick = stateA + 91;
            stateD = tick % 128;
            throw null;
        }

        return byteArray;
    }

    /**
     * Assigns the four key chars used by decryptString; it is called from the static initializer,
     * and calling it again only writes the same constants.
     */
    public static void initKeys() {
        keyB = '\ud14f';
        keyD = '\u5297';
        keyA = '\ubb1c';
        keyC = '\uc261';
    }

}
