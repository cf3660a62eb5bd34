/*
 * Passes three JNA pointers, two byte arrays and an int array to a NativeStore, then returns its
 * int result and copies the ints it reads back into the caller's array, so callers receive the
 * output through flagsArr.
 */
package util.vic.device;

import com.sun.jna.Pointer;

import java.io.IOException;

import util.idp.nativelib.NativeStore;

public class NativeBridge {

    public static NativeBridge INSTANCE = new NativeBridge();

    public int callNative(Pointer storeA, Pointer storeB, Pointer storeC, byte[] input, byte[] output, int[] flagsArr) {
        int result;
        try {
            NativeStore nStore = new NativeStore();
            nStore.writePointer(storeA);
            nStore.writePointerB(storeB);
            nStore.writePointerAlt(storeC);
            nStore.writeBytes(input);
            nStore.writeBytesAlt(output);
            nStore.writeInts(flagsArr);

            result = nStore.readValue();
            int[] temp = nStore.readInts();
            System.arraycopy(temp, 0, flagsArr, 0, temp.length);
        } catch (IOException e) {
            // An IOException does not propagate; it becomes the status -100.
            result = -100;
        }

        return result;
    }
}
