// Stand-in for React Native's com.facebook.react.ReactInstanceManager: creates the React context and
// the native modules of every package, and tells the context which activity is in front. The
// JavaScript side is played by ReactStart (the start), which calls these modules by name.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactInstanceManager {
    final ReactApplicationContext context;
    final List<ReactPackage> packages;
    final String jsMainModuleName;
    final Map<String, NativeModule> modules = new LinkedHashMap<>();

    ReactInstanceManager(Application application, List<ReactPackage> packages, String jsMainModuleName) {
        this.context = new ReactApplicationContext(application);
        this.packages = packages;
        this.jsMainModuleName = jsMainModuleName;
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                modules.put(module.getName(), module);
            }
        }
    }

    public List<ViewManager> getOrCreateViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> viewManagers = new ArrayList<>();
        for (ReactPackage reactPackage : packages) {
            viewManagers.addAll(reactPackage.createViewManagers(reactContext));
        }
        return viewManagers;
    }

    public void onHostResume(Activity activity) {
        context.onHostResume(activity);
    }

    public void onHostDestroy(Activity activity) {
        if (context.getCurrentActivity() == activity) {
            context.onHostDestroy();
        }
    }
}
