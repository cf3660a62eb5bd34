package eu.quamera.pia.ui.themes;

import android.content.Context;
import android.content.res.Configuration;

import eu.quamera.pia.PiaSDK;

/**
 * The colours of the payment screens as the screens read them: those of the PiaSDKTheme set (PiaSDK.h)
 * for the context's night mode.
 */
public class PiaTheme {

    private final PiaSDKTheme theme;

    private PiaTheme(PiaSDKTheme theme) {
        this.theme = theme;
    }

    public static PiaTheme getInstance(Context context) {
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new PiaTheme(PiaSDK.f(night == Configuration.UI_MODE_NIGHT_YES ? night : Configuration.UI_MODE_NIGHT_NO, context));
    }

    /** Tint of the web view's bar icons. */
    public int J() {
        return theme.o;
    }

    /** Background of the web view's bottom bar. */
    public int K() {
        return theme.j;
    }

    /** Colour of the web view's progress bar. */
    public int r() {
        return theme.h;
    }
}
