package util.ffi.model;

import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.sun.jna.Pointer;

import util.a.y.fingerprint.DeviceFingerprintToken;
import util.a.y.fingerprint.FingerprintToken;
import util.nativemem2.ProcCallback;
import util.a.y.status.CodecHelper;
import util.fingerprint.AbstractFingerprint;

public class FingerprintCallback implements ProcCallback {
    private static char[] charTable;
    private static int roundSeed;
    private static int stepState;
    private static int stepSeed;
    private static int roundState;

    /**
     * Reads the signature and optional input from native memory, builds the fingerprint token,
     * writes its length to {@code lengthPtr} and, if the buffer can hold it, the token to {@code outputPtr}.
     */
    @Override
    public int callback(Pointer sigPtr, int sigSize, Pointer inputPtr, int inputSize, Pointer outputPtr,
            Pointer lengthPtr, int tokenKind, int modeFlag) {
        try {
            String pointerClass = decodeString(new int[]{},
                    "", true).intern();
            int seed = stepSeed;
            int common = seed & 0x37;
            int merged = -(-(seed ^ 0x37 | common));
            int sum = ((common | merged) << 1) - (merged ^ common);
            stepState = sum % 128;
            int parity = sum % 2;
            int zero = 0;
            byte[] result = null;
            byte[] sig;
            byte[] input;
            readInput: {
                if ((parity != 0 ? 1 : 0) != 0) {
                    int hasInput;
                    try {
                        Object[] args = new Object[2];
                        args[1] = sigSize;
                        args[0] = 0L;
                        sig = (byte[]) Class.forName(pointerClass)
                                .getMethod(decodeString(new int[]{}, "",
                                false).intern(), long.class, int.class).invoke(sigPtr, args);
                        hasInput = inputPtr != null ? 1 : 0;
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (hasInput != 1) {
                        input = null;
                        break readInput;
                    }
                } else {
                    int next = roundSeed + 41;
                    roundState = next % 128;
                    int spare = next % 2;
                    try {
                        Object[] args = new Object[2];
                        args[1] = sigSize;
                        args[0] = 0L;
                        sig = (byte[]) Class.forName(pointerClass)
                                .getMethod(decodeString(new int[]{}, "",
                                false).intern(), long.class, int.class).invoke(sigPtr, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int hasInput;
                    if (inputPtr == null) {
                        int step = roundState + 117;
                        roundSeed = step % 128;
                        if ((step % 2 != 0 ? 5 : 86) == 86) {
                            hasInput = 0;
                        } else {
                            hasInput = 1;
                        }
                    } else {
                        hasInput = 1;
                    }
                    if (hasInput != 1) {
                        input = null;
                        break readInput;
                    }
                }
                if ((inputSize > 0 ? 1 : 0) != 0) {
                    int inputSeed = stepSeed;
                    int inputCommon = inputSeed & 0x39;
                    int inputMerged = inputSeed ^ 0x39 | inputCommon;
                    int inputSum = (inputCommon ^ inputMerged) + ((inputMerged & inputCommon) << 1);
                    stepState = inputSum % 128;
                    if ((inputSum % 2 != 0 ? 60 : 95) != 60) {
                        try {
                            Object[] args = new Object[2];
                            args[1] = inputSize;
                            args[0] = 0L;
                            input = (byte[]) Class.forName(pointerClass)
                                    .getMethod(decodeString(new int[]{},
                                    "", false).intern(), long.class,
                                    int.class).invoke(inputPtr, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    } else {
                        try {
                            Object[] args = new Object[2];
                            args[1] = inputSize;
                            args[0] = 0L;
                            input = (byte[]) Class.forName(pointerClass)
                                    .getMethod(decodeString(new int[]{},
                                    "", false).intern(), long.class,
                                    int.class).invoke(inputPtr, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    }
                } else {
                    input = null;
                }
            }
            boolean alternate;
            if ((modeFlag != 1 ? 0 : 1) != 1) {
                int modeSeed = stepSeed;
                int modeSum = (modeSeed & ~0x29 | ~modeSeed & 0x29) - ~-(-((modeSeed & 0x29) << 1)) - 1;
                stepState = modeSum % 128;
                int modeParity = modeSum % 2;
                int modeMix = modeSeed ^ 0x55;
                int modeNext = ((modeSeed & 0x55 | modeMix) << 1) - modeMix;
                stepState = modeNext % 128;
                int modeSpare = modeNext % 2;
                alternate = true;
            } else {
                int modeStep = roundState + 47;
                roundSeed = modeStep % 128;
                int modeParity = modeStep % 2;
                int modeSeed = stepState;
                int modeShift = (modeSeed ^ 0x29 | modeSeed & 0x29) << 1;
                int modeNeg = -(~modeSeed & 0x29 | modeSeed & ~0x29);
                int modeSum = (modeShift ^ modeNeg) + ((modeNeg & modeShift) << 1);
                stepSeed = modeSum % 128;
                int modeSpare = modeSum % 2;
                alternate = false;
            }
            int outcome = 65;
            deviceError: {
                Throwable failure;
                otherError: {
                    AbstractFingerprint fingerprint;
                    DeviceFingerprintException fingerprintError;
                    if (tokenKind == 1) {
                        try {
                            fingerprint = new FingerprintToken(input, sig, alternate);
                        } catch (DeviceFingerprintException e) {
                            fingerprintError = e;
                            break deviceError;
                        } catch (Throwable e) {
                            failure = e;
                            break otherError;
                        }
                        int kindSeed = stepSeed;
                        int kindCommon = kindSeed & 0x41;
                        int kindSum = ((kindSeed ^ 0x41 | kindCommon) << 1) - ~-((kindSeed | 0x41) & ~kindCommon) - 1;
                        stepState = kindSum % 128;
                        int kindParity = kindSum % 2;
                    } else {
                        try {
                            fingerprint = new DeviceFingerprintToken(input, sig, alternate);
                        } catch (DeviceFingerprintException e) {
                            fingerprintError = e;
                            break deviceError;
                        } catch (Throwable e) {
                            failure = e;
                            break otherError;
                        }
                        int kindSeed = stepSeed;
                        int kindCommon = kindSeed & 0x25;
                        int kindSum = kindCommon + (kindSeed ^ 0x25 | kindCommon);
                        stepState = kindSum % 128;
                        if (kindSum % 2 != 0) {
                            int kindStep = roundState + 97;
                            roundSeed = kindStep % 128;
                            int kindParity = kindStep % 2;
                        }
                    }
                    try {
                        if (false) {
                            throw (DeviceFingerprintException) null;
                        }
                        result = fingerprint.getData();
                    } catch (DeviceFingerprintException e) {
                        fingerprintError = e;
                        break deviceError;
                    } catch (Throwable e) {
                        failure = e;
                        break otherError;
                    }
                    Class<Long> longType;
                    int capacity;
                    DeviceFingerprintException accessError;
                    try {
                        Object[] readArgs = {0L};
                        Class<?> readClass = Class.forName(pointerClass);
                        String readMethod = decodeString(new int[]{}, "", true).intern();
                        Class[] readTypes = new Class[1];
                        longType = long.class;
                        readTypes[0] = longType;
                        capacity = (Integer) readClass.getMethod(readMethod, readTypes).invoke(lengthPtr, readArgs);
                    } catch (Throwable e) {
                        try {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        } catch (DeviceFingerprintException inner) {
                            accessError = inner;
                            break deviceError;
                        } catch (Throwable inner) {
                            failure = inner;
                            break otherError;
                        }
                    }
                    Class<Integer> intType;
                    try {
                        int length = result.length;
                        try {
                            Object[] writeArgs = new Object[2];
                            writeArgs[1] = length;
                            writeArgs[0] = 0L;
                            Class<?> writeClass = Class.forName(pointerClass);
                            String writeMethod = decodeString(new int[]{}, "", true).intern();
                            Class[] writeTypes = new Class[2];
                            writeTypes[0] = longType;
                            intType = int.class;
                            writeTypes[1] = intType;
                            writeClass.getMethod(writeMethod, writeTypes).invoke(lengthPtr, writeArgs);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    } catch (DeviceFingerprintException e) {
                        accessError = e;
                        break deviceError;
                    } catch (Throwable e) {
                        failure = e;
                        break otherError;
                    }
                    int route;
                    if (capacity == 0 || capacity < result.length) {
                        route = 62;
                    } else {
                        int sizeStep = roundSeed + 41;
                        roundState = sizeStep % 128;
                        int sizeParity = sizeStep % 2;
                        route = 70;
                    }
                    if (route != 62) {
                        int length;
                        try {
                            if (false) {
                                throw (DeviceFingerprintException) null;
                            }
                            length = result.length;
                        } catch (DeviceFingerprintException e) {
                            accessError = e;
                            break deviceError;
                        } catch (Throwable e) {
                            failure = e;
                            break otherError;
                        }
                        int copyStep = roundState + 89;
                        roundSeed = copyStep % 128;
                        int copyParity = copyStep % 2;
                        try {
                            Object[] copyArgs = new Object[4];
                            copyArgs[3] = length;
                            copyArgs[2] = 0;
                            copyArgs[1] = result;
                            copyArgs[0] = 0L;
                            Class.forName(pointerClass)
                                    .getMethod(decodeString(new int[]{}, "", false)
                                    .intern(), longType, byte[].class, intType, intType).invoke(outputPtr, copyArgs);
                        } catch (Throwable e) {
                            try {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            } catch (DeviceFingerprintException inner) {
                                accessError = inner;
                                break deviceError;
                            } catch (Throwable inner) {
                                failure = inner;
                                break otherError;
                            }
                        }
                        int doneSeed = stepSeed;
                        int doneCommon = doneSeed & 0x77;
                        int doneSum = doneCommon - ~-(-(doneSeed ^ 0x77 | doneCommon)) - 1;
                        stepState = doneSum % 128;
                        int doneRoute;
                        if (doneSum % 2 != 0) {
                            doneRoute = 74;
                        } else {
                            int doneStep = roundSeed + 19;
                            roundState = doneStep % 128;
                            int doneParity = doneStep % 2;
                            doneRoute = 89;
                        }
                        CodecHelper.transformInPlace(result);
                        if (doneRoute != 74) {
                            int exitSeed = stepState;
                            int exitCommon = exitSeed & 0x59;
                            int exitSum = ((exitSeed | 0x59) & ~exitCommon) - ~(exitCommon << 1) - 1;
                            stepSeed = exitSum % 128;
                            if ((exitSum % 2 == 0 ? 0 : 1) == 1) {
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
                    int emptySeed = stepState;
                    int emptyMix = emptySeed ^ 0x7b;
                    int emptyShift = (emptySeed & 0x7b) << 1;
                    int emptySum = (emptyMix ^ emptyShift) + ((emptyShift & emptyMix) << 1);
                    stepSeed = emptySum % 128;
                    int status;
                    if ((emptySum % 2 == 0 ? 1 : 0) != 0) {
                        status = 75;
                    } else {
                        status = -102;
                    }
                    CodecHelper.transformInPlace(result);
                    int afterSeed = stepSeed;
                    int afterCommon = afterSeed & 0x49;
                    int afterMerged = -(-(afterSeed | 0x49));
                    int afterSum = ((afterCommon | afterMerged) << 1) - (afterMerged ^ afterCommon);
                    stepState = afterSum % 128;
                    if (afterSum % 2 == 0) {
                        int afterStep = roundState + 61;
                        roundSeed = afterStep % 128;
                        int afterParity = afterStep % 2;
                    }
                    int finalSeed = stepState;
                    int finalMix = finalSeed ^ 0xb;
                    int finalShift = (finalSeed & 0xb) << 1;
                    int finalSum = ((finalMix | finalShift) << 1) - (finalShift ^ finalMix);
                    stepSeed = finalSum % 128;
                    if ((finalSum % 2 == 0 ? 60 : 21) != 21) {
                        try {
                            int trap = 80 / 0;
                            return status;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    return status;
                }
                if (result != null) {
                    CodecHelper.transformInPlace(result);
                    int wipeSeed = stepSeed;
                    int wipeShift = (wipeSeed ^ 0x77 | wipeSeed & 0x77) << 1;
                    int wipeNeg = -(~wipeSeed & 0x77 | wipeSeed & ~0x77);
                    int wipeSum = ((wipeShift | wipeNeg) << 1) - (wipeNeg ^ wipeShift);
                    stepState = wipeSum % 128;
                    int wipeParity = wipeSum % 2;
                }
                throw failure;
            }
            if (result != null) {
                CodecHelper.transformInPlace(result);
                int cleanStep = stepSeed + 91;
                stepState = cleanStep % 128;
                int cleanParity = cleanStep % 2;
            }
            int tailStep = roundSeed + 35;
            roundState = tailStep % 128;
            if ((tailStep % 2 != 0 ? 1 : zero) != 1) {
                int tailShift = stepSeed << 79;
                stepState = tailShift << 30147;
                if (tailShift % 4 != 0) {
                    outcome = 57;
                }
            } else {
                int tailSum = stepSeed + 119;
                stepState = tailSum % 128;
                if (tailSum % 2 != 0) {
                    outcome = 57;
                }
            }
            if (outcome != 57) {
                return -133;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void initCharBuffer() {
        charTable = new char[]{};
    }

    static {
        roundState = 1;
        initCharBuffer();
        stepState = 0;
        stepSeed = 1;
        int next = roundSeed + 69;
        roundState = next % 128;
        if ((next % 2 != 0 ? 1 : 0) != 1) {
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /** Decodes a string from a slice of the shared character table, keyed by the bytes of {@code keys}. */
    private static String decodeString(int[] spec, String keys, boolean reverse) {
        try {
            Object keyData = keys;
            int index = 0;
            if ((keys != null ? 1 : 0) != 0) {
                int next = roundState + 101;
                roundSeed = next % 128;
                if ((next % 2 != 0 ? 1 : 0) != 0) {
                    keys.getBytes("");
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                keyData = keys.getBytes("");
            }
            byte[] keyBytes = (byte[]) keyData;
            int start = spec[0];
            int length = spec[1];
            int offset = spec[2];
            int rotation = spec[3];
            char[] table = charTable;
            char[] chars = new char[length];
            System.arraycopy(table, start, chars, 0, length);
            if (keyBytes != null) {
                int next = roundSeed + 17;
                roundState = next % 128;
                char[] mixed;
                char previous;
                if (next % 2 == 0) {
                    mixed = new char[length];
                    previous = '\u0001';
                } else {
                    mixed = new char[length];
                    previous = '\0';
                }
                int pos = 0;
                while (pos < length) {
                    int step = roundSeed + 25;
                    int stepValue = step % 128;
                    roundState = stepValue;
                    if (step % 2 == 0 ? keyBytes[pos] == 0 : keyBytes[pos] == 1) {
                        stepValue += 113;
                        roundSeed = stepValue % 128;
                        int spare = stepValue % 2;
                        mixed[pos] = (char) ((chars[pos] << 1) + 1 - previous);
                    } else {
                        mixed[pos] = (char) ((chars[pos] << 1) - previous);
                    }
                    previous = mixed[pos];
                    pos++;
                    int after = roundSeed + 99;
                    roundState = after % 128;
                    int afterSpare = after % 2;
                }
                chars = mixed;
            }
            if ((rotation > 0 ? 74 : 85) != 85) {
                int next = roundSeed + 55;
                roundState = next % 128;
                if (next % 2 == 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 1, length);
                    System.arraycopy(copy, 0, chars, length / rotation, rotation);
                    System.arraycopy(copy, rotation, chars, 0, length - rotation);
                } else {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
            }
            if (reverse) {
                char[] reversed = new char[length];
                for (int pos = 0; (pos < length ? 1 : 0) == 1; pos++) {
                    reversed[pos] = chars[length - pos - 1];
                }
                chars = reversed;
            }
            if ((offset > 0 ? 1 : 0) == 1) {
                int next = roundState + 35;
                roundSeed = next % 128;
                int spare = next % 2;
                while (index < length) {
                    int step = roundState + 67;
                    roundSeed = step % 128;
                    if (step % 2 != 0) {
                        chars[index] *= spec[5];
                        index += 33;
                        continue;
                    }
                    chars[index] -= spec[2];
                    index++;
                }
            }
            return new String(chars);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
