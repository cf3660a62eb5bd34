// Stand-in for React Native's com.facebook.react.ReactPackageTurboModuleManagerDelegate (new
// architecture). As in React Native, building one loads the native libraries and creates the
// native half; this build has neither, and the app runs with turbo modules off.
package com.facebook.react;

import com.facebook.jni.HybridData;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public abstract class ReactPackageTurboModuleManagerDelegate {
    private final HybridData hybridData;

    protected ReactPackageTurboModuleManagerDelegate(ReactApplicationContext reactApplicationContext, List<ReactPackage> packages) {
        maybeLoadOtherSoLibraries();
        hybridData = initHybrid();
    }

    protected abstract HybridData initHybrid();

    protected synchronized void maybeLoadOtherSoLibraries() {
    }

    public abstract static class Builder {
        public abstract ReactPackageTurboModuleManagerDelegate build(ReactApplicationContext context, List<ReactPackage> packages);
    }
}
