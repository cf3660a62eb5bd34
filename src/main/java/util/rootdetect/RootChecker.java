package util.rootdetect;

import com.welrotec.idp.mobile.core.root.RootDetector;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import util.auth.runtime.MessageCodec;
import util.signature.Sensitive;

public class RootChecker implements RootDetector {
    // Source characters from which decode() builds its strings.
    private static char[] charTable;
    private static int flowState = 1;
    private static int guardState;
    private static int branchState;
    private static int stepState;

    static {
        initTable();
        guardState = 0;
        branchState = 1;
        int i = flowState + 123;
        stepState = i % 128;
        int i1 = i % 2;
    }

    private boolean detectRoot() {
        int i = stepState + 35;
        flowState = i % 128;
        int i1 = i % 2;
        boolean found = false;
        if ((i1 == 0 ? 0 : 1) != 1) {
            int i2 = branchState << 110;
            guardState = i2 / 4786;
            int i3 = i2 * 5;
        } else {
            int i2 = branchState + 107;
            guardState = i2 % 128;
            int i3 = i2 % 2;
        }
        Object[] items;
        int length;
        ReflectiveOperationException failure;
        try {
            Class<?> cls = Class.forName(decode(new int[]{},
                    "", true).intern());
            Object instance = cls.getMethod(decode(new int[]{}, "", true)
                    .intern()).invoke(cls);
            items = (Object[]) instance.getClass()
                    .getMethod(decode(new int[]{}, "",
                    true).intern()).invoke(instance);
            length = items.length;
        } catch (NoSuchMethodException | ClassNotFoundException | InvocationTargetException | IllegalAccessException ex) {
            failure = ex;
            return found;
        }
        int i2 = branchState;
        int i3 = i2 & 0x47;
        int i4 = -(-(i2 ^ 0x47 | i3));
        int i5 = ((i3 | i4) << 1) - (i4 ^ i3);
        guardState = i5 % 128;
        int i6 = i5 % 2;
        int i7 = 0;
        while (true) {
            if ((i7 < length ? 82 : 23) == 82) {
                int i8 = guardState;
                int i9 = ((i8 ^ 0x3d | i8 & 0x3d) << 1) - (~i8 & 0x3d | i8 & ~0x3d);
                branchState = i9 % 128;
                int i10 = i9 % 2;
                boolean secondMatch;
                int i11;
                int i12;
                int i13;
                try {
                    if (false) {
                        throw (ClassNotFoundException) null;
                    }
                    Object item = items[i7];
                    Object itemInfo = item.getClass().getMethod(decode(new int[]{}, null, true).intern()).invoke(item);
                    Object target = itemInfo.getClass()
                            .getMethod(decode(new int[]{}, "", true)
                            .intern()).invoke(itemInfo);
                    Method method = target.getClass()
                            .getMethod(decode(new int[]{}, null, true).intern(), CharSequence.class);
                    Object[] args = new Object[1];
                    int[] spec = new int[4];
                    i13 = 79;
                    spec[0] = 79;
                    spec[1] = 6;
                    spec[2] = 122;
                    spec[3] = 0;
                    args[0] = decode(spec, "", false).intern();
                    boolean firstMatch = (Boolean) method.invoke(target, args);
                    secondMatch = (Boolean) target.getClass()
                            .getMethod(decode(new int[]{}, null, true).intern(), CharSequence.class)
                            .invoke(target,
                            decode(new int[]{}, "", false).intern());
                    i11 = 50;
                    i12 = !firstMatch ? 3 : 50;
                } catch (NoSuchMethodException | ClassNotFoundException | InvocationTargetException | IllegalAccessException ex) {
                    failure = ex;
                    break;
                }
                matchCheck: {
                    if (i12 != 50) {
                        int i14 = guardState;
                        int i15 = (i14 ^ 0x57) - ~-(-((i14 & 0x57) << 1)) - 1;
                        int i16 = i15 % 128;
                        branchState = i16;
                        int i17;
                        if (i15 % 2 != 0) {
                            int i18 = flowState + 45;
                            stepState = i18 % 128;
                            if (i18 % 2 == 0) {
                                i17 = 1;
                            } else {
                                i17 = 0;
                            }
                        } else {
                            i17 = 0;
                        }
                        if (i17 != 0) {
                            if (!secondMatch) {
                                int i18 = flowState + 73;
                                stepState = i18 % 128;
                                if (i18 % 2 != 0) {
                                    i13 = 63;
                                } else {
                                    i13 = 89;
                                }
                            }
                            if (i13 != 89) {
                                break matchCheck;
                            }
                        } else {
                            try {
                                try {
                                    if (false) {
                                        throw (NoSuchMethodException) null;
                                    }
                                    if (false) {
                                        throw (ClassNotFoundException) null;
                                    }
                                    if (false) {
                                        throw (InvocationTargetException) null;
                                    }
                                    if (false) {
                                        throw (IllegalAccessException) null;
                                    }
                                    int i18 = 18 / 0;
                                } catch (NoSuchMethodException | ClassNotFoundException | InvocationTargetException | IllegalAccessException ex) {
                                    failure = ex;
                                    break;
                                }
                            } catch (Throwable ex) {
                                throw ex;
                            }
                            if (secondMatch) {
                                int i18 = flowState + 17;
                                stepState = i18 % 128;
                                if (i18 % 2 != 0) {
                                    i11 = 69;
                                }
                            } else {
                                int i18 = flowState;
                                int i19 = i18 + 85;
                                stepState = i19 % 128;
                                int i20 = i19 % 2;
                                int i21 = i18 + 77;
                                stepState = i21 % 128;
                                int i22 = i21 % 2;
                                i11 = 94;
                            }
                            if (i11 != 94) {
                                break matchCheck;
                            }
                        }
                        i7++;
                        int i18 = flowState + 125;
                        stepState = i18 % 128;
                        int i19 = i18 % 2;
                        int i20 = (i16 ^ 0x67 | i16 & 0x67) << 1;
                        int i21 = -(~i16 & 0x67 | i16 & ~0x67);
                        int i22 = ((i20 | i21) << 1) - (i21 ^ i20);
                        guardState = i22 % 128;
                        int i23 = i22 % 2;
                        continue;
                    }
                }
                int i14 = branchState;
                int i15 = (i14 & ~0x1b | ~i14 & 0x1b) - ~((i14 & 0x1b) << 1) - 1;
                guardState = i15 % 128;
                if (i15 % 2 != 0) {}
                found = true;
            }
            int i8 = branchState;
            int i9 = (i8 | 0x2b) << 1;
            int i10 = -(~i8 & 0x2b | i8 & ~0x2b);
            int i11 = ((i9 | i10) << 1) - (i10 ^ i9);
            guardState = i11 % 128;
            int i12 = i11 % 2;
            return found;
        }
        return found;
    }

    /**
     * Builds a string from the character table: spec holds offset, length, shift and rotation;
     * a non-null mask selects which characters get an extra bit, and reverse flips the order.
     */
    private static String decode(int[] spec, String mask, boolean reverse) {
        try {
            Object source = mask;
            int i = stepState + 43;
            flowState = i % 128;
            int i1 = i % 2;
            if (mask != null) {
                source = mask.getBytes("");
                int i2 = stepState + 105;
                flowState = i2 % 128;
                int i3 = i2 % 2;
            }
            byte[] maskBytes = (byte[]) source;
            int pos = 0;
            int offset = spec[0];
            int count = spec[1];
            int shift = spec[2];
            int rotation = spec[3];
            char[] table = charTable;
            char[] chars = new char[count];
            System.arraycopy(table, offset, chars, 0, count);
            if (maskBytes != null) {
                int i7 = stepState + 77;
                flowState = i7 % 128;
                int i8 = i7 % 2;
                char[] mixed = new char[count];
                char previous = '\0';
                for (int i9 = 0; (i9 < count ? 0 : 1) == 0; i9++) {
                    if (maskBytes[i9] == 1) {
                        int i10 = flowState + 19;
                        stepState = i10 % 128;
                        int i11 = i10 % 2;
                        mixed[i9] = (char) ((chars[i9] << 1) + 1 - previous);
                    } else {
                        mixed[i9] = (char) ((chars[i9] << 1) - previous);
                    }
                    previous = mixed[i9];
                }
                chars = mixed;
            }
            if ((rotation > 0 ? 50 : 49) != 49) {
                char[] copy = new char[count];
                System.arraycopy(chars, 0, copy, 0, count);
                int i7 = count - rotation;
                System.arraycopy(copy, 0, chars, i7, rotation);
                System.arraycopy(copy, rotation, chars, 0, i7);
            }
            if (reverse) {
                int i7 = stepState + 119;
                flowState = i7 % 128;
                int i8 = i7 % 2;
                char[] reversed = new char[count];
                int i9 = 0;
                while ((i9 < count ? 0 : 1) == 0) {
                    int i10 = flowState + 109;
                    stepState = i10 % 128;
                    if ((i10 % 2 != 0 ? 0 : 1) != 1) {
                        reversed[i9] = chars[(count >> i9) - 1];
                        i9 += 95;
                        continue;
                    }
                    reversed[i9] = chars[count - i9 - 1];
                    i9++;
                }
                chars = reversed;
            }
            if ((shift > 0 ? 1 : 0) == 1) {
                while ((pos < count ? 93 : 99) != 99) {
                    chars[pos] -= spec[2];
                    pos++;
                    int i7 = flowState + 15;
                    stepState = i7 % 128;
                    int i8 = i7 % 2;
                }
            }
            return new String(chars);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Sensitive
    public RootDetector.RootStatus getRootStatus() {
        int i = flowState + 39;
        stepState = i % 128;
        int i1 = i % 2;
        int i2 = branchState;
        int i3 = (i2 & 0x45) + (i2 | 0x45);
        guardState = i3 % 128;
        int i4 = i3 % 2;
        int i5 = 0;
        int i6 = i4 != 0 ? 1 : 0;
        boolean packageFound = detectRoot();
        if (i6 == 1) {
            try {
                int i7 = 82 / 0;
            } catch (Throwable error) {
                throw error;
            }
        }
        RootDetector.RootStatus status = packageFound ? RootDetector.RootStatus.r : RootDetector.RootStatus.q;
        byte[] buffer = new byte[128];
        byte[] result = MessageCodec.instance.encodeBytes(buffer, decode(new int[]{}, "\u0001\u0001\u0001\u0001\u0001\u0001", true).intern(),
                false);
        resolved: {
            lengthCheck: {
                if ((result != null ? 0 : 1) != 1) {
                    int i7 = branchState;
                    int i8 = ((i7 | 0x30) << 1) - (i7 ^ 0x30) - 1;
                    guardState = i8 % 128;
                    if (i8 % 2 != 0) {
                        int i9 = flowState + 47;
                        stepState = i9 % 128;
                        if (((i9 % 2 != 0 ? result.length == 5 : result.length == 4) ? 0 : 1) == 1) {
                            break lengthCheck;
                        }
                    } else {
                        int i9 = flowState + 29;
                        stepState = i9 % 128;
                        int i10 = i9 % 2;
                        if ((result.length == 3 ? 14 : 59) == 59) {
                            break lengthCheck;
                        }
                    }
                    int i9 = i7 & 0x35;
                    int i10 = i7 ^ 0x35 | i9;
                    int i11 = ((i9 | i10) << 1) - (i9 ^ i10);
                    int i12 = i11 % 128;
                    guardState = i12;
                    if (((i11 % 2 != 0 ? 64 : 71) != 64 ? (result[0] == 0 ? 84 : 13) == 84 : (result[1] == 0 ? 66 : 0) != 0)
                            && (result[1] == 0 ? 96 : 26) != 26) {
                        int i13 = i12 + 108 - 0 - 1;
                        branchState = i13 % 128;
                        int i14 = i13 % 2;
                        int i15;
                        if (result[2] != 0) {
                            int i16 = flowState + 85;
                            stepState = i16 % 128;
                            if (i16 % 2 == 0) {
                                i15 = 0;
                            } else {
                                i15 = 1;
                            }
                        } else {
                            i15 = 1;
                        }
                        if (i15 == 1) {
                            int i16 = i12 & 0x41;
                            int i17 = (i12 | 0x41) & ~i16;
                            int i18 = i16 << 1;
                            int i19 = ((i17 | i18) << 1) - (i18 ^ i17);
                            branchState = i19 % 128;
                            if ((i19 % 2 == 0 ? 9 : 95) == 95) {
                                break resolved;
                            }
                            try {
                                throw null;
                            } catch (Throwable error) {
                                throw error;
                            }
                        }
                    }
                }
            }
            rangeCheck: {
                if ((result != null ? 0 : 1) == 0) {
                    int i7 = branchState;
                    int i8 = i7 & 0x71;
                    int i9 = ~i8 & (i7 | 0x71);
                    int i10 = i8 << 1;
                    int i11 = ((i9 | i10) << 1) - (i10 ^ i9);
                    guardState = i11 % 128;
                    if ((i11 % 2 != 0 ? 1 : 0) == 1) {
                        try {
                            int i12 = 30 / 0;
                        } catch (Throwable error) {
                            throw error;
                        }
                        int i12 = stepState + 43;
                        flowState = i12 % 128;
                        if (((i12 % 2 == 0 ? 19 : 46) != 46 ? 18 : 39) == 63) {
                            break rangeCheck;
                        }
                    }
                    if ((result.length == 3 ? 52 : 14) != 14) {
                        int i12 = i7 | 0x7b;
                        int i13 = i12 << 1;
                        int i14 = -(i12 & ~(i7 & 0x7b));
                        int i15 = ((i13 | i14) << 1) - (i14 ^ i13);
                        guardState = i15 % 128;
                        int i16;
                        if (i15 % 2 != 0) {
                            int i17 = stepState + 13;
                            flowState = i17 % 128;
                            int i18 = i17 % 2;
                            i16 = 25;
                        } else {
                            i16 = 21;
                        }
                        if (i16 == 21) {
                            int i17 = flowState + 123;
                            int i18 = stepState = i17 % 128;
                            if (((i17 % 2 != 0 ? 0 : 1) ^ 1) == 0) {
                                int i19 = i7 | 0x63;
                                int i20 = (i19 << 1) - (~(i7 & 0x63) & i19);
                                int i21 = i20 % 128;
                                guardState = i21;
                                if (((i20 % 2 != 0 ? 1 : 0) != 1 ? (result[0] >= 0 ? 0 : 1) == 0
                                        : (result[0] >= 0 ? 89 : 22) == 89) && (result[1] >= 0 ? 0 : 1) != 1) {
                                    int i22 = ((i21 | 0x57) << 1) - (i21 ^ 0x57);
                                    branchState = i22 % 128;
                                    int i23 = i22 % 2;
                                    if ((result[2] >= 0 ? 1 : 0) == 1) {
                                        int i24 = (i21 & 0x41) + (i21 | 0x41);
                                        int i25 = i24 % 128;
                                        branchState = i25;
                                        if (((i24 % 2 == 0 ? 94 : 98) != 94 ? (result[0] != result[1] ? 17 : 23) != 23
                                                : (result[0] != result[0] ? 28 : 51) != 51)
                                                && (result[1] != result[2] ? 98 : 17) == 98) {
                                            int i26 = ((i25 | 0x2a) << 1) - (i25 ^ 0x2a) - 0 - 1;
                                            guardState = i26 % 128;
                                            if ((i26 % 2 != 0 ? 0 : 1) != 0 ? (result[0] == result[2] ? 0 : 1) == 1
                                                    : (result[0] == result[5] ? 84 : 93) == 93) {
                                                byte first = buffer[result[0]];
                                                byte second = buffer[result[1]];
                                                byte third = buffer[result[2]];
                                                int i27;
                                                statusSet: {
                                                    invalid: {
                                                        if ((first < second ? 0 : 1) != 1) {
                                                            int i28 = (i25 & 0x37) + (i25 | 0x37);
                                                            int i29 = i28 % 128;
                                                            guardState = i29;
                                                            int i30 = i28 % 2;
                                                            if ((first >= 0 ? 39 : 90) != 90) {
                                                                int i31 = i29 & 0xb;
                                                                int i32 = (~i31 & (i29 | 0xb)) - ~(i31 << 1) - 1;
                                                                branchState = i32 % 128;
                                                                int i33;
                                                                if (i32 % 2 == 0) {
                                                                    int i34 = i18 + 43;
                                                                    flowState = i34 % 128;
                                                                    int i35 = i34 % 2;
                                                                    i33 = 0;
                                                                } else {
                                                                    i33 = 1;
                                                                }
                                                                if (i33 != 1 ? (first <= 102 ? 81 : 57) != 57
                                                                        : (first <= 100 ? 47 : 7) != 7) {
                                                                    int i34 = i29 & ~0xd | 0xd & ~i29;
                                                                    int i35 = (i29 & 0xd) << 1;
                                                                    int i36 = ((i34 | i35) << 1) - (i34 ^ i35);
                                                                    branchState = i36 % 128;
                                                                    if ((i36 % 2 == 0 ? 1 : 0) == 1) {
                                                                        try {
                                                                            throw null;
                                                                        } catch (Throwable error) {
                                                                            throw error;
                                                                        }
                                                                    }
                                                                    if (second >= 0 && (second <= 100 ? 1 : 0) != 0) {
                                                                        int i37 = i29 & 0x69;
                                                                        int i38 = i29 ^ 0x69 | i37;
                                                                        int i39 = ((i37 | i38) << 1) - (i37 ^ i38);
                                                                        branchState = i39 % 128;
                                                                        if ((i39 % 2 == 0 ? 63 : 89) != 89) {
                                                                            try {
                                                                                int i40 = 69 / 0;
                                                                            } catch (Throwable error) {
                                                                                throw error;
                                                                            }
                                                                            if (third < 0) {
                                                                                break invalid;
                                                                            }
                                                                        } else if ((third >= 0 ? 1 : 0) == 0) {
                                                                            break invalid;
                                                                        }
                                                                        int i40 = i29 & 0x17;
                                                                        int i41 = (~i40 & (i29 | 0x17)) - ~(i40 << 1)
                                                                                - 1;
                                                                        branchState = i41 % 128;
                                                                        int i42 = i41 % 2;
                                                                        if ((third <= 100 ? 27 : 9) == 27) {
                                                                            int i43 = (i29 | 0x2b) << 1;
                                                                            int i44 = -(~i29 & 0x2b | i29 & ~0x2b);
                                                                            int i45 = ((i43 | i44) << 1) - (i44 ^ i43);
                                                                            int i46 = i45 % 128;
                                                                            branchState = i46;
                                                                            int i47 = i45 % 2;
                                                                            if ((third < first ? 20 : 26) != 26) {
                                                                                int i48 = i46 & 0x77;
                                                                                int i49 = (i46 ^ 0x77 | i48) << 1;
                                                                                int i50 = -((i46 | 0x77) & ~i48);
                                                                                int i51 = (i49 & i50) + (i50 | i49);
                                                                                guardState = i51 % 128;
                                                                                if ((i51 % 2 != 0 ? 76 : 20) != 20) {
                                                                                    status = RootDetector.RootStatus.r;
                                                                                    try {
                                                                                        int i52 = 81 / 0;
                                                                                    } catch (Throwable error) {
                                                                                        throw error;
                                                                                    }
                                                                                } else {
                                                                                    status = RootDetector.RootStatus.r;
                                                                                }
                                                                                int i52 = branchState;
                                                                                int i53 = i52 & ~0x49 | ~i52 & 0x49;
                                                                                int i54 = (i52 & 0x49) << 1;
                                                                                i27 = ((i53 | i54) << 1) - (i54 ^ i53);
                                                                                guardState = i27 % 128;
                                                                                break statusSet;
                                                                            }
                                                                            if ((third >= second ? 84 : 8) != 8) {
                                                                                int i48 = i46 & 0x13;
                                                                                int i49 = (i46 ^ 0x13 | i48) << 1;
                                                                                int i50 = -((i46 | 0x13) & ~i48);
                                                                                int i51 = (i49 & i50) + (i49 | i50);
                                                                                int i52 = i51 % 128;
                                                                                guardState = i52;
                                                                                int i53 = i51 % 2;
                                                                                int i54 = i52 & 7;
                                                                                int i55 = -(-(i52 | 7));
                                                                                int i56 = (i54 & i55) + (i55 | i54);
                                                                                branchState = i56 % 128;
                                                                                int i57 = i56 % 2;
                                                                                break resolved;
                                                                            }
                                                                            int i48;
                                                                            if (third >= first) {
                                                                                int i49 = flowState + 29;
                                                                                stepState = i49 % 128;
                                                                                int i50 = i49 % 2;
                                                                                i48 = 15;
                                                                            } else {
                                                                                i48 = 7;
                                                                            }
                                                                            if (i48 != 7) {
                                                                                int i49 = (i46 & 0x21) + (i46 | 0x21);
                                                                                guardState = i49 % 128;
                                                                                int i50 = i49 % 2;
                                                                                if (third < second) {
                                                                                    int i51 = flowState + 37;
                                                                                    stepState = i51 % 128;
                                                                                    if ((i51 % 2 != 0 ? 0 : 1) != 1) {
                                                                                        try {
                                                                                            throw null;
                                                                                        } catch (Throwable error) {
                                                                                            throw error;
                                                                                        }
                                                                                    }
                                                                                } else {
                                                                                    i5 = 77;
                                                                                }
                                                                                if (i5 != 77) {
                                                                                    int i51 = ((i46 ^ 0x49 | i46 & 0x49) << 1)
                                                                                            - (0x49 & ~i46 | i46 & ~0x49);
                                                                                    guardState = i51 % 128;
                                                                                    int i52 = i51 % 2;
                                                                                    int i53 = i46 + 9;
                                                                                    guardState = i53 % 128;
                                                                                    int i54 = i53 % 2;
                                                                                }
                                                                            }
                                                                            break resolved;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    status = RootDetector.RootStatus.r;
                                                    int i28 = guardState + 115 - 1;
                                                    i27 = ~i28 + ((i28 & ~0) << 1);
                                                    branchState = i27 % 128;
                                                }
                                                int i28 = i27 % 2;
                                                break resolved;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            status = RootDetector.RootStatus.r;
            int i7 = branchState;
            int i8 = (i7 & 0x37) + (i7 | 0x37);
            guardState = i8 % 128;
            int i9 = i8 % 2;
        }
        int i7 = guardState + 126 - 1;
        branchState = i7 % 128;
        if ((i7 % 2 == 0 ? 58 : 56) == 56) {
            return status;
        }
        try {
            throw null;
        } catch (Throwable error) {
            throw error;
        }
    }

    public static void initTable() {
        charTable = new char[]{};
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
