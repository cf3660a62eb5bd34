package util.fingerprint;

import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintSource;

import java.io.IOException;

import com.welrotec.idp.mobile.core.IdpCore;
import util.a.y.status.CodecHelper;
import util.charmix.IndexMath;

@Deprecated
public class FingerprintCollector extends AbstractFingerprint {
    private static char keyChar;
    private static char[] charTable;

    // Counters that drive the opaque branch decisions below
    private static int seedValue = 1;
    private static int cursor2;
    private static int flag;
    private static int lastState;

    static {
        initCharTable();
        cursor2 = 0;
        flag = 1;
        lastState = (seedValue + 27) % 128;
    }

    public FingerprintCollector() {}

    // Decodes the string pairwise through the substitution table keyed by keyChar
    private static String decodeString(String obfuscatedString, int length, byte offset) {
        Object workingString = obfuscatedString;
        int seed = seedValue;
        int step = seed + 51;
        lastState = step % 128;
        if (step % 2 == 0) {
            int charIndex = 0;
            if (obfuscatedString != null) {
                seed += 9;
                lastState = seed % 128;
                if (seed % 2 != 0) {
                    workingString = obfuscatedString.toCharArray();
                    int unused = 56 / 0;
                } else {
                    workingString = obfuscatedString.toCharArray();
                }
            }
            char[] sourceTable = (char[]) workingString;
            char[] targetTable = charTable;
            char charKeyChar = keyChar;
            char[] chars = new char[length];
            // an odd trailing character is shifted on its own
            if (length % 2 != 0) {
                lastState = (seedValue + 7) % 128;
                length--;
                chars[length] = (char) (sourceTable[length] - offset);
            }
            if (length > 1) {
                for (; charIndex < length; charIndex += 2) {
                    char workingChar = sourceTable[charIndex];
                    int nextIndex = charIndex + 1;
                    char nextChar = sourceTable[nextIndex];
                    if (workingChar != nextChar) {
                        int decodedChar = IndexMath.quotient(workingChar, charKeyChar);
                        int workingRemainder = IndexMath.remainder(workingChar, charKeyChar);
                        int workingCharHighNibble = IndexMath.quotient(nextChar, charKeyChar);
                        int nextRemainder = IndexMath.remainder(nextChar, charKeyChar);
                        if (workingRemainder == nextRemainder) {
                            int previousRow = IndexMath.previousIndex(decodedChar, charKeyChar);
                            int workingCharQuotient2 = IndexMath.previousIndex(workingCharHighNibble, charKeyChar);
                            int workingCharTableIndex1 = IndexMath.linearIndex(previousRow, workingRemainder, charKeyChar);
                            int workingCharTableIndex2 = IndexMath.linearIndex(workingCharQuotient2, nextRemainder, charKeyChar);
                            chars[charIndex] = targetTable[workingCharTableIndex1];
                            chars[nextIndex] = targetTable[workingCharTableIndex2];
                        } else if (decodedChar == workingCharHighNibble) {
                            seedValue = (lastState + 3) % 128;
                            int previousColumn = IndexMath.previousIndex(workingRemainder, charKeyChar);
                            int workingCharQuotient1 = IndexMath.previousIndex(nextRemainder, charKeyChar);
                            int beforePreviousCharTableIndex = IndexMath.linearIndex(decodedChar, previousColumn, charKeyChar);
                            int previousCharTableIndex = IndexMath.linearIndex(workingCharHighNibble, workingCharQuotient1, charKeyChar);
                            chars[charIndex] = targetTable[beforePreviousCharTableIndex];
                            chars[nextIndex] = targetTable[previousCharTableIndex];
                        } else {
                            int beforePreviousCharTableIndex = IndexMath.linearIndex(decodedChar, nextRemainder, charKeyChar);
                            int previousCharTableIndex = IndexMath.linearIndex(workingCharHighNibble, workingRemainder, charKeyChar);
                            chars[charIndex] = targetTable[beforePreviousCharTableIndex];
                            chars[nextIndex] = targetTable[previousCharTableIndex];
                        }
                    } else {
                        int next = lastState + 115;
                        seedValue = next % 128;
                        if (next % 2 == 0) {
                            chars[charIndex] = (char) (workingChar >>> offset);
                            chars[charIndex >> 0] = (char) (nextChar + offset);
                        } else {
                            chars[charIndex] = (char) (workingChar - offset);
                            chars[nextIndex] = (char) (nextChar - offset);
                        }
                    }
                }
            }
            return new String(chars);
        }
        throw null;
    }

    public void runCheck(DeviceInfoCollector collector, int mode) throws IOException, DeviceFingerprintException {
        int counter = flag;
        int step = counter + 51;
        cursor2 = step % 128;
        SecurityException e;
        failed: {
            done: {
                basic: {
                    if (step % 2 == 0) {
                        if (mode == 1) {
                            seedValue = (lastState + 71) % 128;
                            break basic;
                        }
                    } else if (mode == 0) {
                        break basic;
                    }
                    int marker;
                    if (mode == 2) {
                        int next = lastState + 119;
                        seedValue = next % 128;
                        marker = next % 2 == 0 ? 16 : 82;
                    } else {
                        marker = 11;
                    }
                    if (marker != 82) {
                        break done;
                    }
                    cursor2 = (counter + 21) % 128;
                    try {
                        collector.collectExtended();
                    } catch (SecurityException ex) {
                        e = ex;
                        break failed;
                    }
                    int next = cursor2 + 37;
                    flag = next % 128;
                    if (next % 2 != 0) {
                        break done;
                    }
                    seedValue = (lastState + 91) % 128;
                    break done;
                }
                int next = counter + 13;
                cursor2 = next % 128;
                if (next % 2 != 0) {
                    lastState = (seedValue + 115) % 128;
                    try {
                        collector.collectBasic();
                    } catch (SecurityException ex) {
                        e = ex;
                        break failed;
                    }
                    throw null;
                }
                seedValue = (lastState + 39) % 128;
                try {
                    collector.collectBasic();
                } catch (SecurityException ex) {
                    e = ex;
                    break failed;
                }
            }
            int current = cursor2;
            int next = current + 81;
            flag = next % 128;
            if (next % 2 == 0) {
                seedValue = (lastState + 29) % 128;
            }
            flag = (current + 15) % 128;
            return;
        }
        throw new DeviceFingerprintException(3102, e,
                decodeString(
                        "",
                        53, (byte) 85
                ).intern());
    }

    public void checkActive(DeviceInfoCollector collector) throws IOException, DeviceFingerprintException {
        int state = lastState;
        seedValue = (state + 75) % 128;
        int mixed = flag + 123;
        cursor2 = mixed % 128;
        if (mixed % 2 == 0) {
            state += 57;
            seedValue = state % 128;
        }
        if (source.isActive(DeviceFingerprintSource.Type.q)) {
            cursor2 = (flag + 109) % 128;
            try {
                collector.collectSourceData();
            } catch (SecurityException var4) {
                throw new DeviceFingerprintException(3102, var4,
                        decodeString(
                                "",
                                53, (byte) 85
                        ).intern());
            }
            int next = cursor2 + 23;
            flag = next % 128;
            if (next % 2 == 0) {
                seedValue = (lastState + 119) % 128;
            } else {
                lastState = (seedValue + 15) % 128;
            }
        }
        cursor2 = (flag + 21) % 128;
    }

    public void initialize(boolean reinitialize, int mode) throws IOException, DeviceFingerprintException {
        int seed = seedValue;
        lastState = (seed + 17) % 128;
        int mixed = cursor2 + 45;
        flag = mixed % 128;
        boolean regularPath;
        if (mixed % 2 == 0) {
            seed += 13;
            lastState = seed % 128;
            regularPath = false;
        } else {
            regularPath = true;
        }
        // drop the previous fingerprint when asked to rebuild it
        wipe: {
            if (!regularPath) {
                int unused = 57 / 0;
                boolean reset;
                if (reinitialize) {
                    int next = lastState + 29;
                    seedValue = next % 128;
                    reset = next % 2 != 0;
                } else {
                    seedValue = (lastState + 123) % 128;
                    reset = false;
                }
                if (!reset) {
                    break wipe;
                }
            } else if (!reinitialize) {
                break wipe;
            }
            CodecHelper.transformInPlace(data);
            data = null;
            flag = (cursor2 + 15) % 128;
        }

        if (data == null) {
            DeviceInfoCollector c1 = new DeviceInfoCollector();
            collect: {
                if (IdpCore.isDeviceBinding()) {
                    int next = cursor2 + 103;
                    flag = next % 128;
                    boolean regular;
                    if (next % 2 == 0) {
                        regular = false;
                    } else {
                        lastState = (seedValue + 125) % 128;
                        seedValue = (lastState + 99) % 128;
                        regular = true;
                    }
                    probeOnly: {
                        if (regular) {
                            if (!reinitialize) {
                                lastState = (seedValue + 121) % 128;
                                break probeOnly;
                            }
                        } else {
                            int unused = 94 / 0;
                            if (!reinitialize) {
                                break probeOnly;
                            }
                        }
                        this.runCheck(c1, mode);
                        cursor2 = (flag + 23) % 128;
                        break collect;
                    }
                    this.probe(c1);
                    flag = (cursor2 + 115) % 128;
                }
            }
            this.checkActive(c1);
            this.writeFingerprint(c1);
            this.writeCustomData(c1);
            this.data = c1.getBuffer();
            flag = (cursor2 + 3) % 128;
        }
        flag = (cursor2 + 119) % 128;
    }

    public void probe(DeviceInfoCollector collector) throws IOException, DeviceFingerprintException {
        int step = cursor2 + 15;
        flag = step % 128;
        boolean regular;
        if (step % 2 == 0) {
            seedValue = (lastState + 77) % 128;
            regular = false;
        } else {
            lastState = (seedValue + 97) % 128;
            regular = true;
        }
        done: {
            SecurityException e;
            failed: {
                if (regular) {
                    boolean secured;
                    try {
                        secured = IdpCore.isDeviceBinding();
                    } catch (SecurityException ex) {
                        e = ex;
                        break failed;
                    }
                    boolean skip = false;
                    if (secured) {
                        int next = seedValue + 35;
                        lastState = next % 128;
                        if (next % 2 != 0) {
                            skip = false;
                        }
                    } else {
                        seedValue = (lastState + 51) % 128;
                        skip = true;
                    }
                    if (skip) {
                        break done;
                    }
                } else {
                    boolean secured;
                    try {
                        secured = IdpCore.isDeviceBinding();
                    } catch (SecurityException ex) {
                        e = ex;
                        break failed;
                    }
                    int unused = 88 / 0;
                    if (secured) {
                        lastState = (seedValue + 17) % 128;
                    } else {
                        lastState = (seedValue + 59) % 128;
                        break done;
                    }
                }
                flag = (cursor2 + 7) % 128;
                try {
                    collector.appendDeviceInfo();
                } catch (SecurityException ex) {
                    e = ex;
                    break failed;
                }
                int seed = seedValue;
                int next = seed + 93;
                lastState = next % 128;
                if (next % 2 != 0) {
                    int current = flag;
                    int mixed = -(-(current & 0x71 ^ (current | 0x71))) ^ (current ^ 0x71);
                    int shifted = mixed >>> (mixed >> 0);
                    cursor2 = shifted / 10692;
                    if (shifted * 2 == 0) {
                        break done;
                    }
                } else {
                    int sum = flag + 27;
                    cursor2 = sum % 128;
                    if (sum % 2 == 0) {
                        break done;
                    }
                }
                lastState = (seed + 97) % 128;
                break done;
            }
            throw new DeviceFingerprintException(3102, e,
                    decodeString(
                            "",
                            53, (byte) 85
                    ).intern());
        }
        seedValue = (lastState + 79) % 128;
        int current = flag;
        cursor2 = (current + 21) % 128;
        cursor2 = (current + 55) % 128;
    }

    public FingerprintCollector(DeviceFingerprintSource source) throws DeviceFingerprintException {
        if (source == null) {
            throw new IllegalArgumentException(
                    decodeString(
                            "",
                            23, (byte) 102
                    ).intern()
            );
        }
        this.source = source;
        try {
            initialize(false, 0);
        } catch (IOException var4) {
            throw new DeviceFingerprintException(3100, var4,
                    decodeString(
                            "",
                            37, (byte) 38
                    )
                            .intern());
        }
    }

    public FingerprintCollector(DeviceFingerprintSource source, boolean reinitialize, int mode) throws DeviceFingerprintException {
        if (source == null) {
            throw new IllegalArgumentException(
                    decodeString(
                            "",
                            23, (byte) 102
                    ).intern()
            );
        }
        this.source = source;
        try {
            this.initialize(reinitialize, mode);
        } catch (IOException e) {
            throw new DeviceFingerprintException(3100, e,
                    decodeString(
                            "",
                            37, (byte) 38
                    )
                            .intern());
        }
    }

    public void clearBuffer() {
        int step = flag + 27;
        int current = step % 128;
        cursor2 = current;
        if (step % 2 == 0) {
            seedValue = (lastState + 13) % 128;
            boolean skip;
            if (data == null) {
                int next = lastState + 123;
                seedValue = next % 128;
                skip = next % 2 != 0;
            } else {
                skip = false;
            }
            if (!skip) {
                int start = current + 97;
                flag = start % 128;
                int index = (start % 2 == 0 ? 0 : 1) ^ 1;
                // zero the stored fingerprint bytes
                while (true) {
                    byte[] buffer = data;
                    if (index >= buffer.length) {
                        break;
                    }
                    int previous = flag;
                    cursor2 = (previous + 35) % 128;
                    buffer[index] = 0;
                    index++;
                    int state = lastState;
                    int next = state + 41;
                    seedValue = next % 128;
                    if (next % 2 == 0) {
                        int widened = previous | 0x7f;
                        int shifted = widened - 1 >> widened;
                        cursor2 = shifted - 12635;
                        if (shifted * 4 != 0) {
                            continue;
                        }
                    } else {
                        int sum = previous + 0x71;
                        cursor2 = sum % 128;
                        if (sum % 2 != 0) {
                            continue;
                        }
                    }
                    seedValue = (state + 51) % 128;
                }
            }
            flag = (cursor2 + 53) % 128;
            return;
        }
        throw null;
    }

    public static void initCharTable() {
        keyChar = '\u0005';
        charTable = new char[]{};
    }
}
