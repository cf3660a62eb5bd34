// Stand-in for react-native-navigation's com.reactnativenavigation.NavigationActivity: the one
// activity a navigation app runs in. It shows the React root view, starts the app's React host and
// tells it which activity is in front.
package com.reactnativenavigation;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;

public class NavigationActivity extends ComponentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ReactRootView(this));
        reactInstanceManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        reactInstanceManager().onHostResume(this);
    }

    @Override
    protected void onDestroy() {
        reactInstanceManager().onHostDestroy(this);
        super.onDestroy();
    }

    private ReactInstanceManager reactInstanceManager() {
        return ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
    }
}
