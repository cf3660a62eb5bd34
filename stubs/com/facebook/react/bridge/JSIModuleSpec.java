// Stand-in for React Native's com.facebook.react.bridge.JSIModuleSpec (new architecture).
package com.facebook.react.bridge;

public interface JSIModuleSpec {
    JSIModuleProvider<UIManager> getJSIModuleProvider();

    JSIModuleType getJSIModuleType();
}
