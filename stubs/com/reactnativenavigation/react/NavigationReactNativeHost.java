// Stand-in for react-native-navigation's com.reactnativenavigation.react.NavigationReactNativeHost:
// the React host of a navigation app.
package com.reactnativenavigation.react;

import com.facebook.react.ReactNativeHost;
import com.reactnativenavigation.NavigationApplication;

public abstract class NavigationReactNativeHost extends ReactNativeHost {
    public NavigationReactNativeHost(NavigationApplication application) {
        super(application);
    }
}
