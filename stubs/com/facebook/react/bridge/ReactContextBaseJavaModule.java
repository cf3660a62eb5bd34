// Stand-in for React Native's com.facebook.react.bridge.ReactContextBaseJavaModule: a native module
// bound to the React context.
package com.facebook.react.bridge;

import android.app.Activity;

public abstract class ReactContextBaseJavaModule implements NativeModule {
    private final ReactApplicationContext reactApplicationContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        this.reactApplicationContext = reactContext;
    }

    protected final ReactApplicationContext getReactApplicationContext() {
        return reactApplicationContext;
    }

    protected final Activity getCurrentActivity() {
        return reactApplicationContext.getCurrentActivity();
    }

    /** Called by the host when it tears the React instance down, e.g. on a JavaScript reload. */
    public void onCatalystInstanceDestroy() {
    }
}
