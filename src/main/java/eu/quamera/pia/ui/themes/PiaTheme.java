package eu.quamera.pia.ui.themes;

import android.content.Context;
import android.content.res.Configuration;

import eu.quamera.pia.PiaSDK;

/**
 * The colours of the payment screens as the screens read them: those of the PiaSDKTheme set (PiaSDK.setTheme)
 * for the context's night mode.
 */
public class PiaTheme {

    private final PiaSDKTheme theme;

    private PiaTheme(PiaSDKTheme theme) {
        this.theme = theme;
    }

    public static PiaTheme getInstance(Context context) {
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new PiaTheme(PiaSDK.getTheme(night == Configuration.UI_MODE_NIGHT_YES ? night : Configuration.UI_MODE_NIGHT_NO, context));
    }

    public int getButtonTextColor() {
        return theme.a;
    }

    public int getButtonBackgroundColor() {
        return theme.n;
    }

    public int getFieldTextColor() {
        return theme.B;
    }

    public int getFieldBackgroundColor() {
        return theme.c;
    }

    public int getFieldHintColor() {
        return theme.m;
    }

    public int getLabelTextColor() {
        return theme.l;
    }

    public int getToolbarColor() {
        return theme.R;
    }

    public int getToolbarTitleColor() {
        return theme.f;
    }

    /** Border of the input fields. */
    public int getFieldBorderColor() {
        return theme.m;
    }

    /** Background of the card screens. */
    public int getBackgroundColor() {
        return theme.t;
    }

    /** Track of a switch that is off. */
    public int getSwitchOffTrackColor() {
        return theme.m;
    }

    /** Track of a switch that is on. */
    public int getSwitchOnTrackColor() {
        return theme.k;
    }

    /** Thumb of a switch. */
    public int getSwitchThumbColor() {
        return theme.w;
    }

    /** Tint of the saved card's security code form. */
    public int getSecurityCodeFormTint() {
        return theme.F;
    }

    /** Border of a valid field. */
    public int getValidFieldBorderColor() {
        return theme.o;
    }

    /** Border of an invalid field. */
    public int getInvalidFieldBorderColor() {
        return theme.A;
    }

    /** Tint of the web view's bar icons. */
    public int getWebViewBarIconTint() {
        return theme.o;
    }

    /** Background of the web view's bottom bar. */
    public int getWebViewBarColor() {
        return theme.j;
    }

    /** Colour of the web view's progress bar. */
    public int getWebViewProgressColor() {
        return theme.h;
    }

    /** Colour of the wait overlay's progress bar. */
    public int getWaitProgressColor() {
        return theme.h;
    }
}
