// Stand-in for React Native's com.facebook.react.ReactActivityDelegate, with only the
// (Activity, String) constructor and the members this app overrides or calls.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;

public class ReactActivityDelegate {
    private final Activity activity;
    private final String mainComponentName;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    protected ReactRootView createRootView() {
        return new ReactRootView(getContext());
    }

    protected Context getContext() {
        return activity;
    }

    protected boolean isConcurrentRootEnabled() {
        return false;
    }
}
