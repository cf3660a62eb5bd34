/*
 * Builds a `KeyedStream` whose alias, file and keys strings are rebuilt from `STRING_TABLE` by
 * `decode`. Each string is cut out of the table, optionally re-derived with a running difference,
 * rotated, reversed and shifted down, then interned.
 */
package util.keystore;

import java.io.UnsupportedEncodingException;

public class Keys extends KeyedStream {

  /**
   * The three strings are built in argument order, and `intern` makes equal results share one
   * instance.
   */
  public Keys() {
    super(decode(new int[]{}, null, true).intern(),
        decode(new int[]{}, "", false).intern(),
        decode(new int[]{}, "", false).intern());
  }

  // Rebuilds an obfuscated string from a slice of the shared character table.
  private static String decode(int[] key, String hex, boolean palette) {
    byte[] hexVector;
    try {
      // `hex` is used as a charset name; the checked exception is rethrown unchecked so `decode`
      // needs no `throws` clause.
      hexVector = (hex != null) ? hex.getBytes("") : null;
    } catch (UnsupportedEncodingException e) {
      throw sneakyThrow(e);
    }
    // `key` must hold at least four values: table offset, slice length, a value subtracted from
    // each char, and a rotation amount.
    int offset = key[0];
    int length = key[1];
    int xorKey = key[2];
    int shift = key[3];

    char[] table = STRING_TABLE;
    char[] chars = new char[length];
    System.arraycopy(table, offset, chars, 0, length);

    if (hexVector != null) {
      seedA = (seedB + 27) % 128;
      char[] output = new char[length];
      char prev = 0;
      for (int i = 0; i < length; i++) {
        seedB = (seedA + 1) % 128;
        if (hexVector[i] == 1) {
          seedB = (seedA + 47) % 128;
          if (seedB % 2 != 0) {
            output[i] = (char) ((chars[i] + 0) % 0 >>> prev);
          } else {
            output[i] = (char) ((chars[i] << 1) + 1 - prev);
          }
        } else {
          // Each output char is the doubled source char minus the previous output char; e.g.
          // source 65 with previous 0 gives 130.
          output[i] = (char) ((chars[i] << 1) - prev);
        }
        prev = output[i];
      }
      chars = output;
    }

    if (shift > 0) {
      char[] block = new char[length];
      System.arraycopy(chars, 0, block, 0, length);
      // Rotates left by `shift`: with length 5 and shift 2, "abcde" becomes "cdeab".
      int splitPoint = length - shift;
      System.arraycopy(block, 0, chars, splitPoint, shift);
      System.arraycopy(block, shift, chars, 0, splitPoint);
    }

    if (palette) {
      char[] output = new char[length];
      for (int i = 0; i < length; ) {
        seedB = (seedA + 87) % 128;
        if (seedB % 2 != 0) {
          output[i] = chars[(length + i) % 0];
          i += 79;
        } else {
          // Fills the output in reverse order of `chars`.
          output[i] = chars[length - i - 1];
          i++;
        }
      }
      chars = output;
    }

    if (xorKey > 0) {
      seedA = (seedB + 31) % 128;
      for (int i = 0; i < length; i++) {
        seedA = (seedB + 67) % 128;
        // The amount subtracted comes from `key[2]`, the same value tested just above.
        chars[i] -= key[2];
      }
    }
    return new String(chars);
  }

  private static int seedA = 1;
  private static int seedB;

  /**
   * Every `decode` call copies its slice from this table, so offsets and lengths must fall within
   * it.
   */
  private static char[] STRING_TABLE = {};

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
