/*
 * Carries encrypt, decrypt, digest and sign-style requests from Java arrays and JNA pointers into
 * helper objects from util.nativemem, runs them, and copies the returned bytes and sizes back into
 * the caller's arrays. Each public operation turns an IOException into the status -100. Every
 * public call also advances four shared static counters, mostly by adding a fixed offset and
 * reducing modulo 128, and the parity of a result picks the next branch. openSession, decryptBlock
 * and digestBlock return their status only when their last counter sum is even. A private decoder
 * XORs character data with a keystream that CharStateMixer builds from a key and a second
 * character array.
 */
package util.crypto.bridge;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import java.io.IOException;

import util.nativemem.MemoryWriter;
import util.nativemem.NativeBlob;
import util.nativemem.NativeBuffer3;
import util.nativemem.NativeBuffers;
import util.nativemem.NativeHandle;
import util.charmix.CharStateMixer;

/**
 * The operation methods are instance methods but read and write only static fields, so every
 * caller shares the same counters whatever instance it uses.
 */
public class CipherBridge {
    private static char xorChar;
    /**
     * Starts at 1, the value the static initializer steps from. Methods later overwrite it with
     * offsets reduced modulo 128.
     */
    private static int guardCounter = 1;
    private static int xorInt;
    private static long xorLong;
    /**
     * Together with stateB, stateC and guardCounter, this forms the shared counter set. Most
     * updates add a constant to one counter and store the result modulo 128 in another.
     */
    private static int stateA;
    private static int stateB;
    public static CipherBridge instance;
    private static int stateC;

    static {
        // Sets the XOR values that decodeString uses. The guardCounter field initializer has
        // already run, because static initializers execute in textual order.
        initConstants();
        int flag = 0;
        stateA = 0;
        stateB = 1;
        instance = new CipherBridge();
        // With guardCounter at 1, next is 120, so stateC becomes 120 and the even branch runs.
        // There step is 1 + 36 - 1 = 36, stateA becomes 36 and flag is set to 1.
        int guard = guardCounter;
        int next = guard + 119;
        stateC = next % 128;
        if ((next % 2 != 0 ? 0 : 1) != 0) {
            int step = stateB + 36 - 1;
            stateA = step % 128;
            if (step % 2 == 0) {
                flag = 1;
            } else {
                guard += 17;
                stateC = guard % 128;
                int parity = guard % 2;
            }
        } else {
            // Java masks int shift distances to their low five bits, so the shifts by 93 and 14228
            // act as shifts by 29 and 20.
            int step = stateB << 93 >>> 1;
            stateA = step >>> 14228;
            if (step << 4 == 0) {
                flag = 1;
            } else {
                guard += 17;
                stateC = guard % 128;
                int parity = guard % 2;
            }
        }
        // The initializer completes normally only when one of the branches above set flag to 1.
        if (flag != 1) {
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    // Decodes an obfuscated string from its data, key and state characters.
    private static String decodeString(String encoded, String keyMaterial, char seed, int noise, String legacy) {
        Object legacySource = legacy;
        Object keySource = keyMaterial;
        Object dataSource = encoded;
        // Each call moves guardCounter from stateC by 53 modulo 128, and the parity of that sum
        // chooses how the legacy string is converted.
        int next = stateC + 53;
        int counter = next % 128;
        guardCounter = counter;
        int parity = next % 2;
        int odd = 1;
        int index = 0;
        convertLegacy: {
            if ((parity == 0 ? 0 : 1) != 0) {
                if ((legacy != null ? 26 : 69) != 26) {
                    break convertLegacy;
                }
            } else {
                try {
                    int trap = 57 / 0;
                } catch (Throwable e) {
                    throw e;
                }
                if (legacy == null) {
                    break convertLegacy;
                }
            }
            counter += 31;
            stateC = counter % 128;
            int check = counter % 2;
            legacySource = legacy.toCharArray();
        }
        char[] legacyChars = (char[]) legacySource;
        if ((keyMaterial != null ? 0 : 1) == 0) {
            int step = stateC + 81;
            guardCounter = step % 128;
            if ((step % 2 == 0 ? 0 : odd) != 0) {
                keySource = keyMaterial.toCharArray();
            } else {
                keySource = keyMaterial.toCharArray();
                try {
                    int trap = 3 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        char[] keyChars = (char[]) keySource;
        char[] dataChars = (char[]) (encoded != null ? encoded.toCharArray() : dataSource);
        // The working copies are changed in place by CharStateMixer for each index, so every
        // output character depends on all earlier indices. legacy needs at least three characters,
        // and keyMaterial at least four whenever the data is non-empty.
        char[] keyWork = keyChars.clone();
        char[] legacyWork = legacyChars.clone();
        // The seed alters only the first key character and the noise only the third legacy
        // character, and both happen before any mixing. Adding an int to a char narrows the sum
        // back to 16 bits.
        keyWork[0] = (char) (seed ^ keyWork[0]);
        legacyWork[2] += (char) noise;
        int length = dataChars.length;
        char[] out = new char[length];
        for (; index < length; index++) {
            CharStateMixer.mixChars(keyWork, legacyWork, index);
            // The XOR of chars, an int and a long gives a long, and the cast keeps its low 16
            // bits. The key slot cycles 3, 0, 1, 2, so index 0 reads keyWork[3] and index 5 reads
            // keyWork[0].
            out[index] = (char) (int) (dataChars[index] ^ keyWork[(index + 3) % 4] ^ xorLong ^ xorInt ^ xorChar);
        }
        return new String(out);
    }

    // Returns the native status, or -100 when the call fails with an I/O error.
    public int openSession(Pointer connection, PointerByReference outHandle) {
        // On entry this moves guardCounter from stateC by 27 modulo 128.
        int next = stateC + 27;
        guardCounter = next % 128;
        int parity = next % 2;
        int trap = 0;
        int status;
        done: {
            try {
                // The handle is created, initialized and bound to the connection, and its status
                // is read before its native pointer is stored. An IOException before that store
                // leaves outHandle unchanged.
                NativeHandle handle = new NativeHandle();
                handle.init();
                handle.setHandle(connection);
                status = handle.getStatus();
                outHandle.setValue(handle.getNativeHandle());
            } catch (IOException e) {
                status = -100;
                break done;
            }
            int step = guardCounter + 7;
            int counter = step % 128;
            stateC = counter;
            int check = step % 2;
            int current = stateA;
            // These bitwise steps are plain addition. doubled is 2*(c|7), negated is -(c^7), and
            // (a^b)+((a&b)<<1) adds them, so sum is stateA + 7. For stateA 36 it is 43.
            int doubled = (current ^ 7 | current & 7) << 1;
            int negated = -(~current & 7 | current & ~7);
            int sum = (doubled ^ negated) + ((negated & doubled) << 1);
            stateB = sum % 128;
            if ((sum % 2 == 0 ? 0 : 1) != 0) {
                counter += 57;
                guardCounter = counter % 128;
                int rest = counter % 2;
            }
        }
        // The same pattern with 0x45 gives stateB + 69. After a successful call from the initial
        // state, stateB is 43 and sum is 112, which is even, so the status is returned. After an
        // IOException, stateB is still 1 and sum is 70, so -100 is returned.
        int current = stateB;
        int flipped = current ^ 0x45;
        int doubled = (current & 0x45 | flipped) << 1;
        int negated = -flipped;
        int sum = (doubled ^ negated) + ((doubled & negated) << 1);
        stateA = sum % 128;
        if (sum % 2 != 0) {
            trap = 1;
        } else {
            int step = stateC + 41;
            guardCounter = step % 128;
            int check = step % 2;
        }
        if (trap == 0) {
            return status;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Fills a NativeBlob with the connection, session, input and lengths. It uses caller arrays
     * for the ciphertext and tag when given, and zero-address pointers when they are null. It then
     * runs perform and copies the returned IV and size arrays out.
     */
    public int encryptBlock(Pointer connection, Pointer sessionHandle, byte[] plaintext, int plaintextLength,
            byte[] ciphertext, int ciphertextLength, byte[] tag, int tagLength, byte[] ivOut, int[] outputSizes) {
        try {
            int status;
            finished: {
                failed: {
                    NativeBlob blob;
                    IOException error;
                    try {
                        blob = new NativeBlob();
                        blob.setHandle(connection);
                        blob.setSession(sessionHandle);
                        blob.setInput(plaintext);
                        blob.setInputLen(plaintextLength);
                    } catch (IOException e) {
                        error = e;
                        break failed;
                    }
                    // For a null ciphertext array, setOutputPointer receives a zero-address
                    // Pointer in place of the setOutput call used in the else branch.
                    if (ciphertext == null) {
                        Pointer zeroPointer;
                        try {
                            // Built by reflection from an encoded class name with a zero address.
                            Object[] args = {0L};
                            zeroPointer = (Pointer) Class.forName(decodeString("",
                                    "", '\u1488', 1763527615, "")
                                    .intern()).getDeclaredConstructor(long.class).newInstance(args);
                        } catch (Throwable e) {
                            // Reflective construction wraps constructor failures, so the cause is
                            // unwrapped first. An IOException still maps to -100, and anything
                            // else reaches the outer catch.
                            try {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            } catch (IOException ioError) {
                                error = ioError;
                                break failed;
                            }
                        }
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            blob.setOutputPointer(zeroPointer);
                        } catch (IOException e) {
                            error = e;
                            break failed;
                        }
                        int current = stateB;
                        // others is c^15 and carry is 2*(c&15), and the final expression adds
                        // them. So stateA becomes stateB + 15 modulo 128.
                        int masked = current & 0xf;
                        int others = (current | 0xf) & ~masked;
                        int carry = masked << 1;
                        int sum = ((others | carry) << 1) - (others ^ carry);
                        stateA = sum % 128;
                        int check = sum % 2;
                    } else {
                        int step = stateC + 103;
                        guardCounter = step % 128;
                        int check = step % 2;
                        try {
                            blob.setOutput(ciphertext);
                        } catch (IOException e) {
                            error = e;
                            break failed;
                        }
                        int current = stateA;
                        // (c&1)+(c|1) equals c+1, so stateB becomes stateA + 1, and its parity
                        // picks a step of 49 or 11 for stateC.
                        int sum = (current & 1) + (current | 1);
                        stateB = sum % 128;
                        int parity = sum % 2;
                        int counter = guardCounter;
                        if (parity == 0) {
                            counter += 49;
                        } else {
                            counter += 11;
                        }
                        stateC = counter % 128;
                        int rest = counter % 2;
                    }
                    // A null tag leaves tagPointerSet early, which skips the stateB + 91 update
                    // and runs the stateA + 39 update instead. A real tag array runs the first
                    // update and then leaves tagSet, skipping the second.
                    tagSet: {
                        tagPointerSet: {
                            try {
                                blob.setOutputLen(ciphertextLength);
                                if (tag == null) {
                                    Pointer zeroPointer;
                                    try {
                                        Object[] args = {0L};
                                        zeroPointer = (Pointer) Class.forName(decodeString("",
                                                "", '\u1488', 1763527615,
                                                "").intern()).getDeclaredConstructor(long.class)
                                                .newInstance(args);
                                    } catch (Throwable e) {
                                        Throwable cause = e.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw e;
                                    }
                                    blob.setTagPointer(zeroPointer);
                                    break tagPointerSet;
                                }
                                blob.setTag(tag);
                            } catch (IOException e) {
                                error = e;
                                break failed;
                            }
                            int current = stateB;
                            int masked = current & 0x5b;
                            // Equals (c&0x5b) + (c|0x5b), which is stateB + 91.
                            int sum = masked - ~(current ^ 0x5b | masked) - 1;
                            stateA = sum % 128;
                            if (sum % 2 != 0) {
                                int step = stateC + 73;
                                guardCounter = step % 128;
                                int check = step % 2;
                            }
                            break tagSet;
                        }
                        int current = stateA;
                        int masked = current & 0x27;
                        int others = (current | 0x27) & ~masked;
                        int carry = -(-(masked << 1));
                        int sum = (others ^ carry) + ((others & carry) << 1);
                        stateB = sum % 128;
                        int check = sum % 2;
                    }
                    try {
                        blob.setTagLen(tagLength);
                        blob.setOutputIv(ivOut);
                        blob.setOutputSizes(outputSizes);
                        status = blob.perform();
                        byte[] result = blob.getOutputIv();
                        // ivOut and outputSizes must be at least as long as the returned arrays.
                        // Otherwise System.arraycopy throws IndexOutOfBoundsException, which is
                        // not an IOException and leaves through sneakyThrow.
                        System.arraycopy(result, 0, ivOut, 0, result.length);
                        int[] sizes = blob.getOutputLen();
                        System.arraycopy(sizes, 0, outputSizes, 0, sizes.length);
                    } catch (IOException e) {
                        error = e;
                        break failed;
                    }
                    // Runs only after perform succeeded and stores stateB + 9 in stateA.
                    int current = stateB;
                    int masked = current & 9;
                    int doubled = (current ^ 9 | masked) << 1;
                    int negated = -((current | 9) & ~masked);
                    int sum = (doubled ^ negated) + ((negated & doubled) << 1);
                    stateA = sum % 128;
                    if (sum % 2 != 0) {
                        int step = stateC + 103;
                        guardCounter = step % 128;
                        int check = step % 2;
                    }
                    break finished;
                }
                // Reached only through break failed, so each IOException caught above ends here as
                // -100.
                status = -100;
            }
            // Runs after both success and failure. stateA becomes stateB + 51 modulo 128, and the
            // status is returned for either parity.
            int current = stateB;
            int masked = current & 0x33;
            int others = (current | 0x33) & ~masked;
            int carry = -(-(masked << 1));
            int sum = (others ^ carry) + ((others & carry) << 1);
            stateA = sum % 128;
            if (sum % 2 != 0) {
                int step = stateC + 21;
                guardCounter = step % 128;
                int check = step % 2;
            }
            return status;
        } catch (Throwable thrown) {
            // Rethrows without wrapping, so callers see the original throwable, including checked
            // types this method does not declare.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Hands the connection, session, ciphertext with its sizes and length, and both plaintext
     * arrays to a MemoryWriter in a fixed order. It takes the status from closeBlob and copies the
     * arrays from writeAead and writeCopy into plaintext and plaintextSizes.
     */
    public int decryptBlock(Pointer connection, Pointer sessionHandle, byte[] ciphertext, int[] ciphertextSizes,
            int ciphertextLength, byte[] plaintext, int[] plaintextSizes) {
        int status;
        done: {
            try {
                MemoryWriter writer = new MemoryWriter();
                writer.writeHandle(connection);
                writer.writeSession(sessionHandle);
                writer.writePointer(ciphertext);
                writer.writeSizes(ciphertextSizes);
                writer.writeIntAt(ciphertextLength);
                writer.writeIv(plaintext);
                writer.writeTag(plaintextSizes);
                status = writer.closeBlob();
                byte[] result = writer.writeAead();
                // As in the other methods, a returned array longer than the caller's array makes
                // System.arraycopy throw, and that exception is not caught here.
                System.arraycopy(result, 0, plaintext, 0, result.length);
                int[] sizes = writer.writeCopy();
                System.arraycopy(sizes, 0, plaintextSizes, 0, sizes.length);
            } catch (IOException e) {
                status = -100;
                break done;
            }
            // Moves guardCounter from stateC by 51, then stateC from that by 111, both modulo 128.
            // The end of this block overwrites stateC again.
            int step = stateC + 51;
            int counter = step % 128;
            guardCounter = counter;
            int check = step % 2;
            int next = counter + 111;
            stateC = next % 128;
            int parity = next % 2;
            int current = stateB;
            // doubled is 2*(c|0x55) and negated is -(c^0x55), and (d&n)+(n|d) adds them, giving
            // stateB + 85. Its parity picks 95 or 97 as the step for stateC.
            int doubled = (current ^ 0x55 | current & 0x55) << 1;
            int negated = -(~current & 0x55 | current & ~0x55);
            int sum = (doubled & negated) + (negated | doubled);
            stateA = sum % 128;
            if (sum % 2 != 0) {
                counter += 95;
            } else {
                counter += 97;
            }
            stateC = counter % 128;
            int rest = counter % 2;
        }
        int current = stateB;
        // -(-(x)) is x, and -~x - 1 adds x, so sum is (c&0x43) + (c|0x43), which is stateB + 67.
        // For stateB 10 the sum is 77, which is odd, so marker becomes 91.
        int sum = (current & 0x43) - ~-(-(current | 0x43)) - 1;
        stateA = sum % 128;
        int marker;
        if (sum % 2 != 0) {
            int step = guardCounter + 29;
            stateC = step % 128;
            int check = step % 2;
            marker = 91;
        } else {
            marker = 62;
        }
        // The status is returned only when marker is 62, that is when the sum above was even.
        if (marker != 91) {
            return status;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * A NativeBuffer3 receives the connection, the input pointer and the output arrays. readInt
     * gives the status, and readBytes and readInts are copied back into output and outputSizes.
     */
    public int digestBlock(Pointer connection, Pointer input, byte[] output, int[] outputSizes) {
        // Unlike the other methods, this one moves stateC from guardCounter by 69 on entry.
        int next = guardCounter + 69;
        stateC = next % 128;
        int parity = next % 2;
        int status;
        done: {
            try {
                NativeBuffer3 buffer = new NativeBuffer3();
                buffer.setPointer(connection);
                buffer.bindPointer(input);
                buffer.writeBytes(output);
                buffer.writeInts(outputSizes);
                status = buffer.readInt();
                byte[] result = buffer.readBytes();
                System.arraycopy(result, 0, output, 0, result.length);
                int[] sizes = buffer.readInts();
                System.arraycopy(sizes, 0, outputSizes, 0, sizes.length);
            } catch (IOException e) {
                status = -100;
                break done;
            }
            // stateB becomes stateA + 71 modulo 128, and its parity chooses 47 or 5 as the step
            // from guardCounter to stateC.
            int step = stateA + 71;
            stateB = step % 128;
            int counter;
            if (step % 2 == 0) {
                counter = guardCounter + 47;
            } else {
                counter = guardCounter + 5;
            }
            stateC = counter % 128;
            int check = counter % 2;
        }
        int counter = guardCounter;
        int step = counter + 11;
        stateC = step % 128;
        int check = step % 2;
        int current = stateB;
        // doubled is stateB + 42, and ~d + 2d equals d - 1 because ~d is -d - 1, so sum is stateB
        // + 41. With stateB 1 it is 42, which is even, and the status is returned.
        int doubled = ((current | 0x2a) << 1) - (current ^ 0x2a);
        int sum = ~doubled + ((doubled & ~0) << 1);
        stateA = sum % 128;
        if ((sum % 2 != 0 ? 90 : 62) != 90) {
            counter += 47;
            stateC = counter % 128;
            int rest = counter % 2;
            return status;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * NativeBuffers receives outputBuffer with inputLen as its input, and mac with macLen as its
     * key fields. After perform, the arrays from getOutputIv and getOutputLen overwrite mac and
     * macLen.
     */
    public int signBlock(Pointer connection, Pointer sessionHandle, byte[] outputBuffer, int inputLen, byte[] mac, int[] macLen) {
        int status;
        done: {
            try {
                NativeBuffers buffers = new NativeBuffers();
                buffers.setHandle(connection);
                buffers.setSession(sessionHandle);
                buffers.setInput(outputBuffer);
                buffers.setInputLen(inputLen);
                buffers.setKey(mac);
                buffers.setKeyLen(macLen);
                status = buffers.perform();
                byte[] result = buffers.getOutputIv();
                System.arraycopy(result, 0, mac, 0, result.length);
                int[] sizes = buffers.getOutputLen();
                System.arraycopy(sizes, 0, macLen, 0, sizes.length);
            } catch (IOException e) {
                status = -100;
                break done;
            }
            int current = stateB;
            // 2*(c|0x60) - (c^0x60) is c + 96, so after the final minus one, stateA becomes stateB
            // + 95 modulo 128.
            int sum = ((current | 0x60) << 1) - (current ^ 0x60) - 0 - 1;
            stateA = sum % 128;
            int check = sum % 2;
            int step = stateC + 71;
            guardCounter = step % 128;
            int parity = step % 2;
        }
        int current = stateB;
        // flipped is c^0x2b and carry is 2*(c&0x2b), so sum is stateB + 43. Either parity still
        // returns the status.
        int flipped = current & ~0x2b | ~current & 0x2b;
        int carry = (current & 0x2b) << 1;
        int sum = (flipped & carry) + (carry | flipped);
        stateA = sum % 128;
        if (sum % 2 != 0) {
            int step = guardCounter + 123;
            stateC = step % 128;
            int check = step % 2;
        }
        return status;
    }

    /**
     * Private, so outside code reaches the object created by the static initializer through
     * instance.
     */
    private CipherBridge() {}

    /**
     * Public and also run by the static initializer, and calling it again restores the same three
     * values. xorChar and xorInt are zero, so only xorLong changes decodeString's output.
     */
    public static void initConstants() {
        xorChar = '\0';
        xorInt = 0;
        xorLong = 6905886206991261939L;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
