package eu.quamera.pia.ui.themes;

/**
 * The colours (ARGB ints) of the payment screens for one night mode, registered through PiaSDK.setTheme.
 * Each setter stores one colour in its field; the screens read them from here.
 */
public class PiaSDKTheme {

    public int a, b, c, f, h, j, k, l, m, n, o, t, w, y, A, B, F, O, R;

    public void setButtonTextColor(int color) { a = color; }

    public void b(int color) { b = color; }

    public void setFieldBackgroundColor(int color) { c = color; }

    public void setToolbarTitleColor(int color) { f = color; }

    public void setProgressBarColor(int color) { h = color; }

    public void setWebViewBarColor(int color) { j = color; }

    public void setSwitchOnTrackColor(int color) { k = color; }

    public void setLabelTextColor(int color) { l = color; }

    public void m(int color) { m = color; }

    public void setButtonBackgroundColor(int color) { n = color; }

    public void o(int color) { o = color; }

    public void setBackgroundColor(int color) { t = color; }

    public void setSwitchThumbColor(int color) { w = color; }

    public void y(int color) { y = color; }

    public void setInvalidFieldBorderColor(int color) { A = color; }

    public void setFieldTextColor(int color) { B = color; }

    public void setSecurityCodeFormTint(int color) { F = color; }

    public void O(int color) { O = color; }

    public void setToolbarColor(int color) { R = color; }
}
