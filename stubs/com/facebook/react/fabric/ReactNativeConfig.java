// Stand-in for React Native's com.facebook.react.fabric.ReactNativeConfig: the renderer's settings,
// with the default set.
package com.facebook.react.fabric;

public interface ReactNativeConfig {
    ReactNativeConfig DEFAULT_CONFIG = new ReactNativeConfig() {
    };
}
