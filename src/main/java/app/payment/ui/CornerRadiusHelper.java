package app.payment.ui;

import android.graphics.drawable.GradientDrawable;

import app.sdk.core.network.CardConfig;

/**
 * DEPRECATED: corner radius settings for the input fields.
 */
@Deprecated
public class CornerRadiusHelper {
    /**
     * Starts false and is changed only through setOverrideEnabled; defaultEnabled starts true.
     */
    public static boolean overrideEnabled;
    public static boolean defaultEnabled = true;

    /**
     * Apply a corner radius to a drawable, capped at half the view height.
     *
     * @param drawable The drawable to apply the corner radius to.
     * @param viewHeight The height of the view.
     * @param cornerRadius The corner radius to apply.
     */
    public static GradientDrawable applyCornerRadius(GradientDrawable drawable, int viewHeight, int cornerRadius) {
        // Integer division rounds the cap down: height 45 gives 22, so radius 30 becomes 22.0;
        // radius 10 stays 10.
        float absoluteCornerRadius = viewHeight / 2 <= cornerRadius ? (float) (viewHeight / 2) : cornerRadius;
        drawable.setCornerRadius(absoluteCornerRadius);
        return drawable;
    }


    /**
     * Sets the override flag and clears the cached {@link CardConfig}.
     *
     * @param overrideEnable whether the override is enabled
     */
    public static void setOverrideEnabled(boolean overrideEnable) {
        overrideEnabled = overrideEnable;
        // Any change to the flag also nulls the cached CardConfig instance.
        CardConfig.instance = null;
    }


    /**
     * Check if the default value is used
     */
    public static boolean getDefaultEnabled() {
        return defaultEnabled;
    }

    /**
     * Checks if the override is enabled
     */
    public static boolean getOverrideEnabled() {
        return overrideEnabled;
    }
}
