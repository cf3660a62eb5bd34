/*
 * Exposes to JavaScript a method under the name "SplashScreenModule" that sets MainActivity's
 * static loadingCompleted flag. That flag lets the activity's pre-draw listener allow drawing,
 * which ends the splash screen.
 */
package no.st1.snarveien;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class SplashScreenModule extends ReactContextBaseJavaModule {

    /**
     * JavaScript looks the module up by this exact name.
     */
    private static final String MODULE_NAME = "SplashScreenModule";

    public SplashScreenModule(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void loadingCompleted() {
        MainActivity.loadingCompleted = true;
    }
}
