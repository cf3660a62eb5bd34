// Stand-in for React Native's com.facebook.react.bridge.JSIModuleType (new architecture).
package com.facebook.react.bridge;

public enum JSIModuleType {
    UIManager
}
