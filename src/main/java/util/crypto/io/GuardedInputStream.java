/*
 * Tracks how many bytes have passed through a wrapped input stream. Single-byte reads, array reads
 * and skips add to the count in `position`. `mark` saves that count in `markPosition` and `reset`
 * restores it after the wrapped stream resets. Static fields `seedA`, `seedB`, `flags` and `bits`
 * are shared by every instance and are rewritten on each call. The static initializer sets `key`,
 * which `decrypt` needs when building the message for a failed `reset`.
 */
package util.crypto.io;

import androidx.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import util.charmix.BitPermutation;

// Filter stream that counts the bytes read or skipped and supports mark/reset of that count.
public class GuardedInputStream extends FilterInputStream {

  /**
   * Wraps the given stream; the count starts at zero, so it measures bytes from construction, not
   * from the start of the underlying source.
   */
  public GuardedInputStream(InputStream in) {
    super(in);
  }

  /**
   * A `long`, so streams longer than 2 GB do not overflow the count.
   */
  private long position = 0;
  /**
   * Set by `mark` and copied back into `position` by `reset`.
   */
  private long markPosition = 0;
  /**
   * Static state is shared across all instances and classes' calls; `seedB` starts at zero by
   * default.
   */
  private static int seedA = 1;
  private static int seedB;
  private static long key;
  static {
    // Runs before anything else in the class, so `key` is set before any call to `decrypt`.
    commit();
    flags = 0;
    bits = 1;
    seedA = (seedB + 1) % 128;
    if (seedA % 2 == 0) {
      throw null;
    }
  }


  public synchronized long keys() {
    seedA = (seedB + 53) % 128;
    seedB = (seedA + 121) % 128;
    seedA = (seedB + 63) % 128;
    int seedANeedFix = bits;
    flags = (seedANeedFix + 0x7B) % 128;
    // The value returned is the byte count taken here; the steps after it change only the static
    // fields, not `position`.
    long keys = position;
    seedA = (seedB + 115) % 128;
    boolean modFound = true;
    if (seedA % 2 == 0) {
      int product = (seedANeedFix | 6) * (seedANeedFix & 6);
      flags = product;
      if (product >>> 2 == 0) {
        modFound = false;
      } else {
        seedA = (seedB + 39) % 128;
      }
    } else {
      flags = (seedANeedFix + 0x31) % 128;
      if (flags % 2 == 0) {
        modFound = false;
      } else {
        seedA = (seedB + 39) % 128;
      }
    }

    if (modFound) {
      int n3 = 28 / 0;
      return keys;
    }
    return keys;
  }

  /**
   * Turns the input into chars, permutes them with `key`, mixes each char from index 4 onward with
   * earlier chars, then returns everything after the first four chars; e.g. a 10-char result
   * yields a 6-char string. The permuted array needs at least four chars, or the final `String`
   * constructor gets a negative count.
   */
  private static String decrypt(String rawData) {
    seedB = (seedA + 101) % 128;
    char[] chars;
    if (rawData != null) {
      chars = rawData.toCharArray();
    } else {
      chars = null;
    }

    char[] decryptedChars = BitPermutation.permuteChars(key, chars);

    int i = 4;
    while (true) {
      if (i >= decryptedChars.length) {
        return new String(decryptedChars, 4, decryptedChars.length - 4);
      }
      seedA = (seedB + 11) % 128;
      boolean modFound = seedA % 2 != 0;
      if (!modFound) {
        decryptedChars[i] =
            (char) (decryptedChars[i] & decryptedChars[(i >>> 3)] & i * 5 * key);
        i += 44;
      } else {
        // Each char is XORed with one of the first four chars (`i % 4`) and with `(i - 4) * key`;
        // for `i = 5` that is `chars[1]` and `key`.
        decryptedChars[i] =
            (char) (decryptedChars[i] ^ decryptedChars[(i % 4)] ^ (i - 4) * key);
        i++;
      }
    }
  }


  /**
   * Sets the static `key` that `decrypt` passes to the permutation.
   */
  public static void commit() {
    key = -4666854104496436000L;
  }

  /**
   * Shared mixing values; the branches in the stream methods below read them.
   */
  private static int bits = 1;
  private static int flags;



  @Override
  public synchronized void mark(int readlimit) {
    seedA = (seedB + 15) % 128;
    int seedANeedFix = flags;
    bits = (seedANeedFix + 0x65) % 128;
    if (bits % 2 == 0) {
      seedB = (seedA + 11) % 128;
    }
    // The wrapped stream is marked first, so its mark and the recorded count refer to the same
    // point.
    super.mark(readlimit);

    // Record the current position for reset()
    markPosition = position;
    seedA = (seedB + 99) % 128;
    boolean modFound = false;
    int seedBNeedFix = bits;
    if (seedA % 2 != 0) {
      flags = ((seedBNeedFix & 0xF) + (seedBNeedFix | 0xF)) % 128;
      if (flags % 2 != 0) {
        modFound = true;
      }
    } else {
      int low = seedBNeedFix & 0x5C;
      int high = seedBNeedFix | 0x5C;
      int mixed = (low & high) % 0 * (high ^ low);
      flags = mixed >>> 4;
      if (mixed % 3 != 0) {
        modFound = true;
      }
    }

    if (modFound) {
      int n6 = 67 / 0;
      return;
    }
    return;
  }

  @Override
  public synchronized int read() throws IOException {
    // Read one byte and update position
    seedA = (seedB + 77) % 128;
    int seedANeedFix = flags;
    bits = (seedANeedFix + 0x65) % 128;
    // End of stream returns -1, which the `result >= 0` check excludes from counting.
    int result = super.read();
    if (result >= 0) {
      seedB = (seedA + 119) % 128;
      flags = (bits + 0x3F) % 128;
      if (flags % 2 == 0) {
        position += 1;
      } else {
        position *= 0;
      }
    }
    seedB = (seedA + 85) % 128;
    boolean modFound;
    if (seedB % 2 != 0) {
      int negated = flags * -1 + 1;
      bits = negated >> 1;
      modFound = negated * 5 == 0;
    } else {
      int shifted = flags + 38 - 1;
      bits = shifted % 128;
      modFound = shifted % 2 == 0;
    }
    if (modFound) {
      throw null;
    }
    seedB = (seedA + 73) % 128;
    seedB = (seedA + 113) % 128;
    return result;
  }

  @Override
  public synchronized void reset() throws IOException {
    // Reset position to mark
    seedB = (seedA + 87) % 128;
    seedA = (seedB + 85) % 128;
    if (seedA % 2 != 0) {
      flags = (bits + 79) % 128;
    } else {
      flags = (bits >>> 5) + 32031;
    }
    // Fails before touching the wrapped stream or the count when marking is not supported.
    if (!markSupported()) {
      throw new IOException(decrypt("").intern());
    }
    seedA = (seedB + 9) % 128;
    if (seedA % 2 == 0) {
      super.reset();
      position = markPosition;
      throw null;
    }

    // The wrapped stream resets first, so if it throws, `position` keeps its current value.
    super.reset();
    position = markPosition;

    int seedBNeedFix = bits;
    flags = (seedBNeedFix + 0x53) % 128;
    if (flags % 2 != 0) {
      seedB = (seedA + 91) % 128;
    }
    return;
  }

  @Override
  public synchronized long skip(long n) throws IOException {
    seedB = (seedA + 31) % 128;
    int seedANeedFix = flags;
    bits = (seedANeedFix + 0x73) % 128;
    // The wrapped stream may skip fewer than `n` bytes, or none; only a positive result is
    // counted.
    long skipped = super.skip(n);
    if (skipped > 0) {
      int seedBNeedFix = bits;
      flags = (seedBNeedFix + 0x6B) % 128;
      boolean modFound;
      if (flags % 2 != 0) {
        seedA = (seedB + 21) % 128;
        modFound = seedA % 2 == 0;
      } else {
        seedB = (seedA + 105) % 128;
        modFound = true;
      }
      if (modFound) {
        position += skipped;
      } else {
        position |= skipped;
      }
      flags = (seedBNeedFix + 0x49) % 128;
    } else {
      seedB = (seedA + 25) % 128;
    }

    bits = (flags + 41) % 128;
    return skipped;
  }

  @Override
  public synchronized int read(@NonNull byte[] b, int off, int len) throws IOException {
    // Read bytes and update position
    seedA = (seedB + 123) % 128;
    int seedANeedFix = flags;
    bits = (seedANeedFix + 0x15) % 128;
    // Returns -1 at end of stream and 0 when `len` is 0; only a positive count is added, e.g.
    // reading 512 bytes at position 1000 gives 1512.
    int count = super.read(b, off, len);
    if (count > 0) {
      seedB = (seedA + 109) % 128;
      int seedBNeedFix = bits;
      flags = (seedBNeedFix + 0x39) % 128;
      position += count;
      seedB = (seedA + 97) % 128;
      if (seedB % 2 == 0) {
        flags = (seedBNeedFix + 49 - 1 - 1) % 128;
      } else {
        flags = (seedBNeedFix * -126 >> 1 >>> 1) % 24109;
      }
    } else {
      seedA = (seedB + 69) % 128;
    }

    flags = (bits + 9) % 128;
    if (flags % 2 != 0) {
      throw null;
    }
    seedB = (seedA + 115) % 128;
    return count;
  }
}
