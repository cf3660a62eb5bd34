/*
 * Reads and writes bit-packed records made of ten named Descriptor fields, and the first field
 * gives each record's kind. Fields are referred to here by the decodeText offset that rebuilds
 * their name. store resolves the first field through dispatch, reads the kind with nextIndex, and
 * either lets isReady apply a fixed form (prepare, release or reset for kinds 4, 5 and 6) or has
 * handle and fill resolve the fields that validate picks, checking a bit total of 15, 17, 16 or
 * 18. fetch goes the other way, through openStream or buildChain and buildBuffer. The static
 * counters stepSeed, stepOffset, cursor and lastResult, and the flag started, are shared by all
 * instances, updated by most methods, and their parity steers many branches.
 */
package util.bits;

import java.nio.ByteBuffer;
import util.check.BitMixer;
import util.error.MessageException;

/**
 * Package-private subclass of Router that overrides store, getIndex, fetch, seek, indexOf and
 * count, and keeps its field list in entries.
 */
class CommandRunner extends Router {
    /**
     * Set in loadChars; decodeText multiplies it by each character position and XORs the product
     * into the table value, so after narrowing to char only the low 16 bits of each product affect
     * the result.
     */
    private static long xorKey;
    /**
     * Byte table read by decodeBytes; the reflective lookups take their seeds from indexes 4 and
     * 5. Assigned by initBytes during static setup.
     */
    private static byte[] encoded;
    /**
     * Character table sliced by decodeText; loadChars fills it once with 522 chars, and the
     * highest slice used (offset 515, size 7) ends exactly at that length.
     */
    private static char[] decodeTable;
    /**
     * Set by initBytes; closeAll passes its low three bits to decodeBytes.
     */
    private static int maskValue;
    /**
     * Shared by every instance and thread because they are static; methods read one or two of them
     * and usually write back the remainder of a sum by 128, and many branch choices test whether
     * such a sum is even.
     */
    private static int cursor, lastResult, stepOffset, stepSeed;
    /**
     * Lookup tables handed to the Descriptor constructors in initEntries; each array goes to
     * exactly one entry, for example identityMap to the first field, which holds the record kind.
     */
    private static final int[] identityMap, typeCodes, offsets, sizes, flagBits, shifts, baseOffsets, strides, pairA, pairB;
    /**
     * Static, so shared by all instances: store copies its state argument here, resetFlag sets it
     * to true, and getIndex returns 1 instead of index while it is true.
     */
    private static boolean started;
    /**
     * The ten descriptors built by initEntries, in a fixed order; findEntry, fill, buildBuffer and
     * closeAll all walk them from position 0 upward.
     */
    private Descriptor[] entries;
    /**
     * Starts as the decoded ten-character text at offset 0; clear, refresh and advance put back
     * that same text, setMessage replaces it with two numbers framed by decoded text, and one
     * branch of seek sets it to null.
     */
    public String message = decodeText(0, (char) 0, 10).intern();
    /**
     * Stays -1 until a record is handled; prepare, release and reset set it to 4, fill and
     * buildBuffer set it to the bit total they counted, and count() returns it.
     */
    private int count = -1;

    static {
        // Runs once when the class loads: loadChars must fill decodeTable before any decodeText
        // call, including the message initializer of every instance, and initBytes must set
        // encoded before any decodeBytes call.
        try {
            // stepSeed starts at 1, so the first branch below computes stepOffset as (1 + 77) %
            // 128 = 78.
            stepSeed = 1;
            encoded = null;
            loadChars();
            initBytes();
            cursor = 0;
            lastResult = 1;
            identityMap = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
            typeCodes = new int[]{6, 8};
            offsets = new int[]{20, 30, 60};
            sizes = new int[]{6, 8};
            flagBits = new int[]{0, 4, 6, 8};
            shifts = new int[]{0, 3, 6, 10};
            baseOffsets = new int[]{0, 128, 256, 384};
            strides = new int[]{0, 2, 4, 8};
            pairA = new int[]{0, 1};
            pairB = new int[]{0, 1};
            started = false;
            // step is 0 & 0x55 = 0, so next is 0 - ~0x55 - 1 = 0 + 86 - 1 = 85 and lastResult
            // becomes 85.
            int step = 0 & 0x55;
            int next = step - ~(0 ^ 0x55 | step) - 1;
            lastResult = next % 128;
            int mixed;
            // 85 is odd, which sets mixed to 92 and stores 78 in stepOffset.
            if (next % 2 == 0) {
                mixed = 66;
            } else {
                mixed = 92;
                int parity = stepSeed + 77;
                stepOffset = parity % 128;
                int low = parity % 2;
            }
            if (mixed == 66) {
                try {
                    Class<Object> target = Object.class;
                    // Looks up a public method of Object whose name decodeBytes rebuilds from the
                    // byte at index 4, invokes it with a null target and no arguments, unboxes the
                    // result as an Integer and discards it.
                    byte seed = (byte) encoded[4];
                    byte copy = (byte) seed;
                    ((Integer) target.getMethod(decodeBytes(seed, copy, (byte) (copy + 1)), null).invoke(null, null)).intValue();
                } catch (Throwable e) {
                    try {
                        // Reflection wraps what the invoked method throws, so the cause is thrown
                        // in place of the wrapper when there is one, and the caught throwable
                        // itself otherwise.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    } catch (Throwable inner) {
                        throw inner;
                    }
                }
                int parity = stepOffset + 75;
                stepSeed = parity % 128;
                int low = parity % 2;
            }
        } catch (Throwable undeclared) {
            // Anything thrown leaves through rethrow unwrapped; the JVM then fails class loading
            // with ExceptionInInitializerError for anything that is not an Error.
            throw rethrow(undeclared);
        }
    }

    /**
     * Sets the inherited index to 2, which getIndex reports while started is false, and builds the
     * descriptor list that every other instance method depends on.
     */
    public CommandRunner() {
        index = 2;
        initEntries();
    }

    /**
     * Decides whether the field called name belongs in records of the given kind. Kinds 0 and 4
     * are settled in the check block. Kind 1 accepts every name but the text at offset 84. Other
     * kinds pass tests on 2, 3, 5 and 6, where kind 3 can accept outright and kinds other than 3
     * that reach the innermost test throw MessageException. Counter parity steers several of these
     * steps.
     */
    private boolean validate(int kind, String name) throws MessageException {
        int next = stepOffset;
        int mixed = next + 115;
        stepSeed = mixed % 128;
        int parity = mixed % 2;
        int low = cursor;
        int high = 1;
        int sum = low + 76 - 1;
        lastResult = sum % 128;
        int carry = sum % 2;
        int shifted;
        // Kind 0 is the only kind that sets shifted to 2 and goes straight to the check block.
        if (kind != 0) {
            int masked = next + 47;
            stepSeed = masked % 128;
            int folded = masked % 2;
            shifted = 10;
        } else {
            shifted = 2;
        }
        int masked = 17;
        boolean result = false;
        if (shifted != 2) {
            int folded = low + 60;
            // (folded & ~0) + (folded | 0xffffffff) is folded + (-1), so merged is low + 59.
            int merged = (folded & ~0) + (folded | 0xffffffff);
            lastResult = merged % 128;
            // Both arms of this test reduce to kind != 4, so kind 4 skips the whole block and,
            // like kind 0, is settled by the check block.
            if ((merged % 2 == 0 ? 0 : 1) != 0 ? (kind == 4 ? 5 : 3) != 5 : (kind == 4 ? 0 : 1) != 0) {
                // Kind 1 skips to the test on the text at offset 84 further down.
                if ((kind != 1 ? 98 : 29) != 29) {
                    // (low ^ 0x75) + ((low & 0x75) << 1) equals low + 0x75, because a ^ b plus
                    // twice a & b is a + b.
                    int delta = (low ^ 0x75) + ((low & 0x75) << 1);
                    lastResult = delta % 128;
                    int drift;
                    if (delta % 2 == 0) {
                        drift = 0;
                    } else {
                        int spread = next + 23;
                        stepSeed = spread % 128;
                        int blend = spread % 2;
                        drift = 1;
                    }
                    // With drift 1 this enters for every kind except 5, and with drift 0 for every
                    // kind except 3. A kind that does not enter falls to the test on the text at
                    // offset 84.
                    if (drift != 0 ? (kind == 5 ? 1 : 0) != 1 : (kind == 3 ? 1 : 0) == 0) {
                        int spread;
                        // Only kind 2 sets spread to 61 and so skips the kind 6 and kind 3 tests
                        // below.
                        if (kind != 2) {
                            spread = 48;
                        } else {
                            next += 123;
                            stepSeed = next % 128;
                            int blend = next % 2;
                            spread = 61;
                        }
                        if (spread != 61) {
                            int blend = (low ^ 0x7b) + ((low & 0x7b) << 1);
                            lastResult = blend % 128;
                            int twist = blend % 2;
                            // Kind 6 skips ahead to the name test; any other kind except 3 throws
                            // MessageException with code 2 and the kind appended to a decoded
                            // message.
                            if ((kind == 6 ? 13 : 60) != 13) {
                                if ((kind == 3 ? 1 : 0) != 1) {
                                    throw new MessageException(2, decodeText(393, (char) 0, 62).intern() + kind);
                                }
                                int bias = low + 109;
                                lastResult = bias % 128;
                                int phase = bias % 2;
                                int pulse = low & 0x51;
                                int swing = ~pulse & (low | 0x51);
                                int tilt = pulse << 1;
                                int skew = (swing ^ tilt) + ((tilt & swing) << 1);
                                lastResult = skew % 128;
                                int nudge = skew % 2;
                                // A kind 3 record that reaches this point accepts the field
                                // whatever its name.
                                return true;
                            }
                        }
                        int blend;
                        // Kinds 2 and 6 arrive here. Any name other than the text at offset 78
                        // gives true. For that text the result follows the parity of stepSeed +
                        // 77: an odd sum gives 112 and true, an even sum gives 69 and false.
                        if (!name.equals(decodeText(78, (char) 0, 6).intern())) {
                            blend = 34;
                        } else {
                            int twist = stepSeed + 77;
                            stepOffset = twist % 128;
                            blend = twist % 2 != 0 ? 112 : 69;
                        }
                        boolean outcome;
                        if (blend != 69) {
                            int twist = cursor;
                            int bias = twist & 0x2d;
                            int phase = twist | 0x2d;
                            // (bias & phase) + (phase | bias) is bias + phase, which here is
                            // (twist & 0x2d) + (twist | 0x2d) = twist + 0x2d.
                            int pulse = (bias & phase) + (phase | bias);
                            int swing = pulse % 128;
                            lastResult = swing;
                            int tilt = pulse % 2;
                            int skew = swing ^ 0x57;
                            int nudge = ((swing & 0x57 | skew) << 1) - ~-skew - 1;
                            cursor = nudge % 128;
                            int wobble = nudge % 2;
                            outcome = true;
                        } else {
                            int twist = cursor;
                            int bias = twist ^ 0x79;
                            int phase = (twist & 0x79) << 1;
                            int pulse = (bias & phase) + (phase | bias);
                            lastResult = pulse % 128;
                            int swing = pulse % 2;
                            outcome = false;
                        }
                        int twist = cursor;
                        int bias = twist & ~0x11 | ~twist & 0x11;
                        int phase = -(-((twist & 0x11) << 1));
                        int pulse = (bias & phase) + (phase | bias);
                        lastResult = pulse % 128;
                        if (pulse % 2 == 0) {
                            high = 0;
                        } else {
                            int swing = stepSeed + 103;
                            stepOffset = swing % 128;
                            int tilt = swing % 2;
                        }
                        // high stays 1 unless pulse is even, and the outcome is returned on the
                        // high != 0 path.
                        if (high != 0) {
                            return outcome;
                        }
                        try {
                            int swing = 32 / 0;
                            return outcome;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                }
                boolean outcome;
                // Every name except the text at offset 84 gives true here, so kind 1 leaves out
                // only that one field.
                if ((!name.equals(decodeText(84, (char) 0x2754, 8).intern()) ? 0 : 1) != 1) {
                    int delta = cursor;
                    int drift = delta & 0x1d;
                    int spread = ((delta ^ 0x1d | drift) << 1) - ((delta | 0x1d) & ~drift);
                    lastResult = spread % 128;
                    if (spread % 2 != 0) {
                        int blend = stepSeed + 55;
                        stepOffset = blend % 128;
                        if ((blend % 2 != 0 ? 1 : 0) != 0) {}
                    }
                    outcome = true;
                } else {
                    int delta = lastResult;
                    int drift = delta & 0x59;
                    int spread = ((delta ^ 0x59 | drift) << 1) - ((delta | 0x59) & ~drift);
                    cursor = spread % 128;
                    if (spread % 2 != 0) {
                        int blend = stepOffset + 75;
                        stepSeed = blend % 128;
                        int twist = blend % 2;
                    }
                    outcome = false;
                }
                int delta = cursor;
                // drift is delta ^ 0x41 and spread is twice delta & 0x41, so blend comes to delta
                // + 0x41 by the 2·(a | b) - (a ^ b) identity.
                int drift = delta & ~0x41 | ~delta & 0x41;
                int spread = (delta & 0x41) << 1;
                int blend = ((drift | spread) << 1) - (spread ^ drift);
                lastResult = blend % 128;
                int twist;
                if (blend % 2 == 0) {
                    twist = 45;
                } else {
                    int bias = stepOffset + 107;
                    stepSeed = bias % 128;
                    int phase = bias % 2;
                    twist = 96;
                }
                if (twist != 45) {
                    return outcome;
                }
                try {
                    int bias = 49 / 0;
                    return outcome;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        // Kinds 0 and 4 are settled here; result stays false unless the branch below sets masked
        // to 59 and breaks out with true.
        check: {
            // A name equal to the text at offset 84 skips straight to the end of the block with
            // result still false.
            if ((!name.equals(decodeText(84, (char) 0x2754, 8).intern()) ? 85 : 76) == 85) {
                int folded = cursor;
                int merged = folded & 0x27;
                int delta = ((folded ^ 0x27 | merged) << 1) - ((folded | 0x27) & ~merged);
                lastResult = delta % 128;
                if ((delta % 2 == 0 ? 0 : 1) != 1) {
                    name.equals(decodeText(78, (char) 0, 6).intern());
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                // The text at offset 78 sets masked to 85 and ends false; any other name reaches
                // true only when stepSeed + 3 is even, which sets masked to 59.
                if (!name.equals(decodeText(78, (char) 0, 6).intern())) {
                    int drift = stepSeed + 3;
                    stepOffset = drift % 128;
                    if ((drift % 2 != 0 ? 0 : 1) == 1) {
                        masked = 59;
                    }
                } else {
                    masked = 85;
                }
                if (masked == 59) {
                    int drift = lastResult + 32 - 1;
                    cursor = drift % 128;
                    int spread = drift % 2;
                    result = true;
                    break check;
                }
            }
            int folded = cursor;
            int merged = (folded ^ 0x23) + ((folded & 0x23) << 1);
            lastResult = merged % 128;
            int delta = merged % 2;
        }
        int folded = cursor;
        int merged = folded & 0x71;
        int delta = folded | 0x71;
        int drift = (merged ^ delta) + ((delta & merged) << 1);
        lastResult = drift % 128;
        int spread = drift % 2;
        // Only the break out of the check block after setting result to true makes this return
        // true.
        return result;
    }

    /**
     * Handles one incoming record. dispatch resolves the first field against buffer, nextIndex
     * turns that field into a kind, and isReady applies the fixed forms. When isReady returns
     * false, the kind goes to handle, which resolves the fields of that kind and checks their
     * total.
     */
    private void process(BitArray buffer) throws MessageException {
        try {
            int step = lastResult + 18 - 1;
            cursor = step % 128;
            int next = step % 2;
            // dispatch must run first, because nextIndex reads the first field, which this call
            // resolves against buffer.
            dispatch(buffer);
            int kind = nextIndex();
            int parity;
            // parity 19 marks a kind that isReady did not take, so only those kinds reach handle.
            if (!isReady(kind)) {
                parity = 19;
            } else {
                int low = stepOffset + 79;
                stepSeed = low % 128;
                int high = low % 2;
                parity = 76;
            }
            if (parity == 19) {
                int low = cursor;
                int high = low & 0x2f;
                int sum = ((low | 0x2f) & ~high) - ~-(-(high << 1)) - 1;
                lastResult = sum % 128;
                int carry = sum % 2;
                handle(kind, buffer);
                int shifted = cursor;
                int masked = (shifted ^ 0x2b) + ((shifted & 0x2b) << 1);
                lastResult = masked % 128;
                int folded = masked % 2;
            }
            int low = cursor;
            int high = low ^ 0x3f;
            int sum = (low & 0x3f | high) << 1;
            int carry = -high;
            int shifted = (sum & carry) + (sum | carry);
            lastResult = shifted % 128;
            int masked = shifted % 2;
            int folded = 0;
            if (masked == 0) {
                int merged = stepOffset + 41;
                stepSeed = merged % 128;
                int delta = merged % 2;
                folded = 1;
            } else {
                int merged = stepOffset + 9;
                stepSeed = merged % 128;
                int delta = merged % 2;
            }
            if (folded != 1) {
                return;
            }
            try {
                Class<Object> target = Object.class;
                byte seed = (byte) encoded[4];
                byte copy = (byte) seed;
                ((Integer) target.getMethod(decodeBytes(seed, copy, (byte) (copy + 1)), null).invoke(null, null)).intValue();
                return;
            } catch (Throwable e) {
                try {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                } catch (Throwable inner) {
                    throw inner;
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Sets the handles of the six fields rebuilt at offsets 31, 37, 47, 10, 60 and 70. next is
     * lastResult + 35, because ~step + 2·step is step - 1. An even lastResult makes next odd and
     * selects 1, 2, 1, 1, 0, 0, while an odd lastResult selects 1, 3, 0, 0, 0, 0. Each setEntry
     * throws MessageException if its name has no entry.
     */
    private void initTables() throws MessageException {
        int step = lastResult + 36;
        int next = ~step + ((step & ~0) << 1);
        cursor = next % 128;
        int mixed;
        if (next % 2 != 0) {
            int parity = stepOffset;
            int low = parity + 7;
            stepSeed = low % 128;
            // Either value chosen here differs from 14, so an odd next always picks the first set
            // of handles.
            mixed = (low % 2 == 0 ? 2 : 81) != 2 ? 93 : 111;
            int high = parity + 13;
            stepSeed = high % 128;
            int sum = high % 2;
        } else {
            mixed = 14;
        }
        if (mixed != 14) {
            setEntry(decodeText(31, (char) 0, 6).intern(), 1);
            setEntry(decodeText(37, (char) 0, 10).intern(), 2);
            setEntry(decodeText(47, (char) 0, 13).intern(), 1);
            setEntry(decodeText(10, (char) 0x9a23, 11).intern(), 1);
            setEntry(decodeText(60, (char) 0, 10).intern(), 0);
            setEntry(decodeText(70, (char) 0, 8).intern(), 0);
            int parity = stepOffset + 59;
            stepSeed = parity % 128;
            int low = parity % 2;
        } else {
            setEntry(decodeText(31, (char) 0, 6).intern(), 1);
            setEntry(decodeText(37, (char) 0, 10).intern(), 3);
            setEntry(decodeText(47, (char) 0, 13).intern(), 0);
            setEntry(decodeText(10, (char) 0x9a23, 11).intern(), 0);
            setEntry(decodeText(60, (char) 0, 10).intern(), 0);
            setEntry(decodeText(70, (char) 0, 8).intern(), 0);
        }
    }

    /**
     * Resolves the fields of a record of kind 0 to 3 through fill, which checks their bit total:
     * 15 for kind 0, 17 for kind 1, 16 for kind 2 and 18 for kind 3. Any other kind throws
     * MessageException with code 2 and the kind appended. Both exceptions and checked failures
     * leave through rethrow.
     */
    private void handle(int kind, BitArray buffer) throws MessageException {
        try {
            int next = lastResult;
            int mixed = ((next ^ 0x29 | next & 0x29) << 1) - ~-(0x29 & ~next | next & ~0x29) - 1;
            int parity = mixed % 128;
            cursor = parity;
            int low = mixed % 2;
            // Kind 0 fills with an expected total of 15.
            if ((kind == 0 ? 1 : 0) != 0) {
                int high = parity & 9;
                int sum = (parity ^ 9 | high) << 1;
                int carry = -((parity | 9) & ~high);
                int shifted = ((sum | carry) << 1) - (sum ^ carry);
                lastResult = shifted % 128;
                int masked = shifted % 2;
                fill(kind, buffer, 15);
                int folded = cursor;
                int merged = (folded & 9) + (folded | 9);
                lastResult = merged % 128;
                int delta;
                if (merged % 2 == 0) {
                    delta = 67;
                } else {
                    int drift = stepOffset + 79;
                    stepSeed = drift % 128;
                    int spread = drift % 2;
                    delta = 63;
                }
                if (delta != 67) {
                    return;
                }
                try {
                    int drift = 83 / 0;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
            }
            int high;
            // Kind 1 sets high to 84 and fills with shifted, which is 17 on both parity branches.
            if (kind == 1) {
                high = 84;
            } else {
                int sum = stepOffset + 97;
                stepSeed = sum % 128;
                int carry = sum % 2;
                high = 35;
            }
            if (high != 35) {
                parity += 90;
                int sum = parity - 1;
                lastResult = sum % 128;
                int carry = sum % 2;
                int shifted = 17;
                int masked;
                if (carry == 0) {
                    int folded = stepSeed + 101;
                    int merged = stepOffset = folded % 128;
                    int delta = folded % 2;
                    int drift = merged + 97;
                    stepSeed = drift % 128;
                    int spread = drift % 2;
                    masked = 17;
                } else {
                    int folded = stepSeed + 113;
                    stepOffset = folded % 128;
                    int merged = folded % 2;
                    masked = 6;
                }
                fill(kind, buffer, shifted);
                int folded = cursor;
                int merged = (folded & ~0x6f | ~folded & 0x6f) + ((folded & 0x6f) << 1);
                lastResult = merged % 128;
                if ((merged % 2 == 0 ? 0 : 1) != 1) {
                    try {
                        int delta = 83 / 0;
                        return;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                return;
            }
            int sum;
            // Kind 2 sets sum to 0 and falls through to the fill with 16 at the end; kind 3 takes
            // the block below, and any other kind throws there.
            if (kind == 2) {
                sum = 0;
            } else {
                int carry = stepSeed + 103;
                stepOffset = carry % 128;
                int shifted = carry % 2;
                sum = 1;
            }
            if (sum != 0) {
                if ((kind == 3 ? 89 : 44) == 44) {
                    throw new MessageException(2, decodeText(109, (char) 0, 70).intern() + kind);
                }
                int carry = (parity ^ 0x65 | parity & 0x65) << 1;
                int shifted = -(~parity & 0x65 | parity & ~0x65);
                int masked = (carry & shifted) + (carry | shifted);
                lastResult = masked % 128;
                int folded = masked % 2;
                // For kind 3 the field at offset 84 has its start moved to 22 while fill runs; the
                // saved start is written back only when fill returns normally.
                Descriptor desc = findEntry(decodeText(84, (char) 0x2754, 8).intern());
                int savedStart = desc.start;
                desc.start = 22;
                fill(kind, buffer, 18);
                desc.start = savedStart;
                int delta = lastResult;
                int drift = (delta ^ 0x28) + ((delta & 0x28) << 1) - 1;
                cursor = drift % 128;
                if ((drift % 2 != 0 ? 96 : 36) != 36) {
                    try {
                        Class<Object> target = Object.class;
                        byte seed = (byte) encoded[4];
                        byte copy = (byte) seed;
                        ((Integer) target.getMethod(decodeBytes(seed, copy, (byte) (copy + 1)), null).invoke(null, null)).intValue();
                        return;
                    } catch (Throwable e) {
                        try {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        } catch (Throwable inner) {
                            throw inner;
                        }
                    }
                }
                return;
            }
            int carry = next & 0x4d;
            int shifted = next ^ 0x4d | carry;
            int masked = (carry & shifted) + (shifted | carry);
            cursor = masked % 128;
            int folded = masked % 2;
            fill(kind, buffer, 16);
            int merged = stepSeed + 93;
            stepOffset = merged % 128;
            int delta = merged % 2;
            int drift = lastResult;
            int spread = (drift & 2) + (drift | 2) - 1;
            cursor = spread % 128;
            int blend = spread % 2;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Builds the ten descriptors in the order every walk uses. The second constructor arguments
     * are 4, 1, 2, 2, 2, 2, 1, 1, 2, 1, summing to 18, the total kind 3 expects. Each first
     * argument is the previous first plus the previous second (5 + 4 = 9, 9 + 1 = 10, and so on up
     * to 20), except the last, which repeats 20. handle moves that start to 22 = 20 + 2 for kind
     * 3.
     */
    private void initEntries() {
        // Built before the array so it can take the sixth position with strides as its table.
        Descriptor desc = new Descriptor(16, 2, decodeText(10, (char) 0x9a23, 11).intern(), 0, strides);
        entries = new Descriptor[] {
                new Descriptor(5, 4, decodeText(21, (char) 0x8431, 4).intern(), 0, identityMap),
                new Descriptor(9, 1, decodeText(25, (char) 0, 6).intern(), -1, typeCodes),
                new Descriptor(10, 2, decodeText(31, (char) 0, 6).intern(), 1, flagBits),
                new Descriptor(12, 2, decodeText(37, (char) 0, 10).intern(), 3, shifts),
                new Descriptor(14, 2, decodeText(47, (char) 0, 13).intern(), 0, baseOffsets),
                desc,
                new Descriptor(18, 1, decodeText(60, (char) 0, 10).intern(), 0, pairA),
                new Descriptor(19, 1, decodeText(70, (char) 0, 8).intern(), 0, pairB),
                new Descriptor(20, 2, decodeText(78, (char) 0, 6).intern(), 1, offsets),
                new Descriptor(20, 1, decodeText(84, (char) 0x2754, 8).intern(), 1, sizes)
        };
        int step = stepSeed;
        int next = step + 97;
        stepOffset = next % 128;
        if ((next % 2 != 0 ? 18 : 1) != 18) {
            int mixed = lastResult;
            int parity = mixed & ~0x45 | ~mixed & 0x45;
            int low = -(-((mixed & 0x45) << 1));
            int high = (parity & low) + (low | parity);
            cursor = high % 128;
            if (high % 2 == 0) {
                return;
            }
        } else {
            int mixed = lastResult;
            int parity = -(-((mixed | 0x54) >>> 0)) ^ (mixed ^ 0x54 ^ (mixed | 0xffffffff) & 0x54);
            int low = parity >> parity;
            cursor = low % 18553;
            if (low >>> 5 == 0) {
                return;
            }
        }
        step += 77;
        stepOffset = step % 128;
        int mixed = step % 2;
    }

    /**
     * Returns the current record kind: the first field, found by its name at offset 21, is read
     * through fetchValue and passed through that entry's mappedValue. It reads the stored handle
     * only and does not touch any buffer. An unknown name or a failing lookup surfaces as
     * MessageException.
     */
    private int nextIndex() throws MessageException {
        int step = stepSeed + 41;
        int next = stepOffset = step % 128;
        int mixed = step % 2;
        int parity = next + 41;
        int low = parity % 128;
        stepSeed = low;
        int high = parity % 2;
        int sum = 0;
        ready: {
            if ((high == 0 ? 1 : 0) != 1) {
                int carry = lastResult;
                int shifted = (carry ^ 3 | carry & 3) << 1;
                int masked = -(~carry & 3 | carry & ~3);
                int folded = (shifted ^ masked) + ((masked & shifted) << 1);
                cursor = folded % 128;
                if (folded % 2 != 0) {
                    break ready;
                }
            } else {
                int carry = lastResult;
                int shifted = -((carry & ~0 | 9) ^ (carry | 9)) ^ (carry | 9 | carry & 9) % 1;
                int masked = shifted >> shifted + 0;
                cursor = masked >> 12800;
                if (masked << 2 != 0) {
                    break ready;
                }
            }
            low += 93;
            stepOffset = low % 128;
            int carry = low % 2;
            sum = 1;
        }
        if (sum != 0) {
            Descriptor desc = findEntry(decodeText(21, (char) 0x8431, 4).intern());
            return desc.mappedValue(fetchValue(desc));
        }
        Descriptor desc = findEntry(decodeText(21, (char) 0x8431, 4).intern());
        desc.mappedValue(fetchValue(desc));
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Calls on this object a no-argument method whose name decodeBytes rebuilds, takes the Class
     * it returns and passes it to BitMixer.mixWithClass with false and a decoded seven-character
     * text. It then calls release() on each entry in order. Any exception, including one from a
     * single entry's release, stops the walk and leaves through rethrow, so later entries stay
     * unreleased.
     */
    public void closeAll() {
        try {
            int step = stepSeed + 89;
            int next = stepOffset = step % 128;
            int mixed = step % 2;
            int parity = cursor;
            int low = (parity & 0x7e) + (parity | 0x7e);
            int high = 1;
            int sum = ~low + ((low & ~0) << 1);
            lastResult = sum % 128;
            int carry = sum % 2;
            int shifted = next + 75;
            stepSeed = shifted % 128;
            int masked = shifted % 2;
            Class type;
            try {
                Class<Object> target = Object.class;
                // Only the low three bits of maskValue are used; with the 193 that static setup
                // leaves, this is 1.
                byte flags = (byte) (maskValue & 7);
                byte seed = (byte) encoded[4];
                type = (Class) target.getMethod(decodeBytes(flags, seed, (byte) seed), null).invoke(this, null);
            } catch (Throwable e) {
                // Reflection's wrapper is replaced by its cause when there is one.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            BitMixer.mixWithClass(false, type, decodeText(515, (char) 0, 7).intern());
            int folded = stepSeed + 93;
            stepOffset = folded % 128;
            int merged = folded % 2;
            int delta = lastResult + 81 - 1;
            int drift = ((delta | 0xffffffff) << 1) - ~delta;
            cursor = drift % 128;
            int spread = drift % 2;
            int pos = 0;
            // pos advances by one on both branches. For pos 0, pulse is 0, swing comes to -34, and
            // pos becomes -34 + 0x24 - 1 = 1.
            while (true) {
                // entries is read afresh on every pass, so the loop bound follows the current
                // array.
                Descriptor[] list = entries;
                if ((pos < list.length ? 0 : 1) != 0) {
                    int twist = cursor;
                    int bias = (twist & ~0x4f | ~twist & 0x4f) + ((twist & 0x4f) << 1);
                    lastResult = bias % 128;
                    if ((bias % 2 == 0 ? 0 : high) != 0) {
                        return;
                    }
                    try {
                        int phase = 88 / 0;
                        return;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                int twist = cursor;
                int bias = (twist ^ 0x16) + ((twist & 0x16) << 1) - 0 - 1;
                lastResult = bias % 128;
                int phase;
                if (bias % 2 == 0) {
                    int pulse = stepSeed + 51;
                    stepOffset = pulse % 128;
                    int swing = pulse % 2;
                    phase = 81;
                } else {
                    phase = 34;
                }
                if (phase != 81) {
                    list[pos].release();
                    int pulse = pos & ~0x21;
                    int swing = ((pos ^ 0xffffffde | pulse) << 1) - ~-((pos | 0xffffffde) & ~pulse) - 1;
                    pos = ((swing | 0x24) << 1) - (swing ^ 0x24) - 1;
                } else {
                    list[pos].release();
                    pos++;
                }
                int pulse = stepSeed + 121;
                stepOffset = pulse % 128;
                int swing = pulse % 2;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Takes one record from buffer. A null buffer is rejected with MessageException code 2 before
     * any shared state changes. The shared started flag is set to state before process runs, on
     * both parity paths.
     */
    @Override
    public void store(BitArray buffer, boolean state) throws MessageException {
        int step = stepSeed + 45;
        int next = step % 128;
        stepOffset = next;
        int mixed = step % 2;
        int parity = lastResult;
        int low = ((parity | 0x44) << 1) - (parity ^ 0x44) - 1;
        cursor = low % 128;
        if (low % 2 == 0) {
            int high = next + 111;
            stepSeed = high % 128;
            int sum = high % 2;
        }
        if (buffer == null) {
            throw new MessageException(2, decodeText(92, (char) 0x84d8, 17).intern());
        }
        next += 37;
        stepSeed = next % 128;
        if ((next % 2 == 0 ? 1 : 0) != 1) {
            started = state;
            process(buffer);
            int high = lastResult;
            int sum = ((high | 0x15) << 1) - (high ^ 0x15);
            cursor = sum % 128;
            int carry = sum % 2;
            int shifted = stepSeed + 27;
            stepOffset = shifted % 128;
            if (shifted % 2 != 0) {
                try {
                    int masked = 64 / 0;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return;
        }
        started = state;
        process(buffer);
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Applies the fixed form of kind 6. The first field gets handle 6, the fields at offsets 25
     * and 84 get 1, and the field at 78 gets -1, which fetchValue answers with getSize().
     * initTables then sets the six remaining handles, seek(6) updates message, and count becomes
     * 4, the second argument openStream passes with 6 to writeInt.
     */
    public void reset() throws MessageException {
        int step = stepSeed + 115;
        int next = stepOffset = step % 128;
        int mixed = step % 2;
        int parity = next + 21;
        stepSeed = parity % 128;
        int low = parity % 2;
        int high = lastResult;
        int sum = ((high | 0x27) << 1) - (high ^ 0x27);
        cursor = sum % 128;
        int carry = sum % 2;
        setEntry(decodeText(21, (char) 0x8431, 4).intern(), 6);
        setEntry(decodeText(25, (char) 0, 6).intern(), 1);
        setEntry(decodeText(84, (char) 0x2754, 8).intern(), 1);
        setEntry(decodeText(78, (char) 0, 6).intern(), -1);
        initTables();
        this.seek(6);
        count = 4;
        int shifted = stepSeed;
        int masked = shifted + 45;
        stepOffset = masked % 128;
        if ((masked % 2 != 0 ? 0 : 1) != 1) {
            int folded = cursor;
            int merged = (folded | 6) & ((folded | 0xffffffff) & 6);
            int delta = -(-((6 | folded) + 0));
            int drift = (merged | delta) >>> 1 >>> (delta ^ merged);
            lastResult = drift / 20048;
            if (drift * 2 != 0) {
                return;
            }
        } else {
            int folded = cursor;
            int merged = folded & ~0x49 | ~folded & 0x49;
            int delta = -(-((folded & 0x49) << 1));
            int drift = ((merged | delta) << 1) - (delta ^ merged);
            lastResult = drift % 128;
            if (drift % 2 != 0) {
                return;
            }
        }
        shifted += 99;
        stepOffset = shifted % 128;
        int folded = shifted % 2;
    }

    /**
     * Returns 1 while started is true and the inherited index otherwise. Both branches of the
     * first parity test give the same answer, one of them after a reflective call. Exceptions
     * leave through rethrow.
     */
    @Override
    public int getIndex() {
        try {
            int step = stepSeed + 27;
            int next = step % 128;
            stepOffset = next;
            int mixed = step % 2;
            int parity = cursor + 68 - 1;
            lastResult = parity % 128;
            // low is 66 when cursor + 67 is even, and 85 otherwise; both routes check started the
            // same way.
            int low = parity % 2 == 0 ? 66 : 85;
            int high = 0;
            flag: {
                if (low != 66) {
                    if ((started ? 88 : 11) != 88) {
                        break flag;
                    }
                } else {
                    boolean current = started;
                    next += 53;
                    stepSeed = next % 128;
                    int sum = next % 2;
                    try {
                        Class<Object> target = Object.class;
                        byte seed = (byte) encoded[4];
                        byte copy = (byte) seed;
                        ((Integer) target.getMethod(decodeBytes(seed, copy, (byte) (copy + 1)), null).invoke(null, null)).intValue();
                    } catch (Throwable e) {
                        try {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        } catch (Throwable inner) {
                            throw inner;
                        }
                    }
                    int carry;
                    if (current) {
                        carry = 0;
                    } else {
                        int shifted = stepSeed + 23;
                        stepOffset = shifted % 128;
                        int masked = shifted % 2;
                        carry = 1;
                    }
                    if (carry == 1) {
                        break flag;
                    }
                }
                int sum = cursor;
                int carry = sum & 0x6f;
                int shifted = (sum ^ 0x6f | carry) << 1;
                int masked = -((sum | 0x6f) & ~carry);
                int folded = ((shifted | masked) << 1) - (masked ^ shifted);
                lastResult = folded % 128;
                int merged;
                if (folded % 2 == 0) {
                    int delta = stepSeed + 103;
                    stepOffset = delta % 128;
                    int drift = delta % 2;
                    merged = 1;
                } else {
                    int delta = stepSeed + 65;
                    stepOffset = delta % 128;
                    int drift = delta % 2;
                    merged = 0;
                }
                if (merged != 0) {
                    try {
                        int delta = 99 / 0;
                        return 1;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                return 1;
            }
            // Reached only by breaking out of the flag block, which happens exactly when started
            // is false.
            int result = index;
            int carry = lastResult;
            int shifted = carry & 0x3d;
            int masked = -(-(carry ^ 0x3d | shifted));
            int folded = (shifted & masked) + (masked | shifted);
            cursor = folded % 128;
            if ((folded % 2 == 0 ? 1 : high) != 1) {
                try {
                    Class<Object> target = Object.class;
                    byte seed = (byte) encoded[4];
                    byte copy = (byte) seed;
                    ((Integer) target.getMethod(decodeBytes(seed, copy, (byte) (copy + 1)), null).invoke(null, null)).intValue();
                    return result;
                } catch (Throwable e) {
                    try {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    } catch (Throwable inner) {
                        throw inner;
                    }
                }
            }
            return result;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Applies the fixed form of kind 5. The first field gets handle 5, the field at offset 25 gets
     * 0, and the field at 84 gets -1, while the field at 78 keeps whatever handle it had.
     * initTables sets the other six, seek(5) updates message, and count becomes 4.
     */
    public void release() throws MessageException {
        try {
            int step = stepOffset + 73;
            stepSeed = step % 128;
            int next = step % 2;
            int mixed = cursor;
            int parity = mixed ^ 0x43;
            int low = ((mixed & 0x43 | parity) << 1) - ~-parity - 1;
            lastResult = low % 128;
            int high = low % 2;
            setEntry(decodeText(21, (char) 0x8431, 4).intern(), 5);
            setEntry(decodeText(25, (char) 0, 6).intern(), 0);
            setEntry(decodeText(84, (char) 0x2754, 8).intern(), -1);
            initTables();
            seek(5);
            count = 4;
            int sum = cursor;
            int carry = (sum & 0x19) + (sum | 0x19);
            lastResult = carry % 128;
            int shifted;
            if (carry % 2 == 0) {
                shifted = 61;
            } else {
                int masked = stepOffset + 125;
                stepSeed = masked % 128;
                int folded = masked % 2;
                shifted = 31;
            }
            if (shifted != 61) {
                return;
            }
            try {
                Class<Object> target = Object.class;
                byte seed = (byte) encoded[4];
                byte copy = (byte) seed;
                ((Integer) target.getMethod(decodeBytes(seed, copy, (byte) (copy + 1)), null).invoke(null, null)).intValue();
                return;
            } catch (Throwable e) {
                try {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                } catch (Throwable inner) {
                    throw inner;
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Applies the fixed form of kinds 4, 5 and 6 and reports whether it did. Kind 4 calls prepare
     * and kind 5 calls release, both returning true. Kind 6 calls reset and returns true when the
     * freshly written stepOffset + 45 is odd, and otherwise returns false. Every other kind
     * returns false, leaving the record to handle.
     */
    private boolean isReady(int kind) throws MessageException {
        int next = cursor;
        int mixed = next ^ 0x41;
        int parity = ((next & 0x41 | mixed) << 1) - mixed;
        int low = parity % 128;
        lastResult = low;
        int high = parity % 2;
        int sum;
        if (kind == 4) {
            int carry = stepOffset + 27;
            stepSeed = carry % 128;
            int shifted = carry % 2;
            sum = 1;
        } else {
            sum = 0;
        }
        if (sum != 0) {
            int carry = (low ^ 0x4d) + ((low & 0x4d) << 1);
            cursor = carry % 128;
            int shifted = carry % 2;
            prepare();
            int masked = lastResult;
            int folded = (masked & 0x49) - ~-(-(masked | 0x49)) - 1;
            cursor = folded % 128;
            int merged;
            if (folded % 2 != 0) {
                int delta = stepSeed + 9;
                stepOffset = delta % 128;
                merged = (delta % 2 != 0 ? 39 : 68) != 68 ? 67 : 88;
            } else {
                int delta = stepSeed + 51;
                stepOffset = delta % 128;
                int drift = delta % 2;
                merged = 43;
            }
            if (merged != 88) {
                return true;
            }
            try {
                int delta = 35 / 0;
                return true;
            } catch (Throwable e) {
                throw e;
            }
        }
        int carry;
        // Kind 5 sets carry to 22 and goes to the release block at the end; other kinds continue
        // below.
        if (kind == 5) {
            carry = 22;
        } else {
            int shifted = stepSeed + 105;
            stepOffset = shifted % 128;
            int masked = shifted % 2;
            carry = 1;
        }
        if (carry != 22) {
            int shifted;
            // Kind 6 sets shifted to 0, and so reaches reset(), only when stepOffset + 45 is odd;
            // every other kind sets shifted to 1 and returns false.
            if (kind == 6) {
                int masked = stepOffset + 45;
                stepSeed = masked % 128;
                if (masked % 2 != 0) {
                    shifted = 0;
                } else {
                    shifted = 1;
                }
            } else {
                shifted = 1;
            }
            if (shifted != 0) {
                int masked = stepOffset + 77;
                stepSeed = masked % 128;
                int folded;
                if (masked % 2 == 0) {
                    int merged = low << -104 << 0;
                    cursor = merged * 28475;
                    if (merged / 5 == 0) {
                        folded = 36;
                    } else {
                        folded = 4;
                    }
                } else {
                    low += 8;
                    int merged = low - 1;
                    cursor = merged % 128;
                    if (merged % 2 == 0) {
                        folded = 36;
                    } else {
                        folded = 4;
                    }
                }
                if (folded != 4) {
                    return false;
                }
                try {
                    int merged = 13 / 0;
                    return false;
                } catch (Throwable e) {
                    throw e;
                }
            }
            int masked = low & 0x15;
            int folded = ((low ^ 0x15 | masked) << 1) - ~-(~masked & (low | 0x15)) - 1;
            cursor = folded % 128;
            if (folded % 2 != 0) {}
            reset();
            return true;
        }
        int shifted = low & 0x13;
        int masked = low ^ 0x13 | shifted;
        int folded = (shifted ^ masked) + ((shifted & masked) << 1);
        cursor = folded % 128;
        boolean result;
        // Both arms call release() and set result to true; they differ only in the counter
        // arithmetic around them.
        if ((folded % 2 != 0 ? 83 : 92) != 92) {
            this.release();
            result = true;
        } else {
            this.release();
            result = true;
        }
        int merged = cursor;
        int delta = (merged ^ 0x50) + ((merged & 0x50) << 1) - 0 - 1;
        lastResult = delta % 128;
        if (delta % 2 != 0) {
            int drift = stepSeed + 103;
            stepOffset = drift % 128;
            int spread = drift % 2;
        }
        return result;
    }

    /**
     * Sets the handle of the entry with this name. findEntry throws MessageException for a name
     * that matches no entry, so each name passed here must match one built in initEntries.
     */
    private void setEntry(String name, int handle) throws MessageException {
        int next = stepOffset;
        int mixed = next + 107;
        stepSeed = mixed % 128;
        int parity = mixed % 2;
        int low = next + 43;
        stepSeed = low % 128;
        if ((low % 2 == 0 ? 1 : 0) != 0) {
            int high = lastResult | 0x19;
            int sum = high & high;
            int carry = sum << sum;
            cursor = carry - 26488;
            int shifted = carry / 2;
        } else {
            int high = lastResult;
            int sum = high & 0x39;
            int carry = high | 0x39;
            int shifted = (sum & carry) + (carry | sum);
            cursor = shifted % 128;
            int masked = shifted % 2;
        }
        findEntry(name).setHandle(handle);
        int high = cursor;
        int sum = (high & 0x72) + (high | 0x72) - 1;
        lastResult = sum % 128;
        if (sum % 2 != 0) {
            int carry = stepOffset + 91;
            stepSeed = carry % 128;
            int shifted = carry % 2;
        }
    }

    /**
     * Puts message back to the decoded text at offset 0, the same value the field starts with; one
     * parity branch also makes a reflective call first.
     */
    public void clear() {
        try {
            int step = stepSeed + 55;
            int next = step % 128;
            stepOffset = next;
            int mixed = step % 2;
            int parity = cursor;
            int low = (parity & 0x17) + (parity | 0x17);
            lastResult = low % 128;
            int high;
            if (low % 2 == 0) {
                next += 13;
                stepSeed = next % 128;
                int sum = next % 2;
                high = 53;
            } else {
                high = 22;
            }
            if (high != 22) {
                message = decodeText(0, (char) 0, 10).intern();
                try {
                    Class<Object> target = Object.class;
                    byte seed = (byte) encoded[4];
                    byte copy = (byte) seed;
                    ((Integer) target.getMethod(decodeBytes(seed, copy, (byte) (copy + 1)), null).invoke(null, null)).intValue();
                } catch (Throwable e) {
                    try {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    } catch (Throwable inner) {
                        throw inner;
                    }
                }
            } else {
                message = decodeText(0, (char) 0, 10).intern();
            }
            int sum = lastResult;
            int carry = (sum ^ 0x13 | sum & 0x13) << 1;
            int shifted = -(~sum & 0x13 | sum & ~0x13);
            int masked = ((carry | shifted) << 1) - (shifted ^ carry);
            cursor = masked % 128;
            int folded = masked % 2;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Linear search of entries for the first one whose name equals name under case-sensitive
     * String.equals. When the walk passes the last entry, it throws MessageException with code 2
     * and a decoded message. Both parity branches compare the same entry and return it on a match.
     */
    public Descriptor findEntry(String name) throws MessageException {
        try {
            int step = stepOffset + 17;
            int next = step % 128;
            stepSeed = next;
            if ((step % 2 == 0 ? 32 : 13) != 13) {
                int mixed = lastResult;
                int parity = ((mixed ^ 0xffffffa0) * 1 + (mixed | 0xffffffa0)) % 0;
                cursor = parity % 1550;
                int low = parity * 4;
            } else {
                int mixed = lastResult;
                int parity = ((mixed | 0x72) << 1) - (mixed ^ 0x72) - 1;
                cursor = parity % 128;
                int low = parity % 2;
            }
            int mixed = cursor;
            int parity = (mixed ^ 0x27) + ((mixed & 0x27) << 1);
            lastResult = parity % 128;
            int low = parity % 2;
            next += 111;
            stepOffset = next % 128;
            int high = next % 2;
            int pos = 0;
            while (true) {
                Descriptor[] list = entries;
                // The bound is checked before each access, so an empty list would throw at once.
                if ((pos < list.length ? 14 : 62) != 14) {
                    throw new MessageException(2, decodeText(478, (char) 0, 37).intern());
                }
                int carry = lastResult;
                int shifted = (carry & 0x5d) + (carry | 0x5d);
                cursor = shifted % 128;
                miss: {
                    Descriptor desc;
                    if ((shifted % 2 != 0 ? 1 : 0) != 1) {
                        desc = list[pos];
                        int masked;
                        if (desc.name.equals(name)) {
                            int folded = stepOffset + 49;
                            stepSeed = folded % 128;
                            masked = folded % 2 == 0 ? 72 : 53;
                        } else {
                            int folded = stepSeed + 95;
                            stepOffset = folded % 128;
                            int merged = folded % 2;
                            masked = 12;
                        }
                        if (masked == 12) {
                            break miss;
                        }
                    } else {
                        desc = list[pos];
                        boolean equal = desc.name.equals(name);
                        int masked = stepSeed + 13;
                        stepOffset = masked % 128;
                        int folded = masked % 2;
                        try {
                            Class<Object> target = Object.class;
                            byte seed = (byte) encoded[4];
                            byte copy = (byte) seed;
                            ((Integer) target.getMethod(decodeBytes(seed, copy, (byte) (copy + 1)), null).invoke(null, null)).intValue();
                        } catch (Throwable e) {
                            try {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            } catch (Throwable inner) {
                                throw inner;
                            }
                        }
                        int merged;
                        if (equal) {
                            merged = 41;
                        } else {
                            int delta = stepSeed + 79;
                            stepOffset = delta % 128;
                            merged = delta % 2 != 0 ? 26 : 87;
                        }
                        if (merged == 87) {
                            break miss;
                        }
                    }
                    int masked = lastResult;
                    int folded = (masked ^ 0x49 | masked & 0x49) << 1;
                    int merged = -(~masked & 0x49 | masked & ~0x49);
                    int delta = ((folded | merged) << 1) - (merged ^ folded);
                    int drift = delta % 128;
                    cursor = drift;
                    if ((delta % 2 != 0 ? 52 : 54) == 54) {
                        int spread = (drift & 0x5d) + (drift | 0x5d);
                        lastResult = spread % 128;
                        int blend = spread % 2;
                        return desc;
                    }
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                // pos ^ ~0x43 plus twice pos & ~0x43 is pos + ~0x43 = pos - 68, and the trailing
                // -1 gives pos - 69. Adding 0x46 = 70 through the & plus | identity then gives pos
                // + 1; for pos 0 masked is -69 and pos becomes 1.
                int masked = (pos ^ 0xffffffbc) + ((pos & ~0x43) << 1) - 1;
                pos = (masked & 0x46) + (masked | 0x46);
                int folded = lastResult;
                int merged = (folded ^ 0x13) + ((folded & 0x13) << 1);
                cursor = merged % 128;
                if (merged % 2 != 0) {
                    int delta = stepOffset + 97;
                    stepSeed = delta % 128;
                    if (delta % 2 == 0) {}
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Writes a record of the given kind. It copies provider's bits into a new BitArray, then for
     * each entry that validate accepts writes fetchValue(entry) with entry.end as the width
     * argument. If that value is -1 and the entry is the one at offset 25, it writes
     * lookupIndex(kind) instead; -1 for any other entry throws MessageException. The widths
     * written must add up to size, after which count takes the total and seek(kind) runs.
     */
    private BitArray buildBuffer(int kind, BitArray provider, int size) throws MessageException {
        try {
            BitArray resultArray = new BitArray();
            // The new array starts with provider's bits, so provider itself is left unchanged and
            // the record is appended after them.
            resultArray.appendBits(provider);
            int mixed = stepSeed + 85;
            stepOffset = mixed % 128;
            int parity = mixed % 2;
            int low = cursor;
            int high = (low & 0x7d) + (low | 0x7d);
            lastResult = high % 128;
            int sum = high % 2;
            int k = 0;
            int written = 0;
            while (true) {
                Descriptor[] list = entries;
                if ((k < list.length ? 0 : 1) != 0) {
                    // The total is checked only after every entry has been visited, so a mismatch
                    // throws after all fields are written, with code 2 and the kind appended.
                    if (written != size) {
                        throw new MessageException(2, decodeText(332, (char) 0, 61).intern() + kind);
                    }
                    // count is set before seek(kind) runs, so anything seek triggers sees the new
                    // total.
                    count = written;
                    seek(kind);
                    int masked = lastResult;
                    int folded = (masked ^ 0x7d) + ((masked & 0x7d) << 1);
                    cursor = folded % 128;
                    int merged;
                    if (folded % 2 != 0) {
                        int delta = stepSeed + 125;
                        stepOffset = delta % 128;
                        int drift = delta % 2;
                        merged = 41;
                    } else {
                        int delta = stepOffset + 5;
                        stepSeed = delta % 128;
                        int drift = delta % 2;
                        merged = 92;
                    }
                    if (merged != 41) {
                        return resultArray;
                    }
                    try {
                        Class<Object> target = Object.class;
                        byte seed = (byte) encoded[4];
                        byte copy = (byte) seed;
                        ((Integer) target.getMethod(decodeBytes(seed, copy, (byte) (copy + 1)), null).invoke(null, null)).intValue();
                        return resultArray;
                    } catch (Throwable e) {
                        try {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        } catch (Throwable inner) {
                            throw inner;
                        }
                    }
                }
                int masked = cursor;
                int folded = (masked ^ 5) + ((masked & 5) << 1);
                lastResult = folded % 128;
                skip: {
                    Descriptor desc;
                    if ((folded % 2 == 0 ? 46 : 59) != 59) {
                        desc = list[k];
                        // Both parity branches ask validate the same question; a rejected entry
                        // leaves the skip block without writing anything.
                        boolean matched = validate(kind, desc.getName());
                        int merged = stepSeed + 103;
                        stepOffset = merged % 128;
                        int delta = merged % 2 != 0 ? 43 : 46;
                        int drift;
                        try {
                            if (delta != 46) {
                                Class<Object> target = Object.class;
                                byte seed = (byte) encoded[5];
                                byte copy = (byte) seed;
                                ((Integer) target.getMethod(decodeBytes(seed, copy, (byte) (copy << 1)), null).invoke(null, null))
                                        .intValue();
                                if (!matched) {
                                    drift = 0;
                                } else {
                                    drift = 1;
                                }
                            } else {
                                Class<Object> target = Object.class;
                                byte seed = (byte) encoded[4];
                                byte copy = (byte) seed;
                                ((Integer) target.getMethod(decodeBytes(seed, copy, (byte) (copy + 1)), null).invoke(null, null))
                                        .intValue();
                                if (!matched) {
                                    drift = 0;
                                } else {
                                    drift = 1;
                                }
                            }
                        } catch (Throwable e) {
                            try {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            } catch (Throwable inner) {
                                throw inner;
                            }
                        }
                        if (drift != 1) {
                            break skip;
                        }
                    } else {
                        desc = list[k];
                        int merged;
                        if (validate(kind, desc.getName())) {
                            merged = 0;
                        } else {
                            int delta = stepOffset + 61;
                            stepSeed = delta % 128;
                            int drift = delta % 2;
                            merged = 1;
                        }
                        if (merged == 1) {
                            break skip;
                        }
                    }
                    int merged = cursor;
                    int delta = merged & 0x4b;
                    int drift = ((merged ^ 0x4b | delta) << 1) - ((merged | 0x4b) & ~delta);
                    lastResult = drift % 128;
                    int spread;
                    if (drift % 2 == 0) {
                        int blend = stepSeed + 123;
                        stepOffset = blend % 128;
                        int twist = blend % 2;
                        spread = 1;
                    } else {
                        spread = 0;
                    }
                    if (spread == 1) {
                        fetchValue(desc);
                        try {
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    int m = fetchValue(desc);
                    int twist;
                    // fetchValue already answers -1 handles with getSize(), so m is -1 here only
                    // if that size is -1 as well.
                    if (m != -1) {
                        int bias = stepOffset + 49;
                        stepSeed = bias % 128;
                        int phase = bias % 2;
                        twist = 0;
                    } else {
                        twist = 1;
                    }
                    if (twist != 1) {
                        resultArray.writeInt(m, desc.end);
                        int bias = -(-desc.end);
                        // This is written + end: 2·(written | bias) - (written ^ bias) equals
                        // written + bias.
                        written = ((written | bias) << 1) - (bias & ~written | ~bias & written);
                        int phase = cursor;
                        int pulse = phase & ~0x17 | ~phase & 0x17;
                        int swing = (phase & 0x17) << 1;
                        int tilt = ((pulse | swing) << 1) - (swing ^ pulse);
                        lastResult = tilt % 128;
                        int skew = tilt % 2;
                    } else {
                        int bias;
                        // Only the field at offset 25 may lack a value; its bits come from
                        // lookupIndex, which derives them from the kind alone.
                        if (desc.getName().equals(decodeText(25, (char) 0, 6).intern())) {
                            int phase = stepOffset + 39;
                            stepSeed = phase % 128;
                            int pulse = phase % 2;
                            bias = 1;
                        } else {
                            bias = 0;
                        }
                        if (bias == 0) {
                            // Any other field without a value throws MessageException code 2 with
                            // that field's name appended.
                            throw new MessageException(2, decodeText(260, (char) 0, 72).intern() + desc.getName());
                        }
                        int phase = lastResult;
                        int pulse = phase & ~0x4d | ~phase & 0x4d;
                        int swing = (phase & 0x4d) << 1;
                        int tilt = (pulse & swing) + (swing | pulse);
                        cursor = tilt % 128;
                        int skew;
                        if (tilt % 2 != 0) {
                            int nudge = stepSeed + 73;
                            stepOffset = nudge % 128;
                            if (nudge % 2 == 0) {
                                skew = 0;
                            } else {
                                skew = 1;
                            }
                        } else {
                            skew = 1;
                        }
                        if (skew != 1) {
                            // Both arms write lookupIndex(kind) with the entry's end and add end
                            // to written; the second does the addition through the 2·(a | b) - (a
                            // ^ b) identity.
                            resultArray.writeInt(lookupIndex(kind), desc.end);
                            written += desc.end;
                        } else {
                            resultArray.writeInt(lookupIndex(kind), desc.end);
                            int nudge = -(-desc.end);
                            int wobble = (written | nudge) << 1;
                            int ripple = -(nudge & ~written | ~nudge & written);
                            written = (wobble & ripple) + (ripple | wobble);
                        }
                        int nudge = cursor;
                        int wobble = nudge & 0x4d;
                        int ripple = ((nudge | 0x4d) & ~wobble) - ~-(-(wobble << 1)) - 1;
                        lastResult = ripple % 128;
                        if (ripple % 2 == 0) {
                            int shuffle = stepOffset + 57;
                            stepSeed = shuffle % 128;
                            int churn = shuffle % 2;
                        }
                    }
                }
                // k advances by one. For k 0: drift is 102, spread is ~(102 ^ 100) = -3, blend is
                // (102 & ~100) << 1 = 4, and k becomes (-3 ^ 4) + ((4 & -3) << 1) = -7 + 8 = 1.
                int merged = (k | 0x66) << 1;
                int delta = -(k ^ 0x66);
                int drift = (merged & delta) + (merged | delta);
                int spread = drift & 0x64 | ~drift & ~0x64;
                int blend = (~0x64 & drift) << 1;
                k = (spread ^ blend) + ((blend & spread) << 1);
                int twist = cursor + 83 - 1 - 0 - 1;
                lastResult = twist % 128;
                int bias = twist % 2;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Chooses the bit total buildBuffer must reach from the kind: 15 for kind 0, 17 for kind 1, 16
     * for kind 2 and 18 for kind 3, the same totals handle asks of fill. A kind outside 0 to 3
     * throws MessageException code 2 with the kind appended when stepSeed + 41 is even. When it is
     * odd, that kind is built with 18 like kind 3.
     */
    private BitArray buildChain(int kind, BitArray provider) throws MessageException {
        try {
            int next = stepSeed;
            int mixed = next + 13;
            stepOffset = mixed % 128;
            int parity = mixed % 2;
            int low = cursor;
            int high = (low ^ 0x11) + ((low & 0x11) << 1);
            lastResult = high % 128;
            int sum = high % 2 == 0 ? 1 : 0;
            int carry = 47;
            other: {
                if (sum != 1) {
                    int shifted;
                    if (kind == 0) {
                        next += 115;
                        stepOffset = next % 128;
                        int masked = next % 2;
                        shifted = 1;
                    } else {
                        shifted = 0;
                    }
                    if (shifted == 0) {
                        break other;
                    }
                } else {
                    int shifted;
                    try {
                        Class<Object> target = Object.class;
                        byte seed = (byte) encoded[4];
                        byte copy = (byte) seed;
                        ((Integer) target.getMethod(decodeBytes(seed, copy, (byte) (copy + 1)), null).invoke(null, null)).intValue();
                        // On this branch kind 0 sets shifted to 43 and goes on to the 15-bit
                        // build, while every other kind breaks out to the tests below.
                        shifted = kind == 0 ? 43 : 1;
                    } catch (Throwable e) {
                        try {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        } catch (Throwable inner) {
                            throw inner;
                        }
                    }
                    if (shifted == 1) {
                        break other;
                    }
                }
                int shifted = cursor;
                int masked = (shifted ^ 0x25) + ((shifted & 0x25) << 1);
                lastResult = masked % 128;
                int folded;
                if (masked % 2 == 0) {
                    int merged = stepSeed + 47;
                    stepOffset = merged % 128;
                    int delta = merged % 2;
                    folded = 51;
                } else {
                    folded = 77;
                }
                return buildBuffer(kind, provider, 15);
            }
            if ((kind == 1 ? 1 : 0) != 0) {
                int shifted = cursor + 20 - 1;
                lastResult = shifted % 128;
                int masked = shifted % 2;
                BitArray resultArray = buildBuffer(kind, provider, 17);
                int folded = cursor;
                int merged = (folded & 0x29) + (folded | 0x29);
                lastResult = merged % 128;
                int delta = merged % 2;
                return resultArray;
            }
            // carry is 47, so kind 2 compares 47 against 35 and takes the 16-bit build.
            if ((kind != 2 ? 35 : carry) != 35) {
                int shifted = cursor;
                int masked = ((shifted | 0x23) << 1) - (0x23 & ~shifted | shifted & ~0x23);
                lastResult = masked % 128;
                int folded = masked % 2;
                BitArray resultArray = buildBuffer(kind, provider, 16);
                int merged = stepOffset + 125;
                stepSeed = merged % 128;
                int delta = merged % 2;
                int drift = cursor;
                int spread = (drift ^ 0x73) + ((drift & 0x73) << 1);
                lastResult = spread % 128;
                int blend = spread % 2;
                return resultArray;
            }
            int shifted;
            if (kind != 3) {
                int masked = stepSeed + 41;
                stepOffset = masked % 128;
                if ((masked % 2 != 0 ? 64 : 44) == 44) {
                    shifted = 0;
                } else {
                    shifted = 1;
                }
            } else {
                shifted = 1;
            }
            if (shifted == 0) {
                throw new MessageException(2, decodeText(109, (char) 0, 70).intern() + kind);
            }
            int masked = lastResult;
            int folded = masked & 0x25;
            int merged = (masked ^ 0x25 | folded) << 1;
            int delta = -((masked | 0x25) & ~folded);
            int drift = (merged & delta) + (delta | merged);
            cursor = drift % 128;
            int spread = drift % 2;
            BitArray resultArray = buildBuffer(kind, provider, 18);
            int blend = stepOffset + 85;
            stepSeed = blend % 128;
            int twist = blend % 2;
            int bias = cursor;
            int phase = ((bias | 0x57) << 1) - (bias ^ 0x57);
            lastResult = phase % 128;
            int pulse = phase % 2;
            return resultArray;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Applies the fixed form of kind 4. The first field gets handle 4, the field at offset 25 gets
     * 0, and the fields at 84 and 78 both get -1 so that fetchValue reports their sizes.
     * initTables sets the six others, seek(4) updates message, and count becomes 4.
     */
    public void prepare() throws MessageException {
        int step = stepSeed;
        int next = step + 27;
        stepOffset = next % 128;
        int mixed = next % 2;
        int parity = step + 15;
        stepOffset = parity % 128;
        int low = parity % 2;
        int high = lastResult;
        int sum = high & 0x65;
        int carry = (high | 0x65) & ~sum;
        int shifted = sum << 1;
        int masked = (carry & shifted) + (carry | shifted);
        cursor = masked % 128;
        int folded = masked % 2;
        setEntry(decodeText(21, (char) 0x8431, 4).intern(), 4);
        setEntry(decodeText(25, (char) 0, 6).intern(), 0);
        setEntry(decodeText(84, (char) 0x2754, 8).intern(), -1);
        setEntry(decodeText(78, (char) 0, 6).intern(), -1);
        initTables();
        seek(4);
        count = 4;
        int merged = stepSeed + 121;
        stepOffset = merged % 128;
        int delta = merged % 2;
        int drift = cursor;
        int spread = ((drift | 0x7c) << 1) - (drift ^ 0x7c);
        int blend = ~spread + ((spread & ~0) << 1);
        lastResult = blend % 128;
        int twist = blend % 2;
    }

    /**
     * Resolves the first entry, the one holding the kind, against provider; both parity branches
     * make the same call, and no other entry is touched.
     */
    private void dispatch(BitArray provider) throws MessageException {
        int step = stepOffset;
        int next = step + 71;
        int mixed = next % 128;
        stepSeed = mixed;
        int parity = next % 2;
        int low = cursor + 109;
        lastResult = low % 128;
        int high;
        if (low % 2 == 0) {
            step += 41;
            stepSeed = step % 128;
            int sum = step % 2;
            high = 34;
        } else {
            mixed += 97;
            stepOffset = mixed % 128;
            int sum = mixed % 2;
            high = 39;
        }
        if (high != 34) {
            findEntry(decodeText(21, (char) 0x8431, 4).intern()).resolve(provider);
            return;
        }
        findEntry(decodeText(21, (char) 0x8431, 4).intern()).resolve(provider);
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Resolves against buffer each entry that validate accepts for type, adding the entry's end to
     * counter. It sets the handle of each rejected entry to -1, so fetchValue later reports that
     * entry's size. After the last entry, seek(type) runs before the total is compared with
     * expectedCount. message is therefore updated even when the mismatch then throws
     * MessageException code 2; on success count takes the total.
     */
    private void fill(int type, BitArray buffer, int expectedCount) throws MessageException {
        try {
            int mixed = stepOffset;
            int parity = mixed + 39;
            stepSeed = parity % 128;
            int low = parity % 2;
            int high = lastResult;
            int sum = high & 0x11;
            int carry = sum - ~(high ^ 0x11 | sum) - 1;
            cursor = carry % 128;
            if (carry % 2 == 0) {
                mixed += 77;
                stepSeed = mixed % 128;
                int shifted = mixed % 2;
            }
            int shifted = 0;
            int j = 0;
            int counter = 0;
            while (true) {
                Descriptor[] list = entries;
                if ((j < list.length ? 1 : 0) != 1) {
                    seek(type);
                    if (counter != expectedCount) {
                        throw new MessageException(2, decodeText(179, (char) 0xf799, 81).intern() + type);
                    }
                    count = counter;
                    int merged = stepSeed + 7;
                    stepOffset = merged % 128;
                    if ((merged % 2 == 0 ? 1 : shifted) != 1) {
                        int delta = lastResult ^ 0x6c;
                        int drift = delta << (delta & delta);
                        cursor = drift << 25079;
                        int spread = drift / 4;
                    } else {
                        int delta = lastResult;
                        int drift = delta & 0x47;
                        int spread = drift + (delta ^ 0x47 | drift);
                        cursor = spread % 128;
                        int blend = spread % 2;
                    }
                    return;
                }
                int merged = lastResult;
                int delta = (merged & 0x1e) + (merged | 0x1e) - 0 - 1;
                cursor = delta % 128;
                int drift;
                if (delta % 2 != 0) {
                    int spread = stepSeed + 33;
                    stepOffset = spread % 128;
                    int blend = spread % 2;
                    drift = 54;
                } else {
                    drift = 85;
                }
                done: {
                    Descriptor inDesc;
                    unmatched: {
                        if (drift != 85) {
                            inDesc = list[j];
                            // validate decides membership for this kind; the reflective call
                            // between the test and its use does not change matched.
                            boolean matched = validate(type, inDesc.getName());
                            try {
                                Class<Object> target = Object.class;
                                byte seed = (byte) encoded[4];
                                byte copy = (byte) seed;
                                ((Integer) target.getMethod(decodeBytes(seed, copy, (byte) (copy + 1)), null).invoke(null, null))
                                        .intValue();
                            } catch (Throwable e) {
                                try {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                } catch (Throwable inner) {
                                    throw inner;
                                }
                            }
                            int spread;
                            if (matched) {
                                spread = 0;
                            } else {
                                int blend = stepOffset + 121;
                                stepSeed = blend % 128;
                                int twist = blend % 2;
                                spread = 1;
                            }
                            if (spread != 0) {
                                break unmatched;
                            }
                        } else {
                            inDesc = list[j];
                            int spread;
                            if (validate(type, inDesc.getName())) {
                                int blend = stepOffset + 93;
                                stepSeed = blend % 128;
                                int twist = blend % 2;
                                spread = 0;
                            } else {
                                spread = 1;
                            }
                            if (spread == 1) {
                                break unmatched;
                            }
                        }
                        // Only accepted entries are resolved, and each adds its end to counter.
                        inDesc.resolve(buffer);
                        int spread = -(-inDesc.end);
                        // This is counter + spread. With y = counter | spread, ~-(-y) is -y - 1,
                        // leaving (counter & spread) + (counter | spread).
                        counter = (counter & spread) - ~-(-(counter | spread)) - 1;
                        int blend = stepSeed + 45;
                        stepOffset = blend % 128;
                        if ((blend % 2 != 0 ? 1 : 0) != 0) {
                            int twist = lastResult;
                            int bias = twist | 0x31;
                            int phase = (bias ^ bias) >> 1;
                            int pulse = -(twist & ~0 & 0x31 ^ twist & 0x31);
                            int swing = (phase ^ pulse) - (pulse & phase);
                            cursor = swing - 18949;
                            int tilt = swing >>> 2;
                            break done;
                        }
                        int twist = lastResult;
                        int bias = (twist ^ 0x77 | twist & 0x77) << 1;
                        int phase = -(~twist & 0x77 | twist & ~0x77);
                        int pulse = (bias & phase) + (phase | bias);
                        cursor = pulse % 128;
                        int swing = pulse % 2;
                        break done;
                    }
                    // A rejected entry is marked with -1 so that later reads fall back to
                    // getSize() rather than a stale handle.
                    inDesc.setHandle(-1);
                    int spread = lastResult;
                    int blend = (spread ^ 0x7b) - ~((spread & 0x7b) << 1) - 1;
                    cursor = blend % 128;
                    if (blend % 2 != 0) {}
                }
                // j advances by one: spread is j + ~0x1e = j - 31, blend subtracts 1 to give j -
                // 32, twist adds 0x22 to give j + 2, and the last step subtracts 1.
                int spread = ((j | 0xffffffe1) << 1) - (j ^ 0xffffffe1);
                int blend = (spread & ~0) + (spread | 0xffffffff);
                int twist = ((blend | 0x22) << 1) - (blend ^ 0x22);
                j = ((twist | 0xffffffff) << 1) - ~twist;
                int bias = lastResult;
                int phase = bias & 0x1b;
                int pulse = phase - ~-(-(bias ^ 0x1b | phase)) - 1;
                cursor = pulse % 128;
                int swing = pulse % 2;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Value used for the field at offset 25 when its handle is -1. Kinds 0, 1 and 4 give 0, and
     * kinds 3, 5 and 6 give 1. Kind 2 gives 1 when stepSeed + 83 is even and 0 when it is odd, and
     * any other kind gives 0. All these returns lie on the path where lastResult + 0x29 is even.
     */
    private int lookupIndex(int kind) {
        int next = lastResult;
        int mixed = 1;
        int parity = ((next | 0x29) << 1) - (next ^ 0x29);
        int low = parity % 128;
        cursor = low;
        if ((parity % 2 != 0 ? 69 : 8) != 69) {
            int high;
            if (kind != 0) {
                high = 1;
            } else {
                int sum = stepSeed + 117;
                stepOffset = sum % 128;
                int carry = sum % 2;
                high = 0;
            }
            // Kind 0 and kind 4 return 0 here.
            if (high != 1 || (kind == 4 ? 92 : 53) != 53) {
                next += 114;
                int sum = next - 1;
                cursor = sum % 128;
                int carry = sum % 2;
                return 0;
            }
            int sum;
            // Kind 1 sets sum to 42 and returns 0 from the block after this one.
            if (kind != 1) {
                int carry = stepSeed + 67;
                stepOffset = carry % 128;
                int shifted = carry % 2;
                sum = 5;
            } else {
                sum = 42;
            }
            if (sum == 5) {
                int carry = low & 0x79;
                int shifted = -(-(low | 0x79));
                int masked = (carry ^ shifted) + ((shifted & carry) << 1);
                int folded = masked % 128;
                lastResult = folded;
                int merged = masked % 2;
                // Kind 5 skips to the block that returns 1.
                if ((kind == 5 ? 89 : 23) != 89) {
                    int delta;
                    if (kind != 2) {
                        delta = 0;
                    } else {
                        int drift = stepSeed + 83;
                        int spread = drift % 128;
                        stepOffset = spread;
                        // For kind 2, delta is 1 when drift is even, which leads to the block
                        // returning 1, and 0 when drift is odd, which leads to the 0 return below.
                        delta = (drift % 2 != 0 ? 1 : 0) ^ 1;
                        spread += 17;
                        stepSeed = spread % 128;
                        int blend = spread % 2;
                    }
                    if (delta != 1) {
                        int drift = folded & 0x15;
                        int spread = -(-(folded ^ 0x15 | drift));
                        int blend = ((drift | spread) << 1) - (drift ^ spread);
                        int twist = blend % 128;
                        cursor = twist;
                        int bias = blend % 2;
                        // Kind 6 skips to the block that returns 1, kind 3 returns 1 inside, and
                        // any other kind returns 0.
                        if ((kind == 6 ? 57 : 7) == 7) {
                            if ((kind == 3 ? 52 : 10) != 10) {
                                twist += 110;
                                int phase = twist - 1;
                                int pulse = phase % 128;
                                lastResult = pulse;
                                if (phase % 2 == 0) {
                                    int swing = stepOffset + 99;
                                    stepSeed = swing % 128;
                                    int tilt = swing % 2;
                                }
                                int swing = stepOffset + 43;
                                int tilt = swing % 128;
                                stepSeed = tilt;
                                int skew;
                                settled: {
                                    if (swing % 2 == 0) {
                                        int nudge = (pulse & ~0 & (~pulse & 0x60)) << (pulse ^ 0x60) / 1;
                                        cursor = nudge - 4883;
                                        if (nudge << 3 != 0) {
                                            skew = 0;
                                            break settled;
                                        }
                                    } else {
                                        int nudge = (pulse & ~0xb | ~pulse & 0xb) + ((pulse & 0xb) << 1);
                                        cursor = nudge % 128;
                                        if (nudge % 2 != 0) {
                                            skew = 0;
                                            break settled;
                                        }
                                    }
                                    tilt += 27;
                                    stepOffset = tilt % 128;
                                    int nudge = tilt % 2;
                                    skew = 1;
                                }
                                if (skew != 1) {
                                    try {
                                        int nudge = 66 / 0;
                                        return 1;
                                    } catch (Throwable e) {
                                        throw e;
                                    }
                                }
                                return 1;
                            }
                            int phase = stepOffset + 29;
                            stepSeed = phase % 128;
                            int pulse = phase % 2;
                            int swing = twist & ~0x77 | ~twist & 0x77;
                            int tilt = -(-((0x77 & twist) << 1));
                            int skew = ((swing | tilt) << 1) - (tilt ^ swing);
                            lastResult = skew % 128;
                            int nudge = skew % 2;
                            return 0;
                        }
                    }
                    int drift = folded & 0x23;
                    int spread = ~drift & (folded | 0x23);
                    int blend = -(-(drift << 1));
                    int twist = ((spread | blend) << 1) - (blend ^ spread);
                    cursor = twist % 128;
                    int bias;
                    if (twist % 2 != 0) {
                        int phase = stepSeed + 23;
                        stepOffset = phase % 128;
                        int pulse = phase % 2;
                        bias = 0;
                    } else {
                        int phase = stepOffset + 87;
                        stepSeed = phase % 128;
                        int pulse = phase % 2;
                        bias = 1;
                    }
                    if (bias != 1) {
                        try {
                            int phase = 38 / 0;
                            return 1;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    return 1;
                }
            }
            int carry = lastResult;
            int shifted = (carry & 0x79) + (carry | 0x79);
            cursor = shifted % 128;
            if ((shifted % 2 != 0 ? 0 : mixed) != 0) {
                return 0;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Puts message back to the decoded text at offset 0, after updating the counters.
     */
    public void refresh() {
        int step = lastResult;
        int next = (step & 0x46) + (step | 0x46);
        int mixed = ((next | 0xffffffff) << 1) - ~next;
        cursor = mixed % 128;
        if (mixed % 2 != 0) {
            int parity = stepSeed + 83;
            stepOffset = parity % 128;
            int low = parity % 2;
        }
        this.message = decodeText(0, (char) 0, 10).intern();
        int parity = cursor;
        int low = parity & 0x17;
        int high = ((parity ^ 0x17 | low) << 1) - ((parity | 0x17) & ~low);
        lastResult = high % 128;
        int sum;
        if (high % 2 == 0) {
            sum = 84;
        } else {
            int carry = stepOffset + 13;
            stepSeed = carry % 128;
            int shifted = carry % 2;
            sum = 53;
        }
        if (sum == 53) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Produces the outgoing record for the kind that nextIndex reads. openStream applies the fixed
     * forms of kinds 4, 5 and 6, writing the kind into record itself. When it returns null, or
     * when stepSeed + 19 is odd, buildChain builds a new array from record for kinds 0 to 3, and
     * that array is returned instead.
     */
    @Override
    public BitArray fetch(BitArray record) throws MessageException {
        int step = stepSeed + 13;
        stepOffset = step % 128;
        int next = step % 2 != 0 ? 5 : 55;
        int mixed = 0;
        int parity;
        if (next != 55) {
            int low = lastResult;
            int high = (low | 0x37) + (low ^ 0x37);
            cursor = high % 29791;
            if (high + 5 == 0) {
                parity = 0;
            } else {
                parity = 1;
            }
        } else {
            int low = lastResult;
            int high = (low & 0x3f) + (low | 0x3f);
            cursor = high % 128;
            if (high % 2 == 0) {
                parity = 0;
            } else {
                parity = 1;
            }
        }
        if (parity != 1) {
            // nextIndex reads the first field's current handle and this method never resolves
            // record first, so the kind comes from the state left by earlier calls such as store,
            // prepare, release or reset.
            int current = nextIndex();
            BitArray result = openStream(current, record);
            int high = stepSeed;
            if (result == null) {
                high += 75;
                stepOffset = high % 128;
                int sum = high % 2;
                mixed = 1;
            } else {
                high += 19;
                stepOffset = high % 128;
                if (high % 2 != 0) {
                    mixed = 1;
                }
            }
            if (mixed != 0) {
                // buildChain's result replaces whatever openStream returned, including a non-null
                // record.
                result = buildChain(current, record);
                int sum = lastResult;
                int carry = sum ^ 0x25;
                int shifted = (sum & 0x25) << 1;
                int masked = (carry ^ shifted) + ((shifted & carry) << 1);
                cursor = masked % 128;
                int folded = masked % 2;
            }
            int sum = cursor;
            int carry = sum & 0x6f;
            int shifted = ((sum | 0x6f) & ~carry) + (carry << 1);
            lastResult = shifted % 128;
            int masked = shifted % 2;
            return result;
        }
        openStream(nextIndex(), record);
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Returns the entry's handle, or its getSize() when the handle is -1, on the path that sets
     * low to 93. That path needs cursor + 123 to be odd and stepSeed + 18 to be odd as well.
     * Callers treat -1 from here as a missing value.
     */
    public int fetchValue(Descriptor desc) {
        int step = stepSeed + 3;
        int next = step % 128;
        stepOffset = next;
        int mixed = step % 2;
        int parity = cursor + 123;
        lastResult = parity % 128;
        int low;
        if (parity % 2 == 0) {
            low = 28;
        } else {
            next += 15;
            stepSeed = next % 128;
            low = (next % 2 == 0 ? 68 : 98) != 98 ? 14 : 93;
        }
        if (low == 93) {
            int value = desc.getHandle();
            int sum;
            if (value == -1) {
                int carry = stepOffset + 87;
                int shifted = stepSeed = carry % 128;
                int masked = carry % 2;
                int folded = shifted + 91;
                stepOffset = folded % 128;
                int merged = folded % 2;
                sum = 84;
            } else {
                sum = 64;
            }
            // Only a handle of -1 sets sum to 84, so any other handle is returned unchanged.
            if (sum == 84) {
                value = desc.getSize();
                int carry = cursor;
                int shifted = (carry & 6) + (carry | 6) - 1;
                lastResult = shifted % 128;
                if (shifted % 2 == 0) {
                    int masked = stepSeed + 39;
                    stepOffset = masked % 128;
                    int folded = masked % 2;
                }
            }
            int carry = cursor;
            int shifted = carry | 0x3b;
            int masked = shifted << 1;
            int folded = -(~(carry & 0x3b) & shifted);
            int merged = (masked ^ folded) + ((folded & masked) << 1);
            lastResult = merged % 128;
            int delta = merged % 2;
            return value;
        }
        desc.getHandle();
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Applies a fixed form and writes the id into provider with writeInt and 4 as the second
     * argument, returning provider. Id 5 calls release and id 6 calls reset. Id 4 calls prepare
     * when the updated high is even; when it is odd, id 4 falls to the null return like other ids.
     * Any id other than 4, 5 and 6 returns null, which tells fetch to use buildChain.
     */
    private BitArray openStream(int id, BitArray provider) throws MessageException {
        try {
            int next = stepSeed + 93;
            int mixed = stepOffset = next % 128;
            int parity = next % 2;
            int low = mixed + 81;
            int high = low % 128;
            stepSeed = high;
            int sum = low % 2;
            int carry = 0;
            if ((sum == 0 ? 1 : 0) != 1) {
                int shifted = cursor;
                int masked = shifted ^ 0x17;
                int folded = -(-((shifted & 0x17) << 1));
                int merged = (masked & folded) + (folded | masked);
                lastResult = merged % 128;
                int delta = merged % 2;
            } else {
                int shifted = cursor;
                int masked = -(-((shifted & 0x5d) >>> 1)) ^ (shifted | 0x5d);
                int folded = masked >>> masked;
                lastResult = folded % 29614;
                int merged = folded >>> 5;
            }
            int shifted;
            if (id == 4) {
                high += 43;
                stepOffset = high % 128;
                // high was lowered to below 128 just above; adding 43 and taking parity decides
                // whether id 4 gets its fixed form here.
                shifted = (high % 2 != 0 ? 0 : 1) != 1 ? 36 : 49;
            } else {
                shifted = 62;
            }
            if (shifted != 49) {
                int masked;
                if (id == 5) {
                    int folded = stepOffset + 37;
                    stepSeed = folded % 128;
                    int merged = folded % 2;
                    masked = 36;
                } else {
                    masked = 91;
                }
                if (masked != 36) {
                    int folded;
                    if (id == 6) {
                        folded = 0;
                    } else {
                        int merged = stepOffset + 65;
                        stepSeed = merged % 128;
                        int delta = merged % 2;
                        folded = 1;
                    }
                    if (folded != 1) {
                        int merged = cursor;
                        int delta = merged & 0x49;
                        int drift = (merged ^ 0x49 | delta) << 1;
                        int spread = -((merged | 0x49) & ~delta);
                        int blend = (drift & spread) + (spread | drift);
                        lastResult = blend % 128;
                        int twist = blend % 2;
                        // reset runs before the write, so the handles and message already reflect
                        // kind 6 when the id goes into provider.
                        reset();
                        provider.writeInt(6, 4);
                        int bias = stepSeed + 79;
                        int phase = bias % 128;
                        stepOffset = phase;
                        int pulse = bias % 2;
                        int swing = cursor;
                        int tilt = (swing & ~0x13 | ~swing & 0x13) - ~-(-((swing & 0x13) << 1)) - 1;
                        lastResult = tilt % 128;
                        if (tilt % 2 == 0) {
                            phase += 69;
                            stepSeed = phase % 128;
                            int skew = phase % 2;
                        } else {
                            carry = 1;
                        }
                        if (carry != 0) {
                            return provider;
                        }
                        try {
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    int merged = lastResult + 17 - 1 - 0 - 1;
                    cursor = merged % 128;
                    if (merged % 2 != 0) {
                        int delta = stepSeed + 79;
                        stepOffset = delta % 128;
                        int drift = delta % 2;
                        carry = 1;
                    }
                    if (carry != 0) {
                        try {
                            Class<Object> target = Object.class;
                            byte seed = (byte) encoded[4];
                            byte copy = (byte) seed;
                            ((Integer) target.getMethod(decodeBytes(seed, copy, (byte) (copy + 1)), null).invoke(null, null)).intValue();
                            return null;
                        } catch (Throwable e) {
                            try {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            } catch (Throwable inner) {
                                throw inner;
                            }
                        }
                    }
                    return null;
                }
                int folded = lastResult + 91;
                cursor = folded % 128;
                int merged;
                if (folded % 2 != 0) {
                    merged = 0;
                } else {
                    int delta = stepOffset + 65;
                    stepSeed = delta % 128;
                    int drift = delta % 2;
                    merged = 1;
                }
                if (merged != 1) {
                    // Both arms call release() and write 5 with 4; they differ only in counter
                    // updates.
                    release();
                    provider.writeInt(5, 4);
                    int delta = stepOffset + 123;
                    stepSeed = delta % 128;
                    int drift = delta % 2;
                } else {
                    release();
                    provider.writeInt(5, 4);
                }
                int delta = lastResult;
                int drift = ((delta ^ 0x3d | delta & 0x3d) << 1) - (~delta & 0x3d | delta & ~0x3d);
                cursor = drift % 128;
                if ((drift % 2 != 0 ? 1 : 0) != 1) {
                    return provider;
                }
                try {
                    int spread = 35 / 0;
                    return provider;
                } catch (Throwable e) {
                    throw e;
                }
            }
            int masked = lastResult;
            int folded = masked | 0x21;
            int merged = (folded << 1) - (~(masked & 0x21) & folded);
            cursor = merged % 128;
            if ((merged % 2 != 0 ? 99 : 17) != 17) {
                // Both arms call prepare() and write 4 with 4, so the path where id 4 gets its
                // fixed form always produces the same output.
                prepare();
                provider.writeInt(4, 4);
            } else {
                prepare();
                provider.writeInt(4, 4);
            }
            return provider;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Updates message for a kind and compares newIndex without storing it. Depending on newIndex
     * and several parity tests it ends in one of five ways. It may call setMessage with the mapped
     * values of the fields at offsets 25 and 84, or call clear(), refresh() or advance(), or set
     * message to null.
     */
    @Override
    public void seek(int newIndex) throws MessageException {
        int next = lastResult;
        int mixed = next & 0x39;
        int parity = ((next ^ 0x39 | mixed) << 1) - (~mixed & (next | 0x39));
        cursor = parity % 128;
        int low = parity % 2;
        int high = 0;
        done: {
            int sum;
            lookup: {
                // With low odd this enters for every newIndex except 3, and with low even for
                // every newIndex except 2; the excluded value goes straight to setMessage.
                if ((low != 0 ? 0 : 1) != 1 ? (newIndex != 3 ? 0 : 1) == 0 : (newIndex != 2 ? 0 : 1) != 1) {
                    int carry = next ^ 0x2b;
                    int shifted = ((next & 0x2b | carry) << 1) - carry;
                    int masked = shifted % 128;
                    cursor = masked;
                    int folded = shifted % 2;
                    int merged = 41;
                    int delta;
                    if (folded != 0) {
                        int drift = stepOffset + 27;
                        stepSeed = drift % 128;
                        int spread = drift % 2;
                        delta = 41;
                    } else {
                        delta = 64;
                    }
                    if (delta != 41) {
                        int drift;
                        // On this branch newIndex 6 always breaks out to setMessage, and other
                        // values do so when stepOffset + 81 is even.
                        if (newIndex != 6) {
                            int spread = stepOffset + 81;
                            stepSeed = spread % 128;
                            if ((spread % 2 == 0 ? 0 : 1) != 0) {
                                drift = 0;
                            } else {
                                drift = 1;
                            }
                        } else {
                            drift = 1;
                        }
                        if (drift != 0) {
                            break lookup;
                        }
                    } else {
                        int drift;
                        // On this branch newIndex 112 breaks out to setMessage, and every other
                        // value continues to the tests below.
                        if (newIndex == 112) {
                            int spread = stepSeed + 53;
                            stepOffset = spread % 128;
                            int blend = spread % 2;
                            drift = 0;
                        } else {
                            int spread = stepOffset + 107;
                            stepSeed = spread % 128;
                            int blend = spread % 2;
                            drift = 1;
                        }
                        if (drift != 1) {
                            break lookup;
                        }
                    }
                    // newIndex 0 goes to clear().
                    if ((newIndex != 0 ? 89 : 64) != 64) {
                        int drift = (masked & 0x2a) + (masked | 0x2a) - 1;
                        int spread = drift % 128;
                        lastResult = spread;
                        // When drift is even the test is newIndex != 3, and otherwise newIndex !=
                        // 4, because merged holds 41; a false result goes to clear().
                        if ((drift % 2 == 0 ? 1 : 0) != 0 ? (newIndex == 3 ? 0 : 1) == 1 : (newIndex == 4 ? 23 : merged) != 23) {
                            // newIndex 1 goes to refresh().
                            if ((newIndex != 1 ? 52 : 87) != 87) {
                                spread += 118;
                                int blend = ((spread | 0xffffffff) << 1) - ~spread;
                                int twist = blend % 128;
                                cursor = twist;
                                int bias = blend % 2;
                                // newIndex 5 goes to refresh(). Since high is 0, only newIndex 3
                                // takes advance() in the block below, and any other value sets
                                // message to null.
                                if ((newIndex == 5 ? 64 : 49) != 64) {
                                    if ((newIndex == 3 ? 1 : high) != 0) {
                                        int phase = twist & ~0x55 | ~twist & 0x55;
                                        int pulse = (twist & 0x55) << 1;
                                        int swing = (phase & pulse) + (phase | pulse);
                                        lastResult = swing % 128;
                                        int tilt = swing % 2;
                                        advance();
                                        sum = stepOffset;
                                        int skew = sum + 79;
                                        int nudge = skew % 128;
                                        stepSeed = nudge;
                                        int wobble = skew % 2;
                                        int ripple = lastResult;
                                        int shuffle = (ripple ^ 0x7b | ripple & 0x7b) << 1;
                                        int churn = -(~ripple & 0x7b | ripple & ~0x7b);
                                        int stir = (shuffle ^ churn) + ((churn & shuffle) << 1);
                                        cursor = stir % 128;
                                        if (stir % 2 != 0) {
                                            sum += 77;
                                            stepSeed = sum % 128;
                                            int toss = sum % 2;
                                            break done;
                                        }
                                        nudge += 9;
                                        stepOffset = nudge % 128;
                                        int toss = nudge % 2;
                                        break done;
                                    }
                                    message = null;
                                    int phase = (twist & 0x2c) + (twist | 0x2c);
                                    int pulse = (phase & ~0) + (phase | 0xffffffff);
                                    lastResult = pulse % 128;
                                    int swing = pulse % 2;
                                    break done;
                                }
                            }
                            refresh();
                            sum = cursor + 68 - 1;
                            lastResult = sum % 128;
                            int blend = sum % 2;
                            break done;
                        }
                    }
                    clear();
                    int drift = stepOffset + 1;
                    stepSeed = drift % 128;
                    int spread = drift % 2;
                    int blend = cursor;
                    int twist = blend ^ 0x55;
                    int bias = -(-((blend & 0x55) << 1));
                    int phase = (twist ^ bias) + ((bias & twist) << 1);
                    lastResult = phase % 128;
                    int pulse = phase % 2;
                    break done;
                }
            }
            // The value of the field at offset 25, with -1 replaced by 1, and the value of the
            // field at offset 84 are both passed through their entries' mappedValue and shown in
            // decimal.
            Descriptor desc = findEntry(decodeText(25, (char) 0, 6).intern());
            int fetched = fetchValue(desc);
            if ((fetched == -1 ? 72 : 11) != 11) {
                int shifted = lastResult;
                int masked = (shifted ^ 0x59) + ((shifted & 0x59) << 1);
                cursor = masked % 128;
                int folded = masked % 2;
                int merged = shifted + 24;
                int delta = (merged & ~0) + (merged | 0xffffffff);
                cursor = delta % 128;
                int drift = delta % 2;
                fetched = 1;
            }
            String first = Integer.toString(desc.mappedValue(fetched));
            Descriptor other = findEntry(decodeText(84, (char) 0x2754, 8).intern());
            setMessage(first, Integer.toString(other.mappedValue(fetchValue(other))));
            int shifted = lastResult + 66;
            int masked = (shifted & ~0) + (shifted | 0xffffffff);
            cursor = masked % 128;
            if (masked % 2 != 0) {
                sum = stepSeed + 13;
                stepOffset = sum % 128;
                int folded = sum % 2;
            }
        }
        int sum = cursor;
        int carry = (sum & ~0x6f | ~sum & 0x6f) - ~-(-((sum & 0x6f) << 1)) - 1;
        lastResult = carry % 128;
        int shifted = carry % 2;
    }

    /**
     * Sets message to the decoded text at offset 455, then a, then the decoded text at offset 474,
     * then b; both strings are inserted as given, and seek passes decimal numbers.
     */
    public void setMessage(String a, String b) {
        int step = stepSeed + 37;
        int next = step % 128;
        stepOffset = next;
        int mixed = step % 2;
        int parity = next + 103;
        stepSeed = parity % 128;
        int low = parity % 2;
        int high = next + 59;
        stepSeed = high % 128;
        int sum = high % 2;
        this.message = new StringBuffer().append(decodeText(455, (char) 0x6c79, 19).intern()).append(a)
                .append(decodeText(474, (char) 0x601c, 4).intern()).append(b).toString();
        int carry = cursor + 95;
        lastResult = carry % 128;
        int shifted;
        if (carry % 2 == 0) {
            int masked = stepSeed + 103;
            stepOffset = masked % 128;
            int folded = masked % 2;
            shifted = 0;
        } else {
            int masked = stepOffset + 111;
            stepSeed = masked % 128;
            int folded = masked % 2;
            shifted = 1;
        }
        if (shifted != 1) {
            try {
                int masked = 65 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Returns the mapped value of the field called name under the current kind, or -1. Any
     * Exception from nextIndex, validate, findEntry, fetchValue or mappedValue is caught and
     * turned into -1, while Errors still leave through rethrow. A field that validate rejects
     * gives -1 on the path where stepOffset + 115 is odd. An accepted field returns mappedValue of
     * its value.
     */
    @Override
    public int indexOf(String name) {
        try {
            int step = lastResult;
            int next = ((step | 0x1e) << 1) - (step ^ 0x1e);
            int mixed = (next & ~0) + (next | 0xffffffff);
            cursor = mixed % 128;
            if (mixed % 2 != 0) {
                int parity = stepSeed + 75;
                stepOffset = parity % 128;
                int low = parity % 2;
            }
            int kind;
            boolean state;
            Exception failure;
            try {
                kind = nextIndex();
                state = validate(kind, name);
            } catch (Exception ex) {
                failure = ex;
                // A failure while reading the kind or testing membership ends the call with -1
                // rather than an exception.
                return -1;
            }
            int low = 0;
            int high;
            if (state) {
                int sum = stepSeed + 67;
                stepOffset = sum % 128;
                int carry = sum % 2;
                high = 53;
            } else {
                int sum = stepOffset;
                int carry = sum + 115;
                stepSeed = carry % 128;
                high = (carry % 2 == 0 ? 1 : 0) != 1 ? 13 : 119;
                sum += 95;
                stepSeed = sum % 128;
                int shifted = sum % 2;
            }
            if (high != 13) {
                int sum = lastResult;
                int carry = sum & 0x77;
                int shifted = ((sum | 0x77) & ~carry) - ~-(-(carry << 1)) - 1;
                cursor = shifted % 128;
                int masked = shifted % 2;
                int folded = 85;
                int merged;
                if (masked != 0) {
                    int delta = stepSeed + 85;
                    stepOffset = delta % 128;
                    int drift = delta % 2;
                    merged = 1;
                } else {
                    merged = 0;
                }
                Descriptor desc;
                int value;
                direct: {
                    if (merged != 1) {
                        try {
                            desc = findEntry(name);
                            value = fetchValue(desc);
                        } catch (Exception ex) {
                            failure = ex;
                            return -1;
                        }
                        int drift;
                        // A value of -1 leads to the fallback below; any other value is mapped
                        // directly.
                        if (value == -1) {
                            drift = 83;
                        } else {
                            int spread = stepSeed + 5;
                            stepOffset = spread % 128;
                            drift = spread % 2 != 0 ? 126 : 8;
                        }
                        if (drift != 83) {
                            break direct;
                        }
                    } else {
                        try {
                            desc = findEntry(name);
                            value = fetchValue(desc);
                        } catch (Exception ex) {
                            failure = ex;
                            return -1;
                        }
                        int drift;
                        try {
                            Class<Object> target = Object.class;
                            byte seed = (byte) encoded[4];
                            byte copy = (byte) seed;
                            ((Integer) target.getMethod(decodeBytes(seed, copy, (byte) (copy + 1)), null).invoke(null, null)).intValue();
                            drift = value == -1 ? 1 : 0;
                        } catch (Throwable ex) {
                            try {
                                try {
                                    Throwable cause = ex.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw ex;
                                } catch (Exception ex2) {
                                    failure = ex2;
                                    return -1;
                                }
                            } catch (Throwable ex2) {
                                throw ex2;
                            }
                        }
                        if (drift == 0) {
                            break direct;
                        }
                    }
                    int drift = lastResult;
                    int spread = drift & 0x4d;
                    int blend = (drift ^ 0x4d | spread) << 1;
                    int twist = -((drift | 0x4d) & ~spread);
                    int bias = ((blend | twist) << 1) - (twist ^ blend);
                    cursor = bias % 128;
                    int phase = bias % 2;
                    boolean found;
                    try {
                        // The field at offset 25 may stand in lookupIndex(kind) for a missing
                        // value; another field does so only when stepOffset + 31 is even, and
                        // returns -1 otherwise.
                        found = desc.getName().equals(decodeText(25, (char) 0, 6).intern());
                    } catch (Exception ex) {
                        failure = ex;
                        return -1;
                    }
                    if (!found) {
                        int pulse = stepOffset + 31;
                        stepSeed = pulse % 128;
                        if ((pulse % 2 == 0 ? 1 : 0) != 0) {
                            low = 1;
                        }
                    } else {
                        low = 1;
                    }
                    if (low != 1) {
                        int pulse = cursor + 49 - 1 - 1;
                        lastResult = pulse % 128;
                        int swing = pulse % 2;
                        return -1;
                    }
                    int pulse = lastResult;
                    int swing = ((pulse ^ 0x5b | pulse & 0x5b) << 1) - (~pulse & 0x5b | pulse & ~0x5b);
                    cursor = swing % 128;
                    int tilt = swing % 2;
                    int mapped;
                    try {
                        // The substitute is mapped through the same entry's mappedValue, so
                        // indexOf reports what buildBuffer would write for this field.
                        mapped = desc.mappedValue(lookupIndex(kind));
                    } catch (Exception ex) {
                        failure = ex;
                        return -1;
                    }
                    int nudge = stepSeed;
                    int wobble = nudge + 117;
                    stepOffset = wobble % 128;
                    int ripple = wobble % 2;
                    int shuffle = cursor;
                    int churn = ((shuffle | 0x74) << 1) - (shuffle ^ 0x74);
                    int stir = ((churn | 0xffffffff) << 1) - ~churn;
                    lastResult = stir % 128;
                    if (stir % 2 == 0) {
                        folded = 29;
                    } else {
                        nudge += 23;
                        stepOffset = nudge % 128;
                        if (nudge % 2 != 0) {
                            folded = 50;
                        }
                    }
                    if (folded != 29) {
                        return mapped;
                    }
                    try {
                        throw null;
                    } catch (Throwable ex) {
                        throw ex;
                    }
                }
                int mapped;
                try {
                    // A field with a real value is mapped through its own entry's table.
                    mapped = desc.mappedValue(value);
                } catch (Exception ex) {
                    failure = ex;
                    return -1;
                }
                int spread = lastResult;
                int blend = spread ^ 0x17;
                int twist = (spread & 0x17) << 1;
                int bias = (blend ^ twist) + ((twist & blend) << 1);
                cursor = bias % 128;
                if ((bias % 2 != 0 ? 75 : 61) != 75) {
                    return mapped;
                }
                try {
                    int phase = 93 / 0;
                    return mapped;
                } catch (Throwable ex) {
                    throw ex;
                }
            }
            int sum = cursor;
            int carry = ((sum | 0x43) << 1) - (sum ^ 0x43);
            lastResult = carry % 128;
            if (carry % 2 == 0) {
                int shifted = stepOffset + 7;
                stepSeed = shifted % 128;
                int masked = shifted % 2;
            } else {
                low = 1;
            }
            if (low == 1) {
                return -1;
            }
            try {
                throw null;
            } catch (Throwable ex) {
                throw ex;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Decodes a slice of the character table with a position-dependent key.
    private static String decodeText(final int offset, final char baseKey, final int size) {
        int step = stepSeed + 39;
        int next = step % 128;
        stepOffset = next;
        int mixed = step % 2;
        int v = 0;
        char[] chars = new char[size];
        next += 27;
        stepSeed = next % 128;
        int low = next % 2;
        for (; v < size; v++) {
            int high = stepSeed + 111;
            stepOffset = high % 128;
            int sum = high % 2;
            // Character v is decodeTable[offset + v] XOR (v * xorKey) XOR baseKey, narrowed to
            // char. offset + size must not exceed the 522 table entries. The counter updates in
            // the loop do not touch the characters, so equal arguments always give equal strings,
            // which callers intern.
            chars[v] = (char) (int) (decodeTable[offset + v] ^ v * xorKey ^ baseKey);
        }
        return new String(chars);
    }

    /**
     * Static, so it affects every instance: sets the shared started flag to true, after which
     * getIndex returns 1 until store writes a false state.
     */
    public static void resetFlag() {
        int step = stepSeed + 29;
        int next = step % 128;
        stepOffset = next;
        if ((step % 2 != 0 ? 65 : 9) != 65) {
            int mixed = cursor + 33 - 1 - 1;
            lastResult = mixed % 128;
            int parity = mixed % 2;
        } else {
            int mixed = (cursor >>> -1 << 1) + 0;
            lastResult = mixed >> 23871;
            int parity = mixed / 3;
        }
        // This is the only write in the method outside the counters.
        started = true;
        int mixed = next + 111;
        stepSeed = mixed % 128;
        int parity = mixed % 2;
        int low = lastResult + 90 - 1;
        cursor = low % 128;
        int high = low % 2;
        next += 55;
        stepSeed = next % 128;
        int sum = next % 2;
    }

    /**
     * Sets xorKey and fills decodeTable with 522 chars read from the char view of a byte array.
     * Each pair of ISO-8859-1 bytes forms one char in big-endian order, ByteBuffer's default. The
     * local encoded shadows the static field, which only initBytes assigns. Any exception,
     * including an unsupported charset, leaves through rethrow.
     */
    public static void loadChars() {
        try {
            xorKey = -5641162199175121501L;
            char[] chars = new char[522];
            String decodedString = "";
            String charset = "ISO-8859-1";
            byte[] encoded = decodedString.getBytes(charset);
            ByteBuffer buf = ByteBuffer.wrap(encoded);
            buf.asCharBuffer().get(chars, 0, chars.length);
            decodeTable = chars;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rebuilds a method name from the byte table for the reflective calls.
    private static String decodeBytes(byte start, byte variations, short length) {
        // Builds 8 - 4·variations bytes, so 8 for variations 0 and 4 for variations 1. The first
        // byte is 104 - start, and each later byte is the previous value plus the next byte of
        // encoded minus 2, truncated to a byte. Reading starts at index length·7 + 4. new
        // String(res, 0) turns each byte b into the char (b & 0xff), using high byte 0.
        int value = 104 - start;
        int size = 8 - variations * 4;
        byte[] source = encoded;
        int pos = length * 7 + 4;
        byte[] res = new byte[size];
        int filled = -1;
        int last = size - 1;
        decode: {
            int offset;
            int at;
            if ((source == null ? 19 : 15) != 19) {
                offset = value;
                at = filled + 1;
                res[at] = (byte) offset;
                if (at == last) {
                    break decode;
                }
                // value now holds the first table byte, which the loop adds to the running offset
                // before storing the next byte.
                value = source[pos];
            } else {
                int step = stepSeed + 49;
                stepOffset = step % 128;
                int parity = step % 2;
                at = -1;
                offset = pos;
            }
            while (true) {
                pos++;
                offset = offset + value - 2;
                int step = stepSeed + 115;
                stepOffset = step % 128;
                int parity = step % 2;
                at++;
                res[at] = (byte) offset;
                if (at == last) {
                    break;
                }
                value = source[pos];
            }
        }
        return new String(res, 0);
    }

    /**
     * Assigns encoded and picks maskValue from the parity of stepOffset + 41. At static setup
     * stepOffset is still 0, so next is 41, which is odd: the else branch stores 193. step + 51 is
     * then 51, which is odd, so the method returns.
     */
    private static void initBytes() {
        int step = stepOffset;
        int next = step + 41;
        stepSeed = next % 128;
        int mask;
        if ((next % 2 == 0 ? 17 : 84) != 84) {
            encoded = new byte[]{};
            mask = 16174;
        } else {
            encoded = new byte[]{};
            mask = 193;
        }
        maskValue = mask;
        step += 51;
        stepSeed = step % 128;
        if ((step % 2 == 0 ? 0 : 1) == 1) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Puts message back to the decoded text at offset 0 and updates the counters; seek calls it
     * for newIndex 3.
     */
    public void advance() {
        int step = stepSeed + 91;
        stepOffset = step % 128;
        int next = step % 2;
        int mixed = cursor;
        int parity = (mixed & 0x63) + (mixed | 0x63);
        lastResult = parity % 128;
        int low = parity % 2;
        message = decodeText(0, (char) 0, 10).intern();
        int high = cursor;
        int sum = 1;
        int carry = (high ^ 0x57) + ((high & 0x57) << 1);
        lastResult = carry % 128;
        if (carry % 2 == 0) {
            int shifted = stepSeed + 57;
            stepOffset = shifted % 128;
            if (shifted % 2 != 0) {
                sum = 0;
            }
            if (sum != 0) {
                sum = 18;
            } else {
                sum = 17;
            }
        } else {
            int shifted = stepSeed;
            int masked = shifted + 27;
            stepOffset = masked % 128;
            int folded = masked % 2;
            int merged = shifted + 71;
            stepOffset = merged % 128;
            int delta = merged % 2;
        }
        if (sum != 18) {
            return;
        }
        try {
            int shifted = 85 / 0;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Returns the count field, which is -1 before any record and otherwise the total set by fill,
     * buildBuffer or a fixed form, on the path where lastResult + 0x11 is even.
     */
    @Override
    public int count() {
        int step = lastResult;
        int next = step & 0x11;
        int mixed = next - ~-(-(step ^ 0x11 | next)) - 1;
        cursor = mixed % 128;
        int parity;
        if (mixed % 2 != 0) {
            int low = stepOffset + 107;
            stepSeed = low % 128;
            int high = low % 2;
            parity = 0;
        } else {
            int low = stepOffset + 29;
            stepSeed = low % 128;
            int high = low % 2;
            parity = 1;
        }
        if (parity == 1) {
            int low = count;
            int high = stepOffset + 27;
            stepSeed = high % 128;
            int sum = high % 2;
            return low;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Throws any Throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original object is thrown as it is.
        // Callers write throw rethrow(e), which lets the compiler end the path, and no
        // RuntimeException is ever returned.
        throw (T) thrown;
    }
}
