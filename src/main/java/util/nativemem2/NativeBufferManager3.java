package util.nativemem2;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

import java.io.IOException;

public class NativeBufferManager3 {

    private static int stateAlt;
    private static long decodeKey;
    private static char[] decodeTable;
    private static int stateIndex;
    private static int stateOut;
    private int byteCount = 0;
    private NativeMemory byteBuffer = null;
    private NativeMemory primaryBuffer = null;
    private NativeMemory secondaryBuffer = null;
    private static int sizeFactor;
    private int pageSize = 0;
    private NativeMemory dataBuffer = null;
    private NativeMemory scratchBuffer = null;
    private NativeMemory indexBuffer = null;
    private int intCount = 0;
    private NativeMemory intBuffer = null;
    private NativeMemory countBuffer = null;
    private NativeMemory outputBuffer = null;
    private NativeMemory inputBuffer = null;
    private NativeMemory tempBuffer = null;
    private NativeMemory lastBuffer = null;
    private static int stateCounter;
    public static String libraryName;

    private static int longOffset;
    private static int mixKey;
    private static int byteOffset;
    private static int shiftKey;
    private static int longAdjust;
    private static int mixKeyB;
    private static int longAdjustB;

    static {
        stateCounter = 1;
        initDecodeKey();
        stateIndex = 0;
        boolean mustFail = true;
        stateOut = 1;
        libraryName = new String(decodeString(0xBC, '\uB637', 23).intern());
        sizeFactor = 0x85;
        longOffset = 0x4E;
        mixKey = 0x71;
        byteOffset = 0x54;
        shiftKey = 0x81;
        longAdjust = 0x62;
        mixKeyB = 0x7B;
        longAdjustB = 0x68;

        int mixed = stateOut + 0x51;
        stateIndex = mixed % 128;
        if (mixed % 2 != 0) {
            stateAlt = (stateCounter + 51) % 128;
        } else {
            stateCounter = (stateAlt + 19) % 128;
            mustFail = false;
        }
        if (mustFail) {
            int fault = 35 / 0;
            stateCounter = (stateAlt + 85) % 128;
        }
    }

    private static String decodeString(int offset, char key, int length) {
        char[] buffer = new char[length];
        stateAlt = (stateCounter + 45) % 128;
        for (int i = 0; i < length; i++) {
            stateAlt = (stateCounter + 35) % 128;
            buffer[i] = (char) (int) (decodeTable[offset + i] ^ i * decodeKey ^ key);
        }
        return new String(buffer);
    }

    public static void initDecodeKey() {
        decodeKey = -6426871951279691756L;
        decodeTable = new char[]{};
    }

    /**
     * Converts a long value to a NativeMemory object.
     * The long value is first XOR-ed with 0x2258e1c7,
     * then stored in the NativeMemory object.
     */
    private NativeMemory wrapLong(long value) {
        try {
            stateAlt = (stateCounter + 109) % 128;
            Class<Long> longType = long.class;
            int size = Native.getNativeSize(longType) * 1;
            NativeMemory buf = new NativeMemory(size);
            long variant = value ^ 0x2258e1c7L;
            try {
                Object[] args = new Object[2];
                args[1] = variant;
                args[0] = 0L;
                NativeMemory.class.getMethod(decodeString(0, '\u0000', 7).intern(), longType, longType).invoke(buf, args);
            } catch (Throwable ite) {
                Throwable t = ite.getCause();
                if (t != null) throw t;
                throw ite;
            }
            int counter = stateCounter = (stateAlt + 105) % 128;
            stateAlt = (counter + 41) % 128;
            stateIndex = (stateOut + 0x6d) % 128;
            return buf;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public void reallocate(int size) {
        try {
            String cls = decodeString(7, '\u0000', 19).intern();
            int state = (stateOut + 0x61) % 128;
            stateIndex = state;
            intCount = size;
            NativeMemory previous = intBuffer;
            if (previous != null) {
                state += 29;
                stateOut = state % 128;
                boolean odd;
                if (state % 2 == 0) {
                    stateCounter = (stateAlt + 73) % 128;
                    odd = false;
                } else {
                    stateCounter = (stateAlt + 45) % 128;
                    odd = true;
                }
                try {
                    previous.dispose();
                } finally {
                    intBuffer = null;
                }
                if (!odd) {
                    throw null;
                }
                int mixed = stateOut + 0x7d;
                stateIndex = mixed % 128;
                int counter = stateCounter;
                if (mixed % 2 != 0) {
                    counter += 27;
                } else {
                    counter += 51;
                }
                stateAlt = counter % 128;
            }
            intBuffer = new NativeMemory(Native.getNativeSize(int.class) * size + shiftKey);
            NativeMemory previousCount = countBuffer;
            if (previousCount != null) {
                stateAlt = (stateCounter + 51) % 128;
                int next = stateOut + 37;
                stateIndex = next % 128;
                try {
                    previousCount.dispose();
                } finally {
                    countBuffer = null;
                }
                if (next % 2 != 0) {
                    throw null;
                }
            } else {
                stateCounter = (stateAlt + 7) % 128;
            }
            Class<Long> longType = long.class;
            NativeMemory holder = countBuffer = new NativeMemory(Native.getNativeSize(longType) * 1);
            NativeMemory source = intBuffer;
            long address;
            try {
                Object[] args = {source};
                address = (Long) Class.forName(cls).getMethod(decodeString(26, '\uBB6A', 11).intern(), Class.forName(cls))
                        .invoke(null, args);
            } catch (Throwable te) {
                Throwable t = te.getCause();
                if (t != null) throw t;
                throw te;
            }
            long decrypted = address + longAdjust;
            stateAlt = (stateCounter + 47) % 128;
            Object nb;
            try {
                Object[] args = {decrypted};
                nb = Class.forName(cls).getDeclaredConstructor(longType).newInstance(args);
            } catch (Throwable te) {
                Throwable t = te.getCause();
                if (t != null) throw t;
                throw te;
            }
            stateAlt = (stateCounter + 77) % 128;
            try {
                Object[] args = new Object[2];
                args[1] = nb;
                args[0] = 0L;
                NativeMemory.class.getMethod(decodeString(37, '\u0000', 10).intern(), longType, Class.forName(cls))
                        .invoke(holder, args);
            } catch (Throwable te) {
                Throwable t = te.getCause();
                if (t != null) throw t;
                throw te;
            }
            NativeMemory previousOutput = outputBuffer;
            if (previousOutput != null) {
                int next = stateIndex + 0x6b;
                stateOut = next % 128;
                boolean even = next % 2 == 0;
                if (!even) {
                    stateAlt = (stateCounter + 93) % 128;
                }
                try {
                    previousOutput.dispose();
                } finally {
                    outputBuffer = null;
                }
                if (even) {
                    int fault = 30 / 0;
                }
                stateOut = (stateIndex + 0x51) % 128;
            }
            NativeMemory counted = countBuffer;
            stateCounter = (stateAlt + 101) % 128;
            long e;
            try {
                Object[] args = {counted};
                e = (Long) Class.forName(cls).getMethod(decodeString(26, '\uBB6A', 11).intern(), Class.forName(cls))
                        .invoke(null, args);
            } catch (Throwable te) {
                Throwable t = te.getCause();
                if (t != null) throw t;
                throw te;
            }
            outputBuffer = wrapLongAlt(e);
            stateOut = (stateIndex + 107) % 128;
        } catch (Throwable ithr) {
            throw rethrow(ithr);
        }
    }

    public int readInt() throws IOException {
        try {
            String className = decodeString(7, '\u0000', 19).intern();
            int counter = (stateAlt + 21) % 128;
            stateCounter = counter;
            int out = stateOut;
            int mixed = out + 0x5b;
            stateIndex = mixed % 128;
            if (mixed % 2 != 0) {
                throw null;
            }

            // All three buffers must be set up before reading.
            boolean ready = false;
            if (secondaryBuffer != null) {
                stateAlt = (counter + 125) % 128;
                stateIndex = (out + 0x11) % 128;
                if (indexBuffer != null) {
                    int next = out + 73;
                    stateIndex = next % 128;
                    if (next % 2 != 0) {
                        int fault = 5 / 0;
                    }
                    ready = outputBuffer != null;
                }
            }
            if (!ready) {
                throw new IOException(decodeString(132, '\u0000', 50).intern());
            }

            int next = stateAlt + 29;
            int counterNow = next % 128;
            stateCounter = counterNow;
            if (next % 2 == 0) {
                stateIndex = out / 8611;
            } else {
                stateIndex = (out + 49) % 128;
            }
            out += 123;
            int state = out % 128;
            stateIndex = state;
            if (out % 2 != 0) {
                stateAlt = (counterNow + 101) % 128;
            }
            NativeMemory previousInput = inputBuffer;
            if (previousInput != null) {
                counterNow += 109;
                stateAlt = counterNow % 128;
                if (counterNow % 2 == 0) {
                    int probe = state + 0x3d;
                    stateOut = probe % 128;
                    try {
                        previousInput.dispose();
                    } finally {
                        inputBuffer = null;
                    }
                    if (probe % 2 == 0) {
                        throw null;
                    }
                }
            }

            inputBuffer = new NativeMemory(Native.getNativeSize(int.class) * 1 + mixKeyB);

            NativeMemory previousTemp = tempBuffer;
            if (previousTemp != null) {
                stateCounter = (stateAlt + 39) % 128;
                int probe = stateIndex + 0x29;
                stateOut = probe % 128;
                boolean fail = probe % 2 == 0;
                if (!fail) {
                    stateCounter = (stateAlt + 37) % 128;
                }
                try {
                    previousTemp.dispose();
                } finally {
                    tempBuffer = null;
                }
                if (fail) {
                    throw null;
                }
                stateOut = (stateIndex + 0x1b) % 128;
            } else {
                stateCounter = (stateAlt + 1) % 128;
            }
            Class<Long> longType = long.class;
            NativeMemory holder = tempBuffer = new NativeMemory(Native.getNativeSize(longType) * 1);

            NativeMemory source = inputBuffer;
            long t;
            try {
                Object[] args = {source};
                t = (Long) Class.forName(className).getMethod(decodeString(26, '\uBB6A', 11).intern(), Class.forName(className))
                        .invoke(null, args);
            } catch (Throwable te) {
                Throwable t2 = te.getCause();
                if (t2 != null)
                    throw t2;
                throw te;
            }
            long decrypted = t + longAdjustB;
            Object nb;
            try {
                Object[] args = {decrypted};
                nb = Class.forName(className).getDeclaredConstructor(longType).newInstance(args);
            } catch (Throwable te) {
                Throwable t2 = te.getCause();
                if (t2 != null)
                    throw t2;
                throw te;
            }
            try {
                Object[] args = new Object[2];
                args[1] = nb;
                args[0] = 0L;
                NativeMemory.class.getMethod(decodeString(37, '\u0000', 10).intern(), longType, Class.forName(className))
                        .invoke(holder, args);
            } catch (Throwable te) {
                Throwable t2 = te.getCause();
                if (t2 != null)
                    throw t2;
                throw te;
            }

            NativeMemory previousLast = lastBuffer;
            if (previousLast != null) {
                stateOut = (stateIndex + 0x57) % 128;
                try {
                    previousLast.dispose();
                } finally {
                    lastBuffer = null;
                }
                stateIndex = (stateOut + 0x1f) % 128;
            }

            NativeMemory counted = tempBuffer;
            stateAlt = (stateCounter + 7) % 128;
            long decryptedLong;
            try {
                Object[] args = {counted};
                decryptedLong = (Long) Class.forName(className).getMethod(decodeString(26, '\uBB6A', 11).intern(), Class.forName(className))
                        .invoke(null, args);
            } catch (Throwable te) {
                Throwable t2 = te.getCause();
                if (t2 != null)
                    throw t2;
                throw te;
            }
            NativeMemory last = lastBuffer = packLongBE(decryptedLong);
            IdpSharedBinding31.INSTANCE._485a2wdgkUNB5912LEdAfj(last, secondaryBuffer, indexBuffer, outputBuffer);
            NativeMemory input = inputBuffer;
            long offset = longAdjustB;
            int result;
            try {
                Object[] args = {offset};
                result = (Integer) NativeMemory.class
                        .getMethod(decodeString(182, '\uD419', 6).intern(), longType)
                        .invoke(input, args);
            } catch (Throwable te) {
                Throwable t2 = te.getCause();
                if (t2 != null)
                    throw t2;
                throw te;
            }

            stateCounter = (stateAlt + 19) % 128;
            stateOut = (stateIndex + 0x6b) % 128;
            return result;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public void allocateBytes(int size) {
        try {
            String cls = decodeString(7, '\u0000', 19).intern();
            stateAlt = (stateCounter + 83) % 128;
            int out = stateOut;
            int mixed = out + 5;
            stateIndex = mixed % 128;
            byteCount = size;
            if (mixed % 2 != 0) {
                int fault = 59 / 0;
            }
            if (byteBuffer != null) {
                stateIndex = (out + 0x53) % 128;
                try {
                    byteBuffer.dispose();
                } finally {
                    byteBuffer = null;
                }
                int next = stateCounter + 41;
                stateAlt = next % 128;
                int current = stateOut;
                if (next % 2 != 0) {
                    stateIndex = ((current ^ 0x76) + ((current | 0x76) << 1)) << 18870;
                } else {
                    stateIndex = (current + 0x55) % 128;
                }
            }

            byteBuffer = new NativeMemory(Native.getNativeSize(byte.class) * size + sizeFactor);

            NativeMemory previousPrimary = primaryBuffer;
            if (previousPrimary != null) {
                stateOut = (stateIndex + 0x6f) % 128;
                try {
                    previousPrimary.dispose();
                } finally {
                    primaryBuffer = null;
                }
                int next = stateAlt + 117;
                stateCounter = next % 128;
                int current = stateOut;
                if (next % 2 == 0) {
                    stateIndex = ((current | 0x1f) + ((current & 0x1f) >>> 1)) * 6158;
                } else {
                    stateIndex = (current + 0x23) % 128;
                }
            }

            Class<Long> longType = long.class;
            NativeMemory holder = primaryBuffer = new NativeMemory(Native.getNativeSize(longType) * 1);

            NativeMemory source = byteBuffer;
            long decryptedIn;
            try {
                Object[] args = {source};
                decryptedIn = (Long) Class.forName(cls).getMethod(decodeString(26, '\uBB6A', 11).intern(), Class.forName(cls))
                        .invoke(null, args);
            } catch (Throwable te) {
                Throwable t = te.getCause();
                if (t != null)
                    throw t;
                throw te;
            }
            long decrypted = decryptedIn + longOffset;
            Object nb;
            try {
                Object[] args = {decrypted};
                nb = Class.forName(cls).getDeclaredConstructor(longType).newInstance(args);
            } catch (Throwable te) {
                Throwable t = te.getCause();
                if (t != null)
                    throw t;
                throw te;
            }
            stateAlt = (stateCounter + 107) % 128;
            try {
                Object[] args = new Object[2];
                args[1] = nb;
                args[0] = 0L;
                NativeMemory.class.getMethod(decodeString(37, '\u0000', 10).intern(), longType, Class.forName(cls))
                        .invoke(holder, args);
            } catch (Throwable te) {
                Throwable t = te.getCause();
                if (t != null)
                    throw t;
                throw te;
            }

            NativeMemory previousSecondary = secondaryBuffer;
            if (previousSecondary != null) {
                int next = stateIndex + 0x3f;
                stateOut = next % 128;
                boolean even = next % 2 == 0;
                if (even) {
                    stateCounter = (stateAlt + 101) % 128;
                } else {
                    stateAlt = (stateCounter + 13) % 128;
                }
                try {
                    previousSecondary.dispose();
                } finally {
                    secondaryBuffer = null;
                }
                if (even) {
                    throw null;
                }
            }
            NativeMemory pointerHolder = primaryBuffer;
            long decryptedLong;
            try {
                Object[] args = {pointerHolder};
                decryptedLong = (Long) Class.forName(cls).getMethod(decodeString(26, '\uBB6A', 11).intern(), Class.forName(cls))
                        .invoke(null, args);
            } catch (Throwable te) {
                Throwable t = te.getCause();
                if (t != null)
                    throw t;
                throw te;
            }
            secondaryBuffer = wrapLong(decryptedLong);

            stateIndex = (stateOut + 5) % 128;
        } catch (Throwable inst) {
            throw rethrow(inst);
        }
    }

    public void allocateAux(int size) {
        try {
            String fqcn1 = decodeString(7, '\u0000', 19).intern();
            int mixed = stateOut + 0x43;
            stateIndex = mixed % 128;
            boolean odd = mixed % 2 != 0;
            if (odd) {
                stateCounter = (stateAlt + 31) % 128;
            }
            pageSize = size;
            if (odd) {
                int fault = 25 / 0;
            }
            if (dataBuffer != null) {
                try {
                    dataBuffer.dispose();
                } finally {
                    dataBuffer = null;
                }
                stateIndex = (stateOut + 5) % 128;
            }

            dataBuffer = new NativeMemory(Native.getNativeSize(byte.class) * size + mixKey);

            NativeMemory previousScratch = scratchBuffer;
            if (previousScratch != null) {
                stateOut = (stateIndex + 0x1b) % 128;
                try {
                    previousScratch.dispose();
                } finally {
                    scratchBuffer = null;
                }
                stateIndex = (stateOut + 0xd) % 128;
            }
            Class<Long> longType = long.class;
            NativeMemory holder = scratchBuffer = new NativeMemory(Native.getNativeSize(longType) * 1);

            NativeMemory source = dataBuffer;
            long t;
            try {
                Object[] args = {source};
                t = (Long) Class.forName(fqcn1).getMethod(decodeString(26, '\uBB6A', 11).intern(), Class.forName(fqcn1))
                        .invoke(null, args);
            } catch (Throwable ite) {
                Throwable te = ite.getCause();
                if (te != null)
                    throw te;
                throw ite;
            }
            long t1 = t + byteOffset;
            Object nmobj;
            try {
                Object[] args = {t1};
                nmobj = Class.forName(fqcn1).getDeclaredConstructor(longType).newInstance(args);
            } catch (Throwable ite) {
                Throwable te = ite.getCause();
                if (te != null)
                    throw te;
                throw ite;
            }
            try {
                Object[] args = new Object[2];
                args[1] = nmobj;
                args[0] = 0L;
                NativeMemory.class.getMethod(decodeString(37, '\u0000', 10).intern(), longType, Class.forName(fqcn1))
                        .invoke(holder, args);
            } catch (Throwable ite) {
                Throwable te = ite.getCause();
                if (te != null)
                    throw te;
                throw ite;
            }
            NativeMemory previousIndex = indexBuffer;
            if (previousIndex != null) {
                stateCounter = (stateAlt + 15) % 128;
                stateIndex = (stateOut + 3) % 128;
                try {
                    previousIndex.dispose();
                } finally {
                    indexBuffer = null;
                }
                stateOut = (stateIndex + 0x53) % 128;
            }

            NativeMemory counted = scratchBuffer;
            long t2;
            try {
                Object[] args = {counted};
                t2 = (Long) Class.forName(fqcn1).getMethod(decodeString(26, '\uBB6A', 11).intern(), Class.forName(fqcn1))
                        .invoke(null, args);
            } catch (Throwable ite) {
                Throwable te = ite.getCause();
                if (te != null)
                    throw te;
                throw ite;
            }

            indexBuffer = packLongLE(t2);
            stateCounter = (stateAlt + 61) % 128;
            stateIndex = (stateOut + 0x57) % 128;
        } catch (Throwable thr) {
            throw rethrow(thr);
        }
    }

    public void releaseThird() {
        int counter = stateCounter;
        stateAlt = (counter + 119) % 128;
        int mixed = stateOut + 0x7d;
        stateIndex = mixed % 128;
        boolean odd = mixed % 2 != 0;
        if (odd) {
            counter += 45;
            stateAlt = counter % 128;
        }
        try {
            byteBuffer.dispose();
        } finally {
            byteBuffer = null;
        }
        if (odd) {
            throw null;
        }

        mixed = stateOut + 0x51;
        stateIndex = mixed % 128;
        boolean extra;
        if (mixed % 2 != 0) {
            stateCounter = (stateAlt + 55) % 128;
            extra = true;
        } else {
            int next = stateAlt + 57;
            stateCounter = next % 128;
            extra = next % 2 == 0;
        }
        if (extra) {
            stateCounter = (stateAlt + 87) % 128;
        }
        try {
            primaryBuffer.dispose();
        } finally {
            primaryBuffer = null;
        }

        int out = stateOut;
        stateIndex = (out + 0x2b) % 128;
        stateIndex = (out + 0x63) % 128;
        try {
            secondaryBuffer.dispose();
        } finally {
            secondaryBuffer = null;
        }

        int state = (stateIndex + 0x55) % 128;
        stateOut = state;
        int next = stateCounter + 7;
        int alt = next % 128;
        stateAlt = alt;
        if (next % 2 == 0) {
            int probe = state + 57;
            stateIndex = probe % 128;
            if (probe % 2 == 0) {
                return;
            }
        } else {
            stateIndex = -27278;
        }
        stateCounter = (alt + 15) % 128;
        throw null;
    }

    public void releaseFourth() {
        int mixed = stateIndex + 0x57;
        stateOut = mixed % 128;
        boolean even = mixed % 2 == 0;
        if (!even) {
            stateCounter = (stateAlt + 77) % 128;
        }
        try {
            inputBuffer.dispose();
        } finally {
            inputBuffer = null;
        }
        if (even) {
            throw null;
        }

        mixed = stateOut + 0x39;
        stateIndex = mixed % 128;
        if (mixed % 2 == 0) {
            stateCounter = (stateAlt + 57) % 128;
        }
        try {
            tempBuffer.dispose();
        } finally {
            tempBuffer = null;
        }

        int index = stateIndex;
        stateOut = (index + 81) % 128;
        stateOut = (index + 0x33) % 128;
        try {
            lastBuffer.dispose();
        } finally {
            lastBuffer = null;
        }

        int alt = stateAlt;
        stateCounter = (alt + 95) % 128;
        int state = (stateIndex + 0x2f) % 128;
        stateOut = state;
        int next = alt + 99;
        int counter = next % 128;
        stateCounter = counter;
        boolean done;
        if (next % 2 == 0) {
            int masked = -(state & 0x23);
            int square = masked * masked;
            stateIndex = square << 23610;
            done = square - 2 == 0;
        } else {
            int probe = state + 0x71;
            stateIndex = probe % 128;
            done = probe % 2 == 0;
        }
        if (done) {
            int altNext = (counter + 51) % 128;
            stateAlt = altNext;
            stateCounter = (altNext + 113) % 128;
            return;
        }
        throw null;
    }

    public void releaseSecond() {
        stateOut = (stateIndex + 0x77) % 128;
        try {
            dataBuffer.dispose();
        } finally {
            dataBuffer = null;
        }

        int alt = stateAlt;
        stateCounter = (alt + 113) % 128;
        int next = alt + 65;
        int counter = next % 128;
        stateCounter = counter;
        if (next % 2 == 0) {
            stateOut = 0;
        } else {
            stateOut = (stateIndex + 0x75) % 128;
        }

        int mixed = stateOut + 0x5b;
        stateIndex = mixed % 128;
        boolean odd = mixed % 2 != 0;
        if (odd) {
            counter += 29;
            stateAlt = counter % 128;
        }
        try {
            scratchBuffer.dispose();
        } finally {
            scratchBuffer = null;
        }
        if (odd) {
            int fault = 74 / 0;
        }

        int out = stateOut;
        int probe = out + 87;
        stateIndex = probe % 128;
        if (probe % 2 != 0) {
            stateCounter = (stateAlt + 81) % 128;
        } else {
            stateAlt = (stateCounter + 123) % 128;
        }
        stateIndex = (out + 0x5d) % 128;
        try {
            indexBuffer.dispose();
        } finally {
            indexBuffer = null;
        }

        int altNext = (stateCounter + 41) % 128;
        stateAlt = altNext;
        int state = (stateOut + 0x2f) % 128;
        stateIndex = state;
        stateCounter = (altNext + 59) % 128;
        int last = state + 0x67;
        stateOut = last % 128;
        if (last % 2 != 0) {
            stateCounter = (altNext + 49) % 128;
            return;
        }
        throw null;
    }

    private NativeMemory packLongLE(long value) {
        try {
            int seed = 60447450;
            Class<Long> longType = long.class;
            int size = Native.getNativeSize(longType) * 1;
            NativeMemory buf = new NativeMemory(size);
            byte[] strs = new byte[Native.getNativeSize(longType) / Native.getNativeSize(byte.class)];
            stateAlt = (stateCounter + 121) % 128;
            stateIndex = (stateOut + 0x45) % 128;

            // Split the value into bytes, lowest first.
            int i = 0;
            while (i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)) {
                int state = stateIndex;
                int next = state + 0x25;
                stateOut = next % 128;
                if (next % 2 != 0) {
                    stateCounter = (stateAlt + 41) % 128;
                }
                int shift = i * 8;
                strs[i] = (byte) (int) ((255L << shift & value) >> shift);
                i++;
                int counterNext = stateAlt + 101;
                stateCounter = counterNext % 128;
                if (counterNext % 2 == 0) {
                    stateOut = state / -9 - 2084;
                } else {
                    stateOut = (state + 13) % 128;
                }
            }
            stateAlt = (stateCounter + 27) % 128;

            // Mix every byte with a rolling seed.
            stateOut = (stateIndex + 0x35) % 128;
            int k = 0;
            while (true) {
                boolean proceed;
                if (k < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)) {
                    proceed = true;
                } else {
                    int next = stateAlt + 59;
                    stateCounter = next % 128;
                    proceed = next % 2 == 0;
                }
                if (!proceed) {
                    break;
                }
                stateOut = (stateIndex + 0x6d) % 128;
                int inverted = ~(strs[k] & 0xff);
                strs[k] = (byte) (strs[k] ^ (byte) (seed & 0xff));
                int width = Native.getNativeSize(int.class) * 8;
                int rotated = seed << k % width;
                int shifted = seed >>> width - 1 - k % width;
                seed = (rotated | shifted) * inverted;
                k++;
                int alt = stateAlt;
                int next = alt + 107;
                int counter = next % 128;
                stateCounter = counter;
                boolean skip;
                if (next % 2 == 0) {
                    int base = stateIndex | 2;
                    int square = base * base;
                    stateOut = square + 11750;
                    skip = square >>> 2 == 0;
                } else {
                    int probe = stateIndex + 0x2f;
                    stateOut = probe % 128;
                    skip = probe % 2 == 0;
                }
                if (skip) {
                    stateCounter = (alt + 95) % 128;
                } else {
                    stateAlt = (counter + 81) % 128;
                }
            }

            // Reassemble the mixed bytes into a long.
            stateCounter = (stateAlt + 31) % 128;
            stateIndex = (stateOut + 9) % 128;
            long packed = 0L;
            int j = 0;
            while (j < Native.getNativeSize(longType) / Native.getNativeSize(byte.class)) {
                int out = stateOut;
                stateIndex = (out + 73) % 128;
                packed |= (long) (strs[j] & 0xff) << j * 8;
                j++;
                int probe = out + 9;
                stateIndex = probe % 128;
                if (probe % 2 == 0) {
                    stateAlt = (stateCounter + 93) % 128;
                }
            }
            try {
                Object[] args = new Object[2];
                args[1] = packed;
                args[0] = 0L;
                NativeMemory.class.getMethod(decodeString(0, '\u0000', 7).intern(), longType, longType).invoke(buf, args);
            } catch (Throwable ite) {
                Throwable te = ite.getCause();
                if (te != null)
                    throw te;
                throw ite;
            }
            stateIndex = (stateOut + 0x55) % 128;
            return buf;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public void releaseFirst() {
        stateCounter = (stateAlt + 41) % 128;
        stateOut = (stateIndex + 0x4f) % 128;
        try {
            intBuffer.dispose();
        } finally {
            intBuffer = null;
        }

        int counter = stateCounter;
        stateAlt = (counter + 35) % 128;
        int mixed = stateIndex + 0xd;
        stateOut = mixed % 128;
        if (mixed % 2 == 0) {
            counter += 47;
        } else {
            counter += 51;
        }
        stateAlt = counter % 128;
        try {
            countBuffer.dispose();
        } finally {
            countBuffer = null;
        }

        int out = stateOut;
        stateIndex = (out + 0x79) % 128;
        int next = out + 0x21;
        stateIndex = next % 128;
        try {
            outputBuffer.dispose();
        } finally {
            outputBuffer = null;
        }
        if (next % 2 != 0) {
            throw null;
        }

        int last = stateIndex + 0x5b;
        stateOut = last % 128;
        if (last % 2 != 0) {
            stateAlt = (stateCounter + 77) % 128;
            return;
        }
        int fault = 8 / 0;
    }

    public int[] readIntArray() throws IOException {
        try {
            int counter = stateCounter;
            stateAlt = (counter + 73) % 128;
            int mixed = stateOut + 3;
            stateIndex = mixed % 128;
            if (mixed % 2 != 0) {
                stateAlt = (counter + 61) % 128;
                throw null;
            }
            NativeMemory memory = intBuffer;
            if (memory == null) {
                throw new IOException(decodeString(94, '\uD700', 38).intern());
            }
            int length = intCount;
            int[] ints = new int[length];
            long offset = longAdjust;
            try {
                Object[] args = new Object[4];
                args[3] = length;
                args[2] = 0;
                args[1] = ints;
                args[0] = offset;
                Class<NativeMemory> cls = NativeMemory.class;
                String name = decodeString(85, '\u0000', 4).intern();
                Class<?>[] types = new Class<?>[4];
                types[0] = long.class;
                types[1] = int[].class;
                types[3] = types[2] = int.class;
                cls.getMethod(name, types).invoke(memory, args);
            } catch (Throwable ite) {
                Throwable te = ite.getCause();
                if (te != null)
                    throw te;
                throw ite;
            }
            int alt = (stateCounter + 25) % 128;
            stateAlt = alt;
            int next = stateIndex + 0x37;
            stateOut = next % 128;
            if (next % 2 == 0) {
                stateCounter = (alt + 103) % 128;
            }
            return ints;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public void writePointer(Pointer ptr) {
        try {
            int alt = (stateCounter + 69) % 128;
            stateAlt = alt;
            int mixed = stateOut + 0x53;
            stateIndex = mixed % 128;
            if (mixed % 2 != 0) {
                stateCounter = (alt + 33) % 128;
            }
            allocateBytes(Native.POINTER_SIZE);
            NativeMemory nm = primaryBuffer;
            try {
                Object[] args = new Object[2];
                args[1] = ptr;
                args[0] = 0L;
                NativeMemory.class.getMethod(decodeString(37, '\u0000', 10).intern(), long.class,
                        Class.forName(decodeString(7, '\u0000', 19).intern())).invoke(nm, args);
            } catch (Throwable ite) {
                Throwable te = ite.getCause();
                if (te != null)
                    throw te;
                throw ite;
            }
            int next = stateIndex + 1;
            stateOut = next % 128;
            if (next % 2 == 0) {
                stateAlt = (stateCounter + 87) % 128;
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public byte[] readBytes() throws IOException {
        try {
            int counter = stateCounter;
            int next = counter + 17;
            stateAlt = next % 128;
            if (next % 2 != 0) {
                int fault = (stateOut & 0x78) + (stateOut | 0x78) % 0 - 1;
                stateIndex = fault / 32654;
            } else {
                stateIndex = (stateOut + 0x57) % 128;
            }
            NativeMemory memory = dataBuffer;
            if (memory == null)
                throw new IOException(decodeString(47, '\u5C12', 38).intern());
            next = counter + 69;
            stateAlt = next % 128;

            int length = pageSize;
            byte[] bytes = new byte[length];
            long offset;
            int start;
            if (next % 2 == 0) {
                offset = byteOffset;
                start = 0;
            } else {
                offset = 0;
                start = 1;
            }
            try {
                Object[] args = new Object[4];
                args[3] = length;
                args[2] = start;
                args[1] = bytes;
                args[0] = offset;
                NativeMemory.class
                        .getMethod(decodeString(85, '\u0000', 4).intern(), long.class, byte[].class, int.class,
                                int.class)
                        .invoke(memory, args);
            } catch (Throwable ite) {
                Throwable te = ite.getCause();
                if (te != null)
                    throw te;
                throw ite;
            }

            stateOut = (stateIndex + 3) % 128;

            return bytes;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private NativeMemory packLongBE(long value) {
        try {
            int seed = 2071254833;
            Class<Long> longType = long.class;
            int size = Native.getNativeSize(longType) * 1;
            NativeMemory buf = new NativeMemory(size);
            byte[] strs = new byte[Native.getNativeSize(longType) / Native.getNativeSize(byte.class)];
            int mixed = stateOut + 0x7b;
            stateIndex = mixed % 128;
            if (mixed % 2 != 0) {
                stateAlt = (stateCounter + 121) % 128;
            }

            // Split the value into bytes.
            int i = 0;
            while (true) {
                if (i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)) {
                    stateAlt = (stateCounter + 65) % 128;
                } else {
                    stateCounter = (stateAlt + 93) % 128;
                    break;
                }
                int next = stateOut + 0x6f;
                stateIndex = next % 128;
                if (next % 2 != 0) {
                    stateAlt = (stateCounter + 63) % 128;
                    strs[i] = (byte) (int) (value % (255L << (i << 114)) >>> (i - 83));
                    i += 61;
                } else {
                    int shift = i * 8;
                    strs[i] = (byte) (int) ((value & 255L << shift) >> shift);
                    i++;
                }
            }

            int next = stateAlt + 61;
            stateCounter = next % 128;
            if (next % 2 != 0) {
                stateIndex = (stateOut + 0xb) % 128;
            } else {
                int current = stateOut;
                int low = current & 0x67;
                int high = (current | 0x67) >> 1;
                int folded = (low | high) % (high ^ low);
                stateIndex = folded >> 17223;
            }

            // Mix every byte with a rolling seed.
            for (int k = 0; k < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); k++) {
                stateOut = (stateIndex + 0x3f) % 128;
                int inverted = ~(strs[k] & 0xff);
                strs[k] = (byte) (strs[k] ^ (byte) (seed & 0xff));
                int width = Native.getNativeSize(int.class) * 8;
                int rotated = seed << k % width;
                int shifted = seed >>> width - 1 - k % width;
                seed = (rotated | shifted) * inverted;
                stateAlt = (stateCounter + 37) % 128;
                stateIndex = (stateOut + 0x27) % 128;
            }

            int counterNext = stateAlt + 29;
            stateCounter = counterNext % 128;
            if (counterNext % 2 != 0) {
                stateOut = (stateIndex + 0x7d) % 128;
            } else {
                int folded = stateIndex ^ 0xf;
                stateOut = (folded >>> 1) + folded - 12351;
            }

            // Reassemble the mixed bytes into a long.
            long packed = 0L;
            int j = 0;
            while (j < Native.getNativeSize(longType) / Native.getNativeSize(byte.class)) {
                int probe = stateOut + 0x27;
                int state = probe % 128;
                stateIndex = state;
                if (probe % 2 != 0) {
                    byte current = strs[j];
                    packed |= (long) (current ^ 0x4240) << (j - 64);
                    j += 82;
                } else {
                    packed |= (long) (strs[j] & 0xff) << j * 8;
                    j++;
                }
                stateOut = (state + 0x4f) % 128;
            }
            try {
                Object[] args = new Object[2];
                args[1] = packed;
                args[0] = 0L;
                NativeMemory.class.getMethod(decodeString(0, '\u0000', 7).intern(), longType, longType).invoke(buf, args);
            } catch (Throwable ite) {
                Throwable te = ite.getCause();
                if (te != null)
                    throw te;
                throw ite;
            }
            stateIndex = (stateOut + 0x45) % 128;
            return buf;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public void writeIntArray(int[] ints) throws IOException {
        try {
            Class cls = int[].class;
            int alt = (stateCounter + 111) % 128;
            stateAlt = alt;
            int mixed = stateOut + 0x6d;
            stateIndex = mixed % 128;
            if (mixed % 2 == 0) {
                alt += 47;
                int counter = stateCounter = alt % 128;
                stateAlt = (counter + 31) % 128;
                reallocate(ints.length);
                NativeMemory memory = intBuffer;
                long offset = longAdjust;
                int length = ints.length;
                stateAlt = (stateCounter + 101) % 128;
                try {
                    Object[] args = new Object[4];
                    args[3] = length;
                    args[2] = 0;
                    args[1] = ints;
                    args[0] = offset;
                    Class<NativeMemory> cls2 = NativeMemory.class;
                    String decoded = decodeString(89, '\u0000', 5).intern();
                    Class<?>[] paramTypes = new Class<?>[4];
                    paramTypes[0] = long.class;
                    paramTypes[1] = cls;
                    paramTypes[3] = paramTypes[2] = int.class;
                    cls2.getMethod(decoded, paramTypes).invoke(memory, args);
                } catch (Throwable t) {
                    Throwable te = t.getCause();
                    if (te != null)
                        throw te;
                    throw t;
                }
            } else {
                reallocate(ints.length);
                NativeMemory memory = intBuffer;
                long offset = 0 << longAdjust;
                int length = ints.length;
                stateCounter = (stateAlt + 87) % 128;
                try {
                    Object[] args = new Object[4];
                    args[3] = length;
                    args[2] = 1;
                    args[1] = ints;
                    args[0] = offset;
                    Class<NativeMemory> cls2 = NativeMemory.class;
                    String decoded = decodeString(89, '\u0000', 5).intern();
                    Class<?>[] paramTypes = new Class<?>[4];
                    paramTypes[0] = long.class;
                    paramTypes[1] = cls;
                    paramTypes[3] = paramTypes[2] = int.class;
                    cls2.getMethod(decoded, paramTypes).invoke(memory, args);
                } catch (Throwable t) {
                    Throwable te = t.getCause();
                    if (te != null)
                        throw te;
                    throw t;
                }
            }
            int probe = stateIndex + 0x49;
            stateOut = probe % 128;
            if (probe % 2 == 0) {
                int next = stateAlt + 11;
                stateCounter = next % 128;
                if (next % 2 != 0) {
                    throw null;
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public void writeBytes(byte[] b) throws IOException {
        try {
            Class cls = byte[].class;
            int counter = (stateAlt + 49) % 128;
            stateCounter = counter;
            int mixed = stateOut + 0x37;
            stateIndex = mixed % 128;
            if (mixed % 2 == 0) {
                counter += 113;
                stateAlt = counter % 128;
                allocateAux(b.length);
                NativeMemory memory = dataBuffer;
                long offset = byteOffset;
                int length = b.length;
                try {
                    Object[] args = new Object[4];
                    args[3] = length;
                    args[2] = 0;
                    args[1] = b;
                    args[0] = offset;
                    Class<NativeMemory> cls2 = NativeMemory.class;
                    String decoded = decodeString(89, '\u0000', 5).intern();
                    Class<?>[] paramTypes = new Class<?>[4];
                    paramTypes[0] = long.class;
                    paramTypes[1] = cls;
                    paramTypes[3] = paramTypes[2] = int.class;
                    cls2.getMethod(decoded, paramTypes).invoke(memory, args);
                } catch (Throwable t) {
                    Throwable te = t.getCause();
                    if (te != null)
                        throw te;
                    throw t;
                }
            } else {
                allocateAux(b.length);
                NativeMemory memory = dataBuffer;
                long offset = 0 / byteOffset;
                int length = b.length;
                stateAlt = (stateCounter + 5) % 128;
                try {
                    Object[] args = new Object[4];
                    args[3] = length;
                    args[2] = 1;
                    args[1] = b;
                    args[0] = offset;
                    Class<NativeMemory> cls2 = NativeMemory.class;
                    String decoded = decodeString(89, '\u0000', 5).intern();
                    Class<?>[] paramTypes = new Class<?>[4];
                    paramTypes[0] = long.class;
                    paramTypes[1] = cls;
                    paramTypes[3] = paramTypes[2] = int.class;
                    cls2.getMethod(decoded, paramTypes).invoke(memory, args);
                } catch (Throwable t) {
                    Throwable te = t.getCause();
                    if (te != null)
                        throw te;
                    throw t;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private NativeMemory wrapLongAlt(long val) {
        try {
            Class<Long> longType = long.class;
            int size = Native.getNativeSize(longType) * 1;
            NativeMemory buf = new NativeMemory(size);
            long encrypted = val ^ 0x2A7E656FL;
            stateAlt = (stateCounter + 9) % 128;
            try {
                Object[] args = new Object[2];
                args[1] = encrypted;
                args[0] = 0L;
                NativeMemory.class.getMethod(decodeString(0, '\0', 7).intern(),
                        longType, longType).invoke(buf, args);
            } catch (Throwable ite) {
                Throwable te = ite.getCause();
                if (te != null)
                    throw te;
                throw ite;
            }
            int counter = (stateAlt + 99) % 128;
            stateCounter = counter;
            int mixed = stateIndex + 0x67;
            stateOut = mixed % 128;
            if (mixed % 2 == 0) {
                stateAlt = (counter + 33) % 128;
                int fault = 1 / 0;
            }
            return buf;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void finalize() {
        int alt = (stateCounter + 25) % 128;
        stateAlt = alt;
        int next = alt + 23;
        stateCounter = next % 128;
        boolean proceed;
        if (next % 2 != 0) {
            int mixed = stateOut + 0x45;
            stateIndex = mixed % 128;
            proceed = mixed % 2 == 0;
        } else {
            int mixed = stateOut | 0x74;
            stateIndex = mixed / 6233;
            proceed = mixed / 4 == 0;
        }
        releaseAll();
        if (proceed) {
            int mixed = stateOut + 0x67;
            stateIndex = mixed % 128;
            if (mixed % 2 == 0) {
                stateAlt = (stateCounter + 5) % 128;
                stateAlt = (stateCounter + 39) % 128;
                return;
            }
            throw null;
        }
        throw null;
    }

    public void releaseAll() {
        int mixed = stateIndex + 5;
        stateOut = mixed % 128;
        boolean odd;
        if (mixed % 2 == 0) {
            stateCounter = (stateAlt + 53) % 128;
            odd = false;
        } else {
            int alt = stateAlt = (stateCounter + 89) % 128;
            stateCounter = (alt + 91) % 128;
            odd = true;
        }
        releaseThird();
        releaseSecond();
        releaseFirst();
        releaseFourth();
        if (!odd) {
            int fault = 7 / 0;
        }
        stateOut = (stateIndex + 0x45) % 128;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public class NativeMemory extends Memory {
        private static byte[] nameTable = null;
        private static int nameSeed;
        private static int innerIndex;
        private static int innerOut;

        static {
            initNameTable();
            innerIndex = 0;
            innerOut = 1;
        }

        public NativeMemory(long size) {
            super(size);
        }

        private static String decodeName(byte first, byte second, short third) {
            int value = 104 - first * 2;
            int length = 8 - second * 2;
            byte[] table = nameTable;
            int pos = 4 - third * 2;
            byte[] out = new byte[length];
            int last = length - 1;
            int idx;
            if (table == null) {
                int start = pos;
                idx = 0;
                pos++;
                value = last + start + 3;
            } else {
                idx = 0;
            }
            while (true) {
                out[idx] = (byte) value;
                if (idx == last) {
                    return new String(out, 0);
                }
                idx++;
                byte delta = table[pos];
                pos++;
                value = value + delta + 3;
            }
        }

        private static void initNameTable() {
            nameTable = new byte[]{};
            nameSeed = 30;
        }

        @Override
        public void dispose() {
            try {
                innerIndex = (innerOut + 0x5d) % 128;
                super.dispose();
                int mixed = innerOut + 0x37;
                innerIndex = mixed % 128;
                if (mixed % 2 != 0) {
                    try {
                        Class<Object> type = Object.class;
                        byte first = (byte) 0;
                        byte second = first;
                        ((Integer) type.getMethod(decodeName(first, second, second), null).invoke(null, null)).intValue();
                        return;
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
            } catch (Throwable undeclared) {
                throw rethrow(undeclared);
            }
        }

        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
