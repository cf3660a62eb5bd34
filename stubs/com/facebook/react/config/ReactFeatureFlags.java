// Stand-in for React Native's com.facebook.react.config.ReactFeatureFlags.
package com.facebook.react.config;

public class ReactFeatureFlags {
    public static boolean useTurboModules = false;
}
