package util.oath;

import com.sun.jna.Pointer;

import java.io.IOException;

import util.charmix.IndexMath;
import util.core.token.memory2.GenerateCall;
import util.core.token.memory2.KeyedGenerateCall;
import util.core.token.memory2.VerifyCall;
import util.a.y.status.CodecHelper;

public class NativeOath {
    private static char gridSize;
    private static char[] alphabet;
    private static int branchSeed;
    private static int mixSeed;
    private static int mixState;
    public static NativeOath INSTANCE;
    private static int branchState;

    static {
        branchState = 1;
        initTables();
        mixSeed = 0;
        mixState = 1;
        INSTANCE = new NativeOath();
        int seed = branchSeed;
        int next = seed + 115;
        branchState = next % 128;
        int branch = next % 2 == 0 ? 84 : 89;
        int marker = 41;
        check: {
            if (branch != 84) {
                int mix = mixSeed;
                int low = mix & 0x3f;
                int rest = (mix | 0x3f) & ~low;
                int carry = -(-(low << 1));
                int sum = ((rest | carry) << 1) - (rest ^ carry);
                mixState = sum % 128;
                if (sum % 2 != 0) {
                    seed += 21;
                    branchState = seed % 128;
                    int parity = seed % 2;
                    break check;
                }
            } else {
                int mix = mixSeed;
                int high = mix | 0x12;
                int bits = -(-(high / 0)) ^ ((mix & 0x12 | 0xffffffff) ^ high);
                int ratio = (bits + 1) / bits;
                mixState = ratio * 16303;
                if (ratio >> 3 != 0) {
                    seed += 21;
                    branchState = seed % 128;
                    int parity = seed % 2;
                    break check;
                }
            }
            int step = seed + 41;
            branchState = step % 128;
            int parity = step % 2;
            marker = 34;
        }
        if (marker == 34) {
            try {
                int fault = 51 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    // Pairs of characters are decoded through a square lookup grid.
    private static String decodeString(String str, int length, byte shift) {
        int index = 0;
        char[] charArray;
        if(str !=null)
             charArray = str.toCharArray();
        else
            charArray=null;

        char[] data = alphabet;
        char symbol = gridSize;
        char[] decoded = new char[length];
        if ((length % 2 != 0 ? 23 : 96) != 96) {
            int next = branchSeed + 59;
            branchState = next % 128;
            int parity = next % 2;
            length--;
            decoded[length] = (char) (charArray[length] - shift);
        }
        if (length > 1) {
            int next = branchSeed + 107;
            branchState = next % 128;
            if (next % 2 == 0) {
                index = 1;
            }
            for (; index < length; index += 2) {
                char first = charArray[index];
                int pairIndex = index + 1;
                char second = charArray[pairIndex];
                if (first == second) {
                    decoded[index] = (char) (first - shift);
                    decoded[pairIndex] = (char) (second - shift);
                    int step = branchSeed + 47;
                    branchState = step % 128;
                    int parity = step % 2;
                } else {
                    int quotient = IndexMath.quotient(first, symbol);
                    int remainder = IndexMath.remainder(first, symbol);
                    int quotient2 = IndexMath.quotient(second, symbol);
                    int remainder2 = IndexMath.remainder(second, symbol);
                    if (remainder == remainder2) {
                        int previous = IndexMath.previousIndex(quotient, symbol);
                        int previous2 = IndexMath.previousIndex(quotient2, symbol);
                        int linearIndex = IndexMath.linearIndex(previous, remainder, symbol);
                        int linearIndex2 = IndexMath.linearIndex(previous2, remainder2, symbol);
                        decoded[index] = data[linearIndex];
                        decoded[pairIndex] = data[linearIndex2];
                        int step = branchSeed + 47;
                        branchState = step % 128;
                        int parity = step % 2;
                    } else if (quotient == quotient2) {
                        int previous = IndexMath.previousIndex(remainder, symbol);
                        int previous2 = IndexMath.previousIndex(remainder2, symbol);
                        int linearIndex = IndexMath.linearIndex(quotient, previous, symbol);
                        int linearIndex2 = IndexMath.linearIndex(quotient2, previous2, symbol);
                        decoded[index] = data[linearIndex];
                        decoded[pairIndex] = data[linearIndex2];
                    } else {
                        int linearIndex = IndexMath.linearIndex(quotient, remainder2, symbol);
                        int linearIndex2 = IndexMath.linearIndex(quotient2, remainder, symbol);
                        decoded[index] = data[linearIndex];
                        decoded[pairIndex] = data[linearIndex2];
                    }
                }
            }
        }
        return new String(decoded);
    }

    public int generate(Pointer premaster, Pointer derivedKeys, Pointer input, int length, int counter, byte[] buffer,
            int[] response) {
        int result;
        done: {
            int zero;
            try {
                GenerateCall call = new GenerateCall();
                call.setPremaster(premaster);
                call.setDerivedKeys(derivedKeys);
                call.setInput(input);
                call.setLength(length);
                call.setCounter(counter);
                call.setBuffer(buffer);
                call.setResponse(response);
                result = call.run();
                byte[] output = call.getBuffer();
                int outputLength = output.length;
                zero = 0;
                System.arraycopy(output, 0, buffer, 0, outputLength);
                CodecHelper.transformInPlace(output);
                int[] status = call.getResponse();
                System.arraycopy(status, 0, response, 0, status.length);
            } catch (IOException e) {
                result = -100;
                break done;
            }
            int step = branchState + 115;
            int next = step % 128;
            branchSeed = next;
            int branch = step % 2 == 0 ? 1 : zero;
            int mix = mixState;
            if (branch != 1) {
                int bits = mix | 9;
                int shifted = bits * 0 >> (mix & 9 ^ bits & ~0);
                mixSeed = shifted >>> 24317;
                if (shifted * 3 == 0) {
                    next += 29;
                } else {
                    next += 101;
                }
            } else {
                int bits = mix | 0x4d;
                int sum = (bits << 1) - (~(mix & 0x4d) & bits);
                mixSeed = sum % 128;
                if (sum % 2 == 0) {
                    next += 29;
                } else {
                    next += 101;
                }
            }
            branchState = next % 128;
            int parity = next % 2;
        }
        int mix = mixSeed;
        int low = mix & 0x23;
        int rest = (mix | 0x23) & ~low;
        int carry = -(-(low << 1));
        int sum = ((rest | carry) << 1) - (rest ^ carry);
        mixState = sum % 128;
        if (sum % 2 != 0) {
            int step = branchSeed + 23;
            branchState = step % 128;
            int parity = step % 2;
        }
        return result;
    }

    public int verify(Pointer premaster, Pointer derivedKeys, Pointer input, int length, int counter, byte[] data,
            int dataLength, byte[] buffer, int[] response) {
        int step = branchState + 13;
        branchSeed = step % 128;
        int parity = step % 2;
        int finished = 0;
        int result;
        invoke: {
            try {
                VerifyCall call = new VerifyCall();
                call.setPremaster(premaster);
                call.setDerivedKeys(derivedKeys);
                call.setInput(input);
                call.setLength(length);
                call.setCounter(counter);
                call.setData(data);
                call.setDataLength(dataLength);
                call.setBuffer(buffer);
                call.setResponse(response);
                result = call.run();
                byte[] output = call.getBuffer();
                System.arraycopy(output, 0, buffer, 0, output.length);
                CodecHelper.transformInPlace(output);
                int[] status = call.getResponse();
                System.arraycopy(status, 0, response, 0, status.length);
            } catch (IOException e) {
                result = -100;
                break invoke;
            }
            int mix = mixState;
            int sum = ((mix ^ 0x5d | mix & 0x5d) << 1) - ~-(~mix & 0x5d | mix & ~0x5d) - 1;
            mixSeed = sum % 128;
            int flag;
            if (sum % 2 != 0) {
                int next = branchSeed + 79;
                branchState = next % 128;
                if ((next % 2 == 0 ? 70 : 20) == 70) {
                    flag = 0;
                } else {
                    flag = 1;
                }
            } else {
                int next = branchState + 99;
                branchSeed = next % 128;
                if (next % 2 == 0) {
                    flag = 0;
                } else {
                    flag = 1;
                }
            }
            if (flag != 0) {
                int next = branchState + 109;
                branchSeed = next % 128;
                int nextParity = next % 2;
            }
        }
        int mix = mixState;
        int sum = ((mix | 0xb) << 1) - (mix ^ 0xb);
        mixSeed = sum % 128;
        if (sum % 2 != 0) {
            int next = branchState + 87;
            branchSeed = next % 128;
            int nextParity = next % 2;
        } else {
            finished = 1;
        }
        if (finished == 1) {
            return result;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public int generateWithKey(Pointer premaster, Pointer originatorSalt, Pointer acceptorSalt, int nonce, int operation,
            int originatorInfoLength, byte[] originatorInfo, int acceptorInfoLength, byte[] acceptorInfo,
            int walletIdLength, int operatorInfoLength, int keyLength, byte[] key, int algorithm, int valueLength,
            byte[] value, int dataLength, byte[] data, int timestep, int digits, int bufferLength, byte[] buffer,
            int[] response) {
        try {
            int result;
            done: {
                failed: {
                    KeyedGenerateCall call;
                    keySet: {
                        noKey: {
                            try {
                                call = new KeyedGenerateCall();
                                call.setPremaster(premaster);
                                call.setOriginatorSalt(originatorSalt);
                                call.setAcceptorSalt(acceptorSalt);
                                call.setNonce(nonce);
                                call.setOperation(operation);
                                call.setOriginatorInfoLength(originatorInfoLength);
                                call.setOriginatorInfo(originatorInfo);
                                call.setAcceptorInfoLength(acceptorInfoLength);
                                call.setAcceptorInfo(acceptorInfo);
                                call.setWalletIdLength(walletIdLength);
                                call.setOperatorInfoLength(operatorInfoLength);
                                call.setKeyLength(keyLength);
                                if (key == null) {
                                    break noKey;
                                }
                                call.setKey(key);
                            } catch (IOException e) {
                                break failed;
                            }
                            int step = mixState + 5 - 1;
                            int sum = ~step + ((step & ~0) << 1);
                            mixSeed = sum % 128;
                            int parity = sum % 2;
                            break keySet;
                        }
                        int seed = branchSeed;
                        int next = seed + 107;
                        branchState = next % 128;
                        int parity = next % 2;
                        int later = seed + 109;
                        branchState = later % 128;
                        int laterParity = later % 2;
                        // Without key bytes, a pointer built by reflection is passed instead.
                        Pointer nullPointer;
                        try {
                            Object[] args = {0L};
                            nullPointer = (Pointer) Class.forName(decodeString("",
                                    19, (byte) 112).intern()).getDeclaredConstructor(long.class).newInstance(args);
                        } catch (Throwable e) {
                            try {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            } catch (IOException ioError) {
                                break failed;
                            }
                        }
                        call.setKeyPointer(nullPointer);
                        int step = branchState + 95;
                        branchSeed = step % 128;
                        if ((step % 2 != 0 ? 0 : 1) != 0) {
                            int mix = mixState;
                            int low = mix & 0x1d;
                            int bits = mix ^ 0x1d | low;
                            int sum = (low ^ bits) + ((bits & low) << 1);
                            mixSeed = sum % 128;
                            int sumParity = sum % 2;
                        } else {
                            int mix = mixState;
                            int bits = mix | 0x5f;
                            int merged = mix & 0x5f & bits | bits;
                            int ratio = merged / (merged >> 1);
                            mixSeed = ratio / 25733;
                            int ratioParity = ratio / 5;
                        }
                    }
                    try {
                        call.setAlgorithm(algorithm);
                        call.setValueLength(valueLength);
                        call.setValue(value);
                        call.setDataLength(dataLength);
                        call.setData(data);
                        call.setTimestep(timestep);
                        call.setDigits(digits);
                        call.setBufferLength(bufferLength);
                        call.setBuffer(buffer);
                        call.setResponse(response);
                        result = call.run();
                        byte[] output = call.getBuffer();
                        System.arraycopy(output, 0, buffer, 0, output.length);
                        CodecHelper.transformInPlace(output);
                        int[] status = call.getResponse();
                        System.arraycopy(status, 0, response, 0, status.length);
                    } catch (IOException e) {
                        break failed;
                    }
                    int next = branchSeed + 109;
                    branchState = next % 128;
                    int parity = next % 2;
                    int step = mixState + 67;
                    mixSeed = step % 128;
                    int stepParity = step % 2;
                    break done;
                }
                result = -100;
            }
            int next = branchSeed + 99;
            branchState = next % 128;
            int parity = next % 2;
            int mix = mixSeed;
            int sum = (mix ^ 0x20) + ((mix & 0x20) << 1);
            int total = ((sum | 0xffffffff) << 1) - ~sum;
            mixState = total % 128;
            int totalParity = total % 2;
            return result;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private NativeOath() {
    }

    public static void initTables() {
        gridSize = '\u0004';
        alphabet = new char[]{};
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
