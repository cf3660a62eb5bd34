/*
 * Prepares JNA native memory blocks for a native routine and reads an int back from them. There
 * are three groups of blocks. resizeBuffers (also reached through writeIntArray) fills the array
 * group. allocateInputBuffers (also reached through writePointer) fills the aux group. readInt
 * fills the temp group and then makes the native call. Each group holds a data block, a one-long
 * holder that receives a pointer object built from the data block's long plus a bias, and a third
 * block that holds the holder's long after it has been transformed. readInt needs bufferC and
 * resultBuffer to be set, so allocateInputBuffers and resizeBuffers must run first. Every method
 * also updates the static counter fields, and the parity of those sums picks branches and can
 * raise an exception.
 */
package util.nativemem2;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

import java.io.IOException;

public class NativeBufferManager4
{
  /**
   * Filled once by the static initializer from the string table.
   */
  public static String primaryClassName;
  /**
   * Key that decodeStringTable multiplies by each character index before XOR-ing.
   */
  private static long keyLong;
  /**
   * Encoded character table that decodeStringTable slices by offset and length.
   */
  private static char[] encodedChars;
  /**
   * Records the length last given to allocateInputBuffers, whether or not that call goes on to
   * throw.
   */
  private int pendingIndex = 0;
  /**
   * Aux group: byte data block, one-long holder, and the block that xorLongToBuffer builds from
   * the holder's long.
   */
  private NativeBlock bufferA = null;
  private NativeBlock bufferB = null;
  private NativeBlock bufferC = null;
  /**
   * Element count from the last resizeBuffers call; readIntArray reads exactly this many ints, so
   * it must match what was written.
   */
  private int lastLength = 0;
  /**
   * Array group: int data block, one-long holder (lengthBuffer), and the block that
   * longToByteBuffer builds from the holder's long (resultBuffer).
   */
  private NativeBlock arrayBuffer = null;
  private NativeBlock lengthBuffer = null;
  private NativeBlock resultBuffer = null;
  /**
   * Temp group that readInt rebuilds on every call, in the same layout as the other two groups.
   */
  private NativeBlock tempBufferA = null;
  private NativeBlock tempBufferB = null;
  private NativeBlock tempBufferC = null;
  /**
   * Shared static counters. Most updates add a constant and reduce mod 128, and the parity of the
   * unreduced sum chooses between branches across all methods and instances.
   */
  private static int counter = 1;
  private static int nextIndex = 0;
  private static int stateA = 0;
  private static int stateB = 1;
  /**
   * Extra bytes added to the aux data block, so a 4-byte input gives a 107-byte block.
   */
  private static int bufferMask = 103;
  /**
   * Offset into bufferA that is added to its long before the holder pointer is built.
   */
  private static int bufferBias = 86;
  /**
   * Extra bytes on arrayBuffer. With 4-byte ints and length 10 the block is 40 + 133 = 173 bytes,
   * so ints stored from offset 96 end at 135 and stay inside it.
   */
  private static int sizeBias = 133;
  /**
   * Offset where writeIntArray and readIntArray place the ints, and the bias used for the holder
   * pointer in resizeBuffers.
   */
  private static int indexBias = 96;
  /**
   * Extra bytes on tempBufferA. One 4-byte int gives 157 bytes, which covers the read at offset
   * 104.
   */
  private static int capacityFactor = 153;
  /**
   * Offset in tempBufferA that is used both for the holder pointer and for reading the result int.
   */
  private static int handleBias = 104;
  
  /**
   * initStatics has to run first because decodeStringTable reads keyLong and encodedChars. After
   * the name is decoded, a parity check on the counters either throws or leaves them updated.
   */
  static
  {
    initStatics();
    nextIndex = (counter + 103) % 128;
    primaryClassName = new String(decodeStringTable(149, '\0', 23).intern());
    int base = counter;
    int step = base + 31;
    nextIndex = step % 128;
    boolean trapped;
    if (step % 2 == 0)
    {
      int sum = stateA + 0x69;
      stateB = sum % 128;
      trapped = sum % 2 == 0;
    }
    else
    {
      int mixed = -((stateA | 0xFFFFFFFF) & 0x25 | stateA ^ 0xFFFFFFDA) ^ (stateA & 0x25 | stateA ^ 0x25) * 1;
      int shifted = mixed >>> mixed;
      stateB = shifted % 3439;
      trapped = shifted - 4 == 0;
    }
    if (trapped) {
      throw null;
    }
    nextIndex = (base + 77) % 128;
  }
  
  /**
   * Turns value into a one-long block. The value is split into native-long-size bytes, each byte
   * is XOR-ed with the low 8 bits of a mask that changes per byte, the bytes are packed back
   * little-endian, and the result is written at offset 0 through a reflected two-long method. Any
   * failure is rethrown unchecked.
   */
  private NativeBlock longToByteBuffer(long value)
  {
    try
    {
      int mask = 2115129578;
      // One native long, usually 8 bytes, which is also the byte count the loops below walk.
      NativeBlock block = new NativeBlock(Native.getNativeSize(Long.TYPE) * 1);
      byte[] bytes = new byte[Native.getNativeSize(Long.TYPE) / Native.getNativeSize(Byte.TYPE)];
      int check = stateA + 0x6F;
      stateB = check % 128;
      if (check % 2 != 0) {
        nextIndex = (counter + 31) % 128;
      }
      // split the value into little-endian bytes
      int index = 0;
      // Each pass runs only while index is below the byte count and the counter parity check
      // returns true. In the odd-parity branch, value 0x0102 gives bytes[0] = 0x02, bytes[1] =
      // 0x01, and zeros after that.
      for (;;)
      {
        boolean more = false;
        if (index < Native.getNativeSize(Long.TYPE) / Native.getNativeSize(Byte.TYPE))
        {
          int step = counter + 49;
          nextIndex = step % 128;
          more = step % 2 == 0;
        }
        if (!more) {
          break;
        }
        int state = stateA;
        int parity = state + 0x21;
        stateB = parity % 128;
        if (parity % 2 == 0)
        {
          bytes[index] = ((byte)(int)(value % (255L >> (index << 70)) >>> index * 87));
          index += 46;
        }
        else
        {
          int shift = index * 8;
          bytes[index] = ((byte)(int)((value & 255L << shift) >> shift));
          index++;
        }
        stateB = (state + 0x33) % 128;
      }
      stateB = (stateA + 9) % 128;
      // xor the bytes with a rolling mask
      int position = 0;
      for (;;)
      {
        boolean done = false;
        if (position >= Native.getNativeSize(Long.TYPE) / Native.getNativeSize(Byte.TYPE))
        {
          int step = counter + 53;
          nextIndex = step % 128;
          done = step % 2 == 0;
        }
        if (done) {
          break;
        }
        stateB = (stateA + 0x37) % 128;
        // The complement of the byte before masking; it feeds the next mask, so the bytes have to
        // be processed in order.
        int inverted = ~(bytes[position] & 0xFF);
        // The & binds before ^, so only the low byte of mask is applied.
        bytes[position] = ((byte)(bytes[position] ^ mask & 0xFF));
        int bits = Native.getNativeSize(Integer.TYPE) * 8;
        int rotation = position % bits;
        // The mask is rotated by position mod the int bit width and multiplied by the inverted
        // byte. At position 0 the rotation is 0, so mask becomes (mask | mask >>> 31) * inverted;
        // for byte 0x12, inverted is -19.
        mask = (mask << rotation | mask >>> bits - rotation - 1) * inverted;
        position++;
        stateA = (stateB + 101) % 128;
      }
      int next = stateB + 0x2D;
      stateA = next % 128;
      counter = (next % 2 != 0 ? nextIndex + 117 : nextIndex + 57) % 128;
      // reassemble the masked bytes into a long
      long packed = 0L;
      for (int offset = 0; offset < Native.getNativeSize(Long.TYPE) / Native.getNativeSize(Byte.TYPE); offset++)
      {
        nextIndex = (counter + 3) % 128;
        stateB = (stateA + 0x1D) % 128;
        // Byte offset is placed at bit 8*offset, which undoes the little-endian split.
        packed |= (long)(bytes[offset] & 0xFF) << offset * 8;
        nextIndex = (counter + 61) % 128;
        stateA = (stateB + 0x2F) % 128;
      }
      counter = (nextIndex + 123) % 128;
      try
      {
        // Looks up a NativeBlock method by its decoded name with two long parameters and passes
        // offset 0 and packed.
        NativeBlock.class.getMethod(decodeStringTable(0, '\uBC99', 7).intern(), new Class[] { Long.TYPE, Long.TYPE }).invoke(block, new Object[] { Long.valueOf(0L), Long.valueOf(packed) });
      }
      catch (Throwable ex)
      {
        // Reflection wraps the target's exception, so its cause is thrown instead; a throwable
        // that has no cause is thrown unchanged.
        if (ex.getCause() != null) {
          throw ex.getCause();
        }
        throw ex;
      }
      counter = (nextIndex + 11) % 128;
      stateB = (stateA + 5) % 128;
      return block;
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }
  
  /**
   * Stores value XOR a fixed constant at offset 0 of a new one-long block. Only the low 32 bits
   * change because the constant has no upper bits set. The block is returned only when stateB +
   * 0x69 is even; otherwise the method throws.
   */
  private NativeBlock xorLongToBuffer(long value)
  {
    try
    {
      NativeBlock block = new NativeBlock(Native.getNativeSize(Long.TYPE) * 1);
      long masked = value ^ 0x7384D976L;
      counter = (nextIndex + 45) % 128;
      try
      {
        NativeBlock.class.getMethod(decodeStringTable(0, '\uBC99', 7).intern(), new Class[] { Long.TYPE, Long.TYPE }).invoke(block, new Object[] { Long.valueOf(0L), Long.valueOf(masked) });
      }
      catch (Throwable ex)
      {
        if (ex.getCause() != null) {
          throw ex.getCause();
        }
        throw ex;
      }
      int check = stateB + 0x69;
      stateA = check % 128;
      if (check % 2 == 0)
      {
        nextIndex = (counter + 39) % 128;
        return block;
      }
      throw null;
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }
  
  /**
   * Disposes the array group in the order arrayBuffer, lengthBuffer, resultBuffer.
   */
  public void releaseBuffers()
  {
    int base = counter;
    nextIndex = (base + 45) % 128;
    int check = stateA + 0x5F;
    stateB = check % 128;
    boolean trap = check % 2 == 0;
    if (trap) {
      nextIndex = (base + 55) % 128;
    }
    // The finally clears the field even when dispose throws, so later calls never dispose the same
    // block twice.
    try
    {
      if (arrayBuffer != null) {
        arrayBuffer.dispose();
      }
    }
    finally
    {
      arrayBuffer = null;
    }
    // This check comes after arrayBuffer has been cleared, so a throw here leaves lengthBuffer and
    // resultBuffer still allocated.
    if (trap) {
      throw new ArithmeticException("/ by zero");
    }
    int next = stateB + 0x61;
    stateA = next % 128;
    if (next % 2 == 0) {
      nextIndex = (counter + 31) % 128;
    }
    try
    {
      if (lengthBuffer != null) {
        lengthBuffer.dispose();
      }
    }
    finally
    {
      lengthBuffer = null;
    }
    stateA = (stateB + 0x57) % 128;
    int step = counter + 71;
    nextIndex = step % 128;
    if (step % 2 != 0)
    {
      int mixed = -stateA | 1;
      int doubled = mixed + (mixed + 1);
      stateB = doubled >> 23783;
    }
    else
    {
      stateB = (stateA + 0x77) % 128;
    }
    try
    {
      if (resultBuffer != null) {
        resultBuffer.dispose();
      }
    }
    finally
    {
      resultBuffer = null;
    }
    stateA = (stateB + 0xB) % 128;
    int last = stateA + 0x1D;
    stateB = last % 128;
    if (last % 2 == 0) {
      throw new ArithmeticException("/ by zero");
    }
  }
  
  /**
   * Rebuilds the array group for length ints. The old block is disposed before the new one is
   * allocated. The holder gets a pointer object built from arrayBuffer's long plus indexBias, and
   * resultBuffer is built with longToByteBuffer from the holder's long.
   */
  public void resizeBuffers(int length)
  {
    try
    {
      String className = decodeStringTable(7, '\0', 19).intern();
      stateB = (stateA + 0x25) % 128;
      // Set before any allocation, so a later failure still leaves readIntArray expecting this
      // count.
      lastLength = length;
      NativeBlock previous = arrayBuffer;
      if (previous != null)
      {
        stateB = (stateA + 0x4D) % 128;
        try
        {
          previous.dispose();
        }
        finally
        {
          arrayBuffer = null;
        }
        int base = nextIndex;
        int step = base + 31;
        counter = step % 128;
        if (step % 2 != 0)
        {
          int next = stateA + 0x19;
          stateB = next % 128;
          if (next % 2 != 0) {
            counter = (base + 113) % 128;
          }
        }
        else
        {
          int state = stateA;
          int flipped = state ^ 0x24;
          int filled = state | 0x24 | (flipped | 0xFFFFFFFF);
          int copy = -(-(flipped >>> 0));
          int mixed = (filled ^ copy) >> (filled | copy) - 0;
          stateB = mixed - 18434;
          if (mixed - 5 != 0) {
            counter = (base + 113) % 128;
          }
        }
      }
      // Size is the native int size times length plus sizeBias; a length of 0 still gives 133
      // bytes.
      arrayBuffer = new NativeBlock(Native.getNativeSize(Integer.TYPE) * length + sizeBias);
      NativeBlock previousLength = lengthBuffer;
      if (previousLength != null)
      {
        stateB = (stateA + 0x25) % 128;
        try
        {
          previousLength.dispose();
        }
        finally
        {
          lengthBuffer = null;
        }
        stateB = (stateA + 0x65) % 128;
      }
      NativeBlock holder = lengthBuffer = new NativeBlock(Native.getNativeSize(Long.TYPE) * 1);
      NativeBlock source = arrayBuffer;
      long address;
      try
      {
        // Calls a static method of the decoded class on the data block; it returns a Long that is
        // used as the base value.
        address = ((Long)Class.forName(className).getMethod(decodeStringTable(26, '\0', 11).intern(), new Class[] { Class.forName(className) }).invoke(null, new Object[] { source })).longValue();
      }
      catch (Throwable ex)
      {
        if (ex.getCause() != null) {
          throw ex.getCause();
        }
        throw ex;
      }
      long target = address + indexBias;
      Object pointer;
      try
      {
        pointer = Class.forName(className).getDeclaredConstructor(new Class[] { Long.TYPE }).newInstance(new Object[] { Long.valueOf(target) });
      }
      catch (Throwable ex)
      {
        if (ex.getCause() != null) {
          throw ex.getCause();
        }
        throw ex;
      }
      try
      {
        // Stores the pointer object at offset 0 of the holder through a reflected method that
        // takes a long and the decoded class.
        NativeBlock.class.getMethod(decodeStringTable(37, '\0', 10).intern(), new Class[] { Long.TYPE, Class.forName(className) }).invoke(holder, new Object[] { Long.valueOf(0L), pointer });
      }
      catch (Throwable ex)
      {
        if (ex.getCause() != null) {
          throw ex.getCause();
        }
        throw ex;
      }
      NativeBlock previousResult = resultBuffer;
      if (previousResult != null)
      {
        nextIndex = (counter + 55) % 128;
        stateB = (stateA + 107) % 128;
        try
        {
          previousResult.dispose();
        }
        finally
        {
          resultBuffer = null;
        }
        stateB = (stateA + 0xB) % 128;
        nextIndex = (counter + 81) % 128;
      }
      else
      {
        nextIndex = (counter + 13) % 128;
      }
      NativeBlock lengthHolder = lengthBuffer;
      long holderAddress;
      try
      {
        holderAddress = ((Long)Class.forName(className).getMethod(decodeStringTable(26, '\0', 11).intern(), new Class[] { Class.forName(className) }).invoke(null, new Object[] { lengthHolder })).longValue();
      }
      catch (Throwable ex)
      {
        if (ex.getCause() != null) {
          throw ex.getCause();
        }
        throw ex;
      }
      // This depends on lengthBuffer already having been replaced above; using the old holder
      // would hand a disposed block to longToByteBuffer.
      resultBuffer = longToByteBuffer(holderAddress);
      int step = counter + 13;
      nextIndex = step % 128;
      int state = stateA;
      if (step % 2 != 0)
      {
        int low = ~(state & 0x3E) | state ^ 0x3E;
        int high = -(-((state | 0x3E) >>> 1));
        stateB = (low & high) >>> (high | low) >>> 13804;
      }
      else
      {
        stateB = (state + 0x61) % 128;
      }
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }
  
  /**
   * Disposes bufferA, bufferB and bufferC in that order, clearing each field in a finally. The
   * parity throw comes after bufferB, so bufferC can stay allocated when it fires.
   */
  public void releaseAuxBuffers()
  {
    stateA = (stateB + 0x75) % 128;
    try
    {
      if (bufferA != null) {
        bufferA.dispose();
      }
    }
    finally
    {
      bufferA = null;
    }
    stateB = (stateA + 0x17) % 128;
    int check = stateB + 0x1B;
    stateA = check % 128;
    boolean trap = check % 2 != 0;
    if (!trap) {
      counter = (nextIndex + 121) % 128;
    }
    try
    {
      if (bufferB != null) {
        bufferB.dispose();
      }
    }
    finally
    {
      bufferB = null;
    }
    if (trap) {
      throw new ArithmeticException("/ by zero");
    }
    int state = stateB;
    int next = state + 9;
    stateA = next % 128;
    if (next % 2 != 0) {
      counter = (nextIndex + 49) % 128;
    }
    stateA = (state + 0x49) % 128;
    try
    {
      if (bufferC != null) {
        bufferC.dispose();
      }
    }
    finally
    {
      bufferC = null;
    }
    int current = stateA;
    stateB = (current + 19) % 128;
    int step = counter + 3;
    nextIndex = step % 128;
    if (step % 2 != 0)
    {
      int masked = current & 0x65;
      stateB = (masked ^ masked) - (masked & masked) * 1 >> 27438;
    }
    else
    {
      stateB = (current + 0x65) % 128;
    }
  }
  
  /**
   * Rebuilds the aux group for length bytes, in the same order as resizeBuffers but with
   * bufferMask, bufferBias and xorLongToBuffer.
   */
  public void allocateInputBuffers(int length)
  {
    try
    {
      nextIndex = (counter + 115) % 128;
      String className = decodeStringTable(7, '\0', 19).intern();
      int check = stateA + 0x61;
      stateB = check % 128;
      // On even parity the length is recorded and the method throws before any block is touched.
      if (check % 2 == 0)
      {
        nextIndex = (counter + 49) % 128;
        pendingIndex = length;
        throw new ArithmeticException("/ by zero");
      }
      pendingIndex = length;
      if (bufferA != null)
      {
        stateA = (stateB + 0x4B) % 128;
        try
        {
          bufferA.dispose();
        }
        finally
        {
          bufferA = null;
        }
        stateB = (stateA + 0x15) % 128;
      }
      bufferA = new NativeBlock(Native.getNativeSize(Byte.TYPE) * length + bufferMask);
      NativeBlock previous = bufferB;
      if (previous != null)
      {
        stateB = (stateA + 0x19) % 128;
        try
        {
          previous.dispose();
        }
        finally
        {
          bufferB = null;
        }
        int next = stateB + 0x11;
        stateA = next % 128;
        if (next % 2 != 0) {
          counter = (nextIndex + 75) % 128;
        } else {
          nextIndex = (counter + 89) % 128;
        }
      }
      else
      {
        nextIndex = (counter + 35) % 128;
      }
      // The holder is assigned to bufferB before it is filled, so if a step below throws, bufferB
      // is a fresh holder and bufferC is unchanged.
      NativeBlock holder = bufferB = new NativeBlock(Native.getNativeSize(Long.TYPE) * 1);
      NativeBlock source = bufferA;
      counter = (nextIndex + 71) % 128;
      long address;
      try
      {
        address = ((Long)Class.forName(className).getMethod(decodeStringTable(26, '\0', 11).intern(), new Class[] { Class.forName(className) }).invoke(null, new Object[] { source })).longValue();
      }
      catch (Throwable ex)
      {
        if (ex.getCause() != null) {
          throw ex.getCause();
        }
        throw ex;
      }
      long target = address + bufferBias;
      counter = (nextIndex + 109) % 128;
      Object pointer;
      try
      {
        pointer = Class.forName(className).getDeclaredConstructor(new Class[] { Long.TYPE }).newInstance(new Object[] { Long.valueOf(target) });
      }
      catch (Throwable ex)
      {
        if (ex.getCause() != null) {
          throw ex.getCause();
        }
        throw ex;
      }
      try
      {
        NativeBlock.class.getMethod(decodeStringTable(37, '\0', 10).intern(), new Class[] { Long.TYPE, Class.forName(className) }).invoke(holder, new Object[] { Long.valueOf(0L), pointer });
      }
      catch (Throwable ex)
      {
        if (ex.getCause() != null) {
          throw ex.getCause();
        }
        throw ex;
      }
      NativeBlock previousResult = bufferC;
      if (previousResult != null)
      {
        int base = nextIndex;
        counter = (base + 125) % 128;
        counter = (base + 83) % 128;
        stateB = (stateA + 107) % 128;
        try
        {
          previousResult.dispose();
        }
        finally
        {
          bufferC = null;
        }
        int next = stateA + 125;
        stateB = next % 128;
        if (next % 2 != 0) {
          counter = (nextIndex + 7) % 128;
        }
      }
      NativeBlock pointerHolder = bufferB;
      long holderAddress;
      try
      {
        holderAddress = ((Long)Class.forName(className).getMethod(decodeStringTable(26, '\0', 11).intern(), new Class[] { Class.forName(className) }).invoke(null, new Object[] { pointerHolder })).longValue();
      }
      catch (Throwable ex)
      {
        if (ex.getCause() != null) {
          throw ex.getCause();
        }
        throw ex;
      }
      // bufferC is built from the long of the holder block itself, not from the pointer stored in
      // it, so later writes into bufferB do not change bufferC.
      bufferC = xorLongToBuffer(holderAddress);
      stateA = (stateB + 0x3B) % 128;
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }
  
  /**
   * Same as xorLongToBuffer but with a different constant and no parity throw; readInt uses it for
   * the temp group.
   */
  private NativeBlock maskLongToBuffer(long value)
  {
    try
    {
      counter = (nextIndex + 79) % 128;
      NativeBlock block = new NativeBlock(Native.getNativeSize(Long.TYPE) * 1);
      long masked = value ^ 0x77CB70F7L;
      nextIndex = (counter + 9) % 128;
      try
      {
        NativeBlock.class.getMethod(decodeStringTable(0, '\uBC99', 7).intern(), new Class[] { Long.TYPE, Long.TYPE }).invoke(block, new Object[] { Long.valueOf(0L), Long.valueOf(masked) });
      }
      catch (Throwable ex)
      {
        if (ex.getCause() != null) {
          throw ex.getCause();
        }
        throw ex;
      }
      nextIndex = (counter + 77) % 128;
      stateA = (stateB + 0x67) % 128;
      return block;
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }
  
  /**
   * Resizes the array group to values.length and copies all ints into arrayBuffer through a
   * reflected method taking an offset, the array, a start index of 0 and a count. Counter parity
   * chooses the offset.
   */
  public void writeIntArray(int[] values)
    throws IOException
  {
    try
    {
      Class arrayType = int[].class;
      int base = nextIndex;
      counter = (base + 93) % 128;
      counter = (base + 1) % 128;
      int check = stateB + 0x67;
      stateA = check % 128;
      if (check % 2 == 0)
      {
        resizeBuffers(values.length);
        NativeBlock target = arrayBuffer;
        long offset = indexBias;
        int count = values.length;
        int step = counter;
        nextIndex = (step + 81) % 128;
        nextIndex = (step + 37) % 128;
        try
        {
          NativeBlock.class.getMethod(decodeStringTable(88, '\uE70C', 5).intern(), new Class[] { Long.TYPE, arrayType, Integer.TYPE, Integer.TYPE }).invoke(target, new Object[] { Long.valueOf(offset), values, Integer.valueOf(0), Integer.valueOf(count) });
        }
        catch (Throwable ex)
        {
          if (ex.getCause() != null) {
            throw ex.getCause();
          }
          throw ex;
        }
      }
      else
      {
        resizeBuffers(values.length);
        NativeBlock target = arrayBuffer;
        long offset = 1 - indexBias;
        int count = values.length;
        try
        {
          NativeBlock.class.getMethod(decodeStringTable(88, '\uE70C', 5).intern(), new Class[] { Long.TYPE, arrayType, Integer.TYPE, Integer.TYPE }).invoke(target, new Object[] { Long.valueOf(offset), values, Integer.valueOf(0), Integer.valueOf(count) });
        }
        catch (Throwable ex)
        {
          if (ex.getCause() != null) {
            throw ex.getCause();
          }
          throw ex;
        }
      }
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }
  
  /**
   * Reads lastLength ints from arrayBuffer at indexBias. It throws IOException if no array group
   * exists, and a parity check decides whether the array is returned or the method throws.
   */
  public int[] readIntArray()
    throws IOException
  {
    try
    {
      int base = (nextIndex + 35) % 128;
      counter = base;
      nextIndex = (base + 19) % 128;
      int check = stateB + 0x59;
      stateA = check % 128;
      if (check % 2 != 0)
      {
        nextIndex = (base + 109) % 128;
        throw new ArithmeticException("/ by zero");
      }
      if (arrayBuffer != null)
      {
        // With a length of 0 this gives an empty array, and the read asks for zero elements.
        int count = lastLength;
        int[] values = new int[count];
        NativeBlock source = arrayBuffer;
        long offset = indexBias;
        counter = (nextIndex + 69) % 128;
        try
        {
          NativeBlock.class.getMethod(decodeStringTable(84, '\u2BC7', 4).intern(), new Class[] { Long.TYPE, int[].class, Integer.TYPE, Integer.TYPE }).invoke(source, new Object[] { Long.valueOf(offset), values, Integer.valueOf(0), Integer.valueOf(count) });
        }
        catch (Throwable ex)
        {
          if (ex.getCause() != null) {
            throw ex.getCause();
          }
          throw ex;
        }
        int next = (counter + 23) % 128;
        nextIndex = next;
        int parity = stateB + 0x49;
        stateA = parity % 128;
        if (parity % 2 == 0)
        {
          counter = (next + 3) % 128;
          return values;
        }
        throw null;
      }
      throw new IOException(decodeStringTable(47, '\u5FBB', 37).intern());
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }
  
  /**
   * Disposes tempBufferA, tempBufferB and tempBufferC. If the first parity check fails, the other
   * two stay allocated.
   */
  public void releaseTempBuffers()
  {
    int check = stateB + 0x7D;
    stateA = check % 128;
    boolean trap;
    if (check % 2 != 0)
    {
      counter = (nextIndex + 63) % 128;
      trap = true;
    }
    else
    {
      int step = nextIndex + 117;
      counter = step % 128;
      trap = step % 2 == 0;
    }
    try
    {
      if (tempBufferA != null) {
        tempBufferA.dispose();
      }
    }
    finally
    {
      tempBufferA = null;
    }
    if (trap) {
      throw null;
    }
    stateB = (stateA + 47) % 128;
    try
    {
      if (tempBufferB != null) {
        tempBufferB.dispose();
      }
    }
    finally
    {
      tempBufferB = null;
    }
    stateB = (stateA + 0x43) % 128;
    int next = stateB + 0x43;
    stateA = next % 128;
    boolean fault = next % 2 != 0;
    if (!fault) {
      counter = (nextIndex + 53) % 128;
    }
    try
    {
      if (tempBufferC != null) {
        tempBufferC.dispose();
      }
    }
    finally
    {
      tempBufferC = null;
    }
    if (fault) {
      throw new ArithmeticException("/ by zero");
    }
    int last = stateB + 0x47;
    stateA = last % 128;
    if (last % 2 != 0) {
      throw new ArithmeticException("/ by zero");
    }
  }
  
  /**
   * Releases the aux, array and temp groups, in that order. The trap decided at the start is only
   * acted on after all three release calls, so a throw still leaves everything released unless a
   * release method throws first.
   */
  public void resetAll()
  {
    int base = (counter + 59) % 128;
    nextIndex = base;
    int step = base + 51;
    counter = step % 128;
    boolean trap;
    if (step % 2 == 0)
    {
      int state = stateA;
      int mixed = (state | 0x2C) ^ state & 0x2C ^ (state ^ 0x2C);
      int difference = (mixed << 0) - mixed;
      stateB = difference % 18081;
      trap = difference - 2 == 0;
    }
    else
    {
      int next = stateA + 0x43;
      stateB = next % 128;
      trap = next % 2 == 0;
    }
    if (!trap) {
      counter = (base + 13) % 128;
    }
    releaseAuxBuffers();
    releaseBuffers();
    releaseTempBuffers();
    if (trap) {
      throw null;
    }
  }
  
  /**
   * Sets up the aux group for one pointer size and then overwrites the holder's first slot with
   * pointer, which replaces the pointer into bufferA that allocateInputBuffers stored there.
   * bufferC still refers to the holder block itself.
   */
  public void writePointer(Pointer pointer)
  {
    try
    {
      nextIndex = (counter + 83) % 128;
      stateB = (stateA + 0x7D) % 128;
      allocateInputBuffers(Native.POINTER_SIZE);
      NativeBlock holder = bufferB;
      try
      {
        NativeBlock.class.getMethod(decodeStringTable(37, '\0', 10).intern(), new Class[] { Long.TYPE, Class.forName(decodeStringTable(7, '\0', 19).intern()) }).invoke(holder, new Object[] { Long.valueOf(0L), pointer });
      }
      catch (Throwable ex)
      {
        if (ex.getCause() != null) {
          throw ex.getCause();
        }
        throw ex;
      }
      counter = (nextIndex + 91) % 128;
      int check = stateA + 0x67;
      stateB = check % 128;
      if (check % 2 != 0) {
        return;
      }
      throw null;
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }
  
  /**
   * Builds the temp group, passes it with bufferC and resultBuffer to the native binding, and
   * reads the int the native side leaves in tempBufferA at handleBias.
   */
  public int readInt()
    throws IOException
  {
    try
    {
      counter = (nextIndex + 69) % 128;
      String className = decodeStringTable(7, '\0', 19).intern();
      int state = stateB;
      int check = state + 9;
      stateA = check % 128;
      if (check % 2 != 0) {
        throw null;
      }
      // Both must come from earlier allocateInputBuffers and resizeBuffers calls; otherwise an
      // IOException with a decoded message is thrown.
      if ((bufferC == null) || (resultBuffer == null)) {
        throw new IOException(decodeStringTable(93, '\u5FCC', 50).intern());
      }
      stateA = (state + 0x13) % 128;
      int step = counter + 37;
      int base = step % 128;
      nextIndex = base;
      boolean trap;
      if (step % 2 != 0)
      {
        int halved = state % 93 + 0 >> 1;
        stateA = halved % 32446;
        trap = halved - 5 != 0;
      }
      else
      {
        int next = state + 81;
        stateA = next % 128;
        trap = next % 2 != 0;
      }
      if (trap) {
        throw null;
      }
      NativeBlock previous = tempBufferA;
      if (previous != null)
      {
        counter = (base + 111) % 128;
        try
        {
          previous.dispose();
        }
        finally
        {
          tempBufferA = null;
        }
        int next = stateA + 0x77;
        stateB = next % 128;
        if (next % 2 != 0) {
          nextIndex = (counter + 39) % 128;
        }
      }
      // One native int plus capacityFactor bytes. The temp group is rebuilt on every call, and the
      // previous tempBufferA is disposed first.
      tempBufferA = new NativeBlock(Native.getNativeSize(Integer.TYPE) * 1 + capacityFactor);
      NativeBlock previousHolder = tempBufferB;
      if (previousHolder != null)
      {
        stateA = (stateB + 0x51) % 128;
        try
        {
          previousHolder.dispose();
        }
        finally
        {
          tempBufferB = null;
        }
        int next = stateA + 0x51;
        stateB = next % 128;
        if (next % 2 != 0) {
          counter = (nextIndex + 79) % 128;
        }
      }
      NativeBlock holder = tempBufferB = new NativeBlock(Native.getNativeSize(Long.TYPE) * 1);
      NativeBlock source = tempBufferA;
      long address;
      try
      {
        address = ((Long)Class.forName(className).getMethod(decodeStringTable(26, '\0', 11).intern(), new Class[] { Class.forName(className) }).invoke(null, new Object[] { source })).longValue();
      }
      catch (Throwable ex)
      {
        if (ex.getCause() != null) {
          throw ex.getCause();
        }
        throw ex;
      }
      // The holder pointer is placed at handleBias inside tempBufferA, the same offset the result
      // is read from below.
      long target = address + handleBias;
      Object pointer;
      try
      {
        pointer = Class.forName(className).getDeclaredConstructor(new Class[] { Long.TYPE }).newInstance(new Object[] { Long.valueOf(target) });
      }
      catch (Throwable ex)
      {
        if (ex.getCause() != null) {
          throw ex.getCause();
        }
        throw ex;
      }
      nextIndex = (counter + 31) % 128;
      try
      {
        NativeBlock.class.getMethod(decodeStringTable(37, '\0', 10).intern(), new Class[] { Long.TYPE, Class.forName(className) }).invoke(holder, new Object[] { Long.valueOf(0L), pointer });
      }
      catch (Throwable ex)
      {
        if (ex.getCause() != null) {
          throw ex.getCause();
        }
        throw ex;
      }
      NativeBlock previousResult = tempBufferC;
      if (previousResult != null)
      {
        int next = stateA + 0x5B;
        stateB = next % 128;
        boolean safe = next % 2 != 0;
        try
        {
          previousResult.dispose();
        }
        finally
        {
          tempBufferC = null;
        }
        if (!safe) {
          throw null;
        }
        counter = (nextIndex + 107) % 128;
        stateA = (stateB + 0x37) % 128;
      }
      NativeBlock pointerHolder = tempBufferB;
      long holderAddress;
      try
      {
        holderAddress = ((Long)Class.forName(className).getMethod(decodeStringTable(26, '\0', 11).intern(), new Class[] { Class.forName(className) }).invoke(null, new Object[] { pointerHolder })).longValue();
      }
      catch (Throwable ex)
      {
        if (ex.getCause() != null) {
          throw ex.getCause();
        }
        throw ex;
      }
      // The masked holder block, the aux group's transformed block and the array group's
      // transformed block go to the native call in that order.
      NativeBlock masked = tempBufferC = maskLongToBuffer(holderAddress);
      // the native side fills the value block from the prepared buffers
      IdpSharedBinding45.INSTANCE._485a2wdgkUMag7WUz4ZTqF(masked, bufferC, resultBuffer);
      NativeBlock valueBlock = tempBufferA;
      long offset = handleBias;
      counter = (nextIndex + 41) % 128;
      int result;
      try
      {
        // A reflected NativeBlock method that takes one long offset returns the Integer that is
        // unboxed into the result.
        result = ((Integer)NativeBlock.class.getMethod(decodeStringTable(143, '\0', 6).intern(), new Class[] { Long.TYPE }).invoke(valueBlock, new Object[] { Long.valueOf(offset) })).intValue();
      }
      catch (Throwable ex)
      {
        if (ex.getCause() != null) {
          throw ex.getCause();
        }
        throw ex;
      }
      nextIndex = (counter + 57) % 128;
      stateB = (stateA + 0xB) % 128;
      return result;
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }
  
  /**
   * Builds a string of length chars from encodedChars starting at offset. Each char is the table
   * entry XOR (index * keyLong) XOR key, cut down to its low 16 bits by the char cast.
   */
  private static String decodeStringTable(int offset, char key, int length)
  {
    char[] chars = new char[length];
    int index = 0;
    while (index < length)
    {
      int base = counter;
      nextIndex = (base + 115) % 128;
      chars[index] = ((char)(int)(encodedChars[(offset + index)] ^ index * keyLong ^ key));
      index++;
      nextIndex = (base + 105) % 128;
    }
    return new String(chars);
  }
  
  /**
   * Must run before any decodeStringTable call; the static initializer calls it first.
   */
  public static void initStatics()
  {
    keyLong = 3960259840052910490L;
    encodedChars = new char[] {};
  }
  
  /**
   * Releases every native block through resetAll when the instance is finalized; the parity checks
   * around it can still throw.
   */
  @Override
  public void finalize()
  {
    int base = (counter + 59) % 128;
    nextIndex = base;
    int check = stateA + 0x35;
    stateB = check % 128;
    if (check % 2 == 0)
    {
      counter = (base + 105) % 128;
      counter = (base + 113) % 128;
    }
    resetAll();
    nextIndex = (counter + 45) % 128;
    int last = stateB + 0x11;
    stateA = last % 128;
    if (last % 2 != 0) {
      throw null;
    }
  }
  
  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
    throws T
  {
    // The unchecked cast lets the caller's type inference treat any throwable as unchecked.
    // Callers write throw rethrow(x) so the compiler sees that the flow stops there.
    throw (T)thrown;
  }
  
  /**
   * JNA Memory subclass that every group uses for its blocks. The constructor allocates size
   * bytes.
   */
  public class NativeBlock
    extends Memory
  {
    /**
     * Only lastSequence is ever assigned, so sequence stays 1 and check in dispose is always 44.
     * That sum is even, so dispose never throws after freeing.
     */
    private static int sequence = 1;
    private static int lastSequence = 0;
    
    public NativeBlock(long size)
    {
      super(size);
    }
    
    @Override
    public void dispose()
    {
      lastSequence = (sequence + 39) % 128;
      super.dispose();
      int check = sequence + 0x2B;
      lastSequence = check % 128;
      if (check % 2 != 0) {
        throw new ArithmeticException("/ by zero");
      }
    }
  }
}
