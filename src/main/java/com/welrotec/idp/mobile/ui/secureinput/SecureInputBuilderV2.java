package com.welrotec.idp.mobile.ui.secureinput;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import androidx.annotation.IdRes;

/**
 * Builder for the SecureInput PIN pad: its keys, labels, logo, colours and fonts.
 */
public interface SecureInputBuilderV2 {

    /**
     * State of a button.
     */
    enum UiControlState {
        NORMAL, HIGHLIGHTED, DEACTIVATED
    }

    /**
     * State of an input field.
     */
    enum UiControlFocusState {
        FOCUSED, UNFOCUSED
    }

    /**
     * Position of the logo; DEFAULT keeps the current one.
     */
    enum LogoPosition {
        LEFT, CENTER, RIGHT, DEFAULT
    }

    /**
     * Behaviour of the OK button.
     */
    enum OkButtonBehavior {
        DEFAULT, DIAGONAL, STACKED, SPECIAL
    }

    /**
     * Alignment of the labels; DEFAULT keeps the current one.
     */
    enum LabelAlignment {
        LEFT, CENTER, RIGHT, DEFAULT
    }

    void setButtonBorderWidth(int borderWidth);

    void setButtonGradientColor(UiControlState state, int gradientStart, int gradientEnd);

    void setButtonHighlightColorOpacity(float opacity);

    void setDeleteButtonFont(Typeface font);

    void setDeleteButtonFontSize(int size);

    void setDeleteButtonGradientColor(UiControlState state, int gradientStart, int gradientEnd);

    void setDeleteButtonImageOpacity(UiControlState state, float opacity);

    void setDeleteButtonText(String text);

    void setDeleteButtonTextColor(UiControlState state, int textColor);

    void setDialogHeightToScreenRatio(float minHeightRatio);

    void setDialogWidthToScreenRatio(float minWidthRatio);

    void setDistanceBetweenKeyAndSubscript(int distanceBetweenKeyAndSubscript);

    void setFirstLabel(String firstLabel);

    void setInputFieldBackgroundColor(UiControlFocusState uiState, int textColor);

    void setInputFieldBorderColor(UiControlFocusState uiState, int textColor);

    void setInputFieldFontSize(int fontSize);

    void setKeyColor(UiControlState uiState, int textColor);

    void setKeyFont(Typeface keyFontName);

    void setKeyFontSize(int fontSize);

    void setKeypadHeight(float keypadHeight);

    void setKeypadHeightRatio(float keypadHeightRatio);

    void setKeypadMatrix(int rows, int cols);

    void setKeypadWidth(float width);

    void setKeys(String keys);

    void setLabelAlignment(LabelAlignment alignment);

    void setLabelFontSize(int size);

    void setLogoImage(Bitmap bitmap);

    void setLogoImage(@IdRes int resourceId);

    void setLogoPosition(LogoPosition position);

    void setMaximumAndMinimumInputLength(int maxLength, int minLength);

    void setOkButtonBehavior(OkButtonBehavior behavior);

    void setOkButtonFont(Typeface typeface);

    void setButtonBackgroundImage(@IdRes int drawableResource);

    void showTopScreen(boolean visible);

    void setDeleteButtonImage(@IdRes int deleteButtonImage);

    void setIsDeleteButtonAlwaysEnabled(boolean visible);

    @Deprecated
    void setButtonBorderColor(int deleteButtonFrameColor);

    void setButtonPressVisibility(boolean isEnabled);

    void setEncoding(String csName);

    void setScreenBackgroundColor(int screenBackgroundColor);

    void setLogoBarBackgroundColor(int backgroundColor);

    void setKeypadFrameColor(int exitFrameColor);

    void setKeypadGridGradientColors(int bottomColor, int topColor);

    void setLabelColor(int labelColor);

    void setOkButtonImage(@IdRes int okButtonImage);

    void swapOkAndDeleteButton();

    /**
     * Wipes the digits entered.
     */
    void wipe();
}
