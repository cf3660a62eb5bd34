// Stand-in for React Native's com.facebook.react.bridge.UIManager; used only as a type here.
package com.facebook.react.bridge;

public interface UIManager {
}
