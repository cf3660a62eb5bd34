package util.codec;

import util.app.enums.ReflectionHelper;
import util.error.MessageException;

// Produces output in 32-byte blocks, running a reflectively loaded cipher once per block.
// The static counters are mixed on every call; some paths throw depending on their parity.
class ReflectiveCipher implements ByteTransform2 {

    private static long xorKey;
    private static int flowSeed = 1;
    private static int flowStep;
    private static int flowTurn;
    private static int flowMix;

    static {
        initKey();
        flowStep = 0;
        flowTurn = 1;
        int next = flowSeed + 55;
        flowMix = next % 128;
        if (next % 2 != 0) {
            throw new NullPointerException();
        }
    }

    private static String unscramble(String s) {
        Object source = s;
        int seedBase = flowSeed;
        int next = seedBase + 101;
        flowMix = next % 128;
        if (next % 2 == 0) {
            int i = 1;
            if (s != null) {
                seedBase += 115;
                flowMix = seedBase % 128;
                source = s.toCharArray();
            }
            final char __in1[] = (char[]) source;
            final char seed = __in1[0];
            final char __out1[] = new char[__in1.length - 1];
            while (i < __in1.length) {
                __out1[i-1] = (char)(__in1[i] ^ i * seed ^ xorKey);
                i++;
                flowMix = (flowSeed + 25) % 128;
            }
            return String.valueOf(__out1);
        }
        throw new NullPointerException();
    }

    // Big-endian encoding of the block counter
    private byte[] intToBytes(int value) {
        int mixed = flowSeed + 81;
        int mix = mixed % 128;
        flowMix = mix;
        int stepped = flowTurn + 57;
        int step = stepped % 128;
        flowStep = step;
        if (stepped % 2 != 0) {
            flowSeed = (mix + 81) % 128;
        }
        byte[] result = new byte[4];
        result[0] = (byte) (value >> 24);
        result[1] = (byte) (value >> 16);
        result[2] = (byte) (value >> 8);
        result[3] = (byte) value;
        mix += 123;
        int seed = mix % 128;
        flowSeed = seed;
        int turn = step + 0x33;
        flowTurn = turn % 128;
        if (turn % 2 == 0) {
            flowMix = (seed + 33) % 128;
        }
        return result;
    }

    @Override
    public byte[] transform(byte[] transformedInput, byte[] key, int size) throws MessageException {
        int mix = flowMix;
        flowSeed = (mix + 19) % 128;
        int turn = flowTurn + 0x57;
        int step = turn % 128;
        flowStep = step;
        boolean inputMissing;
        if (transformedInput != null) {
            inputMissing = false;
        } else {
            flowSeed = (mix + 101) % 128;
            inputMissing = true;
        }
        if (!inputMissing) {
            int lengthTurn = step + 0x11;
            flowTurn = lengthTurn % 128;
            // the required input length depends on the counter parity
            boolean lengthOk = lengthTurn % 2 != 0 ? transformedInput.length >= 16 : transformedInput.length >= 113;
            if (lengthOk) {
                boolean keyOk;
                if (key != null) {
                    mix += 101;
                    flowSeed = mix % 128;
                    keyOk = mix % 2 != 0;
                } else {
                    keyOk = false;
                }
                if (keyOk) {
                    flowTurn = (step + 0x45) % 128;
                    boolean keyLengthOk;
                    if (key.length < 1) {
                        int check = flowSeed + 103;
                        flowMix = check % 128;
                        keyLengthOk = check % 2 != 0;
                    } else {
                        keyLengthOk = true;
                    }
                    if (keyLengthOk) {
                        int sizeTurn = step + 0x3d;
                        flowTurn = sizeTurn % 128;
                        if (sizeTurn % 2 != 0 ? size >= 1 : size >= 0) {
                            int mblocks = (int)Math.ceil((size/(32.0)));
                            int lastLength = size - (mblocks - 1) * 32;
                            byte[] output = new byte[size];
                            int tick = flowSeed + 95;
                            flowMix = tick % 128;
                            if (tick % 2 != 0) {
                                flowStep = flowTurn >>> 24 << 3076;
                            } else {
                                flowStep = (flowTurn + 97) % 128;
                            }
                            byte[] temp;
                            for (short i = 0; i < mblocks; i++) {
                                flowTurn = (flowStep + 117) % 128;
                                temp = runCipher(transformedInput, key, (short) (i + 1));
                                int blockLength;
                                if (i == mblocks - 1) {
                                    int stepMix = (flowTurn + 5) % 128;
                                    flowStep = stepMix;
                                    int tock = flowSeed + 111;
                                    flowMix = tock % 128;
                                    if (tock % 2 != 0) {
                                        int zero = stepMix * 0;
                                        // divides by zero
                                        flowTurn = (zero & 0) % ((zero ^ 0) + 0) % 13058;
                                    } else {
                                        flowTurn = (stepMix + 89) % 128;
                                    }
                                    blockLength = lastLength;
                                } else {
                                    flowMix = (flowSeed + 37) % 128;
                                    flowTurn = (flowStep + 0x1d) % 128;
                                    blockLength = 32;
                                }
                                System.arraycopy(temp, 0, output, 32 * i, blockLength);
                                flowStep = (flowTurn + 0x21) % 128;
                            }
                            int finish = flowTurn + 55;
                            flowStep = finish % 128;
                            if (finish % 2 == 0) {
                                return output;
                            }
                            throw new NullPointerException();
                        }
                    }
                }
            }
        }
        throw new MessageException(2, unscramble("").intern());
    }

    public byte[] runCipher(byte transformedInput[], byte key[], int blockIndex) {
        try {
            Class byteArrayClass = byte[].class;
            Object params;
            int blocked;
            try {
                params = ((Class) ReflectionHelper.loadClass(12, 108, '\uFAE6')).getDeclaredConstructor().newInstance();
                blocked = 1;
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Object engine;
            try {
                engine = ((Class) ReflectionHelper.loadClass(12, 60, '\u0000'))
                        .getDeclaredConstructor((Class) ReflectionHelper.loadClass(12, 24, '\uE861'))
                        .newInstance(params);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int outputSize;
            try {
                outputSize = (Integer) ((Class) ReflectionHelper.loadClass(12, 60, '\u0000')).getMethod("")
                        .invoke(engine);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            byte[] output = new byte[outputSize];
            byte[] counterBytes = intToBytes(blockIndex);
            Object secureInput;
            try {
                secureInput = ((Class) ReflectionHelper.loadClass(12, 84, '\u0000'))
                        .getDeclaredConstructor(byteArrayClass).newInstance((Object) transformedInput);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            try {
                ((Class) ReflectionHelper.loadClass(12, 60, '\u0000'))
                        .getMethod("", (Class) ReflectionHelper.loadClass(12, 12, '\u0000'))
                        .invoke(engine, secureInput);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Class<Integer> intClass;
            try {
                Class engineClass = (Class) ReflectionHelper.loadClass(12, 60, '\u0000');
                intClass = int.class;
                engineClass.getMethod("", byteArrayClass, intClass, intClass).invoke(engine, counterBytes, 0, 4);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int length = key.length;
            try {
                ((Class) ReflectionHelper.loadClass(12, 60, '\u0000'))
                        .getMethod("", byteArrayClass, intClass, intClass).invoke(engine, key, 0, length);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            try {
                ((Integer) ((Class) ReflectionHelper.loadClass(12, 60, '\u0000'))
                        .getMethod("", byteArrayClass, intClass).invoke(engine, output, 0)).intValue();
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int mix = (flowSeed + 95) % 128;
            flowMix = mix;
            int turn = flowStep + 0x57;
            flowTurn = turn % 128;
            if (turn % 2 != 0) {
                mix += 109;
                flowSeed = mix % 128;
                blocked = 0;
            }
            if (blocked == 0) {
                return output;
            }
            throw new NullPointerException();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public ReflectiveCipher() {}

    public static void initKey() {
        xorKey = 9139729631842569648L;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        throw (T)x;
    }
}
