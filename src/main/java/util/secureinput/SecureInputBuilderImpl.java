package util.secureinput;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import androidx.annotation.IdRes;
import com.welrotec.idp.mobile.ui.secureinput.SecureInputBuilderV2;
import com.welrotec.idp.mobile.ui.secureinput.SecureInputException;
import com.welrotec.idp.mobile.ui.secureinput.SecurePinpadListenerV2;
import java.nio.ByteBuffer;
import java.util.List;

import util.auth.runtime.IdpCoreSession;
import util.bytes.ByteCodec;
import util.crypto.keys.AlignMode;
import util.dialog.SizedDialogFragment;
import util.error2.ProtectionException;
import util.idp.listener.ButtonStyleTarget;
import util.pinauth.PinInput;
import util.text.RepeatedCharDetector;
import util.text.style.GridMode;
import util.text.style.TextStyle;

/**
 * The Secure Input Builder implementation.
 *
 * Keypad settings are forwarded to keypadView, so every setter needs keypadView to be assigned
 * first. The counters are static, so all instances share them and later calls' branches depend on
 * earlier calls.
 *
 * Holds the digits typed into two input fields. keyCodes collects field 0 and allowedKeys collects
 * every other field. pinpadListener receives the finished PIN blocks and the submit and cancel
 * events.
 */
public class SecureInputBuilderImpl implements SecureInputBuilderV2, Cloneable, ButtonStyleTarget {

    // Counters driving the opaque branch checks.
    private static int branchCounter = 1;
    private static int branchMix;
    private static int branchShift;
    private static int branchStep;

    private List<Integer> allowedKeys;
    private SecurePinpadListenerV2 pinpadListener;
    private List<Integer> keyCodes;
    private TextStyle keypadView;
    private SizedDialogFragment ui;

    // Counters driven by the scrambled control flow; some branches end in deliberate traps.
    private static int counterC;
    // Scrambling counters, updated on every call
    private static int counterA = 1;
    private static int counterB = 0;
    private static int counterD;
    private static int cachedIndex;
    // Rolling counters that drive the obfuscated control flow.
    private static int flowState = 1;
    private static int flowShadow;
    private static int markerShadow;
    private static int lastMarker;
    // Encoded string table and its key, read by decodeString.
    private static char[] charTable;
    private static long keySeed;

    /**
     * Replaced by setEncoding; nothing else in this class reads it.
     */
    private String defaultEncoding = decodeString(0, '\ue667', 5).intern();

    static {
        initTables();
        initDecryptTable();
    }

    @Override
    public void setButtonBorderWidth(final int borderWidth) {
        if (borderWidth < 1 || borderWidth > 8) {
            throw new IllegalArgumentException(decodeString(268, '\u0000', 47).intern());
        }
        keypadView.setColumns(borderWidth);
    }

    @Override
    public void setButtonGradientColor(final UiControlState state, final int gradientStart, final int gradientEnd) {
        switch (state) {
            case DEACTIVATED: {
                keypadView.setStrokeAndFill(gradientStart, gradientEnd);
                break;
            }
            case NORMAL: {
                keypadView.setKeyColors(gradientStart, gradientEnd);
                break;
            }
            case HIGHLIGHTED: {
                keypadView.setActionKeyColors(gradientStart, gradientEnd);
                break;
            }
        }
    }

    @Override
    public void setButtonHighlightColorOpacity(final float opacity) {
        checkUnitRange(opacity);
        keypadView.setDimAmount(opacity);
    }

    @Override
    public void setDeleteButtonFont(Typeface font) {
        checkNotNull(font);
        keypadView.setSecondaryTypeface(font);
    }

    @Override
    public void setDeleteButtonFontSize(final int size) {
        checkPercentRange(size);
        keypadView.setTextPadding(size);
    }

    @Override
    public void setDeleteButtonGradientColor(final UiControlState state, final int gradientStart, final int gradientEnd) {
        switch (state) {
            case DEACTIVATED: {
                keypadView.setSecondaryFunctionKeyColors(gradientStart, gradientEnd);
                break;
            }
            case NORMAL: {
                keypadView.setSecondaryKeyColors(gradientStart, gradientEnd);
                break;
            }
            case HIGHLIGHTED: {
                keypadView.setSecondaryActionKeyColors(gradientStart, gradientEnd);
                break;
            }
        }
    }

    @Override
    public void setDeleteButtonImageOpacity(final UiControlState state, final float opacity) {
        checkUnitRange(opacity);
        switch (state) {
            case DEACTIVATED: {
                keypadView.setTint(keypadView.getTintColor(), opacity);
                break;
            }
            case NORMAL: {
                break;
            }
            case HIGHLIGHTED: {
                keypadView.setTintPressedAlpha(opacity);
                break;
            }
        }
    }

    @Override
    public void setDeleteButtonText(final String text) {
        checkNotNull(text);
        if (text.length() <= 14) {
            keypadView.setSecondaryLabel(text);
        } else {
            throw new IllegalArgumentException(decodeString(339, '\u0000', 42).intern());
        }
    }

    @Override
    public void setDeleteButtonTextColor(final UiControlState state, final int textColor) {
        switch (state) {
            case DEACTIVATED: {
                keypadView.setHighlightColor(textColor);
                break;
            }
            case NORMAL: {
                keypadView.setIndexList(textColor);
                break;
            }
            case HIGHLIGHTED: {
                keypadView.setSecondaryColor(textColor);
                break;
            }
        }
    }

 public void setDialogHeightToScreenRatio(float minHeightRatio) {
  int seed = counterB;
  int fallback = 1;
  // ((s | k) << 1) - (s ^ k) equals s + k. For example, counterB = 10 gives 10 + 59 = 69.
  int mixed = ((seed | 0x3b) << 1) - (seed ^ 0x3b);
  counterA = mixed % 128;
  int parity = mixed % 2;
  // Check the value through checkFactorRange before it reaches keypadView, so a rejected ratio is
  // never stored.
  checkFactorRange(minHeightRatio);
  this.keypadView.setHeightFactor((double) minHeightRatio);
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
   checkFactorRange(minWidthRatio);
   this.keypadView.setWidthFactor((double) minWidthRatio);
   return;
  }
  checkFactorRange(minWidthRatio);
  this.keypadView.setWidthFactor((double) minWidthRatio);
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
    throw new IllegalArgumentException(decodeString(381, '\0', 42).intern());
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
  this.keypadView.setHeaderText(firstLabel);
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
     this.keypadView.setShadowRadius(textColor);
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
     this.keypadView.setBorderWidth(textColor);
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
      this.keypadView.setLinkColor(textColor);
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
      this.keypadView.setSelectionColor(textColor);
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
  // Both paths run checkPercentRange and then set the padding. The branch != 1 path throws
  // ArithmeticException after storing it.
  if (branch != 1) {
   checkPercentRange(fontSize);
   this.keypadView.setPaddingLeft(fontSize);
   try {
    int trap = 29 / 0;
   } catch (Throwable ex) {
    throw ex;
   }
  } else {
   checkPercentRange(fontSize);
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
      case HIGHLIGHTED:
       break;
      default:
       break done;
     }
    } else {
     switch (uiState) {
      case NORMAL:
       break normal;
      case HIGHLIGHTED:
       break;
      default:
       break done;
     }
    }
    // Reached only for SELECTED. NORMAL jumps past this block to setNormalKeyColor, and other
    // states skip both.
    this.keypadView.setStrokeColor(textColor);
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
   this.keypadView.setTextColor(textColor);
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
   this.keypadView.setPrimaryTypeface(keyFontName);
   return;
  }
  checkNotNull(keyFontName);
  this.keypadView.setPrimaryTypeface(keyFontName);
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
    checkPercentRange(fontSize);
    // The lower bound comes from keypadView at call time. A size below it throws
    // IllegalArgumentException without calling setMaxWidth.
    int minimum = this.keypadView.getLetterSpacing();
    try {
     // This path always throws after checkPercentRange has run, so the lower bound check and
     // setMaxWidth never happen on it.
     int trap = 25 / 0;
    } catch (Throwable ex) {
     throw ex;
    }
    if (fontSize < minimum) {
     break tooSmall;
    }
   } else {
    checkPercentRange(fontSize);
    if (fontSize < this.keypadView.getLetterSpacing()) {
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
  throw new IllegalArgumentException(decodeString(532, '\u4891', 73).intern());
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
   throw new IllegalArgumentException(decodeString(451, '\0', 29).intern());
  }
  // The height is stored before the trailing branch, so even the NullPointerException path below
  // leaves it applied.
  this.keypadView.setHeightRatio(keypadHeight);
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
    this.keypadView.setStrokeScale(1.0F / keypadHeightRatio);
    int tail = counterA + 86;
    int tailMixed = ~tail + ((tail & ~0) << 1);
    counterB = tailMixed % 128;
    int tailParity = tailMixed % 2;
    return;
   }
  }
  // Covers ratios below 0.25, ratios above 0.5 and NaN.
  throw new IllegalArgumentException(decodeString(480, '\u1ae6', 52).intern());
 }

    public void setKeypadMatrix(int rows, int cols) {
        int m = cachedIndex;
        int n = m & 101;
        int o = ~n & (m | 101);
        int p = -(-(n << 1));
        int q = (o & p) + (p | o);
        counterB = q % 128;
        if (q % 2 != 0) {
            int r = counterA + 9;
            counterD = r % 128;
            int s = r % 2;
        }
        if ((rows >= 1 ? 39 : 44) != 44) {
            // At least one row is required; the upper bound on rows depends on the counter branch
            // chosen just above.
            int r = m & 13;
            int s = r + (m ^ 13 | r);
            int t = s % 128;
            counterB = t;
            int u = s % 2;
            int v = 0;
            int w;
            if (u != 0) {
                w = 0;
            } else {
                int x = counterD + 67;
                int y = counterA = x % 128;
                int z = x % 2;
                int k2 = y + 111;
                counterD = k2 % 128;
                int l2 = k2 % 2;
                w = 1;
            }
            // With w == 1, rows must be at most 8; otherwise at most 126. Larger values fall
            // through to the exception below.
            if (w != 1 ? rows <= 126 : rows <= 8) {
                // Fewer than 2 columns skips configuration and ends in the exception right after
                // this block.
                if ((cols < 2 ? 1 : v) != 1) {
                    int x = t & 81;
                    int y = t ^ 81 | x;
                    int z = (x & y) + (y | x);
                    cachedIndex = z % 128;
                    int k2 = z % 2;
                    // Columns are limited to 8. The view gets rows as its column count and cols as
                    // its maximum character count, in that order.
                    if (cols <= 8) {
                        keypadView.setColumnCount(rows);
                        keypadView.setMaxChars(cols);
                        int l2 = counterB;
                        int m2 = l2 & 17;
                        int n2 = ((l2 | 17) & ~m2) - ~(m2 << 1) - 1;
                        cachedIndex = n2 % 128;
                        int o2 = n2 % 2;
                        return;
                    }
                }
                // Reached when rows is within range but cols is outside 2..8.
                throw new IllegalArgumentException(decodeString(688, '\u1f92', 41).intern());
            }
        }
        // Reached when rows is below 1 or above the upper bound for the current branch.
        throw new IllegalArgumentException(decodeString(643, '\u2420', 45).intern());
    }

    public void setKeypadWidth(float width) {
        int k = counterD;
        int l = k + 13;
        counterA = l % 128;
        int m = l % 2;
        int n = cachedIndex;
        int o = (n & 84) + (n | 84) - 0 - 1;
        counterB = o % 128;
        int p = o % 2;
        // Zero and negative widths are rejected before the view is touched, so the stroke scale
        // only ever receives a positive value.
        if (width <= 0.0F) {
            k += 53;
            counterA = k % 128;
            int q = k % 2;
            throw new IllegalArgumentException(decodeString(423, '\0', 28).intern());
        }
        keypadView.setWidthRatio(width);
        int q = counterB;
        int r = q & 3;
        int s = q ^ 3 | r;
        int t = ((r | s) << 1) - (s ^ r);
        cachedIndex = t % 128;
        int u = t % 2;
    }

    public void setKeys(String keys) {
        int k = counterB;
        int l = k & 85;
        int m = k ^ 85 | l;
        int n = 1;
        int o = ((l | m) << 1) - (m ^ l);
        cachedIndex = o % 128;
        int p = o % 2;
        // A null key string is rejected before any of its contents are read.
        if (keys == null) {
            throw new IllegalArgumentException(decodeString(126, '\0', 20).intern());
        }
        int q = counterD + 85;
        counterA = q % 128;
        validate: {
            if ((q % 2 == 0 ? 45 : 75) != 75) {
                boolean empty = keys.isEmpty();
                try {
                    int r = 82 / 0;
                } catch (Throwable ex) {
                    throw ex;
                }
                // An empty key string leaves the validate block and hits the exception at its end.
                if (empty) {
                    break validate;
                }
            } else if (keys.isEmpty()) {
                break validate;
            }
            int r = counterA + 101;
            counterD = r % 128;
            int s = r % 2;
            // Every character must pass the alphanumeric check before the repeat check runs.
            if (!ByteCodec.isAlphanumeric(keys)) {
                throw new IllegalArgumentException(decodeString(167, '\udbc4', 53).intern());
            }
            // A key set whose characters are not all unique is rejected, and
            // nothing is added to the view.
            if (!RepeatedCharDetector.hasOnlyUniqueChars(keys)) {
                throw new IllegalArgumentException(decodeString(220, '\0', 48).intern());
            }
            int t = counterA + 43;
            counterD = t % 128;
            int u = t % 2 == 0 ? 0 : n;
            // Only reached after the null, empty, alphanumeric and repeat checks all pass, so the
            // view only receives validated keys.
            keypadView.setCharacterList(ByteCodec.toCharList(keys));
            if (u != 0) {
                try {
                    int v = 16 / 0;
                } catch (Throwable ex) {
                    throw ex;
                }
            }
            int v = cachedIndex;
            int w = v & 25;
            int x = w + (v ^ 25 | w);
            counterB = x % 128;
            int y;
            if (x % 2 != 0) {
                int z = counterA + 101;
                counterD = z % 128;
                int k2 = z % 2;
                y = 24;
            } else {
                int z = counterD + 81;
                counterA = z % 128;
                int k2 = z % 2;
                y = 27;
            }
            if (y != 27) {
                try {
                    int z = 8 / 0;
                    return;
                } catch (Throwable ex) {
                    throw ex;
                }
            }
            return;
        }
        // Reached only through the empty-string exits of the validate block.
        throw new IllegalArgumentException(decodeString(146, '\0', 21).intern());
    }

    public void setLabelAlignment(SecureInputBuilderV2.LabelAlignment alignment) {
        int k = cachedIndex;
        int l = (k ^ 80) + ((k & 80) << 1);
        int m = ((l | -1) << 1) - ~l;
        counterB = m % 128;
        int n = m % 2;
        int o;
        // The mapping goes by enum ordinal: 0 gives MODE_A, 1 gives MODE_B and 2 gives MODE_C. Any
        // other ordinal leaves the layout unchanged. A null alignment fails on ordinal() before
        // any layout is set.
        switch (alignment.ordinal()) {
            case 0: {
                keypadView.setPrimaryAlignment(AlignMode.LEFT);
                int p = counterB + 76 - 1;
                cachedIndex = p % 128;
                if (p % 2 == 0) {
                    break;
                }
                o = counterA + 111;
                counterD = o % 128;
                int q = o % 2;
                break;
            }
            case 1: {
                keypadView.setPrimaryAlignment(AlignMode.CENTER);
                int p = cachedIndex;
                int q = (p & 2) + (p | 2) - 1;
                counterB = q % 128;
                int r = q % 2;
                break;
            }
            case 2: {
                keypadView.setPrimaryAlignment(AlignMode.RIGHT);
                int p = cachedIndex;
                int q = p & ~109 | ~p & 109;
                int r = -(-((p & 109) << 1));
                int s = (q & r) + (r | q);
                counterB = s % 128;
                int t;
                if (s % 2 != 0) {
                    int u = counterA + 101;
                    counterD = u % 128;
                    int v = u % 2;
                    t = 0;
                } else {
                    t = 1;
                }
                if (t != 1) {
                    o = counterD + 99;
                    counterA = o % 128;
                    int u = o % 2;
                }
                break;
            }
            default:
                break;
        }
        int p = cachedIndex;
        int q = (p ^ 67) + ((p & 67) << 1);
        counterB = q % 128;
        int r = q % 2;
        int s = counterD;
        int t;
        if (r != 0) {
            s += 89;
            counterA = s % 128;
            int u = s % 2;
            t = 58;
        } else {
            s += 65;
            counterA = s % 128;
            t = (s % 2 == 0 ? 27 : 97) != 27 ? 85 : 117;
        }
        if (t != 85) {
            try {
                int u = 91 / 0;
                return;
            } catch (Throwable ex) {
                throw ex;
            }
        }
    }

    public void setLabelFontSize(int size) {
        int l = counterA + 111;
        counterD = l % 128;
        int m = l % 2;
        int n = cachedIndex;
        int o = ((n | 86) << 1) - (n ^ 86) + 0 - 1;
        counterB = o % 128;
        int p = o % 2;
        // The size is checked before the view is updated, so a rejected size leaves the label text
        // size unchanged.
        checkPercentRange(size);
        keypadView.setPaddingRight(size);
        int q = counterA + 17;
        counterD = q % 128;
        if ((q % 2 != 0 ? 5 : 3) != 3) {
            int r = cachedIndex;
            int s = (r ^ -64) % ((r | -64) + 0);
            counterB = (s & ~0) + ~s + 5704;
        } else {
            int r = cachedIndex;
            int s = (r ^ 26) + ((r & 26) << 1);
            int t = (s & ~0) + (s | -1);
            counterB = t % 128;
            int u = t % 2;
        }
    }

    public void setLogoImage(Bitmap bitmap) {
        int k = counterA + 31;
        int l = counterD = k % 128;
        int m = k % 2;
        int n = l + 35;
        int o = n % 128;
        counterA = o;
        int p = n % 2;
        int q = counterB;
        int r = q & 67;
        int s = (q ^ 67 | r) << 1;
        int t = -((q | 67) & ~r);
        int u = ((s | t) << 1) - (t ^ s);
        cachedIndex = u % 128;
        if (u % 2 == 0) {
            o += 45;
            counterD = o % 128;
            int v = o % 2;
        }
        // The bitmap is checked before it reaches the view. If the check throws, the logo keeps
        // its previous value.
        checkNotNull(bitmap);
        keypadView.setBitmap(bitmap);
        int v = counterB;
        int w = v & 5;
        int x = v | 5;
        int y = ((w | x) << 1) - (x ^ w);
        cachedIndex = y % 128;
        int z = y % 2;
    }

    public void setLogoPosition(SecureInputBuilderV2.LogoPosition position) {
        int k = counterA + 81;
        counterD = k % 128;
        int l = k % 2;
        int m = counterB;
        int n = (m ^ 27) - ~((m & 27) << 1) - 1;
        cachedIndex = n % 128;
        int o = n % 2;
        int p;
        // The ordinal maps the same way as label alignment: 0 gives MODE_A, 1 gives MODE_B and 2
        // gives MODE_C. Other ordinals change nothing. A null position fails on ordinal().
        switch (position.ordinal()) {
            case 0: {
                keypadView.setAlignment(AlignMode.LEFT);
                int q = counterB;
                int r = (q & 47) + (q | 47);
                cachedIndex = r % 128;
                if (r % 2 == 0) {
                    p = counterA + 49;
                    counterD = p % 128;
                    int s = p % 2;
                }
                break;
            }
            case 1: {
                keypadView.setAlignment(AlignMode.CENTER);
                int q = counterD + 73;
                int r = q % 128;
                counterA = r;
                int s = q % 2;
                int t = cachedIndex;
                int u = (t ^ 120) + ((t & 120) << 1) + 0 - 1;
                counterB = u % 128;
                if (u % 2 != 0) {
                    break;
                }
                r += 41;
                counterD = r % 128;
                int v = r % 2;
                break;
            }
            case 2: {
                keypadView.setAlignment(AlignMode.RIGHT);
                int q = cachedIndex;
                int r = (q & 40) + (q | 40);
                p = (r & ~0) + (r | -1);
                counterB = p % 128;
                int s = p % 2;
                break;
            }
            default:
                break;
        }
        int q = counterA + 53;
        counterD = q % 128;
        int r;
        if ((q % 2 != 0 ? 21 : 79) != 79) {
            int s = counterB;
            int t = ((s | -1) >>> 0 >> (s & ~0)) - 1;
            cachedIndex = t + 6839;
            if (t * 5 != 0) {
                r = 64;
            } else {
                r = 52;
            }
        } else {
            int s = counterB;
            int t = ((s | 2) << 1) - (s ^ 2) - 1;
            cachedIndex = t % 128;
            if (t % 2 != 0) {
                r = 64;
            } else {
                r = 52;
            }
        }
        if (r != 64) {
            try {
                int s = 99 / 0;
                return;
            } catch (Throwable ex) {
                throw ex;
            }
        }
    }

    public void setMaximumAndMinimumInputLength(int maxLength, int minLength) {
        int m = counterB;
        int n = ((m | 32) << 1) - (m ^ 32) - 1;
        int o = n % 128;
        cachedIndex = o;
        int p = n % 2;
        int q;
        // maxLength must be at least 1. Zero or negative values end in the exception at the bottom
        // of the method.
        if (maxLength >= 1) {
            q = 1;
        } else {
            int r = counterA + 7;
            counterD = r % 128;
            int s = r % 2;
            q = 0;
        }
        if (q == 1) {
            int r = (o & 93) + (o | 93);
            int s = r % 128;
            counterB = s;
            int t = r % 2;
            // maxLength is capped at 16. A larger value skips to the exception just below this
            // block.
            if (maxLength <= 16) {
                // A negative minLength skips to the same exception as an oversized maxLength.
                if ((minLength >= 0 ? 1 : 0) == 1) {
                    int u = s & 121;
                    int v = s ^ 121 | u;
                    int w = (u & v) + (v | u);
                    cachedIndex = w % 128;
                    int x;
                    if (w % 2 == 0) {
                        x = 61;
                    } else {
                        int y = counterA + 3;
                        counterD = y % 128;
                        int z = y % 2;
                        x = 10;
                    }
                    // minLength is capped at 16 on one counter branch and at 21 on the other.
                    // Either way, the pair check below still requires min <= max, and max is at
                    // most 16.
                    if (x != 61 ? minLength <= 16 : minLength <= 21) {
                        // An inverted pair is rejected before either value is written, so the view
                        // never holds half of a bad pair.
                        if (minLength > maxLength) {
                            throw new IllegalArgumentException(decodeString(825, '\0', 64).intern());
                        }
                        // Update in an order that keeps the minimum at or below the maximum
                        int y;
                        // The write order depends on the view's current minimum. If the new max is
                        // below it, the min is lowered first. For example, with a current minimum
                        // of 6 and new values (max 4, min 2), the min becomes 2 and then the max
                        // becomes 4. Writing the max first would leave max 4 below min 6 for a
                        // moment.
                        if (maxLength >= keypadView.getOffset()) {
                            y = 42;
                        } else {
                            y = 24;
                            int z = counterD + 47;
                            counterA = z % 128;
                            int k2 = z % 2;
                        }
                        if (y != 42) {
                            keypadView.setOffset(minLength);
                            keypadView.setMaxLines(maxLength);
                            int z = counterB;
                            int k2 = z & 43;
                            int l2 = ((z | 43) & ~k2) + (k2 << 1);
                            cachedIndex = l2 % 128;
                            int m2 = l2 % 2;
                        } else {
                            int z = cachedIndex;
                            int k2 = ((z | 120) << 1) - (z ^ 120) - 1;
                            counterB = k2 % 128;
                            if ((k2 % 2 != 0 ? 30 : 62) != 62) {
                                keypadView.setMaxLines(maxLength);
                                keypadView.setOffset(minLength);
                                try {
                                    throw null;
                                } catch (Throwable ex) {
                                    throw ex;
                                }
                            }
                            // In this order the new max is already at or above the old minimum, so
                            // raising the max first keeps min <= max after each write.
                            keypadView.setMaxLines(maxLength);
                            keypadView.setOffset(minLength);
                            int l2 = cachedIndex + 26;
                            int m2 = (l2 & ~0) + (l2 | -1);
                            counterB = m2 % 128;
                            int n2 = m2 % 2;
                        }
                        int z = cachedIndex;
                        int k2 = (z ^ 97) + ((z & 97) << 1);
                        counterB = k2 % 128;
                        if ((k2 % 2 == 0 ? 9 : 97) == 9) {
                            return;
                        }
                        try {
                            throw null;
                        } catch (Throwable ex) {
                            throw ex;
                        }
                    }
                }
                // This covers a negative minLength, a minLength above its cap, and a maxLength
                // above 16.
                throw new IllegalArgumentException(decodeString(777, '\u5e82', 48).intern());
            }
        }
        // Reached when maxLength is below 1.
        throw new IllegalArgumentException(decodeString(729, '\0', 48).intern());
    }

    public void setOkButtonBehavior(SecureInputBuilderV2.OkButtonBehavior behavior) {
        int k = counterA;
        int l = k + 79;
        counterD = l % 128;
        int m = l % 2;
        int n = counterB;
        int o = n | 17;
        int p = o << 1;
        int q = -(~(n & 17) & o);
        int r = (p & q) + (q | p);
        cachedIndex = r % 128;
        int s;
        if (r % 2 == 0) {
            s = 47;
        } else {
            k += 117;
            counterD = k % 128;
            int t = k % 2;
            s = 13;
        }
        if (s == 13) {
            int t;
            // The ordinal selects the mode: 0 gives MODE_A, 1 gives MODE_B, 2 gives MODE_C and 3
            // gives MODE_D. Other ordinals set nothing.
            switch (behavior.ordinal()) {
                case 0: {
                    keypadView.setMode(GridMode.DEFAULT);
                    int u = counterB;
                    int v = (u & 97) + (u | 97);
                    cachedIndex = v % 128;
                    int w = v % 2;
                    break;
                }
                case 1: {
                    keypadView.setMode(GridMode.DIAGONAL);
                    int u = counterB;
                    int v = u & 9;
                    int w = u ^ 9 | v;
                    int x = ((v | w) << 1) - (w ^ v);
                    cachedIndex = x % 128;
                    if (x % 2 == 0) {
                        t = counterA + 51;
                        counterD = t % 128;
                        int y = t % 2;
                    }
                    break;
                }
                case 2: {
                    keypadView.setMode(GridMode.STACKED);
                    t = counterD;
                    int u = t + 43;
                    counterA = u % 128;
                    int v = u % 2;
                    int w = counterB + 53 - 1 - 1;
                    cachedIndex = w % 128;
                    if (w % 2 == 0) {
                        t += 25;
                    } else {
                        t += 17;
                    }
                    counterA = t % 128;
                    int x = t % 2;
                    break;
                }
                case 3: {
                    keypadView.setMode(GridMode.SPECIAL);
                    int u = counterB;
                    int v = (u & 71) + (u | 71);
                    cachedIndex = v % 128;
                    int w = v % 2;
                    t = counterA + 37;
                    counterD = t % 128;
                    int x = t % 2;
                    break;
                }
                default:
                    break;
            }
            int u = counterB;
            int v = u & 107;
            int w = ((u | 107) & ~v) + (v << 1);
            cachedIndex = w % 128;
            if (w % 2 == 0) {
                int x = counterD + 29;
                counterA = x % 128;
                int y = x % 2;
            }
            return;
        }
        behavior.ordinal();
        try {
            throw null;
        } catch (Throwable ex) {
            throw ex;
        }
    }

    public void setOkButtonFont(Typeface typeface) {
        int k = counterA;
        int l = k + 119;
        counterD = l % 128;
        if ((l % 2 != 0 ? 1 : 0) != 0) {
            int m = cachedIndex;
            int n = ((m | 44) & ~0 ^ (m ^ 44)) / ((m & 44) << 0);
            counterB = n + 14910;
            if (n + 3 != 0) {
                k += 39;
                counterD = k % 128;
                int o = k % 2;
            }
        } else {
            int m = cachedIndex;
            int n = m & 69;
            int o = ((m | 69) & ~n) + (n << 1);
            counterB = o % 128;
            if (o % 2 != 0) {
                k += 39;
                counterD = k % 128;
                int p = k % 2;
            }
        }
        // The typeface is checked before it is handed to the view. A rejected typeface leaves the
        // OK button font as it was.
        checkNotNull(typeface);
        keypadView.setBoldTypeface(typeface);
        int m = counterB;
        int n = m & 97;
        int o = ((m ^ 97 | n) << 1) - ~-((m | 97) & ~n) - 1;
        cachedIndex = o % 128;
        int p;
        if (o % 2 == 0) {
            p = 22;
            int q = counterD + 89;
            counterA = q % 128;
            int r = q % 2;
        } else {
            p = 41;
        }
        if (p == 41) {
            return;
        }
        try {
            throw null;
        } catch (Throwable ex) {
            throw ex;
        }
    }

    /**
     * Empties and drops both digit lists. Each list is cleared only when it is non-null and
     * non-empty, and only then is the field set to null. Once a list has been dropped, adding or
     * removing a digit in it throws NullPointerException until a new list is assigned.
     */
    public void wipe() {
        int i = lastMarker;
        int i1 = ((i | 0x45) << 1) - (i ^ 0x45);
        markerShadow = i1 % 128;
        int i2 = i1 % 2;
        int i3 = 0;
        int i4;
        if (i2 == 0) {
            int i5 = flowShadow + 119;
            flowState = i5 % 128;
            int i6 = i5 % 2;
            i4 = 0;
        } else {
            int i5 = flowState + 5;
            flowShadow = i5 % 128;
            int i6 = i5 % 2;
            i4 = 1;
        }
        if (i4 == 1) {
            List<Integer> list = keyCodes;
            int i5;
            if (list != null) {
                int i6 = flowShadow + 91;
                flowState = i6 % 128;
                i5 = (i6 % 2 == 0 ? 80 : 85) != 80 ? 45 : 1;
            } else {
                i5 = 25;
            }
            if (i5 != 25) {
                i += 126;
                int i6 = i - 1;
                markerShadow = i6 % 128;
                int i7 = i6 % 2;
                if ((!list.isEmpty() ? 91 : 22) == 91) {
                    int i8 = markerShadow;
                    int i9 = i8 & 0x7b;
                    int i10 = i9 - ~(i8 ^ 0x7b | i9) - 1;
                    lastMarker = i10 % 128;
                    int i11 = i10 % 2;
                    // The list is cleared before the reference is dropped, so any other holder of
                    // the same list object also sees the digits gone rather than a stale copy.
                    keyCodes.clear();
                    keyCodes = null;
                    int i12 = lastMarker;
                    int i13 = (i12 & ~0x21 | ~i12 & 0x21) - ~-(-((i12 & 0x21) << 1)) - 1;
                    markerShadow = i13 % 128;
                    int i14 = i13 % 2;
                }
            }
            List<Integer> list1 = allowedKeys;
            int i6;
            if (list1 != null) {
                int i7 = flowState + 113;
                flowShadow = i7 % 128;
                int i8 = i7 % 2;
                i6 = 72;
            } else {
                int i7 = flowState + 97;
                flowShadow = i7 % 128;
                i6 = (i7 % 2 != 0 ? 1 : 0) != 1 ? 65 : 30;
            }
            l1: {
                if (i6 != 65) {
                    int i7 = markerShadow;
                    int i8 = (i7 ^ 5) + ((i7 & 5) << 1);
                    lastMarker = i8 % 128;
                    int i9 = i8 % 2;
                    int i10 = 41;
                    if (i9 != 0) {
                        int i11 = flowShadow + 17;
                        flowState = i11 % 128;
                        if ((i11 % 2 == 0 ? 98 : 41) != 41) {
                            i10 = 83;
                        }
                    } else {
                        i10 = 0;
                    }
                    if (i10 != 0) {
                        boolean empty = list1.isEmpty();
                        int i11;
                        try {
                            int i12 = 22 / 0;
                            i11 = !empty ? 19 : 16;
                        } catch (Throwable error) {
                            throw error;
                        }
                        if (i11 == 16) {
                            break l1;
                        }
                    } else if ((list1.isEmpty() ? 1 : i3) != 0) {
                        break l1;
                    }
                    int i11 = lastMarker + 87 - 1;
                    int i12 = ~i11 + ((i11 & ~0) << 1);
                    markerShadow = i12 % 128;
                    int i13 = i12 % 2;
                    // As with keyCodes, the list is cleared before the field is nulled, so anyone
                    // else holding the same list sees no digits left.
                    allowedKeys.clear();
                    allowedKeys = null;
                    int i14 = lastMarker;
                    int i15 = i14 & 0x6d;
                    int i16 = ((i14 | 0x6d) & ~i15) - ~(i15 << 1) - 1;
                    markerShadow = i16 % 128;
                    int i17;
                    if (i16 % 2 == 0) {
                        i17 = flowShadow + 105;
                    } else {
                        i17 = flowShadow + 45;
                    }
                    flowState = i17 % 128;
                    int i18 = i17 % 2;
                }
            }
            int i7 = lastMarker;
            int i8 = i7 ^ 0x1f;
            int i9 = (i7 & 0x1f) << 1;
            int i10 = (i8 ^ i9) + ((i9 & i8) << 1);
            markerShadow = i10 % 128;
            int i11 = i10 % 2;
            return;
        }
        try {
            throw null;
        } catch (Throwable error) {
            throw error;
        }
    }

    /**
     * Forwards the length limit to the listener. When no listener is set, the call does nothing.
     */
    @Override
    public void onMode(int maxLength) {
        int i1 = lastMarker + 55;
        int i2 = i1 % 128;
        markerShadow = i2;
        if (i1 % 2 != 0) {
            int i3 = flowState + 99;
            flowShadow = i3 % 128;
            int i4 = i3 % 2;
        }
        SecurePinpadListenerV2 listener = pinpadListener;
        int i3;
        if (listener != null) {
            i3 = 71;
        } else {
            int i4 = flowShadow + 83;
            flowState = i4 % 128;
            i3 = (i4 % 2 == 0 ? 1 : 0) != 0 ? 56 : 33;
        }
        if (i3 == 71) {
            int i4 = i2 & ~5 | ~i2 & 5;
            int i5 = (i2 & 5) << 1;
            int i6 = (i4 ^ i5) + ((i5 & i4) << 1);
            lastMarker = i6 % 128;
            int i7 = i6 % 2 != 0 ? 94 : 65;
            listener.onAttemptsChanged(maxLength);
            if (i7 == 94) {
                try {
                    throw null;
                } catch (Throwable error) {
                    throw error;
                }
            }
            int i8 = flowShadow + 3;
            flowState = i8 % 128;
            int i9 = i8 % 2;
        }
        int i4 = lastMarker;
        int i5 = (i4 & 0xf) + (i4 | 0xf);
        markerShadow = i5 % 128;
        int i6 = i5 % 2;
    }

    // Key code -10 submits the entered PIN(s), -20 deletes the last digit,
    // any other code is appended to the digits of the given input field.
    @Override
    public void onUpdate(int keyCode, int inputField, int extra) {
        try {
            int i3 = markerShadow;
            int i4 = (i3 ^ 0x63 | i3 & 0x63) << 1;
            int i5 = -(~i3 & 0x63 | i3 & ~0x63);
            int i6 = (i4 & i5) + (i5 | i4);
            lastMarker = i6 % 128;
            int i7 = i6 % 2;
            // The debugger check runs before any key code is read or stored. Under a debugger, no
            // digit is ever added, removed or submitted, and ProtectionException is thrown
            // instead.
            boolean debugged = IdpCoreSession.getPlatformInfo().isDebugged();
            int i8 = 0;
            if (debugged) {
                String message = decodeString(889, '\ub079', 17).intern();
                Object[] args = new Object[0];
                throw new ProtectionException(message, args);
            }
            int i9 = 109;
            l1: {
                // Submit path, key code -10. Digits are converted to a PIN block first, and only
                // then are the lists wiped.
                if ((keyCode == -10 ? 91 : 50) == 91) {
                    int i10 = markerShadow;
                    int i11 = (i10 ^ 3) + ((i10 & 3) << 1);
                    lastMarker = i11 % 128;
                    Exception failure;
                    l2: {
                        if ((i11 % 2 != 0 ? 82 : 81) != 82) {
                            PinInput firstPin = buildPinBlock(ByteCodec.toByteArray(keyCodes));
                            l3: {
                                l4: {
                                    try {
                                        // isCentered() picks single or double entry. When it is
                                        // false, only field 0 is sent and the second PIN is null.
                                        // When it is true, field 1 is converted and both PINs go
                                        // to the listener.
                                        if ((keypadView.isCentered() ? 11 : 0) == 11) {
                                            break l4;
                                        }
                                        // wipe() nulls keyCodes, so the PIN block must be built
                                        // from it before this call. Reversing the two steps would
                                        // pass null to the byte conversion.
                                        wipe();
                                        pinpadListener.onPinEntered(firstPin, null);
                                    } catch (Exception e) {
                                        failure = e;
                                        break l2;
                                    }
                                    int i12 = markerShadow;
                                    int i13 = i12 & 0x33;
                                    int i14 = i13 + (i12 ^ 0x33 | i13);
                                    lastMarker = i14 % 128;
                                    int i15 = i14 % 2;
                                    break l3;
                                }
                                int i12 = markerShadow;
                                int i13 = i12 & 0xf;
                                int i14 = -(-(i12 ^ 0xf | i13));
                                int i15 = (i13 ^ i14) + ((i14 & i13) << 1);
                                lastMarker = i15 % 128;
                                int i16 = i15 % 2;
                                try {
                                    // Both blocks are built before wipe(), since wipe() drops
                                    // allowedKeys as well as keyCodes.
                                    PinInput secondPin = buildPinBlock(ByteCodec.toByteArray(allowedKeys));
                                    wipe();
                                    pinpadListener.onPinEntered(firstPin, secondPin);
                                } catch (Exception e) {
                                    failure = e;
                                    break l2;
                                }
                                int i17 = lastMarker;
                                int i18 = i17 & 0x5d;
                                int i19 = (i17 | 0x5d) & ~i18;
                                int i20 = -(-(i18 << 1));
                                int i21 = ((i19 | i20) << 1) - (i19 ^ i20);
                                markerShadow = i21 % 128;
                                if (i21 % 2 == 0) {
                                    int i22 = flowShadow + 17;
                                    flowState = i22 % 128;
                                    int i23 = i22 % 2;
                                }
                            }
                            int i12 = markerShadow + 15;
                            int i13 = i12 % 128;
                            lastMarker = i13;
                            int i14 = i12 % 2;
                            int i15 = (i13 & 0x6d) + (i13 | 0x6d);
                            markerShadow = i15 % 128;
                            int i16 = i15 % 2;
                            break l1;
                        }
                        buildPinBlock(ByteCodec.toByteArray(keyCodes));
                        try {
                            keypadView.isCentered();
                        } catch (Exception e) {
                            failure = e;
                            break l2;
                        }
                        try {
                            try {
                                throw null;
                            } catch (Exception e) {
                                failure = e;
                            }
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    // The digits are wiped on the failure path too, so a failed submit leaves no
                    // typed digits behind.
                    wipe();
                    Throwable cause;
                    try {
                        Class<Exception> exceptionClass = Exception.class;
                        byte b1 = (byte) 0;
                        byte b2 = (byte) (b1 + 1);
                        // The member to call is resolved by name at run time and invoked on the
                        // caught exception. Its result becomes the cause of the
                        // SecureInputException.
                        cause = (Throwable) exceptionClass.getMethod(decryptString(b1, b2, (byte) (b2 - 1)), null).invoke(failure, null);
                    } catch (Throwable e) {
                        // Reflective invocation wraps any error the called method throws.
                        // Rethrowing getCause() lets the caller see that error rather than the
                        // wrapper.
                        Throwable inner = e.getCause();
                        if (inner != null) {
                            throw inner;
                        }
                        throw e;
                    }
                    String detail;
                    try {
                        Class exceptionClass = Exception.class;
                        byte b1 = (byte) (decryptSeed & 7);
                        byte b2 = (byte) (b1 - 1);
                        // The second reflective call supplies the message text for the
                        // SecureInputException.
                        detail = (String) exceptionClass.getMethod(decryptString(b1, b2, b2), null).invoke(failure, null);
                    } catch (Throwable e) {
                        Throwable inner = e.getCause();
                        if (inner != null) {
                            throw inner;
                        }
                        throw e;
                    }
                    // Every failure during submit surfaces as SecureInputException, never as the
                    // raw exception.
                    throw new SecureInputException(cause, detail);
                }
                int i10;
                // Delete path, key code -20. It removes the last digit of the addressed field.
                if (keyCode == -20) {
                    int i11 = flowState + 87;
                    flowShadow = i11 % 128;
                    int i12 = i11 % 2;
                    i10 = 0;
                } else {
                    i10 = 1;
                }
                if (i10 != 1) {
                    int i11 = markerShadow;
                    int i12 = (i11 & 0x69) + (i11 | 0x69);
                    lastMarker = i12 % 128;
                    int i13 = i12 % 2;
                    if (inputField == 0) {
                        int i14 = flowShadow + 79;
                        flowState = i14 % 128;
                        if (i14 % 2 != 0) {
                            i9 = 4;
                        }
                    } else {
                        i9 = 63;
                    }
                    if (i9 != 4) {
                        // The size check keeps a delete on an empty field from calling remove,
                        // which would throw IndexOutOfBoundsException. Pressing delete with
                        // nothing typed therefore does nothing.
                        if ((allowedKeys.size() > 0 ? 49 : 0) != 0) {
                            int i14 = markerShadow;
                            int i15 = i14 & 0x4b;
                            int i16 = (i14 ^ 0x4b | i15) << 1;
                            int i17 = -((i14 | 0x4b) & ~i15);
                            int i18 = ((i16 | i17) << 1) - (i17 ^ i16);
                            lastMarker = i18 % 128;
                            int i19 = i18 % 2;
                            List<Integer> list = allowedKeys;
                            int size = list.size();
                            // The index works out to size - 1. For example, a size of 4 removes
                            // index 3, the last digit entered.
                            list.remove(~size - ~-(-((~0 & size) << 1)) - 1);
                            int i20 = markerShadow + 91;
                            lastMarker = i20 % 128;
                            int i21 = i20 % 2;
                        }
                    } else {
                        int i14 = (i11 & 0x1b) + (i11 | 0x1b);
                        lastMarker = i14 % 128;
                        if ((i14 % 2 != 0 ? 0 : 1) == 0) {
                            keyCodes.size();
                            try {
                                throw null;
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                        // As with the other field, a delete on an empty field 0 is skipped.
                        if ((keyCodes.size() > 0 ? 0 : 1) == 0) {
                            int i15 = markerShadow;
                            int i16 = (i15 & 7) + (i15 | 7);
                            lastMarker = i16 % 128;
                            int i17;
                            if (i16 % 2 != 0) {
                                i17 = 48;
                            } else {
                                int i18 = flowState + 117;
                                flowShadow = i18 % 128;
                                int i19 = i18 % 2;
                                i17 = 96;
                            }
                            if (i17 != 48) {
                                List<Integer> list = keyCodes;
                                int size = list.size();
                                // This index also evaluates to size - 1. With 2 digits, index 1 is
                                // removed.
                                list.remove(((~size | size & ~0) << 1) - ~-(~0 & ~size | size & 0) - 1);
                            } else {
                                List<Integer> list = keyCodes;
                                list.remove(list.size() - 1);
                            }
                            int i18 = markerShadow;
                            int i19 = i18 & 0x5f;
                            int i20 = ((i18 ^ 0x5f | i19) << 1) - ((i18 | 0x5f) & ~i19);
                            lastMarker = i20 % 128;
                            int i21 = i20 % 2;
                        }
                    }
                } else {
                    // Any key code other than -10 and -20 is stored as a digit. Field 0 appends to
                    // keyCodes and every other field value appends to allowedKeys. Codes are
                    // stored as given, with no range check.
                    int i11;
                    if (inputField == 0) {
                        int i12 = flowShadow + 97;
                        flowState = i12 % 128;
                        int i13 = i12 % 2;
                        i11 = 0;
                    } else {
                        i11 = 1;
                    }
                    if (i11 != 1) {
                        int i12 = markerShadow;
                        int i13 = i12 & 0x49;
                        int i14 = -(-(i12 | 0x49));
                        int i15 = ((i13 | i14) << 1) - (i14 ^ i13);
                        lastMarker = i15 % 128;
                        int i16;
                        if (i15 % 2 != 0) {
                            int i17 = flowState + 15;
                            flowShadow = i17 % 128;
                            i16 = i17 % 2 != 0 ? 102 : 18;
                        } else {
                            i16 = 97;
                        }
                        if (i16 != 97) {
                            keyCodes.add(Integer.valueOf(keyCode));
                            try {
                                throw null;
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                        // Digits are kept in entry order, which is the order later passed to
                        // ByteCodec.toByteArray when the PIN block is built.
                        keyCodes.add(Integer.valueOf(keyCode));
                        int i17 = lastMarker;
                        int i18 = i17 & 0x71;
                        int i19 = i18 + (i17 ^ 0x71 | i18);
                        markerShadow = i19 % 128;
                        int i20 = i19 % 2;
                    } else {
                        // Any inputField value other than 0 goes into allowedKeys, not only 1.
                        allowedKeys.add(Integer.valueOf(keyCode));
                        int i12 = markerShadow;
                        int i13 = i12 & 0xb;
                        int i14 = i13 - ~-(-(i12 ^ 0xb | i13)) - 1;
                        lastMarker = i14 % 128;
                        if (i14 % 2 != 0) {
                            int i15 = flowShadow + 37;
                            flowState = i15 % 128;
                            int i16 = i15 % 2;
                        }
                    }
                }
            }
            int i10 = lastMarker;
            int i11 = i10 & 0x2b;
            int i12 = i11 + (i10 ^ 0x2b | i11);
            markerShadow = i12 % 128;
            if (i12 % 2 == 0) {
                int i13 = flowState + 61;
                flowShadow = i13 % 128;
                int i14 = i13 % 2;
            } else {
                i8 = 1;
            }
            if (i8 == 1) {
                return;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable thrown) {
            // Rethrows whatever was caught, including checked throwables from the reflective
            // calls, through a method that declares none.
            throw sneakyRethrow(thrown);
        }
    }

    @Override
    public void onReset() {
        int i = flowState + 9;
        int i1 = flowShadow = i % 128;
        int i2 = i % 2;
        int i3 = i1 + 125;
        int i4 = i3 % 128;
        flowState = i4;
        int i5 = i3 % 2;
        int i6 = lastMarker;
        int i7 = i6 + 84;
        int i8 = ~i7 + ((i7 & ~0) << 1);
        markerShadow = i8 % 128;
        if ((i8 % 2 == 0 ? 49 : 9) != 49) {
            SecurePinpadListenerV2 listener = pinpadListener;
            int i9;
            if (listener != null) {
                i4 += 33;
                flowShadow = i4 % 128;
                int i10 = i4 % 2;
                i9 = 0;
            } else {
                i9 = 1;
            }
            if (i9 == 0) {
                int i10 = (i6 & 0x3f) + (i6 | 0x3f);
                markerShadow = i10 % 128;
                int i11 = i10 % 2;
                listener.onComplete();
                int i12 = markerShadow;
                int i13 = (i12 ^ 0x26) + ((i12 & 0x26) << 1);
                int i14 = ~i13 + ((i13 & ~0) << 1);
                lastMarker = i14 % 128;
                if (i14 % 2 == 0) {
                    int i15 = flowShadow + 25;
                    flowState = i15 % 128;
                    int i16 = i15 % 2;
                }
            }
            int i10 = flowShadow + 83;
            flowState = i10 % 128;
            if (i10 % 2 == 0) {
                lastMarker = markerShadow / 74 + 28713;
            } else {
                int i11 = markerShadow + 7;
                lastMarker = i11 % 128;
                int i12 = i11 % 2;
            }
            return;
        }
        try {
            throw null;
        } catch (Throwable error) {
            throw error;
        }
    }

    @Override
    public void onClose() {
        int i = flowShadow + 83;
        int i1 = i % 128;
        flowState = i1;
        int i2 = i % 2;
        int i3 = lastMarker;
        int i4 = (i3 ^ 0x3b | i3 & 0x3b) << 1;
        int i5 = -(0x3b & ~i3 | i3 & ~0x3b);
        int i6 = (i4 & i5) + (i5 | i4);
        markerShadow = i6 % 128;
        if (i6 % 2 == 0) {
            i1 += 101;
            flowShadow = i1 % 128;
            int i7 = i1 % 2;
        }
        SecurePinpadListenerV2 listener = pinpadListener;
        int i7;
        if (listener != null) {
            i7 = 86;
        } else {
            int i8 = flowShadow + 79;
            flowState = i8 % 128;
            int i9 = i8 % 2;
            i7 = 36;
        }
        int i8 = 0;
        if (i7 == 86) {
            i3 += 60;
            int i9 = i3 - 1;
            markerShadow = i9 % 128;
            int i10 = i9 % 2 == 0 ? 1 : 0;
            // The cancel event is forwarded without wiping, so any digits already typed stay in
            // both lists after a cancel.
            listener.onCancel();
            if (i10 == 1) {
                try {
                    throw null;
                } catch (Throwable error) {
                    throw error;
                }
            }
            int i11 = flowState + 35;
            flowShadow = i11 % 128;
            int i12 = i11 % 2;
        }
        int i9 = lastMarker;
        int i10 = i9 & 0x33;
        int i11 = (i9 | 0x33) & ~i10;
        int i12 = -(-(i10 << 1));
        int i13 = (i11 ^ i12) + ((i11 & i12) << 1);
        markerShadow = i13 % 128;
        if ((i13 % 2 == 0 ? 1 : i8) != 1) {
            return;
        }
        try {
            throw null;
        } catch (Throwable error) {
            throw error;
        }
    }

    /**
     * The resource id is passed straight to keypadView.setIndexValue. keypadView must be non-null
     * before this is called.
     */
    public void setLogoImage(@IdRes int resourceId) {
        int i1 = flowState;
        int i2 = i1 + 21;
        flowShadow = i2 % 128;
        int i3 = i2 % 2;
        int i4 = markerShadow;
        int i5 = i4 ^ 1;
        int i6 = ((i4 & 1 | i5) << 1) - i5;
        lastMarker = i6 % 128;
        int i7;
        if (i6 % 2 != 0) {
            i7 = 0;
        } else {
            i1 += 29;
            flowShadow = i1 % 128;
            int i8 = i1 % 2;
            i7 = 1;
        }
        if (i7 != 0) {
            keypadView.setIndexValue(resourceId);
            int i8 = flowShadow + 13;
            flowState = i8 % 128;
            int i9 = i8 % 2;
        } else {
            keypadView.setIndexValue(resourceId);
            try {
                int i8 = 15 / 0;
            } catch (Throwable error) {
                throw error;
            }
        }
        int i8 = markerShadow;
        int i9 = (i8 ^ 0x2d) + ((i8 & 0x2d) << 1);
        lastMarker = i9 % 128;
        int i10 = i9 % 2;
    }

    // Decodes length chars starting at offset in the string table.
    private static String decodeString(int offset, char key, int length) {
        int i2 = flowShadow + 67;
        flowState = i2 % 128;
        char[] chars;
        int index;
        if ((i2 % 2 == 0 ? 14 : 33) != 33) {
            chars = new char[length];
            index = 1;
        } else {
            chars = new char[length];
            index = 0;
        }
        for (; (index < length ? 99 : 22) == 99; index++) {
            chars[index] = (char) (charTable[offset + index] ^ index * keySeed ^ key);
        }
        String result = new String(chars);
        int i4 = flowShadow + 29;
        flowState = i4 % 128;
        int i5 = i4 % 2;
        return result;
    }

    public void setButtonBackgroundImage(@IdRes int drawableResource) {

        //Set the background drawable for the PIN keys
        TextStyle style = keypadView;
        // The drawable resource is passed as the first colour-pair value, and the current
        // alpha is passed back so it stays unchanged.
        style.setOverlayColor(drawableResource, style.getOverlayAlpha());
    }

    @Override
    public void onText(String text) {

        // Events are dropped without error when no listener is set or the text is null.
        if (pinpadListener != null && text != null) {
            pinpadListener.onMessage(text);
        }
    }

    @Override
    public void onRange(int newPosition, int totalEnteredDigits) {

        // Cursor updates are dropped without error when no listener is set.
        if (pinpadListener != null) {
            pinpadListener.onProgress(newPosition, totalEnteredDigits);
        }
    }

    // Throw IAE if given value is null
    private void checkNotNull(Object obj) {
        // Fails fast with IllegalArgumentException rather than a later NullPointerException.
        if (obj == null) {
            throw new IllegalArgumentException(decodeString(1039, '\u8810', 25).intern());
        }
    }

    // Build the PinInput object
    private PinInput buildPinBlock(byte[] pinBlock) throws SecureInputException {
        final List<Character> chars = keypadView.getFirstChars();
        // The array is sized to the list, so each character keeps its index in pin.
        final short pin[] = new short[chars.size()]; // The short array for all the char values

        if (pinBlock != null) {
            // An empty first-char list is rejected even when a PIN block is given, but a null
            // pinBlock is checked first, so its error wins.
            if (chars.size() > 0) {
                for (int i = 0; i < chars.size(); i++) {
                    // Casting through char keeps the 16-bit code unit unchanged, so chars above
                    // 0x7FFF are stored as negative shorts.
                    pin[i] = (short) (char) chars.get(i); // Store the char values
                }

                // The PIN block length must lie within [getOffset(), getLineSpacing()], both ends
                // inclusive. For example, offset 4 and spacing 12 accept lengths 4 through 12, and
                // both violations raise the same message.
                if (pinBlock.length < keypadView.getOffset()) {
                    throw new SecureInputException(decodeString(950, '\0', 19).intern());
                } else if (pinBlock.length > keypadView.getLineSpacing()) {
                    throw new SecureInputException(decodeString(950, '\0', 19).intern());
                }

                return new PinInput(pinBlock, pin);
            } else {
                throw new SecureInputException(decodeString(917, '\0', 33).intern());
            }
        } else {
            throw new SecureInputException(decodeString(906, '\ubdad', 11).intern());
        }
    }

    // Throw IAE if the value is outside [0.4, 0.8]
    private void checkFactorRange(float f) {

        // Both bounds are inclusive. NaN fails every comparison, so it also throws.
        if (f >= 0.4f && f <= 0.8f) {
        }
        else {
            throw new IllegalArgumentException(decodeString(1182, '\uaeb4', 72).intern());
        }
    }

    // Throw IAE if the value is outside [1, 100]
    private void checkPercentRange(float f) {

        // Both bounds are inclusive, so 1.0 and 100.0 pass. NaN throws.
        if (f >= 1.0f && f <= 100.0f) {
        }
        else {
            throw new IllegalArgumentException(decodeString(1124, '\u47f5', 58).intern());
        }
    }

    // Throw IAE if the value is outside [0, 1]
    private void checkUnitRange(float f) {

        // Both bounds are inclusive, so 0.0 and 1.0 pass. NaN throws.
        if (f >= 0.0f && f <= 1.0f) {
        }
        else {
            throw new IllegalArgumentException(decodeString(1064, '\u8417', 60).intern());
        }
    }

    private static byte[] decryptTable = null;
    private static int decryptSeed;
    private static int controlFlowSeed = 1;
    private static int branchSeed;
    private static int controlFlowStep;

    private static String decryptString(int length, int offset, short seed) {
        int index = offset * 9 + 4;
        int value = 103 - seed * 3;
        byte[] table = decryptTable;
        int size = length * 2 + 8;
        byte[] bArr = new byte[size];
        int i = 0;

        // Start one step further when the decoding table is not initialized
        if (table == null) {
            value = size - index - 9;
            index++;
        }

        // Keep decoding until the length is reached
        while (true) {
            bArr[i] = (byte) value;
            i++;
            if (i == size) {
                // The decoding is complete, return the decoded string
                return new String(bArr, 0);
            }

            value = value - table[index] - 9;
            index++;
        }
    }

    // Fill the table used by decryptString
    private static void initDecryptTable() {
        decryptTable = new byte[]{29, 74, -124, 51, -7, -24, 30, -33, -23, -9, 9, -15, -7, -7, -24, 40, -39, -29, -7, 5};
        decryptSeed = 121;
    }

    // Unpacks the character table from its ISO-8859-1 encoded form.
    public static void initTables() {
        try {
            keySeed = -2631917339862232733L;
            char[] cs = new char[1254];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(cs, 0, 1254);
            charTable = cs;
        } catch (Throwable undeclared$) {
            throw sneakyRethrow(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    /**
     * Sets whether the top info bar is hidden or visible.
     * @param visible true if the top info bar is to be visible, otherwise false
     */
    @Override
    public void showTopScreen(final boolean visible) {
        int base = counterA;
        // With counterA at its initial 1, first is 122, so counterD becomes 122.
        int first = base + 121;
        counterD = first % 128;
        int firstParity = first % 2;
        int current = counterB;
        // Together with the next two lines this computes current + 0x11 without a plain addition.
        // For current = 0, sum is 17, cachedIndex becomes 17, and the odd sum skips the branch.
        int mixed = current & ~0x11 | ~current & 0x11;
        int carry = (current & 0x11) << 1;
        int sum = (mixed ^ carry) + ((carry & mixed) << 1);
        // Values stay in 0..127 only while sum is non-negative, because Java's % keeps the sign of
        // the dividend.
        cachedIndex = sum % 128;
        if (sum % 2 == 0) {
            base += 97;
            counterD = base % 128;
            int baseParity = base % 2;
        }

        // The visibility flag is forwarded as the visible state. This is the only real effect of
        // the method.
        keypadView.setVisible(visible);

        int second = counterB + 61;
        cachedIndex = second % 128;
        int secondParity = second % 2;
    }

    /**
     * Sets the drawing resource to be used for the DELETE button.
     * @param deleteButtonImage resource ID of the DELETE button image to use
     */
    @Override
    public void setDeleteButtonImage(@IdRes final int deleteButtonImage) {
        int first = counterA + 49;
        int firstIndex = counterD = first % 128;
        int firstParity = first % 2;
        int second = firstIndex + 85;
        counterA = second % 128;
        int secondParity = second % 2;
        int current = cachedIndex;
        // Equals current + 0x73 (115). For example, cachedIndex 17 gives 132, so counterB becomes
        // 4.
        int sum = (current ^ 0x73) + ((current & 0x73) << 1);
        counterB = sum % 128;
        int sumParity = sum % 2;
        // Only the image changes; the current image alpha is passed back unchanged.
        keypadView.setTint(deleteButtonImage, keypadView.getTintAlpha());
        int next = counterB;
        int combined = next | 0x41;
        int doubled = combined << 1;
        int negated = -(~(next & 0x41) & combined);
        int total = (doubled & negated) + (negated | doubled);
        cachedIndex = total % 128;
        int marker;
        // When total is even, the method throws ArithmeticException after the image has already
        // been applied.
        if (total % 2 == 0) {
            int third = counterA + 11;
            counterD = third % 128;
            int thirdParity = third % 2;
            marker = 79;
        } else {
            marker = 75;
        }
        if (marker != 79) {
            return;
        }
        try {
            // Integer division by zero throws ArithmeticException. The catch rethrows it unchanged
            // to the caller.
            int crash = 96 / 0;
            return;
        } catch (Throwable thrown) {
            throw thrown;
        }
    }

    /**
     * Sets whether the DELETE button stays enabled.
     * @param visible true if the DELETE button is always enabled
     */
    @Override
    public void setIsDeleteButtonAlwaysEnabled(final boolean visible) {
        int base = counterD;
        int first = base + 99;
        counterA = first % 128;
        int firstParity = first % 2;
        int second = base + 111;
        counterA = second % 128;
        if ((second % 2 == 0 ? 0 : 1) != 1) {
            int current = counterB;
            int mixed = (current ^ 0x55 ^ (current | 0x55)) % 1 << ((current | 0xffffffff) ^ 0x55 ^ (current | 0xffffffff));
            // Java masks an int shift count to its low five bits, so 11878 shifts by 6.
            cachedIndex = mixed >>> 11878;
            int shifted = mixed + 4;
        } else {
            int current = counterB;
            int mixed = ((current ^ 0x69 | current & 0x69) << 1) - (~current & 0x69 | current & ~0x69);
            cachedIndex = mixed % 128;
            int mixedParity = mixed % 2;
        }

        // The "always enabled" flag is forwarded as the compact mode.
        keypadView.setCompactMode(visible);

        int third = counterA + 13;
        counterD = third % 128;
        int thirdParity = third % 2;
        int next = cachedIndex;
        int mixed = next ^ 0x25;
        int carry = -(-((next & 0x25) << 1));
        int total = ((mixed | carry) << 1) - (carry ^ mixed);
        counterB = total % 128;
        // When total is odd, the caller gets ArithmeticException even though setCentered has
        // already run.
        if ((total % 2 != 0 ? 1 : 0) != 1) {
            return;
        }
        try {
            int crash = 19 / 0;
            return;
        } catch (Throwable thrown) {
            throw thrown;
        }
    }

    /**
     * Sets the color of the button borders.
     * @param deleteButtonFrameColor the border color
     */
    @Deprecated
    public void setButtonBorderColor(final int deleteButtonFrameColor) {
        int base = counterA;
        int first = base + 9;
        counterD = first % 128;
        int firstParity = first % 2;
        int second = base + 37;
        int secondIndex = second % 128;
        counterD = secondIndex;
        int marker;
        check: {
            // Both branches can set counterB; only the branch taken depends on the parity of
            // second.
            if ((second % 2 != 0 ? 0 : 1) != 1) {
                int mixed = cachedIndex ^ 0x45;
                int shifted = (mixed | mixed) >> 1 >> mixed;
                // The shift count 3088 is reduced to 16 by Java's five-bit masking.
                counterB = shifted >> 3088;
                if (shifted % 2 == 0) {
                    marker = 68;
                    break check;
                }
            } else {
                int current = cachedIndex;
                int mixed = current ^ 0x21;
                int sum = ((current & 0x21 | mixed) << 1) - mixed;
                counterB = sum % 128;
                if (sum % 2 == 0) {
                    marker = 68;
                    break check;
                }
            }
            marker = 66;
            secondIndex += 89;
            counterA = secondIndex % 128;
            int thirdParity = secondIndex % 2;
        }
        // Every path calls setBorderColor with the color before any exception. This is the same
        // target that setKeypadFrameColor writes.
        if (marker == 68) {
            keypadView.setBorderColor(deleteButtonFrameColor);
            int current = counterB;
            int masked = current & 0x41;
            int sum = ((current ^ 0x41 | masked) << 1) - ~-((current | 0x41) & ~masked) - 1;
            cachedIndex = sum % 128;
            int flag;
            if (sum % 2 == 0) {
                int next = counterD + 93;
                counterA = next % 128;
                int nextParity = next % 2;
                flag = 0;
            } else {
                flag = 1;
            }
            // With flag 0, meaning sum was even, the method throws ArithmeticException after the
            // color is set.
            if (flag != 1) {
                try {
                    int crash = 74 / 0;
                    return;
                } catch (Throwable thrown) {
                    throw thrown;
                }
            }
            return;
        }
        // This path forwards the color and then always throws NullPointerException, because
        // throwing null raises one.
        keypadView.setBorderColor(deleteButtonFrameColor);
        try {
            throw null;
        } catch (Throwable thrown) {
            throw thrown;
        }
    }

    /**
     * Sets the keypad's press visibility.
     * @param isEnabled true or false.
     */
    @Override
    public void setButtonPressVisibility(final boolean isEnabled) {
        int first = counterA + 119;
        counterD = first % 128;
        int firstParity = first % 2;
        int current = counterB;
        // (c & k) + (c | k) equals c + k, so this is current + 0x57 (87).
        int sum = (current & 0x57) + (current | 0x57);
        cachedIndex = sum % 128;
        int sumParity = sum % 2;
        // The press-visibility flag is forwarded to setShowLabels.
        keypadView.setShowLabels(isEnabled);
        int second = counterD + 73;
        counterA = second % 128;
        int secondParity = second % 2;
        int third = cachedIndex + 123;
        counterB = third % 128;
        // When third is odd, NullPointerException reaches the caller after setShowLabels has run.
        if ((third % 2 != 0 ? 1 : 0) != 1) {
            return;
        }
        try {
            throw null;
        } catch (Throwable thrown) {
            throw thrown;
        }
    }

    /**
     * Specifies the text encoding to apply to the keypad.
     * @param csName   The charset name to use.
     */
    @Override
    public void setEncoding(final String csName) {
        int base = counterA;
        int first = base + 17;
        counterD = first % 128;
        int firstParity = first % 2;
        int current = counterB;
        int doubled = ((current | 0x20) << 1) - (current ^ 0x20);
        int sum = ((doubled | 0xffffffff) << 1) - ~doubled;
        cachedIndex = sum % 128;
        int sumParity = sum % 2;

        // The name is stored as given. No null or charset check is done here.
        defaultEncoding = csName;

        int second = base + 53;
        int secondIndex = second % 128;
        counterD = secondIndex;
        int marker;
        check: {
            if ((second % 2 != 0 ? 1 : 0) != 1) {
                int masked = current & 0x65;
                int combined = current ^ 0x65 | masked;
                int total = (masked & combined) + (masked | combined);
                cachedIndex = total % 128;
                if (total % 2 != 0) {
                    marker = 15;
                    break check;
                }
            } else {
                int combined = current | 0x7d;
                int masked = current & 0x7d & (current ^ 0x7d);
                int total = (combined | masked) << (combined ^ masked);
                // The shift of 11751 is reduced to 7 by five-bit masking.
                cachedIndex = total >> 11751;
                if (total % 4 != 0) {
                    marker = 15;
                    break check;
                }
            }
            secondIndex += 79;
            counterA = secondIndex % 128;
            int thirdParity = secondIndex % 2;
            marker = 44;
        }
        // Marker 44 is reached only when the parity checks fall through. In that case the method
        // throws NullPointerException, although the encoding is already stored.
        if (marker != 44) {
            return;
        }
        try {
            throw null;
        } catch (Throwable thrown) {
            throw thrown;
        }
    }

    /**
     * Sets the screen background color.
     * @param screenBackgroundColor the color of the screen
     */
    @Override
    public void setScreenBackgroundColor(final int screenBackgroundColor) {
        int current = counterB;
        // Together with the next two lines this computes current + 0x5b (91) by bit operations.
        int doubled = (current ^ 0x5b | current & 0x5b) << 1;
        int negated = -(~current & 0x5b | current & ~0x5b);
        int sum = (doubled & negated) + (negated | doubled);
        cachedIndex = sum % 128;
        if (sum % 2 == 0) {
            int first = counterD + 125;
            counterA = first % 128;
            int firstParity = first % 2;
        }
        // The screen background color is forwarded to setBorder. This method never throws on its
        // own.
        keypadView.setBorder(screenBackgroundColor);
        int second = counterD + 121;
        counterA = second % 128;
        int secondParity = second % 2;
        int next = cachedIndex;
        int masked = next & 0x4f;
        int total = masked - ~-(-(next ^ 0x4f | masked)) - 1;
        counterB = total % 128;
        int totalParity = total % 2;
    }

    /**
     * Sets the color for the logo bar background
     * @param backgroundColor The color to be used for the bar background.
     */
    @Override
    public void setLogoBarBackgroundColor(final int backgroundColor) {
        int first = counterD + 15;
        int firstIndex = first % 128;
        counterA = firstIndex;
        int firstParity = first % 2;
        int current = cachedIndex;
        // Equals current + 0x1f (31).
        int sum = (current & 0x1f) + (current | 0x1f);
        counterB = sum % 128;
        if (sum % 2 != 0) {
            firstIndex += 59;
            counterD = firstIndex % 128;
            int indexParity = firstIndex % 2;
        }
        // The logo bar color is forwarded to setAccentColor.
        keypadView.setAccentColor(backgroundColor);
        int next = cachedIndex;
        // Equals next + 0x61 (97). For example, next = 0 gives 97, which is odd, so the method
        // throws NullPointerException after forwarding.
        int total = (next ^ 0x61) + ((next & 0x61) << 1);
        counterB = total % 128;
        if ((total % 2 != 0 ? 0 : 1) == 1) {
            return;
        }
        try {
            throw null;
        } catch (Throwable thrown) {
            throw thrown;
        }
    }

    /**
     * Sets the color of the keypad frame.
     * @param exitFrameColor The color of the frame
     */
    @Override
    public void setKeypadFrameColor(final int exitFrameColor) {
        int base = counterD;
        int first = base + 39;
        int firstIndex = first % 128;
        counterA = firstIndex;
        int firstParity = first % 2;
        int current = counterB;
        int mixed = current & ~0x45 | ~current & 0x45;
        int flag = 1;
        int carry = -(-((current & 0x45) << 1));
        int sum = (mixed & carry) + (carry | mixed);
        cachedIndex = sum % 128;
        if (sum % 2 == 0) {
            base += 97;
            counterA = base % 128;
            int baseParity = base % 2;
        } else {
            firstIndex += 87;
            counterD = firstIndex % 128;
            int indexParity = firstIndex % 2;
            flag = 0;
        }
        // The frame color goes to setBorderColor. Flag is 1 only when sum was even, and that path
        // throws afterwards.
        keypadView.setBorderColor(exitFrameColor);
        if (flag == 0) {
            int next = counterA + 33;
            counterD = next % 128;
            int nextParity = next % 2;
            return;
        }
        try {
            throw null;
        } catch (Throwable thrown) {
            throw thrown;
        }
    }

    /**
     * Applies a color gradient to the keypad grid.
     * @param bottomColor The first gradient color
     * @param topColor The second gradient color
     */
    @Override
    public void setKeypadGridGradientColors(final int bottomColor, final int topColor) {
        int first = counterD + 93;
        int firstIndex = counterA = first % 128;
        int firstParity = first % 2;
        int second = firstIndex + 93;
        int secondIndex = second % 128;
        counterD = secondIndex;
        int secondParity = second % 2;
        int current = cachedIndex;
        // The sum is built from bit operations on cachedIndex and 0x1b. Only its parity decides
        // whether counterA is advanced twice.
        int doubled = (current ^ 0x1b | current & 0x1b) << 1;
        int negated = -(~current & 0x1b | current & ~0x1b);
        int sum = ((doubled | negated) << 1) - (negated ^ doubled);
        counterB = sum % 128;
        if (sum % 2 != 0) {
            int third = secondIndex + 27;
            counterA = third % 128;
            int thirdParity = third % 2;
            secondIndex += 31;
            counterA = secondIndex % 128;
            int indexParity = secondIndex % 2;
        }
        // Both gradient colors are forwarded in their given order, bottom first.
        keypadView.setSpan(bottomColor, topColor);
        int fourth = counterA + 95;
        int fourthIndex = fourth % 128;
        counterD = fourthIndex;
        int marker;
        if (fourth % 2 != 0) {
            int mixed = cachedIndex ^ 0x4c;
            int unshifted = mixed >>> 0;
            int total = (mixed & unshifted) >> (mixed | unshifted);
            // Integer division by 26899 truncates toward zero.
            counterB = total / 26899;
            if (total / 5 == 0) {
                marker = 27;
            } else {
                fourthIndex += 41;
                counterA = fourthIndex % 128;
                marker = fourthIndex % 2 == 0 ? 81 : 47;
            }
        } else {
            int next = cachedIndex;
            int mixed = next ^ 0x5b;
            int carry = (next & 0x5b) << 1;
            int total = (mixed & carry) + (carry | mixed);
            counterB = total % 128;
            if (total % 2 == 0) {
                marker = 27;
            } else {
                fourthIndex += 41;
                counterA = fourthIndex % 128;
                marker = fourthIndex % 2 == 0 ? 81 : 47;
            }
        }
        // Any marker other than 27 throws ArithmeticException after setSpan has run.
        if (marker != 27) {
            try {
                int crash = 73 / 0;
                return;
            } catch (Throwable thrown) {
                throw thrown;
            }
        }
    }

    /**
     * Sets the label color.
     * @param labelColor The label color
     */
    @Override
    public void setLabelColor(final int labelColor) {
        int first = counterA + 7;
        int firstIndex = counterD = first % 128;
        int firstParity = first % 2;
        int second = firstIndex + 23;
        counterA = second % 128;
        int secondParity = second % 2;
        int current = counterB;
        int masked = current & 0x29;
        int doubled = (current ^ 0x29 | masked) << 1;
        int negated = -((current | 0x29) & ~masked);
        int sum = (doubled & negated) + (negated | doubled);
        cachedIndex = sum % 128;
        int sumParity = sum % 2;

        // The label color is forwarded to setHighlightWidth.
        keypadView.setHighlightWidth(labelColor);

        int third = counterD + 69;
        int thirdIndex = third % 128;
        counterA = thirdIndex;
        int thirdParity = third % 2;
        int next = counterB;
        int nextMasked = next & 0x3b;
        int nextDoubled = (next ^ 0x3b | nextMasked) << 1;
        int nextNegated = -((next | 0x3b) & ~nextMasked);
        int total = ((nextDoubled | nextNegated) << 1) - (nextNegated ^ nextDoubled);
        cachedIndex = total % 128;
        int flag;
        if (total % 2 == 0) {
            thirdIndex += 33;
            counterD = thirdIndex % 128;
            int indexParity = thirdIndex % 2;
            flag = 0;
        } else {
            flag = 1;
        }
        // Flag is 1 only for an odd total. An even total throws NullPointerException after the
        // forwarding.
        if (flag == 1) {
            return;
        }
        try {
            throw null;
        } catch (Throwable thrown) {
            throw thrown;
        }
    }

    /**
     * Sets the image to be used for the OK button.
     *
     * @param okButtonImage resource ID of the OK button image to use
     */
    @Override
    public void setOkButtonImage(@IdRes final int okButtonImage) {
        int first = counterA + 33;
        int firstIndex = first % 128;
        counterD = firstIndex;
        int firstParity = first % 2;
        int current = cachedIndex;
        int masked = current & 0x59;
        // The odd-sum branch sets flag 1. That path applies the image and then throws
        // NullPointerException.
        int sum = masked - ~-(-(current ^ 0x59 | masked)) - 1;
        counterB = sum % 128;
        int flag;
        if (sum % 2 != 0) {
            firstIndex += 83;
            counterA = firstIndex % 128;
            int indexParity = firstIndex % 2;
            flag = 1;
        } else {
            flag = 0;
        }
        if (flag != 1) {
            // Both paths keep the current scale and change only the OK image.
            keypadView.setPaddingAndScale(okButtonImage, keypadView.getScale());
            // Adds 35 to counterB.
            int next = counterB + 36 - 1;
            cachedIndex = next % 128;
            int nextParity = next % 2;
            return;
        }
        keypadView.setPaddingAndScale(okButtonImage, keypadView.getScale());
        try {
            throw null;
        } catch (Throwable thrown) {
            throw thrown;
        }
    }

    /**
     * Swaps-out the positions of the OK and DELETE buttons.
     */
    @Override
    public void swapOkAndDeleteButton() {
        int current = counterB;
        // Equals current + 0x42 - 1, which is current + 65. For current = 0, sum is 65 (odd), so
        // marker is 98 and bold is set to true.
        int sum = (current & 0x42) + (current | 0x42) - 0 - 1;
        cachedIndex = sum % 128;
        int marker;
        if (sum % 2 == 0) {
            int next = counterD + 5;
            counterA = next % 128;
            int nextParity = next % 2;
            marker = 13;
        } else {
            int next = counterA + 73;
            counterD = next % 128;
            int nextParity = next % 2;
            marker = 98;
        }
        // The bold state follows the parity of counterB at call time, not any stored swap state.
        // Repeated calls therefore do not reliably alternate.
        if (marker != 13) {
            keypadView.setBold(true);
        } else {
            keypadView.setBold(false);
        }
    }
}
