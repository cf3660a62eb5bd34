/*
 * Offers one shared instance whose initCipher hands two pointers, four byte arrays, four ints and
 * three bytes to a fresh NativeBuffer2, one setter call each, then reads back an int result and a
 * pointer. If the buffer raises IOException, the result is -100. The static block and initCipher
 * both update two static counters by adding constants, and the parity of the sum picks a branch.
 */
package util.sdk.crypto.bridge;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import java.io.IOException;
import util.nativemem.NativeBuffer2;

public class KeyMixer2 {
  public static KeyMixer2 instance;
  
  // Counters driving the opaque predicates below.
  private static int stateHigh;
  
  private static int stateLow;
  
  static {
    stateLow = 0;
    stateHigh = 1;
    // The private constructor makes this the only place an instance is created.
    instance = new KeyMixer2();
    int i = stateLow;
    int i1 = i & ~0x19 | ~i & 0x19;
    int i2 = -(-((i & 0x19) << 1));
    // i3 works out to i + 25, so from stateLow 0, stateHigh becomes 25, which is odd and lets the
    // block finish.
    int i3 = (i1 & i2) + (i2 | i1);
    stateHigh = i3 % 128;
    if (i3 % 2 == 0) {
      throw null;
    }
  }
  
  public int initCipher(Pointer firstPointer, Pointer secondPointer, byte[] firstBytes, int firstInt, byte[] secondBytes, int secondInt, byte[] thirdBytes, int thirdInt, byte firstByte, byte[] fourthBytes, int fourthInt, byte secondByte, byte thirdByte, PointerByReference resultReference) {
    int result;
    try {
      NativeBuffer2 nativeBuffer2 = new NativeBuffer2();
      // Allocation runs before any setter is called.
      nativeBuffer2.loadAndAllocate();
      nativeBuffer2.setPointer(firstPointer);
      nativeBuffer2.setPointer2(secondPointer);
      nativeBuffer2.writeBytes2(firstBytes);
      nativeBuffer2.setInt(firstInt);
      nativeBuffer2.writeBytes(secondBytes);
      nativeBuffer2.storeIntValue(secondInt);
      nativeBuffer2.writeHeader(thirdBytes);
      nativeBuffer2.writeInt(thirdInt);
      nativeBuffer2.writeTailByte(firstByte);
      nativeBuffer2.writeFooter(fourthBytes);
      nativeBuffer2.storeInt(fourthInt);
      nativeBuffer2.writeByte(secondByte);
      nativeBuffer2.writeLeadByte(thirdByte);
      result = nativeBuffer2.readNativeInt();
      // The output pointer is set only on success; on IOException resultReference is left
      // untouched.
      resultReference.setValue(nativeBuffer2.getPointer());
      int i = stateHigh;
      int j = i & 0x45;
      int k = i ^ 0x45 | j;
      // m equals i + 0x45, so stateLow becomes (stateHigh + 69) % 128.
      int m = ((j | k) << 1) - (k ^ j);
      stateLow = m % 128;
    } catch (IOException e) {
      result = -100;
    } 
    // With stateHigh at 25, i is 82, which is even, so the branch is skipped.
    int i = stateHigh + 57;
    stateLow = i % 128;
    if (i % 2 != 0) {
      int zero = 85 / 0;
    }
    return result;
  }
  
  private KeyMixer2() {}
}
