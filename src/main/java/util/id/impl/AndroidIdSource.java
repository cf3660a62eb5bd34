/*
 * Supplies a device identifier as bytes from a lazily created singleton that holds the application
 * context. getDeviceIdBytes calls buildIdBytes, which copies the string from readAndroidId. That
 * string joins a prefix, obtained through two reflective calls on the context, with a
 * Settings.Secure value read through a ContentResolver that is also fetched by reflection. Every
 * method also advances the shared static counters tempA and tempB, so whether a later call throws
 * depends on the order of all earlier calls.
 */
package util.id.impl;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;

import util.id.api.DeviceIdSource;
import com.welrotec.idp.mobile.core.ApplicationContextHolder;

public final class AndroidIdSource implements DeviceIdSource {
  private static final byte[] encodedData = new byte[] {};

  private static AndroidIdSource instance = null;

  /**
   * Only its low seven bits are used: 0xa4 & 0x7f gives 0x24 as the offset when naming the
   * no-argument getter.
   */
  private static int seedValue = 0xa4;

  // Counters updated on every call; their parity selects failing paths.
  private static int tempA;

  private static int tempB = 0x01;

  private Context context;

  private AndroidIdSource() {
    context = ApplicationContextHolder.getContext();
  }

  /**
   * Returns a separate array of the platform-default-charset bytes of readAndroidId. When the
   * updated tempB is even, the division by zero throws ArithmeticException before the return.
   */
  private byte[] buildIdBytes() {
    tempA = (tempB + 0x31) % 0x80;

    String input = this.readAndroidId();
    byte[] inputBytes = input.getBytes();
    byte[] output = new byte[inputBytes.length];

    System.arraycopy(inputBytes, 0, output, 0, inputBytes.length);

    tempB = (tempA + 0x39) % 0x80;

    if (tempB % 0x02 == 0) {
      int temp = 0x05 / 0x00;
    }

    return output;
  }

  /**
   * Creates the single instance lazily under the class lock. On first use tempA is still 0, so
   * cond is 41, which is odd, so nothing is thrown and tempB becomes 41.
   */
  public static synchronized AndroidIdSource getInstance() {
    int cond = tempA + 0x29;
    tempB = cond % 0x80;

    if (cond % 0x02 == 0) {
      int temp = 0x4e / 0x00;
    }

    if (instance == null) {
      instance = new AndroidIdSource();
      tempA = (tempB + 0x73) % 0x80;
    }

    AndroidIdSource ret = instance;
    tempA = (tempB + 0x03) % 0x80;

    return ret;
  }

  /**
   * Throws SecurityException when the checked permission is not granted. A null prefix becomes
   * empty, unless the counter check is even, in which case throw null raises NullPointerException.
   */
  private String readAndroidId() {
    tempA = (tempB + 0x07) % 0x80;

    if (ContextCompat.checkSelfPermission(context, decodeChars(20, "", 105, 35, true).intern())
        != PackageManager.PERMISSION_GRANTED) {
      throw new SecurityException(decodeChars(17, "", 104, 64, true).intern());
    }

    String arg1 = decodeChars(2, "", 122, 5, true).intern();
    tempB = (tempA + 0x0b) % 0x80;

    byte[] data = encodedData;
    Object target;

    try {
      Class<?> clazz = Class.forName(decodeBytes(data[26], data[2], data[16]));
      byte nameStart = data[13];
      byte nameOffset = data[24];

      target =
          clazz
              .getMethod(
                  decodeBytes(nameStart, nameOffset, (byte) (nameOffset - 3)), String.class)
              .invoke(context, arg1);
    } catch (Throwable e) {
      // Reflective calls wrap failures in InvocationTargetException, so rethrowing the cause lets
      // the invoked method's own exception reach the caller.
      Throwable t = e.getCause();
      throw sneakyThrow(t != null ? t : e);
    }

    String prefix;

    try {
      Method valueGetter =
          Class.forName(decodeBytes(data[26], data[0], data[26]))
              .getMethod(decodeBytes(data[13], (byte) (seedValue & 0x7f), data[19]), null);

      prefix = (String) valueGetter.invoke(target, null);
    } catch (Throwable e) {
      Throwable t = e.getCause();
      throw sneakyThrow(t != null ? t : e);
    }

    if (prefix == null) {
      int check = tempA + 0x3b;
      tempB = check % 0x80;

      if (check % 0x02 == 0) {
        throw null;
      }

      prefix = "";
    }

    ContentResolver cc = null;

    try {
      Class<?> clazz = Class.forName(decodeBytes(data[26], data[2], data[16]));

      Method resolverGetter =
          clazz.getMethod(decodeBytes(data[13], data[20], data[6]), null);

      cc = (ContentResolver) resolverGetter.invoke(context, null);
    } catch (Throwable e) {
      Throwable t = e.getCause();
      throw sneakyThrow(t != null ? t : e);
    }

    String arg2 = decodeChars(8, "", 118, 10, false).intern();
    // String concatenation turns a null setting into the text null rather than failing.
    return prefix
        + Settings.Secure.getString(
            cc, arg2);
  }

  @Override
  public byte[] getDeviceIdBytes() {
    // With tempB at 41, value is 52, which is even, so the id is built once and returned. An odd
    // value builds it, discards the result and throws NullPointerException.
    int value = 0x0b + tempB;
    tempA = value % 0x80;

    if (value % 0x02 != 0) {
      buildIdBytes();

      try {
        throw null;
      } catch (NullPointerException e) {
        throw e;
      }
    }

    byte[] ret = buildIdBytes();

    tempA = (tempB + 0x65) % 0x80;

    return ret;
  }

  // Shifts each char, then rotates and optionally reverses the result.
  private static String decodeChars(int shift, String data, int delta, int length, boolean reverse) {
    char[] value = null;
    tempA = (tempB + 0x41) % 0x80;

    if (data != null) {
      int check = tempB + 0x2d;
      tempA = check % 0x80;

      if (check % 0x02 != 0) {
        data.toCharArray();
        throw null;
      }

      value = data.toCharArray();
    }

    char[] dData = new char[length];
    tempA = (tempB + 0x4b) % 0x80;

    // Each char becomes source plus delta minus decodeShift; with decodeShift 15 and delta 105,
    // code 10 becomes 100.
    for (int i = 0; i < length; i++) {
      dData[i] = (char) value[i];
      dData[i] += delta;
      dData[i] -= (char) decodeShift;
    }

    // Rotates left by shift, which must not exceed length: with length 5 and shift 2, abcde
    // becomes cdeab.
    if (shift > 0) {
      char[] temp = new char[length];
      System.arraycopy(dData, 0, temp, 0, length);
      System.arraycopy(temp, 0, dData, length - shift, shift);
      System.arraycopy(temp, shift, dData, 0, length - shift);
    }

    if (reverse) {
      char[] temp = new char[length];

      for (int i = 0; i < length; i++) {
        temp[i] = dData[length - i - 1];
      }

      dData = temp;
    }

    String resultObject = new String(dData);
    tempB = (tempA + 0x59) % 0x80;

    return resultObject;
  }

  // Rebuilds a string from the encoded table, starting at the given offset.
  private static String decodeBytes(byte start, int offset, byte sizeDelta) {
    // The output length is 0x22 minus sizeDelta, so sizeDelta 30 gives 4 bytes. The first byte is
    // 0x61 + 6 * start, and each later byte adds the next table byte minus 2, reading the table
    // from offset + 5 onward.
    int len = 0x22 - sizeDelta;
    int rand = 0x61 + (0x06 * start);
    int idx = 0x04 + offset;

    byte[] eData = encodedData;
    byte[] dData = new byte[len];
    int last = len - 1;

    if (eData == null) {
      tempA = (tempB + 0x61) % 0x80;

      rand = -0x02 + rand + idx;
    }

    int ptr = 0x00;

    while (true) {
      dData[ptr] = (byte) rand;
      idx++;
      if (ptr == last) {
        // The hibyte constructor maps each byte straight to a char in 0 to 255 with no charset
        // decoding.
        String retString = new String(dData, 0);
        tempA = (tempB + 0x41) % 0x80;

        return retString;
      }
      ptr++;
      rand = rand + eData[idx] + -0x02;
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so checked exceptions escape without a throws clause. The
    // RuntimeException return type only lets callers write throw sneakyThrow(...).
    throw (T) thrown;
  }

  /**
   * Fixed at 15 by the static initializer before any decoding runs.
   */
  private static int decodeShift;

  public static void setDecodeShift() {
    decodeShift = 15;
  }

  static {
    // Must run before decodeChars, which subtracts decodeShift from every char.
    setDecodeShift();
    // tempA is still 0 here, so tempB starts at 49.
    tempB = (tempA + 0x31) % 0x80;
  }
}
