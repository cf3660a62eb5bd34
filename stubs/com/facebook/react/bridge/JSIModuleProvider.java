// Stand-in for React Native's com.facebook.react.bridge.JSIModuleProvider (new architecture); used
// only as a type here.
package com.facebook.react.bridge;

public interface JSIModuleProvider<T> {
}
