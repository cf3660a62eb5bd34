package eu.quamera.pia;

import android.content.Context;
import android.content.res.Configuration;
import android.util.SparseArray;

import eu.quamera.pia.ui.themes.PiaSDKTheme;

/**
 * Entry point of the payment SDK.
 */
public final class PiaSDK {

    /** The payment server a merchant works against. */
    public enum Environment {
        TEST,
        PROD
    }

    private static final SparseArray<PiaSDKTheme> themes = new SparseArray<>();

    private PiaSDK() {
    }

    /**
     * The theme of the payment screens for a night mode, Configuration.UI_MODE_NIGHT_NO (16) or
     * UI_MODE_NIGHT_YES (32): the one set through h, else a new one. Null for any other value.
     */
    public static PiaSDKTheme f(int uiModeNight, Context context) {
        if (uiModeNight != Configuration.UI_MODE_NIGHT_NO && uiModeNight != Configuration.UI_MODE_NIGHT_YES) {
            return null;
        }
        PiaSDKTheme theme = themes.get(uiModeNight);
        return theme != null ? theme : new PiaSDKTheme();
    }

    /** Sets the theme of the payment screens for a night mode (see f). */
    public static void h(PiaSDKTheme theme, int uiModeNight) {
        themes.put(uiModeNight, theme);
    }
}
