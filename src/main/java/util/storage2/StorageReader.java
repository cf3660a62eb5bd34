/*
 * Singleton that reads a native storage region through a fresh handle on each call.
 */
package util.storage2;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import java.io.IOException;

import util.sdk.internal.memory2.NativeStorageHandle;

public class StorageReader {
    public static StorageReader INSTANCE = new StorageReader();

    private StorageReader(){}

    public int readInto(PointerByReference target, Pointer chunks, int count) {
        int size;
        try {
            NativeStorageHandle read = new NativeStorageHandle();
            read.open();
            read.bind(chunks);
            read.setLength(count);
            size = read.read();

            target.setValue(read.getResult());

        }catch (IOException e){
            // IOException yields -100, and target stays unset if the failure came before the
            // result was stored.
            size = -100;
        }

        return size;
    }

}
