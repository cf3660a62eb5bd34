// Stand-in for react-native-navigation's com.reactnativenavigation.NavigationApplication: the
// Application base of a navigation app, which sets up the native library loader.
package com.reactnativenavigation;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.soloader.SoLoader;

public abstract class NavigationApplication extends Application implements ReactApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        SoLoader.init(this, false);
    }
}
