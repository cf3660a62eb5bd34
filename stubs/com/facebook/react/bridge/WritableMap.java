// Stand-in for React Native's com.facebook.react.bridge.WritableMap (a map handed to JavaScript);
// used only as a type here.
package com.facebook.react.bridge;

public interface WritableMap {
}
