/*
 * Holds an error report (an integer code, a description, stack-trace text, an external reference
 * and a string-to-string metadata map) whose annotated fields Gson reads and writes under fixed
 * JSON names, and exposes it through the getters of the message interface it implements. The
 * constructor stores the five values as given, and getMeta supplies an empty HashMap on first use
 * when none was passed. Each getter, validateCode and wipe also update four shared static
 * counters, mostly reduced modulo 128, whose parity picks which branch runs next. The static
 * initializer must set the XOR key and the byte table before decodeString or buildName run.
 */
package util.message;

import com.welrotec.idp.mobile.oob.message.OobErrorMessage;

import java.util.HashMap;
import java.util.Map;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class OobError extends BaseMessage implements OobErrorMessage
{
  /**
   * Written only by initTable, as 123 or 50 depending on the parity of its step; during class
   * initialization it becomes 123.
   */
  private static int tableOffset;

  // Counters that only drive the opaque branching in the methods below.
  private static int mixC;

  private static int mixState;

  /**
   * Field initializers run in textual order before the static block, so this is already 1 when the
   * block calls initTable.
   */
  private static int flowCounter = 1;

  private static int flowState;

  /**
   * Only the low 16 bits matter: decodeString XORs with this long, then narrows to int and then to
   * char.
   */
  private static long xorKey;

  /**
   * Expose marks the field for Gson, and SerializedName fixes its JSON key independently of the
   * Java field name.
   */
  @Expose
  @SerializedName("errorCode")
  private int errorCode;

  @Expose
  @SerializedName("errorDescription")
  private String errorDescription;

  @Expose
  @SerializedName("errorStackTrace")
  private String errorStackTrace;

  @Expose
  @SerializedName("externalRef")
  private String externalRef;

  /**
   * Public, so code can read or assign it directly and see null before getMeta has run.
   */
  @Expose
  @SerializedName("meta")
  public Map<String, String> meta;

  /**
   * Read by index in buildName and at the reflective call sites.
   */
  private static byte[] table;

  /**
   * Trace at class load: initTable sees flowState 0, so its step is 115 and flowCounter becomes
   * 115; here step is 115 + 63 = 178 and flowState becomes 50. The two assignments below overwrite
   * whatever the helpers left in mixC and mixState.
   */
  static
  {
    initKey();
    initTable();
    mixC = 0;
    mixState = 1;
    int step = flowCounter + 63;
    flowState = step % 128;
    int parity = step % 2;
  }

  /**
   * Stores the references unchanged with no null checks; a null meta is replaced lazily by
   * getMeta.
   */
  public OobError(int errorCode,
                  String errorDescription,
                  String errorStackTrace,
                  String externalRef,
                  Map<String, String> meta)
  {
    this.errorCode = errorCode;
    this.errorDescription = errorDescription;
    this.errorStackTrace = errorStackTrace;
    this.externalRef = externalRef;
    this.meta = meta;
  }

  // Decodes an obfuscated string with the XOR key.
  private static String decodeString(String encoded)
  {
    Object original = encoded;
    int step = flowState + 61;
    flowCounter = step % 128;
    if ((step % 2 == 0 ? 32 : 56) != 32)
    {
      // Index starts at 1 because the first input character is not output; it serves as the
      // per-position multiplier, so the result is one character shorter than the input.
      int index = 1;
      // A null input leaves source null, so reading source[0] on the next line throws
      // NullPointerException.
      char[] source = (char[]) ((encoded != null ? 1 : 0) != 0 ? encoded.toCharArray() : original);
      char base = source[0];
      char[] decoded = new char[source.length - 1];
      while (index < source.length)
      {
        int flowStep = flowCounter + 27;
        flowState = flowStep % 128;
        if ((flowStep % 2 != 0 ? 57 : 36) != 57)
        {
          // Multiplication binds tighter than XOR, so each output char is source[i] ^ (i * base) ^
          // xorKey; for example with base 5 the character at index 2 is XORed with 10 and then
          // with the key.
          decoded[index - 1] = (char) (int) (source[index] ^ index * base ^ xorKey);
          index++;
          continue;
        }
        decoded[index >> 0] = (char) (int) (source[index] & index + base ^ xorKey);
        index += 43;
      }
      return new String(decoded);
    }
    try
    {
      throw null;
    }
    catch (Throwable e)
    {
      throw e;
    }
  }

  /**
   * Returns the same map object on every call, so changes a caller makes through it show up in
   * later calls and in the public field.
   */
  public Map<String, String> getMeta()
  {
    int step = flowState + 63;
    flowCounter = step % 128;
    int parity = step % 2;
    int state = mixC;
    int low = state & 0xf;
    // The bit expression reduces to state + 15; for example mixC 10 gives next 25 and mixState 25.
    int next = ((state | 0xf) & ~low) - ~(low << 1) - 1;
    mixState = next % 128;
    int nextParity = next % 2;
    // Lazy creation: only a null field is replaced, so a map passed to the constructor is kept as
    // is.
    if (meta == null)
    {
      meta = new HashMap<>();
      int current = mixC;
      // XOR plus shifted AND is the carry-save form of addition, so sum equals current + 83
      // (0x53).
      int xor = current ^ 0x53;
      int carry = (current & 0x53) << 1;
      int sum = (xor & carry) + (carry | xor);
      mixState = sum % 128;
      if (sum % 2 == 0)
      {
        int flowStep = flowCounter + 61;
        flowState = flowStep % 128;
        int flowParity = flowStep % 2;
      }
    }
    Map<String, String> result = meta;
    int after = mixState;
    // Same addition form: mixed is after + 39 before the modulo.
    int mixed = (after ^ 0x27) + ((after & 0x27) << 1);
    mixC = mixed % 128;
    if ((mixed % 2 != 0 ? 0 : 1) != 1)
    {
      try
      {
        int trap = 7 / 0;
        return result;
      }
      catch (Throwable e)
      {
        throw e;
      }
    }
    return result;
  }

  // Builds a name from the byte table.
  private static String buildName(int offset, short seed, byte count)
  {
    int counter = flowCounter;
    int step = counter + 63;
    flowState = step % 128;
    int parity = step % 2;
    byte[] source = table;
    // The first output byte is 104 - 2 * seed and the length is 8 - 3 * count; for example seed 2
    // and count 1 give five bytes starting at 100, and a count of 3 or more makes the length
    // negative, so the array allocation throws NegativeArraySizeException.
    int value = 104 - seed * 2;
    int length = 8 - count * 3;
    int index = offset + 4;
    byte[] name = new byte[length];
    int position = -1;
    int last = length - 1;
    if ((source == null ? 1 : 0) == 1)
    {
      counter += 121;
      flowState = counter % 128;
      if ((counter % 2 != 0 ? 90 : 74) == 90)
      {
        try
        {
          throw null;
        }
        catch (Throwable e)
        {
          throw e;
        }
      }
      value = last + value + 3;
      int nextStep = flowCounter + 81;
      flowState = nextStep % 128;
      int nextParity = nextStep % 2;
    }
    while (true)
    {
      position++;
      index++;
      // Each byte after the first adds the next table entry plus 3 to the previous value, reading
      // from offset + 5 onward, and byte arithmetic wraps modulo 256.
      name[position] = (byte) value;
      if (position == last)
      {
        // The deprecated String(byte[], int) constructor uses 0 as the high byte, so each byte
        // becomes one char from 0 to 255.
        return new String(name, 0);
      }
      value = value + source[index] + 3;
      int nextStep = flowCounter + 81;
      flowState = nextStep % 128;
      int nextParity = nextStep % 2;
    }
  }

  /**
   * Runs once from the static initializer; both branches assign the same empty table and differ
   * only in the offset they record.
   */
  private static void initTable()
  {
    int step = flowState + 115;
    flowCounter = step % 128;
    int marker;
    if ((step % 2 == 0 ? 14 : 45) != 14)
    {
      table = new byte[] {};
      marker = 123;
    }
    else
    {
      table = new byte[] {};
      marker = 50;
    }
    tableOffset = marker;
  }

  /**
   * Rejection is by exception: reaching the end of this method throws, and every exception,
   * checked or not, leaves through rethrow without being declared.
   */
  public static void validateCode(int code)
  {
    try
    {
      int state = mixC;
      int step = state + 29;
      mixState = step % 128;
      int parity = step % 2;
      int evenFlag = 0;
      int rejected;
      // Codes below 1000 set rejected to 1, skip the check block and always reach the exception
      // path at the end; codes of 1000 or more are still rejected when nextFlow comes out even.
      if (code >= 1000)
      {
        int flowStep = flowCounter + 39;
        int flowValue = flowState = flowStep % 128;
        int flowParity = flowStep % 2;
        int nextFlow = flowValue + 55;
        flowCounter = nextFlow % 128;
        if (nextFlow % 2 != 0)
        {
          rejected = 0;
        }
        else
        {
          rejected = 1;
        }
      }
      else
      {
        rejected = 1;
      }
      // A break out of this labeled block lands on the exception path, while falling through to
      // the end of the block returns normally.
      check:
      {
        if (rejected != 1)
        {
          // The three steps compute state + 71, where state is the mixC value read at entry.
          int xor = state & ~0x47 | ~state & 0x47;
          int carry = -(-((state & 0x47) << 1));
          int sum = ((xor | carry) << 1) - (carry ^ xor);
          int mixed = sum % 128;
          mixState = mixed;
          int branch;
          if (sum % 2 == 0)
          {
            int flowStep = flowCounter + 117;
            flowState = flowStep % 128;
            int flowParity = flowStep % 2;
            branch = 72;
          }
          else
          {
            branch = 56;
          }
          // The branch value selects the lower bound: over 18908 on one path, over 1003 on the
          // other; codes at or below it skip the upper-range tests and go straight to the accept
          // path below.
          if (branch != 56 ? (code > 18908 ? 69 : 61) == 69 : (code > 1003 ? 70 : 17) != 17)
          {
            // Reduces to mixed + 117; its parity decides whether the upper bound checked next is
            // 27845 or 10000.
            int common = mixed & 0x75;
            int doubled = (mixed ^ 0x75 | common) << 1;
            int negated = -(~common & (mixed | 0x75));
            int total = (doubled & negated) + (doubled | negated);
            mixC = total % 128;
            if (total % 2 == 0)
            {
              int flowStep = flowCounter + 57;
              flowState = flowStep % 128;
              int flowParity = flowStep % 2;
              evenFlag = 1;
            }
            // Codes under the chosen upper bound break out and are rejected, so only codes above
            // both bounds reach the accept path.
            if (evenFlag != 1)
            {
              if (code < 27845)
              {
                break check;
              }
            }
            else if (code < 10000)
            {
              int flowStep = flowState + 115;
              flowCounter = flowStep % 128;
              int flowParity = flowStep % 2;
              break check;
            }
          }
          // Reduces to mixed + 93; parity then chooses between a reflective call and a plain
          // return.
          int combined = mixed | 0x5d;
          int shifted = combined << 1;
          int negated = -(combined & ~(mixed & 0x5d));
          int total = (shifted ^ negated) + ((negated & shifted) << 1);
          mixC = total % 128;
          if ((total % 2 != 0 ? 48 : 62) != 62)
          {
            try
            {
              Class<Object> objectClass = Object.class;
              byte nameOffset = (byte) (table[10] + 1);
              byte nameSeed = (byte) (nameOffset + 1);
              ((Integer) objectClass.getMethod(buildName(nameOffset, nameSeed, (byte) nameSeed), null).invoke(null, null)).intValue();
              return;
            }
            catch (Throwable e)
            {
              try
              {
                Throwable cause = e.getCause();
                if (cause != null)
                {
                  throw cause;
                }
                throw e;
              }
              catch (Throwable rethrown)
              {
                throw rethrown;
              }
            }
          }
          return;
        }
      }
      // The message text comes from decodeString and is interned before the exception is built.
      throw new IllegalArgumentException(decodeString("")
              .intern());
    }
    catch (Throwable undeclared)
    {
      // Written as throw so the compiler sees the method end here; rethrow itself never returns.
      throw rethrow(undeclared);
    }
  }

  /**
   * Called first in the static initializer so decodeString has its key before anything can call
   * it.
   */
  public static void initKey()
  {
    xorKey = -9186667138305762026L;
  }

  /**
   * The code is read into a local before any branching, so both return paths give the constructor
   * value.
   */
  public int getErrorCode()
  {
    try
    {
      int counter = flowCounter;
      int step = counter + 53;
      flowState = step % 128;
      int parity = step % 2;
      // Here the expression reduces to mixC + 91, since ~x + 2x equals x - 1 and x is mixC + 92.
      int shiftedState = mixC + 92;
      int next = ~shiftedState + ((shiftedState & ~0) << 1);
      int mixed = next % 128;
      mixState = mixed;
      int nextParity = next % 2;
      int code = errorCode;
      // Subtracting ~y and then 1 adds y, so total is mixed + 97 (0x61).
      int total = (mixed & 0x61) - ~(mixed | 0x61) - 1;
      mixC = total % 128;
      int branch;
      if (total % 2 != 0)
      {
        int flowStep = counter + 39;
        flowState = flowStep % 128;
        int flowParity = flowStep % 2;
        branch = 7;
        int laterStep = counter + 79;
        flowState = laterStep % 128;
        int laterParity = laterStep % 2;
      }
      else
      {
        branch = 77;
      }
      if (branch != 77)
      {
        counter += 13;
        flowState = counter % 128;
        int counterParity = counter % 2;
        try
        {
          Class<Object> objectClass = Object.class;
          byte nameOffset = (byte) (table[10] + 1);
          byte nameSeed = (byte) (nameOffset + 1);
          ((Integer) objectClass.getMethod(buildName(nameOffset, nameSeed, (byte) nameSeed), null).invoke(null, null)).intValue();
          return code;
        }
        catch (Throwable e)
        {
          try
          {
            Throwable cause = e.getCause();
            if (cause != null)
            {
              throw cause;
            }
            throw e;
          }
          catch (Throwable rethrown)
          {
            throw rethrown;
          }
        }
      }
      return code;
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }

  /**
   * The description is copied into a local before the counter updates and is returned unchanged on
   * every branch that completes.
   */
  public String getErrorDescription()
  {
    int counter = flowCounter;
    int step = counter + 99;
    flowState = step % 128;
    int parity = step % 2;
    int state = mixC;
    // Twice the OR minus the XOR is a sum, so sum is state + 61 (0x3d).
    int doubled = (state | 0x3d) << 1;
    int negated = -(~state & 0x3d | state & ~0x3d);
    int sum = ((doubled | negated) << 1) - (negated ^ doubled);
    int mixed = sum % 128;
    mixState = mixed;
    if (sum % 2 == 0)
    {
      int flowStep = counter + 87;
      flowState = flowStep % 128;
      int flowParity = flowStep % 2;
    }
    String description = errorDescription;
    counter += 119;
    int flowValue = counter % 128;
    flowState = flowValue;
    if ((counter % 2 != 0 ? 69 : 88) != 69)
    {
      // added is mixed + 46, and OR with all ones gives -1, so next is mixed + 45.
      int added = (mixed & 0x2e) + (mixed | 0x2e);
      int next = (added & ~0) + (added | 0xffffffff);
      mixC = next % 128;
      if (next % 2 == 0)
      {
        flowValue += 81;
      }
      else
      {
        flowValue += 19;
      }
    }
    else
    {
      int quotient = (mixed & 1) / (mixed ^ 1) ^ 0;
      int next = quotient << quotient;
      mixC = next % 24357;
      if (next % 2 == 0)
      {
        flowValue += 81;
      }
      else
      {
        flowValue += 19;
      }
    }
    flowCounter = flowValue % 128;
    int finalParity = flowValue % 2;
    return description;
  }

  /**
   * Returns errorStackTrace only on the branches where both parity tests leave ready at 1.
   */
  public String getErrorStackTrace()
  {
    int state = mixC;
    // Reduces to state + 43 (0x2b); an even result leaves odd at 0, and the method then takes the
    // exception path below.
    int sum = ((state | 0x2b) << 1) - (state ^ 0x2b);
    int mixed = sum % 128;
    mixState = mixed;
    int parity = sum % 2;
    int ready = 0;
    int odd;
    if (parity == 0)
    {
      int flowStep = flowState + 65;
      flowCounter = flowStep % 128;
      int flowParity = flowStep % 2;
      odd = 0;
    }
    else
    {
      odd = 1;
    }
    if (odd != 0)
    {
      String stackTrace = errorStackTrace;
      int xor = mixed ^ 0x29;
      int carry = (mixed & 0x29) << 1;
      int total = (xor & carry) + (carry | xor);
      mixC = total % 128;
      if (total % 2 != 0)
      {
        int flowStep = flowState + 51;
        flowCounter = flowStep % 128;
        if (flowStep % 2 == 0)
        {
          ready = 1;
        }
      }
      else
      {
        ready = 1;
      }
      if (ready == 1)
      {
        return stackTrace;
      }
      try
      {
        throw null;
      }
      catch (Throwable e)
      {
        throw e;
      }
    }
    try
    {
      throw null;
    }
    catch (Throwable e)
    {
      throw e;
    }
  }

  /**
   * Every branch returns the externalRef copied into reference; the branches differ only in how
   * they update the counters.
   */
  public String getExternalRef()
  {
    int state = mixC;
    int common = state & 0x17;
    int one = 1;
    // The nested negations cancel, leaving (state AND 23) + (state OR 23), which is state + 23.
    int sum = common - ~-(-(state ^ 0x17 | common)) - 1;
    int mixed = sum % 128;
    mixState = mixed;
    if (sum % 2 == 0)
    {
      int flowStep = flowState + 117;
      flowCounter = flowStep % 128;
      int flowParity = flowStep % 2;
    }
    String reference = externalRef;
    int flow = flowState;
    int flowStep = flow + 123;
    flowCounter = flowStep % 128;
    if ((flowStep % 2 != 0 ? 0 : one) != 0)
    {
      // This equals -(mixed AND 63), at least -63, so dividing by 27173 makes mixC 0.
      int next = (mixed ^ 0x3f) - (mixed | 0x3f);
      mixC = next / 27173;
      if (next << 3 == 0)
      {
        return reference;
      }
    }
    else
    {
      int next = (mixed & 9) + (mixed | 9);
      mixC = next % 128;
      if (next % 2 == 0)
      {
        return reference;
      }
    }
    flow += 19;
    flowCounter = flow % 128;
    int flowParity = flow % 2;
    return reference;
  }

  /**
   * The returned type string comes from decodeString and is interned, so equal results share one
   * instance.
   */
  @Override
  public String getMessageMIMEType()
  {
    int flow = flowState;
    int oddMarker = 89;
    int flowStep = flow + 89;
    flowCounter = flowStep % 128;
    if ((flowStep % 2 == 0 ? 0 : 1) != 1)
    {
      int state = mixState;
      int shifted = ~((state & 1) << (state ^ 1));
      int trap = shifted % 0 / shifted;
      mixC = trap >>> 18641;
      int adjusted = trap - 5;
    }
    else
    {
      int state = mixState;
      // added is state + 32, and (added OR -1) is -1, so next is state + 31.
      int added = (state & 0x20) + (state | 0x20);
      int next = ((added | 0xffffffff) << 1) - ~added;
      mixC = next % 128;
      int parity = next % 2;
    }
    String type = decodeString("")
            .intern();
    int current = mixC;
    int xor = current ^ 0x7b;
    int carry = (current & 0x7b) << 1;
    int sum = (xor ^ carry) + ((carry & xor) << 1);
    mixState = sum % 128;
    int sumParity = sum % 2;
    int nextStep = flowState + 19;
    flowCounter = nextStep % 128;
    if ((nextStep % 2 != 0 ? 31 : oddMarker) != 31)
    {
      try
      {
        int trap = 79 / 0;
        return type;
      }
      catch (Throwable e)
      {
        throw e;
      }
    }
    return type;
  }

  /**
   * Both branches build the type string the same way; only the even-sum branch also makes the
   * reflective call.
   */
  @Override
  public String getMessageType()
  {
    try
    {
      int flowStep = flowCounter + 43;
      flowState = flowStep % 128;
      int flowParity = flowStep % 2;
      int state = mixC;
      int skip = 1;
      // Reduces to state + 17 (0x11); parity picks which branch builds the type.
      int sum = ((state | 0x11) << 1) - (state ^ 0x11);
      mixState = sum % 128;
      String type;
      if ((sum % 2 == 0 ? 50 : 90) != 50)
      {
        type = decodeString("")
                .intern();
      }
      else
      {
        type = decodeString("")
                .intern();
        try
        {
          Class<Object> objectClass = Object.class;
          byte nameOffset = (byte) (table[10] + 1);
          byte nameSeed = (byte) (nameOffset + 1);
          ((Integer) objectClass.getMethod(buildName(nameOffset, nameSeed, (byte) nameSeed), null).invoke(null, null)).intValue();
        }
        catch (Throwable e)
        {
          try
          {
            Throwable cause = e.getCause();
            if (cause != null)
            {
              throw cause;
            }
            throw e;
          }
          catch (Throwable rethrown)
          {
            throw rethrown;
          }
        }
      }
      int current = mixState;
      int common = current & 0x3d;
      // The sum of AND and OR gives current + 61 (0x3d).
      int next = common + (current ^ 0x3d | common);
      mixC = next % 128;
      if (next % 2 != 0)
      {
        int step = flowState + 89;
        flowCounter = step % 128;
        int parity = step % 2;
      }
      else
      {
        int step = flowCounter + 109;
        flowState = step % 128;
        int parity = step % 2;
        skip = 0;
      }
      if (skip != 0)
      {
        try
        {
          int trap = 86 / 0;
        }
        catch (Throwable e)
        {
          throw e;
        }
        int step = flowCounter + 21;
        flowState = step % 128;
        int parity = step % 2;
        return type;
      }
      return type;
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }

  /**
   * Touches no instance field; all it changes is the static counters mixC and flowState.
   */
  @Override
  public void wipe()
  {
    int counter = flowCounter;
    int step = counter + 107;
    flowState = step % 128;
    int parity = step % 2;
    int secondStep = counter + 75;
    flowState = secondStep % 128;
    int outcome;
    if ((secondStep % 2 != 0 ? 1 : 0) != 0)
    {
      int masked = mixState & 0x51;
      // masked lies between 0 and 81 and integer division by masked + 1 truncates, so ratio is
      // always 0 here, this branch always returns normally, and mixC becomes 0.
      int ratio = masked / (masked + 1);
      mixC = ratio >> 570;
      if (ratio * 5 == 0)
      {
        counter += 107;
        flowState = counter % 128;
        outcome = counter % 2 != 0 ? 9 : 79;
      }
      else
      {
        outcome = 13;
      }
    }
    else
    {
      int current = mixState;
      // Reduces to current + 19; an odd result sets outcome to 13, and the method then takes the
      // exception path below.
      int next = (current ^ 0x13) + ((current & 0x13) << 1);
      mixC = next % 128;
      if (next % 2 == 0)
      {
        counter += 107;
        flowState = counter % 128;
        outcome = counter % 2 != 0 ? 9 : 79;
      }
      else
      {
        outcome = 13;
      }
    }
    if (outcome != 13)
    {
      return;
    }
    try
    {
      int trap = 7 / 0;
      return;
    }
    catch (Throwable e)
    {
      throw e;
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    // Type erasure removes the cast to T, so the throwable leaves unchanged and checked exceptions
    // pass through callers that declare none. The RuntimeException return type lets callers write
    // throw rethrow(e), even though no value is ever returned.
    throw (T) thrown;
  }
}
