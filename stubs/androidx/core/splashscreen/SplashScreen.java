// Stand-in for androidx.core.splashscreen.SplashScreen. The launch theme shows the splash as the
// window background (what the system draws until the first frame); installing switches the
// activity to the theme named by the launch theme's postSplashScreenTheme attribute.
package androidx.core.splashscreen;

import android.app.Activity;
import android.util.TypedValue;

public final class SplashScreen {
    private SplashScreen() {
    }

    public static SplashScreen installSplashScreen(Activity activity) {
        int attr = activity.getResources().getIdentifier("postSplashScreenTheme", "attr", activity.getPackageName());
        TypedValue value = new TypedValue();
        if (attr != 0 && activity.getTheme().resolveAttribute(attr, value, true)) {
            activity.setTheme(value.resourceId);
        }
        return new SplashScreen();
    }
}
