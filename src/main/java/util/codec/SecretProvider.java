/*
 * Supplies secrets as SecureStringImpl values and creates the single supported ByteTransform,
 * Base64Decryptor, from a transform id. Each string comes from decodeString, which slices a shared
 * char table and applies an optional key step, rotation, reversal and subtraction in that order.
 * As in the other classes, the static counters seqA, seqB, stateC and stateD are advanced on every
 * call, and parity tests on them decide whether a method returns or throws NullPointerException.
 */
package util.codec;

import com.welrotec.idp.mobile.core.util.SecureString;

import util.error.MessageException;
import util.a.y.status.SecureStringImpl;

class SecretProvider {
    private static char[] table;
    private static int seqA;
    private static int stateC;
    private static int stateD;
    private static int seqB;

    static {
        seqB = 1;
        initTable();
        stateC = 0;
        stateD = 1;
        int step = seqA + 103;
        seqB = step % 128;
        // seqA is still 0 here, so step is 103, seqB becomes 103 and the odd value lets class
        // loading finish.
        if (step % 2 == 0) {
            throw null;
        }
    }

    public static SecureString getSecret() {
        int step = seqA + 27;
        seqB = step % 128;
        int b = 0;
        // The decoded text is interned and wrapped before the parity checks, so a failing check
        // discards an already built secret.
        SecureString secret = new SecureStringImpl(decodeString(new int[] {}, "", false).intern());
        int next = seqA + 115;
        int current = seqB = next % 128;
        int check = current + 7;
        int counter = check % 128;
        seqA = counter;
        if (check % 2 == 0) {
            int probe = stateD + 14 - 1;
            stateC = probe % 128;
            if (probe % 2 == 0) {
                b = 1;
            } else {
                counter += 123;
                seqB = counter % 128;
            }
        } else {
            int probe = stateD - 72 >> 0;
            stateC = probe >>> 29870;
            if (probe >> 3 == 0) {
                b = 1;
            } else {
                counter += 123;
                seqB = counter % 128;
            }
        }
        // b becomes 1 when the even branch sees an even probe or the odd branch sees probe >> 3
        // equal to 0.
        if (b == 1) {
            return secret;
        }
        throw null;
    }

    public static SecureString[] getSecrets() {
        int step = seqB + 109;
        seqA = step % 128;
        SecureString[] secrets = { new SecureStringImpl(decodeString(new int[] {}, "", false).intern()) };
        int current = stateC;
        // sum reduces to stateC + 23; the array is returned only when stateC is even, which sets
        // marker to 18.
        int sum = (current ^ 0x17) + ((current & 0x17) << 1);
        stateD = sum % 128;
        int marker = 77;
        if (sum % 2 == 0) {
            int inner = seqB + 77;
            seqA = inner % 128;
        } else {
            marker = 18;
        }
        if (marker == 18) {
            return secrets;
        }
        throw null;
    }

    private static String decodeString(int[] data, String keyString, boolean buggyTransform) {
        try {
            int step = seqB + 117;
            seqA = step % 128;
            if (step % 2 == 0) {
                int index = 0;
                // The charset name is taken from an empty literal; any exception from getBytes is
                // caught below and rethrown unchanged.
                byte[] keyBytes = keyString != null ? keyString.getBytes("") : null;
                // data must hold at least four ints: offset and length into table, the amount
                // subtracted per char, and the rotation count.
                int offset = data[0];
                int length = data[1];
                int luceString = data[2];
                int luce2String = data[3];
                char[] source = table;
                char[] buffer = new char[length];

                System.arraycopy(source, offset, buffer, 0, length);

                if (null != keyBytes) {
                    char s, buf[] = new char[length];
                    s = 0;

                    // Each char becomes twice the input, plus 1 when the matching key byte is 1,
                    // minus the previous output char; keyBytes must be at least length long.
                    for (int j = 0; j < length; j++) {
                        int tick = seqA + 1;
                        seqB = tick % 128;
                        if (keyBytes[j] == 1) {
                            buf[j] = (char) (((buffer[j] << 1) + 1 - s));
                        } else {
                            buf[j] = (char) ((buffer[j] << 1) - s);
                        }
                        s = buf[j];
                    }
                    buffer = buf;
                }

                if (luce2String > 0) {
                    int tick = seqA + 115;
                    seqB = tick % 128;
                    char buf[] = new char[length];
                    System.arraycopy(buffer, 0, buf, 0, length);

                    int tail = length - luce2String;

                    // Rotates left by luce2String places: for length 5 and luce2String 2, "abcde"
                    // becomes "cdeab".
                    System.arraycopy(buf, 0, buffer, tail, luce2String);
                    System.arraycopy(buf, luce2String, buffer, 0, tail);
                }

                if (buggyTransform) {
                    int tick = seqB + 43;
                    seqA = tick % 128;
                    char buf[] = new char[length];
                    // When tick is odd the copy starts at 1, so buf[0] keeps the zero char and the
                    // rest is the reverse of buffer.
                    int i = tick % 2 != 0 ? 1 : 0;

                    for (; i < length; i++) {
                        buf[i] = buffer[length - i - 1];
                    }
                    buffer = buf;
                }

                if (luceString > 0) {
                    int tick = seqA + 93;
                    seqB = tick % 128;
                    // index starts at 0 and is not reset elsewhere, so every char is lowered by
                    // data[2].
                    for (; index < length; index++) {
                        buffer[index] -= data[2];
                    }
                }

                return new String(buffer);
            }
            throw null;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public static ByteTransform create(String transformid) throws MessageException {
        String expected = "";
        int current = stateD;
        int low = current & 0x15;
        int doubled = (current ^ 0x15 | low) << 1;
        int negated = -((current | 0x15) & ~low);
        // sum reduces to stateD + 21, so flag becomes 1 exactly when stateD is odd.
        int sum = (doubled ^ negated) + ((negated & doubled) << 1);
        stateC = sum % 128;
        int flag;
        if (sum % 2 != 0) {
            int inner = seqA + 97;
            seqB = inner % 128;
            flag = 0;
        } else {
            int inner = seqB + 107;
            seqA = inner % 128;
            flag = 1;
        }
        if (flag == 1) {
            // The comparison ignores case; a null transformid throws NullPointerException here,
            // and a mismatch throws MessageException code 1 whose text starts with the id.
            if (!transformid.equalsIgnoreCase(decodeString(new int[] {}, expected, false).intern())) {
                throw new MessageException(1, transformid + decodeString(new int[] {}, expected, false).intern());
            }
            Base64Decryptor decryptor;
            try {
                decryptor = new Base64Decryptor();
            } catch (Exception e) {
                // A failing constructor is reported with the same code and message as an unknown
                // id.
                throw new MessageException(1, transformid + decodeString(new int[] {}, expected, false).intern());
            }
            int counter = seqB;
            int next = counter + 67;
            seqA = next % 128;
            int state = stateC;
            int high = (state | 0x7d) << 1;
            int flipped = -(state & ~0x7d | ~state & 0x7d);
            // mixed reduces to stateC + 0x7d and total below to stateC + 0x33; both only move
            // counters and never change the returned decryptor.
            int mixed = ((high | flipped) << 1) - (high ^ flipped);
            stateD = mixed % 128;
            if (mixed % 2 != 0) {
                int inner = counter + 79;
                seqA = inner % 128;
            }
            int common = state & 0x33;
            int rest = ~common & (state | 0x33);
            int shifted = common << 1;
            int total = ((rest | shifted) << 1) - (shifted ^ rest);
            stateD = total % 128;
            counter += 69;
            seqA = counter % 128;
            if (counter % 2 != 0) {
                int toggled = state ^ 0x3e;
                stateD = (state & 0x3e) << (toggled | toggled) >>> 22639;
            } else {
                int masked = state & 0x63;
                int combined = masked + (state ^ 0x63 | masked);
                stateD = combined % 128;
            }
            return decryptor;
        }
        // The comparison result is discarded; this path always ends in NullPointerException.
        transformid.equalsIgnoreCase(decodeString(new int[] {}, expected, false).intern());
        throw null;
    }

    public static void initTable() {
        table = new char[] {};
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets checked exceptions pass without a throws clause; the method
        // never returns, so callers put throw in front only for flow analysis.
        throw (T) thrown;
    }
}
