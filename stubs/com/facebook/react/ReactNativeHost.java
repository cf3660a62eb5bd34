// Stand-in for React Native's com.facebook.react.ReactNativeHost: holds the app's React instance,
// built on first use from the host's packages.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.JSIModulePackage;

import java.util.List;

public abstract class ReactNativeHost {
    private final Application application;
    private ReactInstanceManager reactInstanceManager;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    public synchronized ReactInstanceManager getReactInstanceManager() {
        if (reactInstanceManager == null) {
            reactInstanceManager = new ReactInstanceManager(application, getPackages(), getJSMainModuleName());
        }
        return reactInstanceManager;
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();

    protected abstract String getJSMainModuleName();

    protected JSIModulePackage getJSIModulePackage() {
        return null;
    }

    protected ReactPackageTurboModuleManagerDelegate.Builder getReactPackageTurboModuleManagerDelegateBuilder() {
        return null;
    }
}
