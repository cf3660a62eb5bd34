package util.nativebridge;

import com.sun.jna.Memory;
import com.sun.jna.Native;

import java.io.IOException;

import util.charmix.BlockCipher64;

/**
 * Wraps one static native call sequence. It keeps three JNA memory blocks per instance, which
 * loadValue replaces and release frees.
 */
public class NativeSession {

  private static int[] keyTable;
  
  /**
   * Shared static counters rewritten by nearly every method, including finalize on the finalizer
   * thread. Their parities choose branches, so calls made on any thread shift each other's paths.
   */
  private static int seq = 1, phase = 0, mark = 1, headerSize, key, offset;

  private NativeMemory sourceBuffer = null, targetBuffer = null, resultBuffer = null;
  public static String label;

  static {  initTable();
    // decodeString clones keyTable, so initTable must run before this line or the clone fails on a
    // null table.
    label = new String(decodeString(new int[]
    {517430952,314437137,-1788732020,-1872638113,-1438635870,-1837544404},12).intern());
    // headerSize pads the source block in loadValue, and key is added to the returned handle and
    // passed to the final header call.
    headerSize = 123;
    key = 102;
    // Worked from the initial values: seed 1 gives doubled 18 and negated -8, so sum is 10 (seed +
    // 9) and phase is 10. Offset ends at 90, which is even, so the check below does not fire.
    int seed = mark;
    int doubled = (seed ^ 9 | seed & 9) << 1;
    int negated = -(~seed & 9 | seed & ~9);
    int sum = ((doubled | negated) << 1) - (negated ^ doubled);
    phase = sum % 128;
    if (sum % 2 == 0) {
      int next = seq + 121;
      offset = next % 128;
      int nextParity = next % 2;
    }
    int next = seq + 89;
    offset = next % 128;
    if ((next % 2 != 0 ? 0 : 21) != 21) {
      try {
        int trap = 52 / 0;
      } catch (Throwable e) {
        throw e;
      }
    }
  }

  // Splits the value into bytes, scrambles each with a rolling mask, repacks them and hands the result to a new block.
  private NativeMemory toNativeMemory(long value) {
    try {
      int step = offset + 49;
      seq = step % 128;
      int stepParity = step % 2;
      // The rolling mask starts here. Its low byte, 0x13, masks byte 0. After each byte, mixer
      // becomes its shifted halves ORed together times the complement of that original byte. int
      // overflow wraps.
      int mixer = 509409811;
      Class<Long> longType;
      // One native long wide. The byte array holds the same count, so every index below stays in
      // range.
      NativeMemory container = new NativeMemory(Native.getNativeSize(longType = long.class) * 1);
      byte[] source = new byte[Native.getNativeSize(longType) / Native.getNativeSize(byte.class)];
      int state = mark;
      int cursor = state & ~0x37 | ~state & 0x37;
      int adjust = -(-((state & 0x37) << 1));
      int total = ((cursor | adjust) << 1) - (adjust ^ cursor);
      phase = total % 128;
      int totalParity = total % 2;
      int index = 0;
      while (true) {
        // Once every byte has been filled, control drops into the masking loop and never returns
        // to this fill step.
        if ((index < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class) ? 1 : 0) != 1) {
          int probe = phase;
          int mixed = ((probe ^ 0x25 | probe & 0x25) << 1) - ~-(~probe & 0x25 | probe & ~0x25) - 1;
          mark = mixed % 128;
          if (mixed % 2 != 0) {
            int tick = offset + 21;
            seq = tick % 128;
            int tickParity = tick % 2;
          }
          int position = 0;
          while (true) {
            int finished;
            if (position < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)) {
              int tick = seq + 67;
              offset = tick % 128;
              int tickParity = tick % 2;
              finished = 0;
            } else {
              int tick = seq + 73;
              offset = tick % 128;
              int tickParity = tick % 2;
              finished = 1;
            }
            if (finished != 0) {
              int phaseValue = phase;
              int overlap = phaseValue & 0xd;
              int combined = ((phaseValue | 0xd) & ~overlap) - ~-(-(overlap << 1)) - 1;
              mark = combined % 128;
              int combinedParity = combined % 2;
              long aggregate = 0L;
              int byteIndex = 0;
              while (true) {
                Class<Long> longClass = long.class;
                int branch;
                if (byteIndex < Native.getNativeSize(longClass) / Native.getNativeSize(byte.class)) {
                  branch = 19;
                } else {
                  int tick = offset + 63;
                  seq = tick % 128;
                  int tickParity = tick % 2;
                  branch = 28;
                }
                if (branch != 28) {
                  int current = phase;
                  int shared = current & 0x3d;
                  int merged = -(-(current ^ 0x3d | shared));
                  int folded = (shared & merged) + (shared | merged);
                  mark = folded % 128;
                  int foldedParity = folded % 2;
                  // Repacks in the fill order, byte i into bits 8i..8i+7.
                  aggregate |= (long) (source[byteIndex] & 0xff) << byteIndex * 8;
                  int lowBits = byteIndex & 0x59;
                  int highBits = byteIndex | 0x59;
                  int sum = (lowBits & highBits) + (highBits | lowBits);
                  int masked = sum & ~0x57;
                  int filled = -(-(sum | 0xffffffa8));
                  // Works out to byteIndex + 1, since (b + 0x59) - 0x58 = b + 1.
                  byteIndex = ((masked | filled) << 1) - (masked ^ filled);
                  int tick = seq + 117;
                  offset = tick % 128;
                  int tickParity = tick % 2;
                  int common = current & 0x19;
                  int accumulated = common + (current ^ 0x19 | common);
                  mark = accumulated % 128;
                  int accumulatedParity = accumulated % 2;
                  continue;
                }
                try {
                  Object[] args = new Object[2];
                  // Argument order is offset 0L, then the packed value, so the value lands at the
                  // start of the block.
                  args[1] = aggregate;
                  args[0] = 0L;
                  NativeMemory.class.getMethod(decodeString(new int[]{-217057895,-1628469702,1989206471,377329788},7)
                      .intern(), longClass, longClass).invoke(container, args);
                } catch (Throwable e) {
                  // Reflection wraps thrown exceptions. The cause is rethrown so callers see the
                  // original, and the wrapper itself is rethrown only when there is no cause, such
                  // as a lookup failure.
                  Throwable cause = e.getCause();
                  if (cause != null) {
                    throw cause;
                  }
                  throw e;
                }
                int current = phase;
                int shared = current & 0x25;
                int doubled = (current ^ 0x25 | shared) << 1;
                int negated = -((current | 0x25) & ~shared);
                int result = ((doubled | negated) << 1) - (negated ^ doubled);
                mark = result % 128;
                int resultParity = result % 2;
                return container;
              }
            }
            int markValue = mark;
            int rotated = (markValue & 0x5f) - ~(markValue | 0x5f) - 1;
            phase = rotated % 128;
            int rotatedParity = rotated % 2;
            // inverted below works out to ~unsignedByte, the complement of the byte before
            // masking.
            int unsignedByte = source[position] & 0xff;
            int keptBits = unsignedByte & ~0;
            int inverted = (~unsignedByte | keptBits) & (~(keptBits & ~0) & (keptBits | 0xffffffff));
            byte original = source[position];
            byte maskByte = (byte) (mixer & 0xff);
            int common = original & maskByte;
            // Works out to original ^ maskByte.
            source[position] = (byte) ((original ^ maskByte | common) & (common & 0 | ~common & ~0));
            Class<Integer> intClass = int.class;
            // The right-shift amount reduces to 31 - position % 32. At position 0 that is mixer
            // >>> 31, which is 0 for the positive start value, so mixer becomes mixer * ~byte0.
            int shiftedLeft = mixer << position % (Native.getNativeSize(intClass) * 8);
            int intBits = Native.getNativeSize(intClass) * 8;
            int notBits = ~intBits;
            int doubledBits = (intBits & ~0) << 1;
            int shiftedRight = mixer >>> ((notBits | doubledBits) << 1) - (doubledBits ^ notBits)
                - ~-(position % (Native.getNativeSize(intClass) * 8)) - 1;
            int differing = ~shiftedRight & shiftedLeft | ~shiftedLeft & shiftedRight;
            int sharedBits = shiftedRight & shiftedLeft;
            // (and & xor) | (xor ^ and) equals shiftedLeft | shiftedRight.
            mixer = (sharedBits & differing | differing ^ sharedBits) * inverted;
            position -= 98;
            // Net effect is position + 1.
            position = position - 1 + 101 - 1;
            int tick = seq + 25;
            offset = tick % 128;
            if (tick % 2 != 0) {
              int phaseValue = phase;
              int lowPart = phaseValue & 0xc;
              int cleared = lowPart ^ lowPart & ~0;
              int zeroed = (phaseValue ^ 0xc) * 0;
              int bumped = (cleared & zeroed) + ((zeroed | cleared) + 1);
              mark = bumped % 27561;
              int shiftedBump = bumped << 2;
              continue;
            }
            int phaseValue = phase;
            int lowPart = phaseValue & 0x1d;
            int upper = (phaseValue | 0x1d) & ~lowPart;
            int doubledLow = lowPart << 1;
            int bumped = (upper ^ doubledLow) + ((upper & doubledLow) << 1);
            mark = bumped % 128;
            int bumpedParity = bumped % 2;
          }
        }
        int probe = phase;
        int mixed = (probe & 0x29) + (probe | 0x29);
        int reduced = mixed % 128;
        mark = reduced;
        int mixedParity = mixed % 2;
        // Little-endian split: 0x0102 gives source[0] = 2 and source[1] = 1.
        int shift = index * 8;
        source[index] = (byte) (int) ((255L << shift & value) >> shift);
        int lowBit = index & 1;
        // Equals index + 1 for both even and odd index.
        index = (index ^ 1 | lowBit) + lowBit;
        int flipped = reduced & ~1 | ~reduced & 1;
        int carried = (reduced & 1) << 1;
        int sum = (flipped & carried) + (carried | flipped);
        phase = sum % 128;
        if ((sum % 2 != 0 ? 35 : 56) != 35) {
          continue;
        }
        int tick = seq + 9;
        offset = tick % 128;
        int tickParity = tick % 2;
      }
    } catch (Throwable undeclared) {
      // Lets checked exceptions leave unwrapped even though this method declares none.
      throw rethrowUnchecked(undeclared);
    }
  }

  /**
   * Frees source, target and result in that order. Each field is nulled in finally, so a failing
   * dispose still drops the reference.
   */
  public void release() {
    int current = offset;
    int step = current + 63;
    seq = step % 128;
    int stepParity = step % 2;
    int state = phase;
    int sum = (state & 0x3d) + (state | 0x3d);
    mark = sum % 128;
    int path;
    if (sum % 2 == 0) {
      current += 95;
      seq = current % 128;
      int currentParity = current % 2;
      path = 1;
    } else {
      path = 0;
    }
    disposal: {
      try {
        if (path == 0) {
          sourceBuffer.dispose();
          break disposal;
        }
        sourceBuffer.dispose();
      } finally {
        sourceBuffer = null;
      }
      try {
        throw null;
      } catch (Throwable e) {
        throw e;
      }
    }
    int phaseValue = phase;
    int mixed = (phaseValue & ~0x47 | ~phaseValue & 0x47) + ((phaseValue & 0x47) << 1);
    mark = mixed % 128;
    int mixedParity = mixed % 2;
    try {
      targetBuffer.dispose();
    } finally {
      targetBuffer = null;
    }
    int tick = seq + 89;
    offset = tick % 128;
    int tickParity = tick % 2;
    int raised = mark + 48;
    int adjusted = ((raised | 0xFFFFFFFF) << 1) - ~raised;
    phase = adjusted % 128;
    int adjustedParity = adjusted % 2;
    try {
      resultBuffer.dispose();
    } finally {
      resultBuffer = null;
    }
    int markValue = mark;
    int shared = markValue & 0x57;
    int doubled = (markValue ^ 0x57 | shared) << 1;
    int negated = -(~shared & (markValue | 0x57));
    int combined = ((doubled | negated) << 1) - (doubled ^ negated);
    phase = combined % 128;
    int combinedParity = combined % 2;
    int flipped = markValue ^ 0x45;
    int carried = (markValue & 0x45) << 1;
    int total = (flipped & carried) + (carried | flipped);
    phase = total % 128;
    if ((total % 2 != 0 ? 68 : 55) != 68) {
      return;
    }
    try {
      throw null;
    } catch (Throwable e) {
      throw e;
    }
  }


  /**
   * Rebuilds all three blocks in sequence. The source block goes to a static method that yields a
   * handle. An object built from handle + key is stored in the target. The target goes through the
   * same static method, and that result is masked into resultBuffer. The return value comes from a
   * call on the source block.
   */
  public int loadValue() throws IOException {
    try {
      int step = seq + 69;
      offset = step % 128;
      String str;
      if (step % 2 != 0) {
        // Both branches decode the same data and differ only in how many chars are kept, 15 or 19.
        str = decodeString(new int[]
        {-957949400,2137002040,1907435400,-1133309258,1798310162,-1036963374,-1091983700,-828309801,330677510,1542302282},15).intern();
      } else {
        str = decodeString(new int[]
        {-957949400,2137002040,1907435400,-1133309258,1798310162,-1036963374,-1091983700,-828309801,330677510,1542302282},19).intern();
      }
      int probe = phase + 21 - 1 - 0 - 1;
      mark = probe % 128;
      int branch;
      if (probe % 2 == 0) {
        branch = 25;
      } else {
        int tick = offset + 45;
        seq = tick % 128;
        int tickParity = tick % 2;
        branch = 58;
      }
      if (branch != 25) {
        NativeMemory oldSource = sourceBuffer;
        int sourceState;
        if (oldSource != null) {
          sourceState = 0;
        } else {
          int tick = offset + 105;
          seq = tick % 128;
          sourceState = (tick % 2 == 0 ? 1 : 0) != 1 ? 75 : 103;
        }
        // The old block is freed before its replacement is allocated, so each field owns at most
        // one native block at a time.
        if (sourceState == 0) {
          try {
            oldSource.dispose();
          } finally {
            sourceBuffer = null;
          }
          int phaseValue = phase;
          int sum = (phaseValue & 0x55) + (phaseValue | 0x55);
          mark = sum % 128;
          if (sum % 2 != 0) {
            int tick = offset + 29;
            seq = tick % 128;
            int tickParity = tick % 2;
          }
        }
        // One native int plus headerSize: with a 4-byte int that is 4 + 123 = 127 bytes.
        sourceBuffer = new NativeMemory(Native.getNativeSize(int.class) * 1 + headerSize);
        NativeMemory oldTarget = targetBuffer;
        if ((oldTarget != null ? 68 : 22) != 22) {
          int markValue = mark;
          int flipped = markValue & ~0x41 | ~markValue & 0x41;
          int carried = (markValue & 0x41) << 1;
          int sum = (flipped & carried) + (carried | flipped);
          phase = sum % 128;
          int path = sum % 2 != 0 ? 38 : 90;
          disposal: {
            try {
              if (path != 38) {
                oldTarget.dispose();
                break disposal;
              }
              oldTarget.dispose();
            } finally {
              targetBuffer = null;
            }
            try {
              int trap = 79 / 0;
            } catch (Throwable e) {
              throw e;
            }
          }
        }
        Class longType;
        NativeMemory target = targetBuffer = new NativeMemory(Native.getNativeSize(longType = long.class) * 1);
        NativeMemory source = sourceBuffer;
        long handle;
        try {
          Object[] args = {source};
          // The same static method is called again later on the target block. Each call resolves
          // the class by name anew.
          handle = (Long) Class.forName(str)
              .getMethod(decodeString(new int[]{1221354480,1557535087,-67901935,106778996,-1921858279,-656570933},11).intern(),
                  Class.forName(str)).invoke(null, args);
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        // key is 102, so a handle of 1000 becomes 1102.
        long keyed = handle + key;
        int constructTick = seq + 9;
        offset = constructTick % 128;
        int constructPath = constructTick % 2 != 0 ? 0 : 1;
        Object instance;
        try {
          if (constructPath != 0) {
            Object[] args = {keyed};
            instance = Class.forName(str).getDeclaredConstructor(longType).newInstance(args);
          } else {
            Object[] args = new Object[1];
            args[0] = keyed;
            instance = Class.forName(str).getDeclaredConstructor(longType).newInstance(args);
          }
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        int storeTick = offset + 87;
        seq = storeTick % 128;
        int storeParity = storeTick % 2;
        // Writes the constructed instance at offset 0 of the target block.
        try {
          Object[] args = new Object[2];
          args[1] = instance;
          args[0] = 0L;
          NativeMemory.class.getMethod(decodeString(new int[]{928458920,-267254817,761546180,1689784597,-2126953820,-834059668},10).intern(),
              longType, Class.forName(str)).invoke(target, args);
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        NativeMemory oldResult = resultBuffer;
        if ((oldResult != null ? 26 : 8) != 8) {
          int raised = phase + 24 - 1;
          mark = raised % 128;
          int raisedParity = raised % 2;
          try {
            oldResult.dispose();
          } finally {
            resultBuffer = null;
          }
          int phaseValue = phase;
          int lowBit = phaseValue & 1;
          int upper = (phaseValue | 1) & ~lowBit;
          int doubled = lowBit << 1;
          int sum = (upper & doubled) + (upper | doubled);
          mark = sum % 128;
          int sumParity = sum % 2;
        }
        NativeMemory currentTarget = targetBuffer;
        long resultValue;
        try {
          Object[] args = {currentTarget};
          resultValue = (Long) Class.forName(str)
              .getMethod(decodeString(new int[]{1221354480,1557535087,-67901935,106778996,-1921858279,-656570933},11).intern(),
                  Class.forName(str)).invoke(null, args);
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        // toNativeMemory masks the bytes, so the block holds a scrambled form of resultValue, not
        // the raw value.
        NativeMemory result = resultBuffer = toNativeMemory(resultValue);
        IdpNativeBinding1.INSTANCE._CQNSdKsFgiQ(result);
        NativeMemory header = sourceBuffer;
        long keyValue = key;
        int retInt;
        try {
          // key is widened to long to match the looked-up parameter type.
          Object[] args = {keyValue};
          retInt = (Integer) NativeMemory.class
              .getMethod(decodeString(new int[]{-648072755,756098653,-2108980420,1833618173},6).intern(), longType)
              .invoke(header, args);
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        int finalPhase = phase;
        int finalSum = (finalPhase ^ 0x6b) + ((finalPhase & 0x6b) << 1);
        mark = finalSum % 128;
        int exit;
        if (finalSum % 2 == 0) {
          int tick = offset + 111;
          seq = tick % 128;
          int tickParity = tick % 2;
          exit = 33;
        } else {
          exit = 32;
        }
        if (exit != 32) {
          try {
            int trap = 71 / 0;
            return retInt;
          } catch (Throwable e) {
            throw e;
          }
        }
        return retInt;
      }
      try {
        throw null;
      } catch (Throwable e) {
        throw e;
      }
    } catch (Throwable undeclared) {
      throw rethrowUnchecked(undeclared);
    }
  }
  
    /**
     * Each pair of ints gives four 16-bit chars, high half first, so data.length must be even.
     * numBytes counts chars and must not exceed 2 * data.length.
     */
    private static String decodeString(int[] data, int numBytes) {
        int step = offset + 27;
        seq = step % 128;
        int rest = step % 2;
        char[] src = new char[4];
        char[] dst = new char[data.length << 1];
        // Works on a copy so the shared table stays as initTable set it, whatever encryptBlock
        // does with its key argument.
        int[] kCopy = keyTable.clone();
        int tick = offset + 69;
        seq = tick % 128;
        int offoff = tick % 2;
        for (int i = 0; i < data.length; i += 2) {
            int inner = seq + 77;
            offset = inner % 128;
            int innerParity = inner % 2;
            src[0] = (char) (data[i] >> 16);
            src[1] = (char) data[i];
            src[2] = (char) (data[i + 1] >> 16);
            src[3] = (char) data[i + 1];
            BlockCipher64.encryptBlock(src, kCopy, false);
            dst[i << 1] = src[0];
            dst[(i << 1) + 1] = src[1];
            dst[(i << 1) + 2] = src[2];
            dst[(i << 1) + 3] = src[3];
        }
        return new String(dst, 0, numBytes);
    }
  
  /**
   * Replaces the table outright. It must run before any decodeString call, including the one in
   * the static initializer.
   */
  public static void initTable() {
    keyTable = new int[] {
                       0,
                       0,
                       0,
                       0,
                       0,
                       0,
                       0,
                       0,
                       0,
                       0,
                       0,
                       0,
                       0,
                       0,
                       0,
                       0,
                       0,
                       0};
  }

  /**
   * Runs on the finalizer thread. Through reset it frees all three native blocks when the session
   * is collected.
   */
  @Override
  public void finalize() {
    int step = seq + 25;
    offset = step % 128;
    int stepParity = step % 2;
    int markValue = mark;
    int sum = (markValue ^ 7) + ((markValue & 7) << 1);
    phase = sum % 128;
    int sumParity = sum % 2;
    int fallback = 0;
    int trapFlag = sumParity != 0 ? 1 : 0;
    reset();
    if (trapFlag == 1) {
      try {
        int trap = 67 / 0;
      } catch (Throwable e) {
        throw e;
      }
    }
    int phaseValue = phase;
    int shared = phaseValue & 0x27;
    int combined = phaseValue | 0x27;
    int total = (shared & combined) + (combined | shared);
    mark = total % 128;
    int path;
    if (total % 2 == 0) {
      path = 0;
    } else {
      int tick = offset + 75;
      seq = tick % 128;
      int tickParity = tick % 2;
      path = 1;
    }
    if (path == 1) {
      int tick = offset + 69;
      seq = tick % 128;
      if ((tick % 2 == 0 ? 1 : fallback) != 1) {
        return;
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

  /**
   * Adjusts the shared counters, then releases all three blocks.
   */
  public void reset() {
    int step = offset + 13;
    int reduced = step % 128;
    seq = reduced;
    int stepParity = step % 2;
    int safe = 1;
    if (stepParity == 0) {
      int phaseValue = phase;
      int shared = phaseValue & 0x2a;
      int mixed = -(-(shared | shared)) ^ (phaseValue | 0x2a);
      int folded = (mixed >> 0) % mixed;
      mark = folded >>> 25692;
      if (folded - 4 == 0) {
        reduced += 39;
        offset = reduced % 128;
        int reducedParity = reduced % 2;
      }
    } else {
      int phaseValue = phase;
      int shared = phaseValue & 0x7d;
      int merged = -(-(phaseValue ^ 0x7d | shared));
      int sum = ((shared | merged) << 1) - (merged ^ shared);
      mark = sum % 128;
      if (sum % 2 == 0) {
        reduced += 39;
        offset = reduced % 128;
        int reducedParity = reduced % 2;
      }
    }
    release();
    int markValue = mark;
    int overlap = markValue & 0x29;
    int combined = overlap - ~(markValue ^ 0x29 | overlap) - 1;
    phase = combined % 128;
    if (combined % 2 != 0) {
      int tick = offset + 63;
      seq = tick % 128;
      int tickParity = tick % 2;
      safe = 0;
    } else {
      int tick = seq + 53;
      int next = tick % 128;
      offset = next;
      if (tick % 2 != 0) {
        safe = 0;
      }
      next += 5;
      seq = next % 128;
      int nextParity = next % 2;
    }
    if (safe != 0) {
      return;
    }
    try {
      int trap = 23 / 0;
      return;
    } catch (Throwable e) {
      throw e;
    }
  }

    // Rethrows any throwable without it being declared.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        // The cast is erased, so it never fails and the throwable leaves as is. The
        // RuntimeException return type only lets callers write throw.
        throw (T) throwable;
    }

  /**
   * Inner class, so each block needs an enclosing session. Its static phase and mark are separate
   * from the outer ones.
   */
  public class NativeMemory extends Memory {
      private static int phase, mark = 1;
      public NativeMemory(long size) {
          super(size);
      }

      @Override
      public void dispose() {
          int current = phase;
          int mixed = ((current | 0x75) << 1) - (current ^ 0x75);
          mark = mixed % 128;
          int mixedParity = mixed % 2;
          // Memory frees the native block here. Reading the block afterwards is not valid.
          super.dispose();
          int markValue = mark;
          int flipped = markValue ^ 0x2f;
          int doubled = (markValue & 0x2f | flipped) << 1;
          int negated = -flipped;
          int total = ((doubled | negated) << 1) - (doubled ^ negated);
          phase = total % 128;
          int totalParity = total % 2;
      }
  }
 }
