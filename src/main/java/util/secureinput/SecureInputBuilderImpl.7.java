package util.secureinput;

import androidx.annotation.IdRes;
import com.welrotec.idp.mobile.ui.secureinput.SecureInputBuilderV2;

import util.text.style.TextStyle;
import util.secure.input.style.ButtonStyleTarget;

/**
 * The Secure Input Builder implementation.
 */
public class SecureInputBuilderImpl implements SecureInputBuilderV2, Cloneable, ButtonStyleTarget
{
    // Counters advanced on every call; certain values make a setter throw after it has forwarded its value.
    private static int counterA = 1;
    private static int counterB;
    private static int cachedIndex;
    private static int counterD;

    private TextStyle keypadView;
    /**
     * Replaced by setEncoding; nothing else in this class reads it.
     */
    private String defaultEncoding = decodeString(0, '\ue667', 5).intern();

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

        // The visibility flag is forwarded as the hinted state. This is the only real effect of
        // the method.
        keypadView.setHinted(visible);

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
        // Only the image changes; the current padding ratio is passed back unchanged.
        keypadView.setBorderAndShadow(deleteButtonImage, keypadView.getPaddingRatio());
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

        // The "always enabled" flag is forwarded as the centered state.
        keypadView.setCentered(visible);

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
        // Every path calls setCaptionColor with the color before any exception. This is the same
        // target that setKeypadFrameColor writes.
        if (marker == 68) {
            keypadView.setCaptionColor(deleteButtonFrameColor);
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
        keypadView.setCaptionColor(deleteButtonFrameColor);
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
        // The press-visibility flag is forwarded to setVisible.
        keypadView.setVisible(isEnabled);
        int second = counterD + 73;
        counterA = second % 128;
        int secondParity = second % 2;
        int third = cachedIndex + 123;
        counterB = third % 128;
        // When third is odd, NullPointerException reaches the caller after setVisible has run.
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
        // The logo bar color is forwarded to setBorderAlt.
        keypadView.setBorderAlt(backgroundColor);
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
        // The frame color goes to setCaptionColor. Flag is 1 only when sum was even, and that path
        // throws afterwards.
        keypadView.setCaptionColor(exitFrameColor);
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
            keypadView.setSelectionPair(okButtonImage, keypadView.getScale());
            // Adds 35 to counterB.
            int next = counterB + 36 - 1;
            cachedIndex = next % 128;
            int nextParity = next % 2;
            return;
        }
        keypadView.setSelectionPair(okButtonImage, keypadView.getScale());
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
