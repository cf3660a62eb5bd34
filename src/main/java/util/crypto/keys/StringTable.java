/*
 * Holds a fixed set of message strings and hands them out through one lazily created shared
 * instance. A static block fills a 3249-char table before any instance exists, and each instance
 * field decodes its own contiguous slice of that table when the constructor runs. Two static
 * counters, each kept in 0..127, are advanced by getInstance, by decode and by most getters.
 * Because of that, the result of a getter depends on the counter values left by earlier calls.
 * Callers are expected to get the table through getInstance and then call the getters on it.
 */
package util.crypto.keys;

import java.nio.ByteBuffer;

public final class StringTable
{
  // Rolling counters; the parity of each step decides whether a getter returns or throws.
  private static int stateIndex;
  /**
   * Multiplied by the character index inside decode. For index 0 this part of the mask is zero, so
   * the first char of each slice is masked only by its per-string char key.
   */
  private static long xorKey = -2718441059795512783L;
  /**
   * Starts at 1, which getInstance reads on its first call. Like stateIndex, it is always stored
   * modulo 128.
   */
  private static int stateCounter = 1;
  /**
   * Set once by getInstance and returned to every later caller.
   */
  private static StringTable instance;
  /**
   * Filled by the static block at the end of the class. It holds every string back to back, and
   * each text field reads one slice of it, given as an offset and a length.
   */
  private static char[] charTable;
  /**
   * The slices are contiguous: each offset is the previous offset plus the previous length. For
   * example, text1 covers 0..25, so text2 starts at 26 and runs 63 chars, which places text3 at 26
   * + 63 = 89.
   */
  private String text1 = decode(0, '\0', 26).intern();
  private String text2 = decode(26, '\0', 63).intern();
  private String text3 = decode(89, '\u767f', 69).intern();
  private String text4 = decode(158, '\0', 68).intern();
  private String text5 = decode(226, '\0', 21).intern();
  private String text6 = decode(247, '\u1404', 140).intern();
  private String text7 = decode(387, '\u1255', 74).intern();
  private String text8 = decode(461, '\ud9c1', 25).intern();
  private String text9 = decode(486, '\u9635', 23).intern();
  private String text10 = decode(509, '\u9668', 20).intern();
  private String text11 = decode(529, '\ua5d4', 44).intern();
  private String text12 = decode(573, '\uf2d2', 39).intern();
  private String text13 = decode(612, '\u64f1', 38).intern();
  private String text14 = decode(650, '\0', 37).intern();
  private String text15 = decode(687, '\0', 57).intern();
  private String text16 = decode(744, '\0', 39).intern();
  private String text17 = decode(783, '\0', 19).intern();
  private String text18 = decode(802, '\ud152', 29).intern();
  private String text19 = decode(831, '\ue58b', 43).intern();
  private String text20 = decode(874, '\0', 58).intern();
  private String text21 = decode(932, '\u9a4a', 25).intern();
  private String text22 = decode(957, '\0', 39).intern();
  private String text23 = decode(996, '\ueda5', 28).intern();
  private String text24 = decode(1024, '\u57ec', 31).intern();
  private String text25 = decode(1055, '\0', 42).intern();
  private String text26 = decode(1097, '\0', 48).intern();
  private String text27 = decode(1145, '\u875e', 48).intern();
  private String text28 = decode(1193, '\ufd71', 43).intern();
  private String text29 = decode(1236, '\0', 37).intern();
  private String text30 = decode(1273, '\ucd11', 44).intern();
  private String text31 = decode(1317, '\ue949', 44).intern();
  private String text32 = decode(1361, '\0', 48).intern();
  private String text33 = decode(1409, '\ud821', 52).intern();
  private String text34 = decode(1461, '\ub696', 51).intern();
  private String text35 = decode(1512, '\0', 50).intern();
  private String text36 = decode(1562, '\0', 50).intern();
  private String text37 = decode(1612, '\u596e', 51).intern();
  private String text38 = decode(1663, '\u6b65', 58).intern();
  private String text39 = decode(1721, '\0', 82).intern();
  private String text40 = decode(1803, '\u0839', 56).intern();
  private String text41 = decode(1859, '\u4f48', 83).intern();
  private String text42 = decode(1942, '\0', 66).intern();
  private String text43 = decode(2008, '\0', 28).intern();
  private String text44 = decode(2036, '\ub2e2', 51).intern();
  private String text45 = decode(2087, '\0', 52).intern();
  private String text46 = decode(2139, '\0', 2).intern();
  private String text47 = decode(2141, '\0', 48).intern();
  private String text48 = decode(2189, '\0', 52).intern();
  private String text49 = decode(2241, '\0', 51).intern();
  private String text50 = decode(2292, '\u0cb9', 47).intern();
  private String text51 = decode(2339, '\u8588', 51).intern();
  private String text52 = decode(2390, '\u1041', 84).intern();
  private String text53 = decode(2474, '\uf2e7', 68).intern();
  private String text54 = decode(2542, '\0', 84).intern();
  private String text55 = decode(2626, '\uf08e', 100).intern();
  private String text56 = decode(2726, '\0', 45).intern();
  private String text57 = decode(2771, '\u9f86', 88).intern();
  private String text58 = decode(2859, '\0', 83).intern();
  private String text59 = decode(2942, '\0', 67).intern();
  private String text60 = decode(3009, '\u4734', 64).intern();
  private String text61 = decode(3073, '\0', 40).intern();
  private String text62 = decode(3113, '\0', 74).intern();
  /**
   * This is the last slice: 3187 + 62 = 3249, which is exactly the size of the array the static
   * block fills. Moving or resizing any slice therefore means shifting every later offset and the
   * array size.
   */
  private String text63 = decode(3187, '\0', 62).intern();
  
  /**
   * Kept private so that getInstance is the only way to construct. Construction runs all 63 decode
   * calls, which in turn move both counters.
   */
  private StringTable() {}
  
  /**
   * Synchronized so that concurrent first calls cannot build two instances or interleave their
   * counter updates here.
   */
  public static synchronized StringTable getInstance()
  {
    // On the first call stateCounter is 1, so i = 50, which is even. That gives j = 61, and the
    // lazy creation below is reached.
    int i = stateCounter + 49;
    stateIndex = i % 128;
    // Only an even i leads to the instance-returning branch.
    int j = i % 2 != 0 ? 48 : 61;
    if (j != 48)
    {
      if (instance == null)
      {
        // Building the instance runs every field initializer, and each one calls decode. By the
        // time the second counter update below runs, both counters have moved on from the values
        // read at the top of this method.
        instance = new StringTable();
        i = stateCounter + 97;
        
        stateIndex = i % 128;
        int parity = i % 2;
      }
      return instance;
    }
    throw null;
  }
  
  // Each char is XOR-masked with its index times the key and with the per-string char key.
  private static String decode(int offset, char key, int length)
  {
    int step = stateIndex + 43;
    stateCounter = step % 128;
    int parity = step % 2;
    char[] chars = new char[length];
    // The ternary-to-int comparison is the same test as j < length.
    for (int j = 0; (j < length ? 1 : 0) == 1; )
    {
      int loopStep = stateIndex + 111;
      // The counters are stepped on every char, so decoding a longer string leaves them at
      // different values than decoding a shorter one.
      int counter = stateCounter = loopStep % 128;
      int loopParity = loopStep % 2;
      chars[j] = ((char)(int)(charTable[(offset + j)] ^ j * xorKey ^ key));
      j++;
      int nextStep = counter + 69;
      stateIndex = nextStep % 128;
      int nextParity = nextStep % 2;
    }
    // Callers intern the result, so equal texts share one String object.
    return new String(chars);
  }
  
  /**
   * Returns text10 only when stateCounter + 95 is even, that is, when stateCounter is odd. For
   * example, a stateCounter of 1 gives 96.
   */
  public String getText10()
  {
    int step = stateCounter + 95;
    stateIndex = step % 128;
    if ((step % 2 != 0 ? 0 : 1) == 1) {
      return text10;
    }
    throw null;
  }
  
  /**
   * Leaves stateCounter at (stateIndex + 121) % 128; the first write is overwritten. The value is
   * returned when that sum is odd, so when stateIndex is even. For example, a stateIndex of 0
   * gives 121, which is odd, and text20 comes back.
   */
  public String columnCountTooSmallForSplitMessage()
  {
    int i = stateIndex;
    int step = i + 39;
    stateCounter = step % 128;
    int parity = step % 2;
    String value = text20;
    int nextStep = i + 121;
    stateCounter = nextStep % 128;
    int j = nextStep % 2 == 0 ? 86 : 51;
    if (j != 86) {
      return value;
    }
    int fail = 30 / 0;
    return value;
  }
  
  /**
   * Both parity tests depend only on stateIndex: i + 5 is odd and i + 65 is odd exactly when i is
   * even. So text9 comes back for an even stateIndex, and stateCounter ends at (i + 65) % 128.
   */
  public String getText9()
  {
    int i = stateIndex;
    int step = i + 5;
    stateCounter = step % 128;
    int parity = step % 2;
    if ((parity == 0 ? 0 : 1) == 1)
    {
      String value = text9;
      i += 65;
      stateCounter = i % 128;
      if ((i % 2 != 0 ? 1 : 0) == 1) {
        return value;
      }
      throw null;
    }
    throw null;
  }
  
  /**
   * Returns text28 regardless of the counters. It only sets stateCounter to (stateIndex + 67) %
   * 128.
   */
  public String emptySegmentMessage()
  {
    int i = stateIndex;
    int step = i + 5;
    stateCounter = step % 128;
    int parity = step % 2;
    String value = text28;
    int nextStep = i + 67;
    stateCounter = nextStep % 128;
    int nextParity = nextStep % 2;
    return value;
  }
  
  /**
   * The branch returns when j is 92, meaning stateCounter + 77 is even, which requires an odd
   * stateCounter. With 1, the sum is 78 and stateIndex ends at 78.
   */
  public String maxWidthTooLargeMessage()
  {
    int i = stateCounter;
    int step = i + 53;
    stateIndex = step % 128;
    int parity = step % 2;
    String value = text8;
    int nextStep = i + 77;
    stateIndex = nextStep % 128;
    int j = nextStep % 2 != 0 ? 79 : 92;
    if (j != 79) {
      return value;
    }
    throw null;
  }
  
  /**
   * Returns unconditionally, leaving stateIndex at (stateCounter + 7) % 128.
   */
  public String paddingRightTooSmallMessage()
  {
    int i = stateCounter;
    int step = i + 69;
    stateIndex = step % 128;
    int parity = step % 2;
    String value = text22;
    int nextStep = i + 7;
    stateIndex = nextStep % 128;
    int nextParity = nextStep % 2;
    return value;
  }
  
  public String multipleSegmentsNotAllowedMessage()
  {
    int i = stateCounter;
    int step = i + 97;
    stateIndex = step % 128;
    int parity = step % 2;
    String value = text27;
    int nextStep = i + 87;
    stateIndex = nextStep % 128;
    int nextParity = nextStep % 2;
    return value;
  }
  
  /**
   * The two counters are chained. stateCounter becomes (stateIndex + 89) % 128, and stateIndex is
   * then derived from that new value. From a stateIndex of 0, stateCounter becomes 89 and
   * stateIndex becomes 114.
   */
  public String maxCharsTooSmallMessage()
  {
    int step = stateIndex + 89;
    int counter = stateCounter = step % 128;
    int parity = step % 2;
    String value = text25;
    int nextStep = counter + 25;
    stateIndex = nextStep % 128;
    int nextParity = nextStep % 2;
    return value;
  }
  
  /**
   * Taking modulo 128 keeps parity, so both tests agree. text26 is returned when stateCounter is
   * odd. With 1: step 66, stateIndex 66, then 131 gives a stateCounter of 3, which is odd, so it
   * returns.
   */
  public String maxCharsTooLargeMessage()
  {
    int step = stateCounter + 65;
    int index = step % 128;
    stateIndex = index;
    int i = step % 2 != 0 ? 18 : 4;
    String value;
    if (i != 4)
    {
      value = text26;
      int fail = 4 / 0;
    }
    else
    {
      value = text26;
    }
    index += 65;
    stateCounter = index % 128;
    if ((index % 2 != 0 ? 1 : 0) != 0) {
      return value;
    }
    throw null;
  }
  
  /**
   * Returns text29 when stateCounter + 57 is even, that is, when stateCounter is odd.
   */
  public String offsetOutOfRangeMessage()
  {
    int step = stateCounter + 57;
    stateIndex = step % 128;
    int i = step % 2 != 0 ? 40 : 91;
    if (i != 40) {
      return text29;
    }
    throw null;
  }
  
  /**
   * i + 65 and i + 63 have the same parity, so the value is returned exactly when stateCounter is
   * odd. stateIndex ends at (stateCounter + 63) % 128.
   */
  public String getText4()
  {
    int i = stateCounter;
    int step = i + 65;
    stateIndex = step % 128;
    String value;
    if ((step % 2 != 0 ? 0 : 1) != 0)
    {
      value = text4;
    }
    else
    {
      value = text4;
      int fail = 58 / 0;
    }
    i += 63;
    stateIndex = i % 128;
    int j = i % 2 != 0 ? 98 : 27;
    if (j != 98) {
      return value;
    }
    throw null;
  }
  
  /**
   * counter keeps the parity of stateIndex + 115, and counter + 49 is even only when counter is
   * odd. So text33 is returned when stateIndex is even.
   */
  public String alphaOutOfRangeMessage()
  {
    int step = stateIndex + 115;
    int counter = stateCounter = step % 128;
    int parity = step % 2;
    String value = text33;
    int nextStep = counter + 49;
    stateIndex = nextStep % 128;
    if ((nextStep % 2 != 0 ? 0 : 1) == 1) {
      return value;
    }
    throw null;
  }
  
  /**
   * Needs stateIndex + 17 to be odd, that is, an even stateIndex. The final stateCounter is
   * (stateIndex + 67) % 128.
   */
  public String durationOutOfRangeMessage()
  {
    int i = stateIndex;
    int step = i + 17;
    stateCounter = step % 128;
    if ((step % 2 == 0 ? 1 : 0) == 0)
    {
      String value = text32;
      i += 67;
      stateCounter = i % 128;
      int parity = i % 2;
      return value;
    }
    throw null;
  }
  
  public String getText7()
  {
    int step = stateCounter + 93;
    int index = step % 128;
    stateIndex = index;
    int i = step % 2 != 0 ? 11 : 45;
    if (i != 11)
    {
      String value = text7;
      index += 43;
      stateCounter = index % 128;
      int parity = index % 2;
      return value;
    }
    throw null;
  }
  
  /**
   * counter + 117 is even when counter is odd, which happens when stateIndex is even, because 15
   * is odd and 128 is even. In that case text31 comes back directly.
   */
  public String widthRatioInvalidMessage()
  {
    int step = stateIndex + 15;
    int counter = stateCounter = step % 128;
    int parity = step % 2;
    String value = text31;
    int nextStep = counter + 117;
    stateIndex = nextStep % 128;
    if ((nextStep % 2 != 0 ? 0 : 1) != 0) {
      return value;
    }
    int fail = 59 / 0;
    return value;
  }
  
  /**
   * Both checks need an odd stateCounter: i + 23 even and i + 55 even. For 1, the sums are 24 and
   * 56, and stateIndex ends at 56.
   */
  public String italicRequiresVisibleMessage()
  {
    int i = stateCounter;
    int step = i + 23;
    stateIndex = step % 128;
    int parity = step % 2;
    if ((parity != 0 ? 1 : 0) == 0)
    {
      String value = text30;
      i += 55;
      stateIndex = i % 128;
      if ((i % 2 == 0 ? 0 : 1) == 0) {
        return value;
      }
      throw null;
    }
    throw null;
  }
  
  public String getMissingCharsError()
  {
    int i = stateCounter;
    int step = i + 113;
    stateIndex = step % 128;
    int parity = step % 2;
    String value = text42;
    int nextStep = i + 9;
    stateIndex = nextStep % 128;
    int nextParity = nextStep % 2;
    return value;
  }
  
  /**
   * Returns text11 unconditionally, chaining the counters. From a stateCounter of 1, stateIndex
   * becomes 22 and stateCounter becomes 55.
   */
  public String maxLinesOutOfRangeMessage()
  {
    int step = stateCounter + 21;
    int index = stateIndex = step % 128;
    int parity = step % 2;
    String value = text11;
    int nextStep = index + 33;
    stateCounter = nextStep % 128;
    int nextParity = nextStep % 2;
    return value;
  }
  
  /**
   * The plain return path is taken when stateCounter + 23 is even, that is, when stateCounter is
   * odd.
   */
  public String heightRatioInvalidMessage()
  {
    int step = stateCounter + 23;
    stateIndex = step % 128;
    String value;
    if ((step % 2 != 0 ? 0 : 1) != 1)
    {
      value = text35;
      int fail = 66 / 0;
    }
    else
    {
      value = text35;
    }
    return value;
  }
  
  /**
   * The plain path needs stateCounter + 63 to be even, so stateCounter must be odd. stateIndex
   * ends at (stateCounter + 41) % 128.
   */
  public String nullTextMessage()
  {
    int i = stateCounter;
    int step = i + 63;
    stateIndex = step % 128;
    String value;
    if ((step % 2 != 0 ? 1 : 0) != 0)
    {
      value = text37;
      int fail = 21 / 0;
    }
    else
    {
      value = text37;
    }
    i += 41;
    stateIndex = i % 128;
    int parity = i % 2;
    return value;
  }
  
  public String strokeScaleOutOfRangeMessage()
  {
    int i = stateIndex;
    int step = i + 43;
    stateCounter = step % 128;
    int parity = step % 2;
    String value = text36;
    int nextStep = i + 37;
    stateCounter = nextStep % 128;
    int nextParity = nextStep % 2;
    return value;
  }
  
  /**
   * Returns text3 unconditionally. From a stateCounter of 1, stateIndex becomes 6 and stateCounter
   * becomes 17.
   */
  public String getText3()
  {
    int step = stateCounter + 5;
    int index = stateIndex = step % 128;
    int parity = step % 2;
    String value = text3;
    int nextStep = index + 11;
    stateCounter = nextStep % 128;
    int nextParity = nextStep % 2;
    return value;
  }
  
  public String secondaryLabelTooLongMessage()
  {
    int step = stateCounter + 103;
    stateIndex = step % 128;
    if ((step % 2 != 0 ? 40 : 70) != 40) {
      return text39;
    }
    throw null;
  }
  
  public String heightFactorInvalidMessage()
  {
    int i = stateCounter;
    int step = i + 89;
    stateIndex = step % 128;
    int parity = step % 2;
    String value = text40;
    int nextStep = i + 115;
    stateIndex = nextStep % 128;
    int nextParity = nextStep % 2;
    return value;
  }
  
  /**
   * Returns when nextStep is odd. Since index + 19 is odd when index is even, this happens when
   * stateCounter + 61 is even, so for an odd stateCounter.
   */
  public String getText2()
  {
    int step = stateCounter + 61;
    int index = stateIndex = step % 128;
    int parity = step % 2;
    String value = text2;
    int nextStep = index + 19;
    stateCounter = nextStep % 128;
    if ((nextStep % 2 == 0 ? 1 : 0) != 1) {
      return value;
    }
    throw null;
  }
  
  /**
   * The 89 case means stateCounter + 111 is even, which happens for an odd stateCounter.
   */
  public String getLayoutError()
  {
    int i = stateCounter;
    int step = i + 107;
    stateIndex = step % 128;
    int parity = step % 2;
    String value = text41;
    int nextStep = i + 111;
    stateIndex = nextStep % 128;
    if ((nextStep % 2 != 0 ? 49 : 89) == 89) {
      return value;
    }
    throw null;
  }
  
  public String widthFactorInvalidMessage()
  {
    int step = stateCounter + 85;
    int index = stateIndex = step % 128;
    int parity = step % 2;
    String value = text38;
    int nextStep = index + 1;
    stateCounter = nextStep % 128;
    int nextParity = nextStep % 2;
    return value;
  }
  
  public String columnsOutOfRangeMessage()
  {
    int i = stateIndex;
    int step = i + 79;
    stateCounter = step % 128;
    int parity = step % 2;
    String value = text14;
    int nextStep = i + 17;
    stateCounter = nextStep % 128;
    int nextParity = nextStep % 2;
    return value;
  }
  
  /**
   * Returns text45 directly when index + 13 is odd, so when index is even. That happens when
   * stateCounter + 89 is even, that is, when stateCounter is odd.
   */
  public String getNoRowsError()
  {
    int step = stateCounter + 89;
    int index = stateIndex = step % 128;
    int parity = step % 2;
    String value = text45;
    int nextStep = index + 13;
    stateCounter = nextStep % 128;
    int i = nextStep % 2 == 0 ? 65 : 85;
    if (i != 65) {
      return value;
    }
    int fail = 61 / 0;
    return value;
  }
  
  public String linesOffsetMismatchMessage()
  {
    int step = stateIndex + 93;
    int counter = stateCounter = step % 128;
    int parity = step % 2;
    String value = text12;
    int nextStep = counter + 65;
    stateIndex = nextStep % 128;
    int nextParity = nextStep % 2;
    return value;
  }
  
  public String getNoColumnsError()
  {
    int step = stateIndex + 111;
    int counter = stateCounter = step % 128;
    int parity = step % 2;
    String value = text44;
    int nextStep = counter + 1;
    stateIndex = nextStep % 128;
    if ((nextStep % 2 != 0 ? 53 : 20) == 20) {
      return value;
    }
    throw null;
  }
  
  public String getTooFewColumnsError()
  {
    int step = stateIndex + 43;
    int counter = stateCounter = step % 128;
    int parity = step % 2;
    String value = text47;
    int nextStep = counter + 67;
    stateIndex = nextStep % 128;
    int nextParity = nextStep % 2;
    return value;
  }
  
  /**
   * Needs stateCounter + 15 to be even, so stateCounter must be odd. stateIndex ends at
   * (stateCounter + 19) % 128.
   */
  public String segmentIndexOutOfRangeMessage()
  {
    int i = stateCounter;
    int step = i + 15;
    stateIndex = step % 128;
    if ((step % 2 != 0 ? 51 : 48) != 51)
    {
      String value = text5;
      i += 19;
      stateIndex = i % 128;
      int parity = i % 2;
      return value;
    }
    throw null;
  }
  
  /**
   * Both parity tests line up for an odd stateCounter: i + 93 is even and i + 23 is even, so the
   * value is returned without reaching either division.
   */
  public String getStrokeTooWideError()
  {
    int i = stateCounter;
    int step = i + 93;
    stateIndex = step % 128;
    String value;
    if ((step % 2 != 0 ? 0 : 1) != 0)
    {
      value = text48;
    }
    else
    {
      value = text48;
      int fail = 2 / 0;
    }
    i += 23;
    stateIndex = i % 128;
    if ((i % 2 != 0 ? 1 : 0) != 1) {
      return value;
    }
    int fail = 26 / 0;
    return value;
  }
  
  /**
   * Returns text50 when stateIndex + 61 is odd, that is, when stateIndex is even.
   */
  public String getMaxLengthTooLargeError()
  {
    int step = stateIndex + 61;
    stateCounter = step % 128;
    if ((step % 2 == 0 ? 35 : 15) == 15) {
      return text50;
    }
    throw null;
  }
  
  public String getTooFewRowsError()
  {
    int step = stateIndex + 103;
    stateCounter = step % 128;
    if ((step % 2 == 0 ? 1 : 0) == 0) {
      return text54;
    }
    throw null;
  }
  
  public String paddingTopTooLargeMessage()
  {
    int i = stateCounter;
    int step = i + 63;
    stateIndex = step % 128;
    int parity = step % 2;
    String value = text13;
    int nextStep = i + 49;
    stateIndex = nextStep % 128;
    int nextParity = nextStep % 2;
    return value;
  }
  
  public String letterSpacingTooLargeMessage()
  {
    int step = stateCounter + 81;
    int index = stateIndex = step % 128;
    int parity = step % 2;
    String value = text15;
    int nextStep = index + 29;
    stateCounter = nextStep % 128;
    int nextParity = nextStep % 2;
    return value;
  }
  
  public String columnCountTooLargeMessage()
  {
    int i = stateIndex;
    int step = i + 9;
    stateCounter = step % 128;
    int parity = step % 2;
    String value = text19;
    int nextStep = i + 67;
    stateCounter = nextStep % 128;
    int nextParity = nextStep % 2;
    return value;
  }
  
  /**
   * The plain path on both tests needs an odd counter, so an even stateIndex. With 0: counter is
   * 7, then 116, which is even, and the method returns.
   */
  public String getText56()
  {
    int step = stateIndex + 7;
    int counter = step % 128;
    stateCounter = counter;
    int parity = step % 2;
    String value;
    if ((parity == 0 ? 1 : 0) != 1)
    {
      value = text56;
    }
    else
    {
      value = text56;
      int fail = 44 / 0;
    }
    counter += 109;
    stateIndex = counter % 128;
    if ((counter % 2 != 0 ? 0 : 1) != 0) {
      return value;
    }
    int fail = 35 / 0;
    return value;
  }
  
  public String columnCountTooSmallMessage()
  {
    int i = stateCounter;
    int step = i + 61;
    stateIndex = step % 128;
    int parity = step % 2;
    String value = text18;
    int nextStep = i + 117;
    stateIndex = nextStep % 128;
    if ((nextStep % 2 != 0 ? 1 : 0) != 1) {
      return value;
    }
    throw null;
  }
  
  /**
   * Returns from the final line when stateIndex + 93 is odd, which means stateIndex is even.
   */
  public String getText63()
  {
    int i = stateIndex;
    int step = i + 79;
    stateCounter = step % 128;
    int parity = step % 2;
    String value = text63;
    int nextStep = i + 93;
    stateCounter = nextStep % 128;
    if ((nextStep % 2 == 0 ? 16 : 37) != 37)
    {
      int fail = 38 / 0;
      return value;
    }
    return value;
  }
  
  public String valueTooSmallMessage()
  {
    int i = stateCounter;
    int step = i + 15;
    stateIndex = step % 128;
    int parity = step % 2;
    String value = text6;
    int nextStep = i + 61;
    stateIndex = nextStep % 128;
    if ((nextStep % 2 != 0 ? 84 : 14) != 84) {
      return value;
    }
    int fail = 12 / 0;
    return value;
  }
  
  public String getText61()
  {
    int step = stateIndex + 11;
    int counter = stateCounter = step % 128;
    int parity = step % 2;
    String value = text61;
    int nextStep = counter + 71;
    stateIndex = nextStep % 128;
    int nextParity = nextStep % 2;
    return value;
  }
  
  /**
   * Both tests pass for an odd stateIndex. With 1: step 74 gives a stateCounter of 74, then 163 %
   * 128 gives a stateIndex of 35. The sum 163 is odd, which is the 29 case.
   */
  public String getText62()
  {
    int step = stateIndex + 73;
    int counter = step % 128;
    stateCounter = counter;
    if ((step % 2 == 0 ? 1 : 0) == 0)
    {
      String value = text62;
      counter += 89;
      stateIndex = counter % 128;
      if ((counter % 2 != 0 ? 32 : 29) == 29) {
        return value;
      }
      throw null;
    }
    throw null;
  }
  
  public String letterSpacingExceedsMaxWidthMessage()
  {
    int step = stateIndex + 99;
    int counter = stateCounter = step % 128;
    int parity = step % 2;
    String value = text16;
    int nextStep = counter + 5;
    stateIndex = nextStep % 128;
    if ((nextStep % 2 != 0 ? 0 : 1) != 0) {
      return value;
    }
    throw null;
  }
  
  public String getText60()
  {
    int i = stateIndex;
    int step = i + 123;
    stateCounter = step % 128;
    int parity = step % 2;
    String value = text60;
    int nextStep = i + 23;
    stateCounter = nextStep % 128;
    int nextParity = nextStep % 2;
    return value;
  }
  
  public String getText59()
  {
    int step = stateIndex + 109;
    int counter = stateCounter = step % 128;
    int parity = step % 2;
    String value = text59;
    int nextStep = counter + 49;
    stateIndex = nextStep % 128;
    if ((nextStep % 2 != 0 ? 1 : 0) == 0) {
      return value;
    }
    throw null;
  }
  
  /**
   * Returns text21 when stateIndex + 113 is odd, that is, when stateIndex is even.
   */
  public String paddingLeftTooLargeMessage()
  {
    int step = stateIndex + 113;
    stateCounter = step % 128;
    if ((step % 2 == 0 ? 1 : 0) != 1) {
      return text21;
    }
    throw null;
  }
  
  public String textPaddingTooLargeMessage()
  {
    int step = stateIndex + 55;
    int counter = stateCounter = step % 128;
    int parity = step % 2;
    String value = text24;
    int nextStep = counter + 7;
    stateIndex = nextStep % 128;
    int nextParity = nextStep % 2;
    return value;
  }
  
  public String paddingRightTooLargeMessage()
  {
    int i = stateCounter;
    int step = i + 117;
    stateIndex = step % 128;
    int parity = step % 2;
    String value = text23;
    int nextStep = i + 105;
    stateIndex = nextStep % 128;
    if ((nextStep % 2 != 0 ? 1 : 0) != 1) {
      return value;
    }
    throw null;
  }
  
  /**
   * This getter and the ones after it read their field directly and leave both counters untouched,
   * so they return the same string on every call.
   */
  public String noSegmentsMessage()
  {
    return text1;
  }
  
  public String qualityOutOfRangeMessage()
  {
    return text17;
  }
  
  public String labelTooLongMessage()
  {
    return text34;
  }
  
  public String getTooManyCharsError()
  {
    return text43;
  }
  
  public String getMaxLengthTooSmallError()
  {
    return text49;
  }
  
  public String getLengthRangeError()
  {
    return text51;
  }
  
  public String getGridTooSmallError()
  {
    return text52;
  }
  
  public String getScreenTooSmallError()
  {
    return text53;
  }
  
  public String getButtonConflictError()
  {
    return text55;
  }
  
  /**
   * Runs once, during class initialization and before any getInstance call can construct an
   * instance. That guarantees charTable is set before the field initializers call decode.
   */
  static
  {
    try
    {
      char[] chars = new char[3249];
      // getBytes with a named charset declares UnsupportedEncodingException, which is why this
      // sits in a try. asCharBuffer uses the buffer's default big-endian order, so each char is
      // built from two consecutive bytes with the high byte first. Filling 3249 chars therefore
      // consumes 6498 bytes.
      ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 3249);
      charTable = chars;
    }
    catch (Throwable e)
    {
      // Written as throw so the compiler treats this path as ending here. The helper itself always
      // throws and never returns.
      throw rethrow(e);
    }
  }
  
  /**
   * The unchecked cast to T erases to Throwable at runtime, so the original exception, checked or
   * not, propagates unchanged without being wrapped or declared. The RuntimeException return type
   * exists only to allow the throw-expression form at the call site.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
    throws T
  {
    throw (T) thrown;
  }
}
