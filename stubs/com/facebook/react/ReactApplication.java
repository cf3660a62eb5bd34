// Stand-in for React Native's com.facebook.react.ReactApplication: the Application that owns the
// React host. Only the member this app calls.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
