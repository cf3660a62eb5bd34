package util.crypto.bridge;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;
import util.nativemem.MemoryBlock;
import util.nativemem.NativeBuffer;
import util.nativemem.NativeHandle2;

import java.io.IOException;
import java.lang.reflect.Constructor;

/**
 * NativeBindings passes pointers and buffers to native operations through
 * the native memory helpers and copies their outputs back into the caller's
 * arrays.
 *
 * <p>The pointer class is instantiated through reflection from an
 * encoded class name.</p>
 */
public class NativeBindings {
    private static long decodeKey;
    public static NativeBindings INSTANCE;

    /**
     * Default constructor for NativeBindings.
     */
    public NativeBindings() {
    }

    static {
        initDecodeKey();
        INSTANCE = new NativeBindings();
    }

    /**
     * Runs a native operation through a memory block and copies its byte and
     * int outputs into remoteToken and outputBuffer.
     * A null nativeNonce is replaced by a null pointer.
     *
     * @param primary the first pointer passed to the block
     * @param secondary the second pointer passed to the block
     * @return the native result, or -100 if an IOException occurs
     */
    public int process(Pointer primary, Pointer secondary, byte[] localRand,
                byte[] nativeNonce, int[] localGuid, byte[] token,
                int[] nonceToken, int inputLength, byte[] remoteToken,
                int[] outputBuffer) {
        try {
            MemoryBlock block;
            try {
                block = new MemoryBlock();
                block.writeSecondaryPointer(primary);
                block.setPointer(secondary);
                block.putBytesChecked(localRand);
            } catch (IOException e) {
                return -100;
            }

            if (nativeNonce == null) {
                try {
                    Pointer nullPointer;
                    try {
                        Class<?> pointerClass = Class.forName(decodeString("").intern());
                        Constructor<?> constructor = pointerClass.getDeclaredConstructor(long.class);
                        nullPointer = (Pointer) constructor.newInstance(0L);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    block.writePointer(nullPointer);
                } catch (IOException e) {
                    return -100;
                }
            } else {
                try {block.putBytes(nativeNonce);}catch (IOException e) {
                    return -100;
                }
            }
            int result;
            try {block.putIntsChecked(localGuid);
                block.writeBuffer(token);
                block.putIntsAligned(nonceToken);
                block.setLimit(inputLength);
                block.writeScratch(remoteToken);
                block.putInts(outputBuffer);

                result = block.readInt();

                byte[] outBytes = block.readBytes();
                System.arraycopy(outBytes, 0, remoteToken, 0, outBytes.length);

                int[] outInts = block.readInts();
                System.arraycopy(outInts, 0, outputBuffer, 0, outInts.length);}catch (IOException e) {
                return -100;
            }

            return result;
        }catch (Throwable $ex) {
            throw sneakyThrow($ex);
        } 
    }

    /**
     * Runs a native call on the given pointer and stores the returned pointer
     * in the pointer reference.
     *
     * @param token the pointer passed to the native call
     * @param pointerRef the pointer reference to be updated with the new pointer
     * @return the result of the operation or -100 if an IOException occurs
     */
    public int open(Pointer token, PointerByReference pointerRef) {
        int result;
        try {
            NativeHandle2 handle = new NativeHandle2();
            handle.allocateBuffers();
            handle.writePointer(token);

            result = handle.readValue();
            Pointer pointer = handle.getPointer();
            pointerRef.setValue(pointer);
        }
        catch (IOException e) {
            return -100;
        }
        return result;
    }

    /**
     * Finishes a native operation and copies its outputs into the given buffers.
     *
     * @param handle the pointer handle for the operation
     * @param nonceHandle the second pointer passed to the operation
     * @param outputBuffer the byte buffer passed in and updated with the result
     * @param outputIntsBuffer the int buffer passed in and updated with the result
     * @return the result of the operation or -100 if an IOException occurs
     */
    public int finish(Pointer handle, Pointer nonceHandle, byte[] outputBuffer,
                int[] outputIntsBuffer) {
        try {
            NativeBuffer buffer = new NativeBuffer();
            buffer.setPointer(handle);

            buffer.bindPointer(nonceHandle);
            buffer.writeBytes(outputBuffer);
            buffer.writeInts(outputIntsBuffer);

            int result = buffer.readInt();

            byte[] outBytes = buffer.readBytes();
            System.arraycopy(outBytes, 0, outputBuffer, 0, outBytes.length);

            int[] outInts = buffer.readInts();
            System.arraycopy(outInts, 0, outputIntsBuffer, 0, outInts.length);

            return result;
        }
        catch (IOException e) {
            return -100;
        }
         
    }

    // The first char is the per-index XOR key; every char is also XORed with decodeKey.
    private static String decodeString(String text) {
        char[] charArray = (text == null ? 0 : 1) != 0 ? text.toCharArray() : null;
        char xorKey = charArray[0];
        char[] decodedChars = new char[charArray.length - 1];

        int i;
        for (i = 1; 38 < (i < charArray.length ? 55 : 38); ++i) {
            char ci = charArray[i];
            ci ^= (char) (i * xorKey);
            ci ^= (char) decodeKey;
            decodedChars[i - 1] = ci;
        }
        return new String(decodedChars);
    }

    public static void initDecodeKey() {
        decodeKey = -8338365589344915579L;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
