package util.secureinput;

import android.graphics.Typeface;
import com.welrotec.idp.mobile.ui.secureinput.SecureInputBuilderV2;
import java.util.List;
import util.dialog.SizedDialogFragment;
import util.app.ui.style.ButtonStyleTarget;
import util.text.style.TextStyle;

/**
 * Keypad settings are forwarded to keypadView, so every setter needs keypadView to be assigned
 * first. The counters are static, so all instances share them and later calls' branches depend on
 * earlier calls.
 */
public class SecureInputBuilderImpl implements SecureInputBuilderV2, Cloneable, ButtonStyleTarget {
 // Counters driven by the scrambled control flow; some branches end in deliberate traps.
 private static int counterD = 1;
 private static int counterB = 0;
 private static int counterA;
 private static int counterC;
 private TextStyle keypadView;
 private SizedDialogFragment keyboardLayout;
 private List<Integer> allowedKeys;
 private List<Integer> keyCodes;

 public void setDialogHeightToScreenRatio(float minHeightRatio) {
  int seed = counterB;
  int fallback = 1;
  // ((s | k) << 1) - (s ^ k) equals s + k. For example, counterB = 10 gives 10 + 59 = 69.
  int mixed = ((seed | 0x3b) << 1) - (seed ^ 0x3b);
  counterA = mixed % 128;
  int parity = mixed % 2;
  // Check the value through setThreshold before it reaches keypadView, so a rejected ratio is
  // never stored.
  setThreshold(minHeightRatio);
  this.keypadView.setMinRatio((double) minHeightRatio);
  int next = counterB;
  // This equals next + 5. For example, counterB = 10 gives 15, which is odd, so the else branch
  // runs.
  int nextMixed = (next ^ 6) + ((next & 6) << 1) + 0 - 1;
  counterA = nextMixed % 128;
  int branch;
  if (nextMixed % 2 == 0) {
   int step = counterC + 51;
   counterD = step % 128;
   branch = (step % 2 == 0 ? 35 : 62) != 62 ? 10 : 7;
  } else {
   int step = counterC + 13;
   counterD = step % 128;
   branch = (step % 2 != 0 ? 79 : fallback) != 79 ? 71 : 80;
  }
  if (branch != 80) {
   // 37 / 0 throws ArithmeticException, and the catch rethrows it unchanged, so the return after
   // it never runs.
   try {
    int trap = 37 / 0;
    return;
   } catch (Throwable ex) {
    throw ex;
   }
  }
 }

 public void setDialogWidthToScreenRatio(float minWidthRatio) {
  int step = counterC + 99;
  int stepMod = step % 128;
  counterD = stepMod;
  int branch;
  decide: {
   if ((step % 2 == 0 ? 39 : 34) != 39) {
    int seed = counterB;
    int masked = seed & 0x53;
    int mixed = masked - ~(seed ^ 0x53 | masked) - 1;
    counterA = mixed % 128;
    if (mixed % 2 != 0) {
     branch = 18;
     break decide;
    }
   } else {
    int seed = counterB;
    int masked = seed | 0x66;
    int mixed = masked * ((seed ^ 0x66) & masked & ~0) + 0;
    // Java uses only the low five bits of an int shift count, so >> 17940 is >> 20.
    counterA = mixed >> 17940;
    if (mixed - 2 != 0) {
     branch = 18;
     break decide;
    }
   }
   stepMod += 121;
   counterC = stepMod % 128;
   int parity = stepMod % 2;
   branch = 36;
  }
  // Both exits store the width ratio. Only the branch 36 path throws afterwards.
  if (branch == 18) {
   setThreshold(minWidthRatio);
   this.keypadView.setRatioValue((double) minWidthRatio);
   return;
  }
  setThreshold(minWidthRatio);
  this.keypadView.setRatioValue((double) minWidthRatio);
  try {
   // throw null raises a NullPointerException, which the catch passes straight through.
   throw null;
  } catch (Throwable ex) {
   throw ex;
  }
 }

 public void setDistanceBetweenKeyAndSubscript(int distanceBetweenKeyAndSubscript) {
  int step = counterC + 105;
  int stepMod = step % 128;
  counterD = stepMod;
  int parity = step % 2;
  int seed = counterB + 96;
  // seed | 0xffffffff is -1, so this is counterB + 95.
  int mixed = (seed & ~0) + (seed | 0xffffffff);
  counterA = mixed % 128;
  int branch;
  if (mixed % 2 == 0) {
   branch = 13;
  } else {
   stepMod += 79;
   counterC = stepMod % 128;
   int stepParity = stepMod % 2;
   branch = 29;
  }
  if (branch != 13) {
   int range;
   // Accepted distances are 0 to 4 inclusive. A negative value or a value above 4 throws
   // IllegalArgumentException before keypadView changes.
   if (distanceBetweenKeyAndSubscript >= 0) {
    int current = counterC;
    int first = current + 113;
    counterD = first % 128;
    int firstParity = first % 2;
    int second = current + 15;
    counterD = second % 128;
    int secondParity = second % 2;
    range = 36;
   } else {
    range = 20;
   }
   if (range != 36 || distanceBetweenKeyAndSubscript > 4) {
    throw new IllegalArgumentException(decryptString(381, '\0', 42).intern());
   }
   this.keypadView.setQuality(distanceBetweenKeyAndSubscript);
   int other = counterA;
   int otherMixed = (other ^ 0x79) + ((other & 0x79) << 1);
   counterB = otherMixed % 128;
   int outcome;
   if (otherMixed % 2 != 0) {
    outcome = 9;
   } else {
    int last = counterC + 15;
    counterD = last % 128;
    outcome = (last % 2 == 0 ? 11 : 59) != 59 ? 98 : 45;
   }
   // Only outcome 9 falls through to the NullPointerException below. Every other outcome returns
   // normally.
   if (outcome != 9) {
    return;
   }
   try {
    throw null;
   } catch (Throwable ex) {
    throw ex;
   }
  }
  // Reached only when branch is 13, and in that case the distance is never validated or stored.
  try {
   throw null;
  } catch (Throwable ex) {
   throw ex;
  }
 }

 public void setFirstLabel(String firstLabel) {
  int step = counterC + 21;
  counterD = step % 128;
  int parity = step % 2;
  int seed = counterB + 93 - 1;
  // (seed | -1) << 1 is -2 and ~seed is -seed - 1, so this is seed - 1, which equals counterB +
  // 91.
  int mixed = ((seed | 0xffffffff) << 1) - ~seed;
  counterA = mixed % 128;
  int mixedParity = mixed % 2;
  // Check for null before keypadView receives the title.
  checkNotNull(firstLabel);
  this.keypadView.setTitle(firstLabel);
  int next = counterB;
  int sum = (next ^ 0x36) + ((next & 0x36) << 1);
  // ~sum + (sum << 1) equals sum - 1, so nextMixed is counterB + 53.
  int nextMixed = ~sum + ((sum & ~0) << 1);
  counterA = nextMixed % 128;
  int branch;
  if (nextMixed % 2 == 0) {
   branch = 9;
  } else {
   int last = counterC + 93;
   counterD = last % 128;
   branch = (last % 2 == 0 ? 11 : 26) != 11 ? 57 : 5;
  }
  if (branch != 9) {
   return;
  }
  try {
   // The title is already set when this throws, so a caller that catches the exception still sees
   // the new label.
   int trap = 88 / 0;
  } catch (Throwable ex) {
   throw ex;
  }
  // This tail can never run, because the catch above always rethrows.
  int tail = counterC + 65;
  counterD = tail % 128;
  int tailParity = tail % 2;
 }

 public void setInputFieldBackgroundColor(SecureInputBuilderV2.UiControlFocusState uiState, int textColor) {
  int step = counterC + 107;
  counterD = step % 128;
  int parity = step % 2;
  int seed = counterB;
  int masked = seed & 0x41;
  int mixed = ((seed | 0x41) & ~masked) + (masked << 1);
  counterA = mixed % 128;
  int mixedParity = mixed % 2;
  int result;
  // Switching on an enum calls ordinal(), so a null uiState throws NullPointerException before any
  // color is set. Any other state leaves both colors unchanged.
  switch (uiState) {
   case FOCUSED:
    {
     this.keypadView.setFocusedBackgroundColor(textColor);
     int current = counterC;
     int next = current + 25;
     int nextMod = next % 128;
     counterD = nextMod;
     int nextParity = next % 2;
     int flag = 0;
     decide: {
      if ((nextParity == 0 ? 0 : 1) != 0) {
       int base = counterB;
       int low = base & 0xd;
       int high = (base | 0xd) & ~low;
       int shifted = low << 1;
       int sum = (high ^ shifted) + ((high & shifted) << 1);
       counterA = sum % 128;
       if (sum % 2 == 0) {
        current += 75;
        counterD = current % 128;
        int currentParity = current % 2;
        break decide;
       }
      } else {
       int base = counterB ^ 0x63;
       int low = base | 0xffffffff | base;
       int high = base << 0;
       int sum = (low ^ high) + ((high & low) + 1);
       // The result here is not reduced modulo 128, so counterA can leave the 0 to 127 range.
       counterA = sum - 26782;
       if (sum + 2 == 0) {
        current += 75;
        counterD = current % 128;
        int currentParity = current % 2;
        break decide;
       }
      }
      nextMod += 13;
      counterC = nextMod % 128;
      int modParity = nextMod % 2;
      flag = 1;
     }
     if (flag != 1) {
      result = counterD + 1;
      counterC = result % 128;
      int resultParity = result % 2;
     }
     break;
    }
   case UNFOCUSED:
    {
     this.keypadView.setUnfocusedBackgroundColor(textColor);
     int base = counterB;
     int flipped = base ^ 0x7d;
     result = ((base & 0x7d | flipped) << 1) - flipped;
     counterA = result % 128;
     int resultParity = result % 2;
     break;
    }
   default:
    break;
  }
  int tail = counterB;
  int tailMixed = ((tail | 0x30) << 1) - (tail ^ 0x30) - 1;
  counterA = tailMixed % 128;
  int tailParity = tailMixed % 2;
 }

 public void setInputFieldBorderColor(SecureInputBuilderV2.UiControlFocusState uiState, int textColor) {
  int seed = counterA;
  // The expression for flipped is seed ^ 0x4f. The mixed value reduces to seed + 0x4f.
  int flipped = seed & ~0x4f | ~seed & 0x4f;
  int carry = -(-((seed & 0x4f) << 1));
  int mixed = ((flipped | carry) << 1) - (carry ^ flipped);
  counterB = mixed % 128;
  int mixedParity = mixed % 2;
  int flag = 0;
  int branch;
  if (mixedParity != 0) {
   int step = counterC + 21;
   counterD = step % 128;
   int stepParity = step % 2;
   branch = 1;
  } else {
   int step = counterC + 77;
   int stepMod = counterD = step % 128;
   int stepParity = step % 2;
   int next = stepMod + 37;
   counterC = next % 128;
   int nextParity = next % 2;
   branch = 0;
  }
  // The color is applied only when mixed is even. On the odd path, ordinal() rejects a null state
  // and then a NullPointerException is always thrown.
  if (branch != 1) {
   int current;
   switch (uiState) {
    case FOCUSED:
     {
      this.keypadView.setFocusedBorderColor(textColor);
      int base = counterB;
      int low = base & 0x2b;
      int sum = ((base | 0x2b) & ~low) + (low << 1);
      counterA = sum % 128;
      if (sum % 2 == 0) {
       flag = 1;
      } else {
       int step = counterC + 75;
       counterD = step % 128;
       int stepParity = step % 2;
      }
      if (flag != 0) {
       current = counterC + 119;
       counterD = current % 128;
       int currentParity = current % 2;
      }
      break;
     }
    case UNFOCUSED:
     {
      this.keypadView.setUnfocusedBorderColor(textColor);
      current = counterC;
      int next = current + 71;
      counterD = next % 128;
      int nextParity = next % 2;
      int base = counterB;
      int low = base & 0x6f;
      int high = base ^ 0x6f | low;
      int sum = (low & high) + (high | low);
      counterA = sum % 128;
      if (sum % 2 == 0) {
       // Only counterD is affected. Both parity outcomes leave the unfocused border color already
       // set.
       current += 33;
       counterD = current % 128;
       int currentParity = current % 2;
       break;
      }
      current += 57;
      counterD = current % 128;
      int currentParity = current % 2;
      break;
     }
    default:
     break;
   }
   int tail = counterA;
   int tailMixed = ((tail ^ 0x1f | tail & 0x1f) << 1) - (~tail & 0x1f | tail & ~0x1f);
   counterB = tailMixed % 128;
   int tailParity = tailMixed % 2;
   return;
  }
  uiState.ordinal();
  try {
   throw null;
  } catch (Throwable ex) {
   throw ex;
  }
 }

 public void setInputFieldFontSize(int fontSize) {
  int step = counterD + 69;
  int stepMod = counterC = step % 128;
  int stepParity = step % 2;
  int next = stepMod + 103;
  int nextMod = next % 128;
  counterD = nextMod;
  int branch;
  decide: {
   if ((next % 2 == 0 ? 17 : 57) != 17) {
    int seed = counterB + 99;
    counterA = seed % 128;
    if (seed % 2 == 0) {
     branch = 0;
     break decide;
    }
   } else {
    int seed = counterB * 82;
    // << 14060 uses only the low five bits of the shift count, so it shifts by 12.
    counterA = seed << 14060;
    if (seed * 4 == 0) {
     branch = 0;
     break decide;
    }
   }
   nextMod += 91;
   counterC = nextMod % 128;
   if ((nextMod % 2 != 0 ? 72 : 32) != 72) {
    branch = 1;
   } else {
    branch = 0;
   }
  }
  // Both paths run setPercentage and then set the padding. The branch != 1 path throws
  // ArithmeticException after storing it.
  if (branch != 1) {
   setPercentage(fontSize);
   this.keypadView.setPaddingLeft(fontSize);
   try {
    int trap = 29 / 0;
   } catch (Throwable ex) {
    throw ex;
   }
  } else {
   setPercentage(fontSize);
   this.keypadView.setPaddingLeft(fontSize);
  }
 }

 public void setKeyColor(SecureInputBuilderV2.UiControlState uiState, int textColor) {
  int step = counterD + 105;
  counterC = step % 128;
  int branch;
  if ((step % 2 != 0 ? 42 : 35) != 35) {
   int seed = counterB;
   // The divisor is zero when counterB is 60 (60 ^ 0x3d = 1), so this line can throw
   // ArithmeticException before uiState is even read.
   int mixed = (seed | 0x3d) / ((seed ^ 0x3d) - 1);
   // << 32011 shifts by 11, because only the low five bits of the count are used.
   counterA = mixed << 32011;
   if (mixed + 5 != 0) {
    branch = 1;
   } else {
    branch = 0;
   }
  } else {
   int seed = counterB;
   int mixed = (seed ^ 0x23) + ((seed & 0x23) << 1);
   counterA = mixed % 128;
   if (mixed % 2 != 0) {
    branch = 1;
   } else {
    branch = 0;
   }
  }
  done: {
   int current;
   normal: {
    // On this path 0 / 0 always throws, so neither key color is set. The switch that follows is
    // never reached.
    if (branch != 1) {
     uiState.ordinal();
     try {
      int trap = 0 / 0;
     } catch (Throwable ex) {
      throw ex;
     }
     switch (uiState) {
      case NORMAL:
       break normal;
      case SELECTED:
       break;
      default:
       break done;
     }
    } else {
     switch (uiState) {
      case NORMAL:
       break normal;
      case SELECTED:
       break;
      default:
       break done;
     }
    }
    // Reached only for SELECTED. NORMAL jumps past this block to setNormalKeyColor, and other
    // states skip both.
    this.keypadView.setSelectedKeyColor(textColor);
    int next = counterB + 73;
    counterA = next % 128;
    if (next % 2 == 0) {
     break done;
    }
    current = counterD + 37;
    counterC = current % 128;
    int currentParity = current % 2;
    break done;
   }
   this.keypadView.setNormalKeyColor(textColor);
   current = counterC;
   int next = current + 35;
   counterD = next % 128;
   int nextParity = next % 2;
   int seed = counterA;
   int low = seed & 0x53;
   int high = seed | 0x53;
   int sum = ((low | high) << 1) - (high ^ low);
   counterB = sum % 128;
   int outcome;
   if (sum % 2 != 0) {
    int last = current + 55;
    counterD = last % 128;
    int lastParity = last % 2;
    outcome = 0;
   } else {
    int last = current + 97;
    counterD = last % 128;
    if ((last % 2 == 0 ? 92 : 69) == 69) {
     outcome = 1;
    } else {
     outcome = 0;
    }
   }
   if (outcome == 0) {
    current += 107;
    counterD = current % 128;
    int currentParity = current % 2;
   }
  }
  int tail = counterD + 95;
  int tailMod = tail % 128;
  counterC = tailMod;
  int tailParity = tail % 2;
  int other = counterA;
  int otherMixed = ((other | 0x28) << 1) - (other ^ 0x28) - 1;
  counterB = otherMixed % 128;
  int outcome;
  if (otherMixed % 2 != 0) {
   tailMod += 51;
   counterD = tailMod % 128;
   int modParity = tailMod % 2;
   outcome = 96;
  } else {
   outcome = 20;
  }
  // An odd otherMixed throws after the key color has already been stored.
  if (outcome != 20) {
   try {
    int trap = 15 / 0;
    return;
   } catch (Throwable ex) {
    throw ex;
   }
  }
 }

 public void setKeyFont(Typeface keyFontName) {
  int step = counterC + 105;
  int stepMod = step % 128;
  counterD = stepMod;
  int stepParity = step % 2;
  int seed = counterA;
  int flipped = seed & ~0x29 | ~seed & 0x29;
  int carry = (seed & 0x29) << 1;
  int mixed = ((flipped | carry) << 1) - (carry ^ flipped);
  counterB = mixed % 128;
  int branch;
  if (mixed % 2 != 0) {
   stepMod += 101;
   counterC = stepMod % 128;
   int modParity = stepMod % 2;
   branch = 0;
  } else {
   branch = 1;
  }
  // Both paths reject a null typeface and set it. Only the odd-mixed path then throws a
  // NullPointerException.
  if (branch == 1) {
   checkNotNull(keyFontName);
   this.keypadView.setKeyTypeface(keyFontName);
   return;
  }
  checkNotNull(keyFontName);
  this.keypadView.setKeyTypeface(keyFontName);
  try {
   throw null;
  } catch (Throwable ex) {
   throw ex;
  }
 }

 public void setKeyFontSize(int fontSize) {
  int seed = counterB;
  int secondPath = 1;
  int mixed = ((seed | 9) << 1) - (seed ^ 9);
  counterA = mixed % 128;
  if (mixed % 2 == 0) {
   int step = counterD + 83;
   counterC = step % 128;
   int stepParity = step % 2;
  } else {
   int step = counterC + 91;
   counterD = step % 128;
   int stepParity = step % 2;
   secondPath = 0;
  }
  tooSmall: {
   if (secondPath != 0) {
    setPercentage(fontSize);
    // The lower bound comes from keypadView at call time. A size below it throws
    // IllegalArgumentException without calling setMaxWidth.
    int minimum = this.keypadView.getSelectionColor();
    try {
     // This path always throws after setPercentage has run, so the lower bound check and
     // setMaxWidth never happen on it.
     int trap = 25 / 0;
    } catch (Throwable ex) {
     throw ex;
    }
    if (fontSize < minimum) {
     break tooSmall;
    }
   } else {
    setPercentage(fontSize);
    if (fontSize < this.keypadView.getSelectionColor()) {
     break tooSmall;
    }
   }
   this.keypadView.setMaxWidth(fontSize);
   int other = counterA;
   int low = other & 3;
   int sum = low + (other ^ 3 | low);
   counterB = sum % 128;
   int sumParity = sum % 2;
   return;
  }
  throw new IllegalArgumentException(decryptString(532, '\u4891', 73).intern());
 }

 public void setKeypadHeight(float keypadHeight) {
  int step = counterD + 59;
  int stepMod = step % 128;
  counterC = stepMod;
  int stepParity = step % 2;
  int seed = counterA;
  // This equals counterA + 105.
  int mixed = (seed ^ 0x69) + ((seed & 0x69) << 1);
  counterB = mixed % 128;
  int mixedParity = mixed % 2;
  int finished = 0;
  // Only values of 0 or less are rejected. NaN fails the <= test, so it passes through to
  // setRatio.
  if (keypadHeight <= 0.0F) {
   stepMod += 35;
   counterD = stepMod % 128;
   int modParity = stepMod % 2;
   throw new IllegalArgumentException(decryptString(451, '\0', 29).intern());
  }
  // The height is stored before the trailing branch, so even the NullPointerException path below
  // leaves it applied.
  this.keypadView.setRatio(keypadHeight);
  int current = counterD;
  int next = current + 63;
  counterC = next % 128;
  if ((next % 2 != 0 ? 5 : 69) != 69) {
   int other = counterA;
   int otherMixed = (other & ~0x71) * ((other ^ 0xffffff8e) >>> 1) + 0 >> 1;
   // << 30160 shifts by 16, because only the low five bits of the count are used.
   counterB = otherMixed << 30160;
   if (otherMixed / 3 == 0) {
    finished = 1;
   } else {
    current += 117;
    counterC = current % 128;
    int currentParity = current % 2;
   }
  } else {
   int other = counterA;
   int otherMixed = (other ^ 0x24) + ((other & 0x24) << 1) - 0 - 1;
   counterB = otherMixed % 128;
   if (otherMixed % 2 == 0) {
    finished = 1;
   } else {
    current += 117;
    counterC = current % 128;
    int currentParity = current % 2;
   }
  }
  if (finished == 1) {
   return;
  }
  try {
   throw null;
  } catch (Throwable ex) {
   throw ex;
  }
 }

 public void setKeypadHeightRatio(float keypadHeightRatio) {
  int start = counterC;
  int step = start + 3;
  counterD = step % 128;
  if ((step % 2 == 0 ? 32 : 50) != 32) {
   int seed = counterA;
   int mixed = ((seed | 0xf) << 1) - (seed ^ 0xf);
   counterB = mixed % 128;
   int mixedParity = mixed % 2;
  } else {
   int seed = counterA | 0x17;
   // The second shift count is seed masked to five bits, so the result varies with counterA.
   int mixed = seed >>> 1 >>> seed;
   counterB = mixed - 13999;
   int scaled = mixed * 5;
  }
  int trapFlag = 0;
  int branch;
  // NaN fails this >= test and is rejected in the same way as a ratio below 0.25.
  if (keypadHeightRatio >= 0.25F) {
   int next = start + 31;
   counterD = next % 128;
   branch = (next % 2 == 0 ? 0 : 1) != 1 ? 27 : 19;
   start += 109;
   counterD = start % 128;
   int startParity = start % 2;
  } else {
   start += 11;
   counterD = start % 128;
   int startParity = start % 2;
   branch = 16;
  }
  if (branch != 16) {
   int seed = counterB;
   int low = seed & 0x71;
   int sum = low + (seed ^ 0x71 | low);
   counterA = sum % 128;
   if (sum % 2 != 0) {
    int next = counterD + 67;
    counterC = next % 128;
    if (next % 2 != 0) {
     trapFlag = 1;
    }
   } else {
    trapFlag = 1;
   }
   // When trapFlag is set, the call throws NullPointerException even for a valid ratio, and the
   // factor is not stored.
   if (trapFlag != 0) {
    try {
     throw null;
    } catch (Throwable ex) {
     throw ex;
    }
   }
   // Accepted ratios are 0.25 to 0.5. The stored factor is the reciprocal: 0.25 gives 4.0 and 0.5
   // gives 2.0, so the factor always lies in 2.0 to 4.0.
   if (keypadHeightRatio <= 0.5F) {
    this.keypadView.setKeypadHeightFactor(1.0F / keypadHeightRatio);
    int tail = counterA + 86;
    int tailMixed = ~tail + ((tail & ~0) << 1);
    counterB = tailMixed % 128;
    int tailParity = tailMixed % 2;
    return;
   }
  }
  // Covers ratios below 0.25, ratios above 0.5 and NaN.
  throw new IllegalArgumentException(decryptString(480, '\u1ae6', 52).intern());
 }
}
