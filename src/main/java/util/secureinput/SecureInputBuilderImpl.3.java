package util.secureinput;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import com.welrotec.idp.mobile.ui.secureinput.SecureInputBuilderV2;
import java.util.List;

import util.sdk.core.api.ButtonStyleTarget;
import util.dialog.SizedDialogFragment;
import util.crypto.keys.AlignMode;
import util.text.RepeatedCharDetector;
import util.bytes.ByteCodec;
import util.sdk.core.view.OkButtonMode;
import util.text.style.TextStyle;

public class SecureInputBuilderImpl implements SecureInputBuilderV2, Cloneable, ButtonStyleTarget {

    // Scrambling counters, updated on every call
    private static int counterA = 1;
    private static int counterB = 0;
    private static int counterD;
    private static int cachedIndex;

    private TextStyle keypadView;
    private List<Integer> keyCodes;
    private List<Integer> allowedKeys;
    private SizedDialogFragment keyboardLayout;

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
        keypadView.setStrokeScale(width);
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
            // A key set for which the repeated-character check returns false is rejected, and
            // nothing is added to the view.
            if (!RepeatedCharDetector.hasRepeatedChar(keys)) {
                throw new IllegalArgumentException(decodeString(220, '\0', 48).intern());
            }
            int t = counterA + 43;
            counterD = t % 128;
            int u = t % 2 == 0 ? 0 : n;
            // Only reached after the null, empty, alphanumeric and repeat checks all pass, so the
            // view only receives validated keys.
            keypadView.addSegment(toCharacterList(keys));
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
                keypadView.setLayout(AlignMode.MODE_A);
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
                keypadView.setLayout(AlignMode.MODE_B);
                int p = cachedIndex;
                int q = (p & 2) + (p | 2) - 1;
                counterB = q % 128;
                int r = q % 2;
                break;
            }
            case 2: {
                keypadView.setLayout(AlignMode.MODE_C);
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
        validateSize(size);
        keypadView.setLabelTextSize(size);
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
        validateArgument(bitmap);
        keypadView.setLogo(bitmap);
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
                keypadView.setLogoAlignment(AlignMode.MODE_A);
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
                keypadView.setLogoAlignment(AlignMode.MODE_B);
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
                keypadView.setLogoAlignment(AlignMode.MODE_C);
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
                        if (maxLength >= keypadView.getMinimumInputLength()) {
                            y = 42;
                        } else {
                            y = 24;
                            int z = counterD + 47;
                            counterA = z % 128;
                            int k2 = z % 2;
                        }
                        if (y != 42) {
                            keypadView.setMinimumInputLength(minLength);
                            keypadView.setMaximumInputLength(maxLength);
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
                                keypadView.setMaximumInputLength(maxLength);
                                keypadView.setMinimumInputLength(minLength);
                                try {
                                    throw null;
                                } catch (Throwable ex) {
                                    throw ex;
                                }
                            }
                            // In this order the new max is already at or above the old minimum, so
                            // raising the max first keeps min <= max after each write.
                            keypadView.setMaximumInputLength(maxLength);
                            keypadView.setMinimumInputLength(minLength);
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
                    keypadView.setOkButtonMode(OkButtonMode.MODE_A);
                    int u = counterB;
                    int v = (u & 97) + (u | 97);
                    cachedIndex = v % 128;
                    int w = v % 2;
                    break;
                }
                case 1: {
                    keypadView.setOkButtonMode(OkButtonMode.MODE_B);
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
                    keypadView.setOkButtonMode(OkButtonMode.MODE_C);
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
                    keypadView.setOkButtonMode(OkButtonMode.MODE_D);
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
        validateArgument(typeface);
        keypadView.setOkButtonTypeface(typeface);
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
}
