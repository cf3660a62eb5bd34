package util.codec;

import java.nio.ByteBuffer;
import util.error.MessageException;
import util.xml.SecureStorage;

class PayloadBuilder {
  /** symbol table. */
  private static char[] charTable;
  private static long key;
  private static int counterC;
  private static int counterA;
  private static int counterB;
  private static int counterD;

  /** Sets the key and fills the symbol table from the packed string. */
  public static void loadTables() {
    try {
      key = -3231740600205979915L;
      char[] cs = new char[2314];
      ByteBuffer.wrap(""
          .getBytes("ISO-8859-1")).asCharBuffer().get(cs, 0, 2314);
      charTable = cs;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /** Steps the counters and returns the stored value for strKey. */
  private String decode(SecureStorage secureStorage, String strName, String strKey) throws MessageException {
    counterD = (counterA + 9) % 128;
    counterB = ((counterC ^ 95) + ((counterC & 95) << 1)) % 128;
    String selectedKey = secureStorage.getValue(strKey);
    int base = counterD;
    int step = base + 105;
    counterA = step % 128;
    int result;
    select: {
      if (step % 2 == 0) {
        int sum = (counterC ^ 45) + ((counterC & 45) << 1);
        counterB = sum % 128;
        if (sum % 2 != 0) {
          base += 55;
          counterA = base % 128;
          result = base % 2 != 0 ? 108 : 35;
          break select;
        }
      } else {
        int low = counterC & 73;
        int high = (counterC ^ 73) << 1;
        int mixed = (low | high) % ((high ^ low) >> 1);
        counterB = mixed + 21092;
        if (mixed / 5 != 0) {
          base += 55;
          counterA = base % 128;
          result = base % 2 != 0 ? 108 : 35;
          break select;
        }
      }
      base += 57;
      counterA = base % 128;
      result = 82;
    }
    if (result == 82) {
      return selectedKey;
    }
    // any other result fails with a NullPointerException
    throw null;
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
