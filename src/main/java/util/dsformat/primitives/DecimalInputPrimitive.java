/*
 * Checks and converts a decimal entry whose separator, '.' or ',', sits third from the end and is
 * followed by two digits. assertInputData runs validateDecimal, removes the separator with
 * normalizeInput, and passes only the digits to the base class check. toBytes removes the
 * separator in the same way, keeps the trailing offset characters through stripPrefix, and hands
 * the result to the base encoder. Nearly every method advances the static counters, and their
 * parity chooses among branches, so the path a call takes depends on earlier calls on any
 * instance. Error messages and the description prefix come from decodeString, and a reflected
 * method name comes from decodeName.
 */
package util.dsformat.primitives;

import com.welrotec.idp.mobile.core.util.SecureString;
import com.welrotec.idp.mobile.otp.dsformatting.DsDataFormatException;
import com.welrotec.idp.mobile.otp.dsformatting.InputPrimitive;
import com.welrotec.idp.mobile.otp.dsformatting.Primitive;
import com.welrotec.idp.mobile.otp.dsformatting.primitive.DecimalInputDialogPrimitive;
import util.dsformatting.FormatOptions;
import util.a.y.status.SecureStringImpl;

/**
 * Reports itself as a NumericString primitive with input format q, and passes the fixed value 12
 * to the base constructor.
 */
public class DecimalInputPrimitive extends BaseInputPrimitive implements DecimalInputDialogPrimitive {

    // control-flow state counters
    private static int pathCounter;
    /**
     * Byte source that decodeName reads from; it is assigned only in initTable.
     */
    private static byte[] table;
    /**
     * Set by initTable to 119 or 69, depending on counter parity.
     */
    private static int marker;
    /**
     * Subtracted from every decoded character in decodeString; initShift sets it to 11.
     */
    private static int shift;
    /**
     * Like mixIndex, this is updated from bit-mixed sums modulo 128, and its parity also selects
     * branches.
     */
    private static int mixCounter;
    private static int mixIndex;
    private static int pathIndex;

    static {
        pathIndex = 1;
        initShift();
        initTable();
        mixCounter = 0;
        mixIndex = 1;
        // With pathCounter still at its default 0, this makes pathIndex 11.
        int next = pathCounter + 11;
        pathIndex = next % 128;
        int parity = next % 2;
    }

    // checks the length, the decimal separator and the digits around it
    private static void validateDecimal(String decimal) {
        // Any throwable, checked or not, leaves through sneakyThrow; format failures are thrown as
        // DsDataFormatException.
        try {
            int next = pathIndex + 121;
            int current = pathCounter = next % 128;
            int parity = next % 2;
            int tag = 45;
            int step = current + 45;
            pathIndex = step % 128;
            int stepParity = step % 2;
            int resultFlag = 1;
            int minLengthMode;
            // Parity of the mixed counter sets the minimum length. Mode 10 requires at least four
            // characters and mode 85 at least three, so ",12" passes the length check only on the
            // 85 branch.
            if ((stepParity == 0 ? 1 : 0) != 0) {
                int mix = mixCounter;
                int mixed = (mix ^ 0x1e) + (mix | 0x1e);
                mixIndex = mixed + 7940;
                if (mixed + 3 != 0) {
                    minLengthMode = 10;
                } else {
                    minLengthMode = 85;
                }
            } else {
                int mix = mixCounter;
                int mixed = (mix & 0x7b) + (mix | 0x7b);
                mixIndex = mixed % 128;
                if (mixed % 2 != 0) {
                    minLengthMode = 10;
                } else {
                    minLengthMode = 85;
                }
            }
            // Rejecting short input here keeps the charAt calls below in range.
            if (minLengthMode != 10 ? decimal.length() < 3 : decimal.length() < 4) {
                throw new DsDataFormatException(decodeString(22,
                        "",
                        106, 47, false).intern());
            }
            int length = decimal.length();
            // The index expression reduces to length - 3. For "12.34", low is ~(5 ^ 2) = -8 and
            // high is (5 & ~2) << 1 = 10, which gives 2, the position of '.'. The separator must
            // therefore be followed by exactly two characters.
            int low = length & 2 | ~length & ~2;
            int high = -(-((length & ~2) << 1));
            char separator = decimal.charAt(((low | high) << 1) - (high ^ low));
            int stepTag = 113;
            // A '.' skips the second check. Any other character sets tag to 66 and must then be
            // ','.
            if (separator != '.') {
                int tick = pathCounter + 113;
                pathIndex = tick % 128;
                int tickParity = tick % 2;
                tag = 66;
            } else {
                int tick = pathCounter + 67;
                pathIndex = tick % 128;
                if (tick % 2 == 0) {
                    tag = 28;
                }
            }
            if (tag == 66) {
                int mix = mixIndex;
                int mixed = (mix & ~0x6b | ~mix & 0x6b) - ~-(-((mix & 0x6b) << 1)) - 1;
                mixCounter = mixed % 128;
                int mixedParity = mixed % 2;
                if (separator != ',') {
                    throw new DsDataFormatException(decodeString(29,
                            "",
                            96, 101, false).intern());
                }
            }
            int fullLength = decimal.length();
            // This index reduces to length - 2, the first character after the separator. For
            // length 5, ~(5 ^ 1) is -5 and (5 & ~1) << 1 is 8, which gives 3.
            int lowBits = fullLength & 1 | ~fullLength & ~1;
            int highBits = (fullLength & ~1) << 1;
            checkDigits: {
                if ((Character.isDigit(decimal.charAt((lowBits & highBits) + (highBits | lowBits))) ? 1 : 0) != 0) {
                    int mix = mixCounter;
                    int mixed = ((mix | 0x74) << 1) - (mix ^ 0x74) - 1;
                    mixIndex = mixed % 128;
                    if (mixed % 2 == 0) {
                        stepTag = 66;
                    } else {
                        int tick = pathCounter + 109;
                        pathIndex = tick % 128;
                        if ((tick % 2 == 0 ? 1 : 0) != 1) {
                            stepTag = 8;
                        }
                    }
                    // Both branches test the last character. On the else branch, (length | -1) <<
                    // 1 is -2, and -2 - ~length equals length - 1.
                    if (stepTag != 8) {
                        if (!Character.isDigit(decimal.charAt(decimal.length() - 1))) {
                            // Breaking out of checkDigits reaches the final throw, so a non-digit
                            // in either fractional position rejects the value.
                            break checkDigits;
                        }
                        int tick = pathIndex + 95;
                        pathCounter = tick % 128;
                        int tickParity = tick % 2;
                    } else {
                        int currentLength = decimal.length();
                        if (!Character.isDigit(decimal.charAt(((currentLength | 0xffffffff) << 1) - ~currentLength))) {
                            break checkDigits;
                        }
                    }
                    int counter = pathCounter;
                    int advanced = counter + 23;
                    pathIndex = advanced % 128;
                    int advancedParity = advanced % 2;
                    int mix2 = mixIndex;
                    int mixed2 = (mix2 & 0x2f) + (mix2 | 0x2f);
                    mixCounter = mixed2 % 128;
                    if (mixed2 % 2 != 0) {
                        int tick = counter + 79;
                        pathIndex = tick % 128;
                        int tickParity = tick % 2;
                        resultFlag = 0;
                    } else {
                        int tick = counter + 9;
                        pathIndex = tick % 128;
                        int tickParity = tick % 2;
                    }
                    // When mixed2 is even, the value is accepted here. Otherwise the reflective
                    // call below runs before the method returns.
                    if (resultFlag != 0) {
                        return;
                    }
                    counter += 25;
                    pathIndex = counter % 128;
                    int probeTag = counter % 2 == 0 ? 63 : 78;
                    // Both branches look up a no-argument static method on Object, using a name
                    // built by decodeName, and invoke it. The result is discarded. Reflection
                    // wraps whatever the target throws, so the handler rethrows the cause when
                    // there is one.
                    try {
                        if (probeTag != 63) {
                            Class<Object> objectClass = Object.class;
                            byte zero = (byte) 0;
                            byte zeroCopy = (byte) zero;
                            ((Integer) objectClass.getMethod(decodeName(zero, zeroCopy, (byte) zeroCopy), null).invoke(null, null)).intValue();
                        } else {
                            Class<Object> objectClass = Object.class;
                            byte zero = (byte) 0;
                            byte zeroCopy = (byte) zero;
                            ((Integer) objectClass.getMethod(decodeName(zero, zeroCopy, (byte) zeroCopy), null).invoke(null, null)).intValue();
                        }
                        return;
                    } catch (Throwable e) {
                        try {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        } catch (Throwable rethrown) {
                            throw rethrown;
                        }
                    }
                }
            }
            // Reached when the first fractional character is not a digit, or when a last-digit
            // check breaks out.
            throw new DsDataFormatException(decodeString(23,
                    "",
                    106, 39, false).intern());
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Removes the separator by joining the text before it with the two characters after it. The
     * input must be validated first: below length 3, length - 3 is negative and append throws.
     */
    private static String normalizeInput(String decimal) {
        int length = decimal.length();
        StringBuilder result = new StringBuilder().append(decimal, 0, length - 3);
        // evenLength is length & ~1 and mask is length ^ ~1, so the start index is their sum,
        // length - 2. For "12,34" the result is "12" + "34" = "1234".
        int evenLength = length & ~1;
        int mask = ~evenLength & (length | 0xfffffffe);
        int doubled = evenLength << 1;
        String normalized = result.append(decimal, ((mask | doubled) << 1) - (doubled ^ mask), length).toString();
        int next = pathIndex + 77;
        int current = next % 128;
        pathCounter = current;
        int parity = next % 2;
        int mix = mixIndex;
        int mixed = ((mix | 0x46) << 1) - (mix ^ 0x46);
        int adjusted = ~mixed + ((mixed & ~0) << 1);
        mixCounter = adjusted % 128;
        int exitTag;
        // Only when adjusted is even does the method return the digits.
        if (adjusted % 2 != 0) {
            exitTag = 29;
        } else {
            current += 123;
            pathIndex = current % 128;
            int currentParity = current % 2;
            exitTag = 6;
        }
        if (exitTag != 29) {
            return normalized;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Validates, removes the separator, then hands only the digits to the base check, so the base
     * class never sees '.' or ','. The order matters because normalizeInput assumes the separator
     * position that validateDecimal enforces.
     */
    @Override
    public final void assertInputData(final SecureString str) {
        int next = pathCounter + 27;
        pathIndex = next % 128;
        int parity = next % 2;
        String input = str.toString();
        validateDecimal(input);
        input = normalizeInput(input);
        // The base class receives a new SecureStringImpl built from the digits, not the caller's
        // str.
        super.assertInputData(new SecureStringImpl(input));
        int after = pathCounter + 117;
        int afterIndex = after % 128;
        pathIndex = afterIndex;
        int afterParity = after % 2;
        int mixed = mixIndex + 101;
        mixCounter = mixed % 128;
        int exitFlag;
        if (mixed % 2 != 0) {
            afterIndex += 63;
            pathCounter = afterIndex % 128;
            int afterIndexParity = afterIndex % 2;
            exitFlag = 0;
        } else {
            exitFlag = 1;
        }
        // The method returns normally here only when mixed is even.
        if (exitFlag != 0) {
            return;
        }
        try {
            int trap = 2 / 0;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Keeps only the last offset characters when three conditions hold: the inherited offset is
     * nonzero, the counter parity gives trimTag 50, and the input is longer than offset. In every
     * other case the input comes back unchanged.
     */
    public String stripPrefix(String input) {
        int current = pathIndex;
        int next = current + 97;
        pathCounter = next % 128;
        int parity = next % 2;
        int second = current + 113;
        pathCounter = second % 128;
        int secondParity = second % 2;
        int mix = mixIndex;
        int common = mix & 0x49;
        int carry = (mix ^ 0x49 | common) << 1;
        int negated = -((mix | 0x49) & ~common);
        int mixed = ((carry | negated) << 1) - (negated ^ carry);
        int mixedIndex = mixed % 128;
        mixCounter = mixedIndex;
        int mixedParity = mixed % 2;
        int trimTag;
        if (offset != 0) {
            current += 71;
            pathCounter = current % 128;
            // An even current gives 50 and enables trimming; an odd current gives 100 and skips
            // it.
            trimTag = (current % 2 != 0 ? 1 : 0) != 0 ? 100 : 50;
        } else {
            trimTag = 63;
        }
        if (trimTag == 50) {
            int toggled = mixedIndex & ~0x1b | ~mixedIndex & 0x1b;
            int shifted = -(-((mixedIndex & 0x1b) << 1));
            int sum = (toggled & shifted) + (toggled | shifted);
            mixIndex = sum % 128;
            int sumParity = sum % 2;
            int lengthTag;
            // An input no longer than offset is returned as it is.
            if (input.length() > offset) {
                lengthTag = 58;
            } else {
                int tick = pathCounter + 13;
                pathIndex = tick % 128;
                int tickParity = tick % 2;
                lengthTag = 31;
            }
            if (lengthTag == 58) {
                int mix2 = mixIndex;
                int mixed2 = (mix2 & 0x78) + (mix2 | 0x78) - 1;
                mixCounter = mixed2 % 128;
                int mixed2Parity = mixed2 % 2;
                int length = input.length();
                // The start index reduces to length - offset. For "123456" with offset 4, xor is
                // -6 and overlap is 8, so the start is 2 and the result is "3456".
                int negOffset = -offset;
                int xor = length ^ negOffset;
                int overlap = (negOffset & length) << 1;
                input = input.substring((xor & overlap) + (overlap | xor), length);
                int mix3 = mixCounter;
                int mixed3 = ((mix3 ^ 0x5d | mix3 & 0x5d) << 1) - (~mix3 & 0x5d | mix3 & ~0x5d);
                mixIndex = mixed3 % 128;
                int mixed3Parity = mixed3 % 2;
            }
        }
        // This last counter step does not affect the returned string.
        int tail = mixCounter + 84 - 1;
        mixIndex = tail % 128;
        int tailParity = tail % 2;
        return input;
    }

    /**
     * Removes the separator and trims to offset without validating first. normalizeInput drops
     * whatever character sits third from the end, so the caller must pass input that already has
     * that layout.
     */
    @Override
    public byte[] toBytes(String input) {
        int next = pathIndex + 13;
        int current = next % 128;
        pathCounter = current;
        int parity = next % 2;
        int second = current + 87;
        pathIndex = second % 128;
        int secondParity = second % 2;
        int mix = mixCounter;
        int mixed = (mix ^ 0x43) - ~-(-((mix & 0x43) << 1)) - 1;
        mixIndex = mixed % 128;
        int branchTag;
        if (mixed % 2 == 0) {
            current += 83;
            pathIndex = current % 128;
            int currentParity = current % 2;
            branchTag = 5;
        } else {
            branchTag = 61;
        }
        byte[] bytes;
        // Both branches encode the same stripped digits through the base class.
        if (branchTag != 5) {
            bytes = super.toBytes(stripPrefix(normalizeInput(input)));
        } else {
            bytes = super.toBytes(stripPrefix(normalizeInput(input)));
            try {
                int trap = 72 / 0;
            } catch (Throwable e) {
                throw e;
            }
            int tick = pathCounter + 101;
            pathIndex = tick % 128;
            int tickParity = tick % 2;
        }
        return bytes;
    }

    /**
     * Builds text from the first dataLength characters of ds. Each character is shifted by modulus
     * - shift, the array is rotated left by propertyId, and it is reversed when padded is true.
     */
    private static String decodeString(final int propertyId, String ds, final int modulus, final int dataLength, final boolean padded) {
        Object source = ds;
        int next = pathIndex + 41;
        int current = next % 128;
        pathCounter = current;
        // Only the even-parity path builds and returns a string.
        if (next % 2 == 0) {
            if (ds != null) {
                current += 63;
                pathIndex = current % 128;
                if (current % 2 == 0) {
                    ds.toCharArray();
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                source = ds.toCharArray();
            }
            char[] propertyData = (char[]) source;
            char[] rotated = new char[dataLength];
            for (int i = 0; i < dataLength; i++) {
                // With modulus 106 and shift 11, every character gains 95.
                rotated[i] = (char) (propertyData[i] + modulus);
                rotated[i] -= shift;
            }
            // Rotates left by propertyId. With dataLength 5 and propertyId 2, split is 3, so
            // "ABCDE" becomes "CDEAB". A propertyId of 0 leaves the order unchanged.
            if (propertyId > 0) {
                char[] buf = new char[dataLength];
                System.arraycopy(rotated, 0, buf, 0, dataLength);
                int split = dataLength - propertyId;
                System.arraycopy(buf, 0, rotated, split, propertyId);
                System.arraycopy(buf, propertyId, rotated, 0, split);
            }
            if ((padded ? 64 : 51) == 64) {
                char[] buf = new char[dataLength];
                // Reverses the array: slot j takes the character at dataLength - j - 1.
                for (int j = 0; (j < dataLength ? 1 : 0) == 1; j++) {
                    int tick = pathCounter + 111;
                    pathIndex = tick % 128;
                    int tickParity = tick % 2;
                    buf[j] = rotated[dataLength - j - 1];
                }
                rotated = buf;
            }
            return new String(rotated);
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * The fixed 12 goes to the base constructor between label and pos; fk, pos, len and
     * formatOptions pass through unchanged.
     */
    public DecimalInputPrimitive(int fk, String label, int pos, int len,
            FormatOptions formatOptions) {
        super(fk, label, 12, pos, len, formatOptions);
    }

    private static void initTable() {
        int next = pathIndex + 51;
        int current = pathCounter = next % 128;
        int markerValue;
        // Both branches assign a new empty array, so only marker differs: 119 when next is odd and
        // 69 when it is even.
        if ((next % 2 != 0 ? 85 : 96) != 96) {
            table = new byte[]{};
            markerValue = 119;
        } else {
            table = new byte[]{};
            markerValue = 69;
        }
        marker = markerValue;
        int after = current + 85;
        pathIndex = after % 128;
        int afterParity = after % 2;
    }

    /**
     * Produces a string of 8 - 3 * amountToRotate bytes. The first byte starts at 104 - 2 *
     * amountToRotate2, and each later byte subtracts table[index] and adds 3, with index starting
     * at 4 - 2 * amountToRotate3.
     */
    private static String decodeName(final byte amountToRotate, final int amountToRotate3, final byte amountToRotate2) {
        int value = 104 - amountToRotate2 * 2;
        int index = 4 - amountToRotate3 * 2;
        final byte[] nameBuffer = table;
        int length = 8 - amountToRotate * 3;
        final byte[] decodedName = new byte[length];
        final int equality = length - 1;
        int MAGIC_NUMBER;
        // When table is null, value is recomputed from index and index advances by one before the
        // loop starts.
        if ((nameBuffer == null ? 0 : 1) != 1) {
            int tick = pathIndex + 9;
            pathCounter = tick % 128;
            int tickParity = tick % 2;
            MAGIC_NUMBER = 0;
            value = index + -value + 3;
            index++;
        } else {
            MAGIC_NUMBER = 0;
        }
        while (true) {
            decodedName[MAGIC_NUMBER] = (byte) value;
            // The loop stops right after filling the last slot, so table is read length - 1 times.
            if (MAGIC_NUMBER == equality) {
                // The hibyte form of the String constructor maps each byte to a char with high
                // byte 0, so bytes are read as values 0 to 255.
                return new String(decodedName, 0);
            }
            byte delta = nameBuffer[index];
            MAGIC_NUMBER++;
            int tick = pathCounter + 63;
            pathIndex = tick % 128;
            int tickParity = tick % 2;
            value = value + -delta + 3;
            index++;
        }
    }

    /**
     * Public and static, so any later call reassigns 11 and has no other effect.
     */
    public static void initShift() {
        shift = 11;
    }

    /**
     * Prepends a 30-character prefix from decodeString, rotated by 12 and reversed, to the base
     * description. The counter updates that follow do not change the result.
     */
    @Override
    public String getDescription() {
        int next = pathCounter + 79;
        pathIndex = next % 128;
        int parity = next % 2;
        final int amount = 12;
        String decoded = decodeString(amount,
                "",
                106, 30, true).intern() + super.getDescription();
        int current = pathIndex;
        int second = current + 63;
        pathCounter = second % 128;
        int secondParity = second % 2;
        int mix = mixIndex;
        int mixed = (mix ^ 0x1b) + ((mix & 0x1b) << 1);
        mixCounter = mixed % 128;
        if (mixed % 2 != 0) {
            current += 97;
            pathCounter = current % 128;
            int currentParity = current % 2;
        }
        return decoded;
    }

    /**
     * Yields InputFormat.q whenever it returns normally. On the branch where exitTag is 72, it
     * first makes the same reflective call as validateDecimal, and any failure is rethrown
     * unchecked through sneakyThrow.
     */
    @Override
    public InputPrimitive.InputFormat getInputFormat() {
        try {
            int next = pathCounter + 21;
            pathIndex = next % 128;
            int parity = next % 2;
            int mix = mixCounter;
            int common = mix & 0x39;
            int carry = (mix ^ 0x39 | common) << 1;
            int negated = -((mix | 0x39) & ~common);
            int mixed = (carry & negated) + (negated | carry);
            mixIndex = mixed % 128;
            int mixedParity = mixed % 2;
            final InputPrimitive.InputFormat result = InputPrimitive.InputFormat.q;
            int current = pathIndex;
            int second = current + 47;
            int secondIndex = second % 128;
            pathCounter = secondIndex;
            int secondParity = second % 2;
            int mix2 = mixIndex;
            int mixed2 = ((mix2 | 0x1a) << 1) - (mix2 ^ 0x1a) - 1;
            mixCounter = mixed2 % 128;
            int exitTag;
            if (mixed2 % 2 != 0) {
                secondIndex += 39;
                pathIndex = secondIndex % 128;
                int secondIndexParity = secondIndex % 2;
                exitTag = 72;
            } else {
                current += 87;
                pathCounter = current % 128;
                int currentParity = current % 2;
                exitTag = 93;
            }
            // On the exitTag 93 branch, the parity of the next tick decides whether result is
            // returned here.
            if (exitTag != 72) {
                int tick = pathIndex + 93;
                pathCounter = tick % 128;
                if ((tick % 2 != 0 ? 8 : 32) != 8) {
                    return result;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            int tick = pathIndex + 117;
            pathCounter = tick % 128;
            int tickParity = tick % 2;
            try {
                Class<Object> objectClass = Object.class;
                byte zero = (byte) 0;
                byte zeroCopy = (byte) zero;
                ((Integer) objectClass.getMethod(decodeName(zero, zeroCopy, (byte) zeroCopy), null).invoke(null, null)).intValue();
                return result;
            } catch (Throwable e) {
                try {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                } catch (Throwable rethrown) {
                    throw rethrown;
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns NumericString on every call; the counter arithmetic only advances shared state.
     */
    @Override
    public Primitive.PrimitiveType getType() {
        int next = pathIndex + 23;
        pathCounter = next % 128;
        int parity = next % 2;
        int mix = mixCounter;
        int carry = (mix ^ 0x13 | mix & 0x13) << 1;
        int negated = -(~mix & 0x13 | mix & ~0x13);
        int mixed = ((carry | negated) << 1) - (negated ^ carry);
        mixIndex = mixed % 128;
        int mixedParity = mixed % 2;
        final Primitive.PrimitiveType result = Primitive.PrimitiveType.NumericString;
        int tick = pathCounter + 25;
        pathIndex = tick % 128;
        int tickParity = tick % 2;
        int tail = mixIndex + 58 + 0 - 1;
        mixCounter = tail % 128;
        int tailParity = tail % 2;
        return result;
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // Erasure makes the cast to T unchecked, so the throwable leaves as itself even when it is
        // a checked exception. The RuntimeException return type lets callers write throw
        // sneakyThrow(t), although the method never returns.
        throw (T) t;
    }
}
