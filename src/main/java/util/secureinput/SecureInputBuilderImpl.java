package util.secureinput;

import android.graphics.Typeface;
import com.welrotec.idp.mobile.ui.secureinput.SecureInputBuilderV2;
import com.welrotec.idp.mobile.ui.secureinput.SecurePinpadListenerV2;
import java.util.List;

import util.core.ui.api.ButtonStyleTarget;
import util.dialog.SizedDialogFragment;
import util.text.style.TextStyle;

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
                keypadView.setNormalGradient(gradientStart, gradientEnd);
                break;
            }
            case HIGHLIGHTED: {
                keypadView.setHighlightedGradient(gradientStart, gradientEnd);
                break;
            }
        }
    }

    @Override
    public void setButtonHighlightColorOpacity(final float opacity) {
        setOpacity(opacity);
        keypadView.setStrokeRatio(opacity);
    }

    @Override
    public void setDeleteButtonFont(Typeface font) {
        applyTypeface(font);
        keypadView.setBoldTypeface(font);
    }

    @Override
    public void setDeleteButtonFontSize(final int size) {
        setFontSize(size);
        keypadView.setTextPadding(size);
    }

    @Override
    public void setDeleteButtonGradientColor(final UiControlState state, final int gradientStart, final int gradientEnd) {
        switch (state) {
            case DEACTIVATED: {
                keypadView.setLayout(gradientStart, gradientEnd);
                break;
            }
            case NORMAL: {
                keypadView.setSpan(gradientStart, gradientEnd);
                break;
            }
            case HIGHLIGHTED: {
                keypadView.setBorderPair(gradientStart, gradientEnd);
                break;
            }
        }
    }

    @Override
    public void setDeleteButtonImageOpacity(final UiControlState state, final float opacity) {
        setOpacity(opacity);
        switch (state) {
            case DEACTIVATED: {
                keypadView.setFontRatio(keypadView.getColumnsValue(), opacity);
                break;
            }
            case NORMAL: {
                break;
            }
            case HIGHLIGHTED: {
                keypadView.setRatio(opacity);
                break;
            }
        }
    }

    @Override
    public void setDeleteButtonText(final String text) {
        applyTypeface(text);
        if (text.length() <= 14) {
            keypadView.setCaption(text);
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
                keypadView.setTextColor(textColor);
                break;
            }
            case HIGHLIGHTED: {
                keypadView.setSecondaryColor(textColor);
                break;
            }
        }
    }
}
