/*
 * Maps numeric versions to provisioning implementations. createProtocol returns a DskppProtocol
 * for version 1 or 2 and a ProtocolHandler for 3. resolveByte returns
 * DskppProtocol.getDefaultType() for type 1 or 2 and ProtocolHandler.defaultByte() for 3 or 4. Any
 * other value raises IllegalArgumentException with a message from decodeString. All calls share
 * the five static seeds. The static initializer sets seedB through initSeed, and decodeString
 * subtracts seedB from every character, so that must happen before any message is built.
 */
package util.otp.provisioning;

public final class ProtocolFactory {
    private static int seedA = 1;
    private static int seedB;
    private static int seedC;
    private static int seedD;
    private static int seedE;

    static {
        // initSeed runs first so that seedB is 58 before anything reads it; seedE then starts at
        // 18, from seedA + 17.
        initSeed();
        seedC = 0;
        seedD = 1;
        int i = seedA + 17;
        seedE = i % 128;
        int i2 = i % 2;
    }

    public static byte resolveByte(byte type) {
        int i = seedA + 93;
        int i1 = i % 128;
        seedE = i1;
        int i2 = i % 2;
        int i3 = seedD;
        int i4 = (i3 ^ 0x2f) + ((i3 & 0x2f) << 1);
        seedC = i4 % 128;
        if (i4 % 2 != 0) {
            i1 += 109;
            seedA = i1 % 128;
            int i5 = i1 % 2;
            throw null;
        }
        if (type != 1 && type != 2) {
            if (type != 3 && type != 4) {
                throw new IllegalArgumentException(decodeString(28, "", 162, 41, true).intern());
            }
            // Types 3 and 4 share ProtocolHandler's default byte.
            byte defaultByte = ProtocolHandler.defaultByte();
            boolean z = false;
            int i7 = seedE;
            int i8 = i7 + 29;
            seedA = i8 % 128;
            if (i8 % 2 != 0) {
                int i9 = seedD + 103;
                seedC = i9 % 128;
                if (i9 % 2 != 0) {
                    z = true;
                }
            } else {
                int i9 = seedD + 4;
                seedC = i9 >>> 4986;
                if (i9 + 2 != 0) {
                    z = true;
                }
            }
            if (!z) {
                i7 += 73;
                seedA = i7 % 128;
                int i10 = i7 % 2;
                return defaultByte;
            }
            int i11 = 16 / 0;
            return defaultByte;
        }
        // For types 1 and 2 the byte comes from DskppProtocol, whose result depends on that
        // class's own seedA.
        byte defaultType = DskppProtocol.getDefaultType();
        int i12 = seedC + 5 - 1 - 1;
        seedD = i12 % 128;
        int i13 = i12 % 2;
        return defaultType;
    }

    public static RecordFactory createProtocol(int version) {
        int i = seedA + 65;
        int i2 = i % 128;
        seedE = i2;
        int i3 = i % 2;
        int i4 = i2 + 85;
        int i5 = i4 % 128;
        seedA = i5;
        boolean z = false;
        if (i4 % 2 != 0) {
            int i6 = seedC;
            int i7 = i6 & 0x67;
            int i8 = ((i6 | 0x67) & ~i7) - ~(i7 << 1) - 1;
            seedD = i8 % 128;
            if (i8 % 2 != 0) {
                z = true;
            }
        } else {
            int i6 = seedC;
            int i7 = i6 ^ 0x22;
            int i8 = (i7 ^ ~i7) << ~((i6 | 0x22) * 0) >> 1;
            seedD = i8 + 6197;
            if (i8 - 4 != 0) {
                z = true;
            }
        }
        if (!z) {
            i5 += 75;
            seedE = i5 % 128;
            int i9 = i5 % 2;
            throw null;
        }
        i2 += 29;
        seedA = i2 % 128;
        int i10 = i2 % 2;
        // Versions 1 and 2 use the DSKPP protocol, version 3 the other handler
        RecordFactory protocol;
        if (version != 1 && version != 2) {
            if (version != 3) {
                throw new IllegalArgumentException(decodeString(28, "", 162, 41, true).intern());
            }
            protocol = new ProtocolHandler();
            int i11 = seedA + 99;
            seedE = i11 % 128;
            int i12 = i11 % 2;
            int i13 = seedD;
            int i14 = i13 & 0x2f;
            int i15 = ((i13 ^ 0x2f | i14) << 1) - ~-((i13 | 0x2f) & ~i14) - 1;
            seedC = i15 % 128;
            int i16 = i15 % 2;
        } else {
            // The version is kept as the DskppProtocol's type, which is what
            // KeyWrapper.buildRecord later receives.
            DskppProtocol dskppProtocol = new DskppProtocol(version);
            int i11 = seedD;
            int i12 = i11 & 0x29;
            int i13 = i12 + (i11 ^ 0x29 | i12);
            seedC = i13 % 128;
            int i14 = i13 % 2;
            protocol = dskppProtocol;
        }
        int i17 = seedD;
        int i18 = (i17 & 0x27) + (i17 | 0x27);
        seedC = i18 % 128;
        int i19 = i18 % 2;
        return protocol;
    }

    // Shifts each character, then optionally rotates and reverses the result
    private static String decodeString(int shift, String str, int keyBase, int len, boolean xor) {
        // Each output char is chars[i] + keyBase - seedB; with keyBase 162 and seedB 58, every
        // char is raised by 104.
        char[] chars = str != null ? str.toCharArray() : null;
        char[] out = new char[len];
        for (int i = 0; (i < len ? 'J' : 'a') != 'a'; i++) {
            out[i] = (char) ((chars[i] + keyBase) - seedB);
        }
        // A positive shift rotates left by shift places: tmp[shift..len) moves to the front and
        // tmp[0..shift) to the end, so "abcde" with shift 2 becomes "cdeab".
        if ((shift > 0 ? '\r' : 'E') == '\r') {
            int i2 = seedA + 27;
            seedE = i2 % 128;
            int i3 = i2 % 2;
            char[] tmp = new char[len];
            System.arraycopy(out, 0, tmp, 0, len);
            System.arraycopy(tmp, 0, out, len - shift, shift);
            System.arraycopy(tmp, shift, out, 0, len - shift);
        }
        // The xor flag only reverses the order, so "cdeab" becomes "baedc"; no XOR is applied.
        if (xor) {
            int i4 = seedE + 1;
            seedA = i4 % 128;
            int i5 = i4 % 2;
            char[] tmp2 = new char[len];
            for (int i6 = 0; i6 < len; i6++) {
                tmp2[i6] = out[(len - i6) - 1];
            }
            out = tmp2;
        }
        return new String(out);
    }

    /**
     * The only writer of seedB in this class; 58 is the offset that decodeString subtracts.
     */
    public static void initSeed() {
        seedB = 58;
    }
}
