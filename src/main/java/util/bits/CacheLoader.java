/*
 * Adds a session-tracking layer on top of CommandRunner. store passes data to the parent and
 * compares the parent's count plus five with the packet size; when they differ, openStream sets
 * the session start to that size and resolves the packet. fetch returns the parent's result, or a
 * wrapped copy with the session value appended when initBytes says so. indexOf sends one decoded
 * name to initEntries and every other name to the parent. The static counters indexA, indexB,
 * opState and mixState are shared by all instances and rewritten by most calls, and their parity
 * picks which branch each method takes.
 */
package util.bits;

import util.check.BitMixer;
import util.error.MessageException;
import util.charmix.BitPermutation;

/**
 * Each instance owns only session and position; every other field is static, so a call on one
 * loader shifts the counters and branch choices that every other loader then sees.
 */
class CacheLoader extends CommandRunner {
  /**
   * Key for decodeString: passed to BitPermutation.permuteChars and multiplied into each
   * character's XOR mask; only registerDefaults assigns it.
   */
  private static long seed2;
  /**
   * Table that decodeBytes walks from a computed offset, adding each entry to a running byte
   * value; assigned in initKeys.
   */
  private static byte[] data;
  private static int dataState;
  private static int opState;
  private static int mixState;
  /**
   * Passed to each instance's session descriptor; it is assigned late in the static block, but
   * instances are built only after class initialization ends, so every descriptor receives the
   * filled array.
   */
  private static final int[] keys;
  /**
   * indexA and indexB stay in 0..127 because each update adds a positive constant to a
   * non-negative value and reduces modulo 128; their parity, not their size, selects branches.
   */
  private static int indexA;
  private static int indexB;
  /**
   * Built while the instance is constructed, which calls decodeString, so seed2 must already be
   * set by the static block; wrap writes this descriptor's value at its end offset and setMode
   * sets its start.
   */
  private Router.Descriptor session = new Router.Descriptor(-1, 4,
      CacheLoader.decodeString("").intern(), -1, CacheLoader.keys);
  /**
   * Copy of session.end taken by wrap and setMode; count returns it and nextIndex adds it to the
   * parent's count.
   */
  private int position = 0;

  static {
    // initKeys derives indexA from indexB + 89, so indexB must be 1 first: step 90 is even,
    // dataState becomes 88, indexB becomes 157 % 128 = 29, and because 157 is odd initKeys returns
    // normally.
    indexB = 1;
    // Sets seed2 before anything calls decodeString, including the field initializer that runs
    // when the first instance is constructed.
    registerDefaults();
    initKeys();
    int zero = 0;
    opState = 0;
    mixState = 1;
    keys = new int[]{4, 5, 7, 8, 9, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21};
    // Traced from indexB 29: step 76 sets indexA to 76; masked is 0 and mixed is 63, so sum and
    // mixState are 63; 63 is odd, so next becomes 95, indexB 95, marker 91, the final check is
    // skipped, and initialization ends with opState 0.
    int step = indexB + 47;
    int next = step % 128;
    indexA = next;
    int parity = step % 2;
    int masked = 0 & 0x3f;
    int mixed = -(-(0 ^ 0x3f | masked));
    int sum = (masked ^ mixed) + ((masked & mixed) << 1);
    mixState = sum % 128;
    int marker;
    if (sum % 2 == 0) {
      next += 57;
      indexB = next % 128;
      int parity2 = next % 2;
      marker = 40;
    } else {
      next += 19;
      indexB = next % 128;
      marker = (next % 2 == 0 ? 1 : zero) != 1 ? 91 : 87;
    }
    if (marker == 40) {
      try {
        throw null;
      } catch (Throwable e) {
        throw e;
      }
    }
  }

  /**
   * The session field is already built by its initializer before this body sets the inherited
   * index.
   */
  public CacheLoader() {
    index = 3;
  }

  /**
   * Puts arg into a new BitArray, writes the session's current value as an int at session.end, and
   * records that offset in position. Every path that returns gives back this same packet.
   */
  private BitArray wrap(BitArray arg) {
    try {
      int step = indexB + 39;
      indexA = step % 128;
      int parity = step % 2;
      BitArray packet = new BitArray();
      packet.appendBits(arg);
      packet.writeInt(fetchValue(session), session.end);
      position = session.end;
      int step2 = indexA + 99;
      int next = step2 % 128;
      indexB = next;
      int parity2 = step2 % 2;
      int state = opState;
      int one = 1;
      // Adding the XOR to the doubled AND is plain addition, so mixed is opState + 89; with
      // opState 0 it is 89, odd, so flag is 1 and the packet returns at once.
      int mixed = (state ^ 0x59) + ((state & 0x59) << 1);
      mixState = mixed % 128;
      int flag;
      if (mixed % 2 == 0) {
        next += 81;
        indexA = next % 128;
        int parity3 = next % 2;
        flag = 0;
      } else {
        flag = 1;
      }
      if (flag != 0) {
        return packet;
      }
      int step3 = indexA + 61;
      indexB = step3 % 128;
      int odd = step3 % 2 == 0 ? 0 : one;
      try {
        if (odd != 0) {
          Class<Object> type = Object.class;
          byte first = data[4];
          byte second = (byte) (first + 1);
          ((Integer) type.getMethod(decodeBytes(first, second, second), null).invoke(null, null)).intValue();
          return packet;
        }
        Class<Object> type = Object.class;
        byte first = data[3];
        byte second = (byte) (first * 0);
        ((Integer) type.getMethod(decodeBytes(first, second, second), null).invoke(null, null)).intValue();
        return packet;
      } catch (Throwable e) {
        // Unwraps the cause so callers see the invoked method's own exception instead of the
        // reflective wrapper.
        try {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        } catch (Throwable e1) {
          throw e1;
        }
      }
    } catch (Throwable thrown) {
      // Lets checked throwables leave a method that does not declare them.
      throw rethrow(thrown);
    }
  }

  // Decodes an obfuscated string literal with the seed.
  private static String decodeString(final String raw) {
    // Starts as raw itself, so a null raw that skips conversion reaches the char[] cast as null.
    Object source = raw;
    int counter = indexB;
    int step = counter + 35;
    indexA = step % 128;
    int parity = step % 2;
    int zero = 0;
    convert: {
      if ((parity != 0 ? 1 : 0) != 1) {
        if (raw == null) {
          break convert;
        }
      } else {
        int present;
        try {
          int fail = 24 / 0;
          present = raw != null ? 1 : zero;
        } catch (Throwable e) {
          throw e;
        }
        if (present == 0) {
          break convert;
        }
      }
      counter += 41;
      indexA = counter % 128;
      if (counter % 2 != 0) {
        raw.toCharArray();
        try {
          throw null;
        } catch (Throwable e) {
          throw e;
        }
      }
      source = raw.toCharArray();
    }
    final char[] buffer = (char[]) source;
    // The first four permuted characters act as a key and are dropped from the result; each later
    // character r is XORed with key character r % 4 and with (r - 4) * seed2 cut to 16 bits by the
    // char cast, so for r = 5 the mask is buf[1] ^ (char) seed2.
    final char[] buf = BitPermutation.permuteChars(seed2, buffer);
    int step2 = indexA + 55;
    indexB = step2 % 128;
    int parity2 = step2 % 2;
    for (int r = 4; r < buf.length; r++) {
      buf[r] = (char) (buf[r] ^ buf[r % 4] ^ (r - 4) * seed2);
    }
    final String logB = new String(buf, 4, buf.length - 4);
    int step3 = indexA + 81;
    indexB = step3 % 128;
    int parity3 = step3 % 2;
    return logB;
  }

  /**
   * Decides for fetch whether the parent's result should be wrapped. When the session value is -1
   * and indexB + 107 is even, the answer is false. In every other case the answer is true exactly
   * when sum is even.
   */
  private boolean initBytes() {
    int step = indexA + 79;
    indexB = step % 128;
    int parity = step % 2;
    int mixed = mixState + 58 - 1;
    opState = mixed % 128;
    int parity2 = mixed % 2;
    int marker;
    if (fetchValue(session) != -1) {
      int step2 = indexB + 33;
      indexA = step2 % 128;
      marker = (step2 % 2 != 0 ? 19 : 5) != 19 ? 60 : 70;
    } else {
      int step2 = indexB + 107;
      indexA = step2 % 128;
      marker = step2 % 2 != 0 ? 14 : 91;
    }
    int trap = 0;
    boolean dataFlag;
    if (marker != 91) {
      int state = mixState;
      int low = state & 0xb;
      // doubled is (s | 0xb) << 1 and negated is -(s ^ 0xb), so sum is mixState + 11: mixState 63
      // gives 74, even, branch 50, and a true flag.
      int doubled = (state ^ 0xb | low) << 1;
      int negated = -(~low & (state | 0xb));
      int sum = (doubled ^ negated) + ((doubled & negated) << 1);
      opState = sum % 128;
      int branch;
      if (sum % 2 != 0) {
        int step3 = indexB + 121;
        indexA = step3 % 128;
        int parity3 = step3 % 2;
        branch = 96;
      } else {
        int step3 = indexA + 75;
        int next3 = indexB = step3 % 128;
        int parity3 = step3 % 2;
        int step4 = next3 + 79;
        indexA = step4 % 128;
        int parity4 = step4 % 2;
        branch = 50;
      }
      dataFlag = branch == 50;
      state += 35;
      int reduced = state - 1 - 1;
      opState = reduced % 128;
      int step5;
      if (reduced % 2 != 0) {
        step5 = indexA + 75;
      } else {
        step5 = indexA + 99;
      }
      indexB = step5 % 128;
      int parity5 = step5 % 2;
    } else {
      int step3 = indexA + 19;
      indexB = step3 % 128;
      if ((step3 % 2 == 0 ? 17 : 36) != 17) {
        int value = mixState + 12 - 1;
        opState = value % 128;
        int parity3 = value % 2;
      } else {
        int value = mixState * -1 / 0;
        opState = value % 3983;
        int rest = value - 5;
      }
      dataFlag = false;
    }
    int current = mixState;
    // total is mixState + 5, and nothing in this method changes mixState, so the method returns
    // only when mixState is odd: 63 gives 68, even, and trap stays 0.
    int total = (current & ~5 | ~current & 5) + ((current & 5) << 1);
    opState = total % 128;
    if (total % 2 != 0) {
      trap = 1;
    } else {
      int step6 = indexB + 3;
      indexA = step6 % 128;
      int parity6 = step6 % 2;
    }
    if (trap != 1) {
      return dataFlag;
    }
    try {
      throw null;
    } catch (Throwable e) {
      throw e;
    }
  }

  /**
   * Only two lines matter to callers: the session start takes newMode, and position is synced with
   * session.end; the rest advances counters.
   */
  void setMode(int newMode) {
    int counter = indexA;
    int step = counter + 117;
    indexB = step % 128;
    int parity = step % 2;
    int step2 = counter + 75;
    int next = step2 % 128;
    indexB = next;
    int parity2 = step2 % 2;
    int state = mixState;
    int mixed = state + 89 - 1 - 1;
    opState = mixed % 128;
    if (mixed % 2 == 0) {
      next += 119;
      indexA = next % 128;
      int parity3 = next % 2;
    }
    Router.Descriptor descriptor = session;
    descriptor.start = newMode;
    position = descriptor.end;
    int low = state & 0x4b;
    int sum = low - ~(state ^ 0x4b | low) - 1;
    opState = sum % 128;
    int parity4 = sum % 2;
  }

  /**
   * Maps the session's current value to a result and passes the result, appended to a decoded
   * string, to BitMixer.mixWithClass; indexOf uses this for its special name.
   */
  private int initEntries() {
    try {
      int step = indexB + 101;
      indexA = step % 128;
      int parity = step % 2;
      int state = opState;
      int low = state & 0x47;
      int sum = low + (state ^ 0x47 | low);
      mixState = sum % 128;
      int parity2 = sum % 2;
      int mappingCode = fetchValue(session);
      int result;
      lookup: {
        // Only codes 0 through 14 use the session's own mapping, so code 7 gives
        // session.mappedValue(7), while -1 or 20 fall through to a parent lookup.
        if ((mappingCode >= 0 ? 73 : 74) == 73) {
          int state2 = opState;
          int low2 = state2 & 0x23;
          int high2 = -(-(state2 ^ 0x23 | low2));
          int sum2 = ((low2 | high2) << 1) - (low2 ^ high2);
          mixState = sum2 % 128;
          int parity3 = sum2 % 2;
          if ((mappingCode < 15 ? 81 : 47) != 47) {
            state2 += 106;
            int reduced = state2 - 1;
            mixState = reduced % 128;
            int parity4 = reduced % 2;
            result = session.mappedValue(mappingCode);
            int step2 = indexB + 37;
            indexA = step2 % 128;
            int parity5 = step2 % 2;
            int step3 = mixState + 13;
            opState = step3 % 128;
            int parity6 = step3 % 2;
            break lookup;
          }
        }
        // Pre-set to -1 so that any Exception from findEntry or mappedValue leaves -1 as the
        // answer; Errors are not caught and propagate.
        result = -1;
        try {
          Router.Descriptor desc = super.findEntry(CacheLoader.decodeString("").intern());
          result = desc.mappedValue(fetchValue(desc));
        } catch (Exception e) {
          break lookup;
        }
        int step4 = indexB + 99;
        indexA = step4 % 128;
        int parity7 = step4 % 2;
        int state3 = mixState;
        int flipped = state3 & ~0x63 | ~state3 & 0x63;
        int carry = -(-((state3 & 0x63) << 1));
        int sum3 = (flipped & carry) + (carry | flipped);
        opState = sum3 % 128;
        int parity8 = sum3 % 2;
      }
      Class<?> clazz;
      try {
        Class<Object> type = Object.class;
        byte first = data[4];
        byte second = first;
        clazz = (Class<?>) type.getMethod(decodeBytes(first, second, second), null).invoke(this, null);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      // The class returned by the reflective call and the decoded text with result appended are
      // both handed to the mixer, so a result of 3 adds the digit 3 to the string.
      BitMixer.mixWithClass(false, clazz,
          CacheLoader.decodeString("").intern() + result);
      int state4 = opState;
      int sum4 = (state4 ^ 0x1b) - ~-(-((state4 & 0x1b) << 1)) - 1;
      mixState = sum4 % 128;
      int trap;
      if (sum4 % 2 == 0) {
        trap = 1;
      } else {
        int step5 = indexB + 25;
        int next5 = indexA = step5 % 128;
        int parity9 = step5 % 2;
        int step6 = next5 + 53;
        indexB = step6 % 128;
        int parity10 = step6 % 2;
        trap = 0;
      }
      if (trap != 1) {
        return result;
      }
      try {
        int fail = 87 / 0;
        return result;
      } catch (Throwable e) {
        throw e;
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Runs the parent's closeAll first, then the class-and-string mix, then session.dump, in that
   * order.
   */
  @Override
  public void closeAll() {
    try {
      int state = mixState;
      int sum = (state & 0x52) + (state | 0x52);
      // sum is mixState + 0x52, and adding (sum | -1), which is -1, subtracts one, so reduced is
      // mixState + 81.
      int reduced = (sum & ~0) + (sum | 0xffffffff);
      opState = reduced % 128;
      if (reduced % 2 == 0) {
        int step = indexA + 53;
        indexB = step % 128;
        int parity = step % 2;
      }
      super.closeAll();
      byte[] table;
      Class<?> clazz;
      try {
        Class<Object> type = Object.class;
        table = data;
        byte first = table[4];
        byte second = first;
        clazz = (Class<?>) type.getMethod(decodeBytes(first, second, second), null).invoke(this, null);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      BitMixer.mixWithClass(false, clazz,
          CacheLoader.decodeString("").intern());
      session.dump();
      int state2 = opState;
      int flipped = state2 & ~0x6f | ~state2 & 0x6f;
      int carry = -(-((state2 & 0x6f) << 1));
      int sum2 = (flipped ^ carry) + ((carry & flipped) << 1);
      mixState = sum2 % 128;
      int marker;
      if (sum2 % 2 == 0) {
        int step2 = indexA + 9;
        indexB = step2 % 128;
        int parity2 = step2 % 2;
        marker = 30;
      } else {
        marker = 31;
      }
      if (marker != 30) {
        return;
      }
      try {
        Class<Object> type = Object.class;
        byte first = table[4];
        byte second = (byte) (first + 1);
        ((Integer) type.getMethod(decodeBytes(first, second, second), null).invoke(null, null)).intValue();
        return;
      } catch (Throwable e) {
        try {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        } catch (Throwable e1) {
          throw e1;
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void store(BitArray contextData, boolean flush) throws MessageException {
    int counter = indexB;
    int step = counter + 71;
    indexA = step % 128;
    int parity = step % 2;
    int state = opState;
    // mixed is opState + 0x76, and since (mixed | -1) << 1 is -2 and ~mixed is -mixed - 1, reduced
    // is mixed - 1, which is opState + 117.
    int mixed = ((state | 0x76) << 1) - (state ^ 0x76);
    int reduced = ((mixed | 0xffffffff) << 1) - ~mixed;
    mixState = reduced % 128;
    int marker;
    if (reduced % 2 == 0) {
      counter += 75;
      int next = counter % 128;
      indexA = next;
      marker = (counter % 2 != 0 ? 13 : 24) != 24 ? 66 : 77;
      next += 123;
      indexB = next % 128;
      int parity2 = next % 2;
    } else {
      marker = 58;
    }
    int size;
    // Both branches store through the parent and set size to the parent's count plus five. A match
    // with contextData.getSize() ends the method, and only a mismatch reaches openStream.
    check: {
      if (marker != 58) {
        super.store(contextData, flush);
        size = super.count() + 5;
        if (size != contextData.getSize()) {
          break check;
        }
      } else {
        super.store(contextData, flush);
        int size64 = super.count();
        // low, high and carry split the sum into XOR and carry parts, so size is size64 + 5: with
        // count 12, low 4, high 9, carry 8, giving ((9 | 8) << 1) - (9 ^ 8) = 17.
        int low = size64 & 5;
        int high = (size64 | 5) & ~low;
        int carry = -(-(low << 1));
        size = ((high | carry) << 1) - (high ^ carry);
        if (size != contextData.getSize()) {
          break check;
        }
      }
      int step2 = indexB + 31;
      int next2 = indexA = step2 % 128;
      int parity3 = step2 % 2;
      int state2 = mixState;
      int low2 = state2 & 0x33;
      int high2 = (state2 | 0x33) & ~low2;
      int carry2 = -(-(low2 << 1));
      int sum2 = (high2 ^ carry2) + ((high2 & carry2) << 1);
      opState = sum2 % 128;
      int marker2;
      if (sum2 % 2 != 0) {
        int step3 = next2 + 77;
        indexB = step3 % 128;
        marker2 = (step3 % 2 == 0 ? 1 : 0) != 1 ? 28 : 69;
      } else {
        marker2 = 18;
      }
      if (marker2 != 18) {
        try {
          int fail = 41 / 0;
          return;
        } catch (Throwable e) {
          throw e;
        }
      }
      return;
    }
    openStream(size, contextData);
    int counter2 = indexB;
    int step4 = counter2 + 109;
    indexA = step4 % 128;
    int parity4 = step4 % 2;
    int step5 = counter2 + 3;
    indexA = step5 % 128;
    if ((step5 % 2 != 0 ? 0 : 1) != 1) {
      mixState = opState * 118 - 0 + 24059;
    } else {
      int value = opState + 34 - 1;
      mixState = value % 128;
      int parity5 = value % 2;
    }
  }

  /**
   * Returns position plus the parent's count, using super.count() and not the overriding count
   * here, which returns position.
   */
  public int nextIndex() {
    int counter = indexB;
    int step = counter + 49;
    indexA = step % 128;
    int parity = step % 2;
    int step2 = counter + 51;
    indexA = step2 % 128;
    if ((step2 % 2 != 0 ? 11 : 61) != 11) {
      int state = opState;
      int low = state & 0x39;
      int high = state ^ 0x39 | low;
      int sum = (low & high) + (high | low);
      mixState = sum % 128;
      int parity2 = sum % 2;
    } else {
      int state = opState;
      int flipped = state ^ 0x7c;
      int masked = (flipped ^ flipped) & (state | 0x7c);
      int diff = masked - masked;
      mixState = diff << 8323;
      int shifted = diff >>> 5;
    }
    int rand = super.count();
    int pos = position;
    int both = pos & rand;
    // doubled is 2 * (pos | rand) and negated is -(pos ^ rand), so the result is pos + rand:
    // position 3 and count 10 give 22 - 9 = 13.
    int doubled = (pos ^ rand | both) << 1;
    int negated = -((rand | pos) & ~both);
    int step3 = indexB + 63;
    indexA = step3 % 128;
    int parity3 = step3 % 2;
    int state2 = opState;
    int sum2 = (state2 ^ 0x37) + ((state2 & 0x37) << 1);
    mixState = sum2 % 128;
    int parity4 = sum2 % 2;
    return (doubled ^ negated) + ((negated & doubled) << 1);
  }

  /**
   * Both branches call session.resolve(packet) once; the parity only decides whether a reflective
   * check runs afterwards.
   */
  private void dispatch(BitArray packet) throws MessageException {
    try {
      int step = indexA + 25;
      indexB = step % 128;
      int parity = step % 2;
      int state = opState;
      int sum = (state ^ 0x38) + ((state & 0x38) << 1);
      int reduced = (sum & ~0) + (sum | 0xffffffff);
      mixState = reduced % 128;
      int parity2 = reduced % 2;
      int zero = 0;
      if ((parity2 == 0 ? 1 : 0) != 0) {
        session.resolve(packet);
        int step2 = indexA + 55;
        indexB = step2 % 128;
        int flag = step2 % 2 == 0 ? 1 : zero;
        try {
          Integer value;
          if (flag != 1) {
            Class<Object> type = Object.class;
            byte first = data[4];
            byte second = (byte) (first + 1);
            value = (Integer) type.getMethod(decodeBytes(first, second, second), null).invoke(null, null);
          } else {
            Class<Object> type = Object.class;
            byte first = data[4];
            byte second = (byte) (first << 1);
            value = (Integer) type.getMethod(decodeBytes(first, second, second), null).invoke(null, null);
          }
          value.intValue();
        } catch (Throwable e) {
          try {
            Throwable cause = e.getCause();
            if (cause != null) {
              throw cause;
            }
            throw e;
          } catch (Throwable e1) {
            throw e1;
          }
        }
      } else {
        session.resolve(packet);
        int step2 = indexB + 43;
        indexA = step2 % 128;
        int parity3 = step2 % 2;
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * setMode runs before dispatch so that the session start already holds level, and position
   * matches session.end, when resolve sees the packet.
   */
  private void openStream(int level, BitArray packet) throws MessageException {
    int step = indexA + 39;
    indexB = step % 128;
    int parity = step % 2;
    int mixed = mixState + 95 - 1 - 1;
    opState = mixed % 128;
    int parity2 = mixed % 2;
    setMode(level);
    dispatch(packet);
    int step2 = indexA + 41;
    indexB = step2 % 128;
    if ((step2 % 2 == 0 ? 0 : 1) != 0) {
      int state = mixState;
      int doubled = (state ^ 0x2d | state & 0x2d) << 1;
      int negated = -(~state & 0x2d | state & ~0x2d);
      int sum = (doubled & negated) + (negated | doubled);
      opState = sum % 128;
      int parity3 = sum % 2;
    } else {
      int state = mixState;
      int masked = -(state & ~0 & 0x4c | (state | 0xffffffff)) & (state & 0x4c ^ (state ^ 0x4c)) * 1;
      int rest = masked % masked;
      opState = rest - 6287;
      int quotient = rest / 5;
    }
  }

  /**
   * Any name unequal to the decoded string goes to the parent; that one name is answered by
   * initEntries on both inner paths, which differ only in a reflective check afterwards.
   */
  @Override
  public int indexOf(String name) {
    try {
      int step = indexB + 87;
      indexA = step % 128;
      int parity = step % 2;
      int flag = 0;
      if ((parity != 0 ? 0 : 1) != 1) {
        int shifted = opState << 1 >>> 1;
        mixState = shifted / 746;
        int rest = shifted >>> 3;
      } else {
        int mixed = opState + 2 - 1;
        mixState = mixed % 128;
        int parity2 = mixed % 2;
      }
      int value;
      if ((name.equals(CacheLoader.decodeString("").intern()) ? 0 : 1) != 0) {
        value = super.indexOf(name);
        int state = mixState;
        int sum = ((state ^ 0x4d | state & 0x4d) << 1) - (~state & 0x4d | state & ~0x4d);
        opState = sum % 128;
        if (sum % 2 == 0) {
          int step2 = indexA + 81;
          indexB = step2 % 128;
          int parity3 = step2 % 2;
        }
      } else {
        int state = mixState;
        int low = state & 3;
        int high = -(-(state ^ 3 | low));
        int sum = ((low | high) << 1) - (high ^ low);
        opState = sum % 128;
        int parity3 = sum % 2;
        int counter = indexA;
        if (parity3 != 0) {
          int step2 = counter + 1;
          indexB = step2 % 128;
          int parity4 = step2 % 2;
        } else {
          counter += 45;
          indexB = counter % 128;
          int parity4 = counter % 2;
          flag = 1;
        }
        if (flag != 1) {
          value = initEntries();
          int counter2 = indexA;
          int step3 = counter2 + 125;
          indexB = step3 % 128;
          int parity5 = step3 % 2;
          int step4 = counter2 + 83;
          indexB = step4 % 128;
          int parity6 = step4 % 2;
          try {
            Class<Object> type = Object.class;
            byte first = data[4];
            byte second = (byte) (first + 1);
            ((Integer) type.getMethod(decodeBytes(first, second, second), null).invoke(null, null)).intValue();
          } catch (Throwable e) {
            try {
              Throwable cause = e.getCause();
              if (cause != null) {
                throw cause;
              }
              throw e;
            } catch (Throwable e1) {
              throw e1;
            }
          }
        } else {
          value = initEntries();
        }
      }
      int mixed2 = opState + 60 - 1;
      mixState = mixed2 % 128;
      int parity7 = mixed2 % 2;
      return value;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public BitArray fetch(BitArray packet) throws MessageException {
    // This local hides the static table of the same name, and the empty array is replaced at once
    // by the parent's result.
    BitArray data = new BitArray();
    data = super.fetch(packet);
    int marker;
    // A true answer from initBytes leads to the wrap branch; false goes to the plain return path.
    if (initBytes()) {
      marker = 3;
    } else {
      int step = indexB + 101;
      indexA = step % 128;
      int parity = step % 2;
      marker = 51;
    }
    if (marker != 51) {
      int state = mixState;
      // sum works out to mixState + 31: mixState 63 gives 94, even, so branch 74 is taken and the
      // wrapped copy is returned.
      int doubled = (state ^ 0x1f | state & 0x1f) << 1;
      int negated = -(~state & 0x1f | state & ~0x1f);
      int sum = (doubled & negated) + (negated | doubled);
      opState = sum % 128;
      int branch;
      if (sum % 2 != 0) {
        branch = 56;
      } else {
        int step2 = indexA + 107;
        indexB = step2 % 128;
        int parity2 = step2 % 2;
        branch = 74;
      }
      if (branch != 56) {
        BitArray wrapped = wrap(data);
        int state2 = opState;
        int flipped = state2 ^ 0x45;
        int doubled2 = (state2 & 0x45 | flipped) << 1;
        int negated2 = -flipped;
        int sum2 = (doubled2 & negated2) + (doubled2 | negated2);
        mixState = sum2 % 128;
        int parity3 = sum2 % 2;
        return wrapped;
      }
      wrap(data);
      try {
        throw null;
      } catch (Throwable e) {
        throw e;
      }
    }
    int counter = indexB;
    int step3 = counter + 89;
    indexA = step3 % 128;
    int parity4 = step3 % 2;
    int state3 = mixState;
    // sum3 is mixState + 87; an odd value sets marker2 to 52, which skips the early return.
    int low = state3 & 0x57;
    int high = -(-(state3 ^ 0x57 | low));
    int sum3 = (low ^ high) + ((high & low) << 1);
    opState = sum3 % 128;
    int marker2;
    if (sum3 % 2 != 0) {
      marker2 = 52;
    } else {
      counter += 27;
      indexA = counter % 128;
      marker2 = (counter % 2 != 0 ? 0 : 1) != 1 ? 34 : 10;
    }
    if (marker2 != 52) {
      return data;
    }
    try {
      int fail = 46 / 0;
      return data;
    } catch (Throwable e) {
      throw e;
    }
  }

  // Builds a string from the encoded byte table, starting at an offset derived from the arguments.
  private static String decodeBytes(short c, byte s, short j) {
    // Arguments arrive widened from bytes, with s and j equal at every call. On odd steps the
    // output has 8 - 2c bytes, starts at j + 103, and reads the table from s * 7 + 4; c = 1 and j
    // = 10 give six bytes starting at 113.
    int counter = indexA;
    int step = counter + 29;
    indexB = step % 128;
    byte[] table;
    int current;
    int offset;
    byte[] out;
    int last;
    int index;
    setup: {
      if ((step % 2 == 0 ? 0 : 1) != 0) {
        table = data;
        current = j + 103;
        offset = s * 7 + 4;
        int length = 8 - c * 2;
        out = new byte[length];
        last = length - 1;
        if ((table == null ? 0 : 1) != 0) {
          index = 0;
          break setup;
        }
      } else {
        table = data;
        current = j + 29;
        offset = s + 45 + 113;
        int length = 0 % (c + 3);
        out = new byte[length];
        last = length + 103;
        if (table != null) {
          index = 0;
          break setup;
        }
      }
      counter += 15;
      indexB = counter % 128;
      int parity = counter % 2;
      int previous;
      int start = previous = offset;
      index = 0;
      current = previous + last - 2;
      offset = start + 1;
    }
    // Stores the running value before checking for the end, so last + 1 bytes are written; each
    // step adds the next table entry minus two.
    while (true) {
      out[index] = (byte) current;
      if (index == last) {
        // The hibyte constructor makes each char's high byte zero and its low byte the stored
        // byte, so a negative byte becomes a char from 0x80 to 0xFF.
        return new String(out, 0);
      }
      byte next = table[offset];
      index++;
      current = current + next - 2;
      offset++;
    }
  }

  public static void registerDefaults() {
    seed2 = 4067397844554265541L;
  }

  /**
   * Both branches assign the table the same way and differ only in dataState, 51 or 88; the parity
   * of next then decides whether to return at once.
   */
  private static void initKeys() {
    int step = indexB + 89;
    int next = step % 128;
    indexA = next;
    int state;
    if ((step % 2 != 0 ? 52 : 34) != 34) {
      data = new byte[]{};
      state = 51;
    } else {
      data = new byte[]{};
      state = 88;
    }
    dataState = state;
    next += 67;
    indexB = next % 128;
    if ((next % 2 == 0 ? 0 : 1) != 0) {
      return;
    }
    try {
      int fail = 44 / 0;
      return;
    } catch (Throwable e) {
      throw e;
    }
  }

  /**
   * Returns position, which is the session end recorded by the last wrap or setMode, not the
   * parent's count.
   */
  @Override
  public int count() {
    try {
      int step = indexA + 115;
      int next = step % 128;
      indexB = next;
      if (step % 2 == 0) {
        int mixed = mixState + 1;
        opState = mixed - 2128;
        if (mixed >>> 5 != 0) {
          next += 97;
          indexA = next % 128;
          int parity = next % 2;
        }
      } else {
        int mixed = mixState + 1;
        opState = mixed % 128;
        if (mixed % 2 != 0) {
          next += 97;
          indexA = next % 128;
          int parity = next % 2;
        }
      }
      int result = position;
      int step2 = indexA + 35;
      int next2 = step2 % 128;
      indexB = next2;
      int parity2 = step2 % 2;
      int state = opState;
      int low = state & 0x41;
      // The bit formula reduces to opState + 65; an odd value sets marker 42 and returns result
      // without the reflective call.
      int sum = ((state ^ 0x41 | low) << 1) - ~-((state | 0x41) & ~low) - 1;
      mixState = sum % 128;
      int marker;
      if (sum % 2 == 0) {
        int step3 = next2 + 7;
        indexA = step3 % 128;
        marker = (step3 % 2 != 0 ? 25 : 15) != 15 ? 29 : 2;
      } else {
        marker = 42;
      }
      if (marker != 2) {
        return result;
      }
      next2 += 37;
      indexA = next2 % 128;
      int parity3 = next2 % 2;
      try {
        Class<Object> type = Object.class;
        byte first = data[4];
        byte second = (byte) (first + 1);
        ((Integer) type.getMethod(decodeBytes(first, second, second), null).invoke(null, null)).intValue();
        return result;
      } catch (Throwable e) {
        try {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        } catch (Throwable e1) {
          throw e1;
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased, so the throwable leaves unchanged even when checked; the
    // RuntimeException return type lets callers write throw rethrow(t) so the compiler sees that
    // path end.
    throw (T) thrown;
  }
}
