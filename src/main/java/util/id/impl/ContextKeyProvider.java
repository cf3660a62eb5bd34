/*
 * Supplies key bytes from the string that a no-argument method, found by reflection, returns when
 * invoked on the application context. A single instance is created lazily under the class lock.
 * Each getKeyBytes call repeats the lookup and invocation and returns the string's
 * platform-default-charset bytes, keeping nothing between calls.
 */
package util.id.impl;

import android.content.Context;

import java.lang.reflect.Method;

import util.id.api.KeyProvider;
import com.welrotec.idp.mobile.core.ApplicationContextHolder;

public final class ContextKeyProvider implements KeyProvider {
  private static final byte[] encodedData = new byte[] {};

  private static ContextKeyProvider instance = null;

  private static int seed = 0x88;

  public static ContextKeyProvider getInstance() {
    synchronized (ContextKeyProvider.class) {
      if (ContextKeyProvider.instance == null) {
        ContextKeyProvider.instance = new ContextKeyProvider();
      }
      return ContextKeyProvider.instance;
    }
  }

  private byte[] readKeyBytes() {
    Context context = ApplicationContextHolder.getContext();

    String value = null;

    try {
      byte[] data = encodedData;
      byte nameStart = data[38];
      byte nameSize = (byte) (nameStart + 1);
      // Both the class name and the method name are rebuilt by decodeString from table bytes 38, 5
      // and 4.
      Class<?> clazz = Class.forName(decodeString(nameStart, nameSize, (byte) -nameSize));
      Method method =
          clazz.getMethod(decodeString((byte) (data[5] - 1), data[38], (byte) -data[4]));
      value = (String) (method.invoke(context));
    } catch (Throwable e) {
      // Unwraps InvocationTargetException so that the context method's own exception propagates
      // unchanged.
      Throwable cause = e.getCause();
      throw sneakyThrow(cause != null ? cause : e);
    }

    return value.getBytes();
  }

  @Override
  public byte[] getKeyBytes() {
    return readKeyBytes();
  }

  // Rebuilds a string from the encoded table, starting at the given offset.
  private static String decodeString(short start, int sizeFactor, int offset) {
    // The length is 14 + 9 * sizeFactor, so sizeFactor 1 gives 23. The first byte is 0x61 + 6 *
    // start, and each later byte subtracts the next table byte, read from offset + 5 onward, plus
    // 8.
    int len = 0x0e + (0x09 * sizeFactor);
    byte[] eData = encodedData;
    int idx = 0x04 + offset;
    int rand = 0x61 + (0x06 * start);

    byte[] dData = new byte[len];
    int last = len - 1;

    int ptr = 0;
    if (eData == null) {
      rand = last + -idx + -0x08;
    }

    while (true) {
      idx++;
      dData[ptr] = (byte) rand;
      if (ptr == last) {
        // The hibyte constructor maps each byte straight to a char with no charset decoding.
        return new String(dData, 0);
      }
      ptr++;
      rand = rand + -eData[idx] + -0x08;
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Generic erasure makes the cast unchecked, letting any throwable escape undeclared.
    throw (T) thrown;
  }
}
