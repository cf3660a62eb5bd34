// Stand-in for React Native's com.facebook.react.ReactApplication: the Application that owns the
// React host. Only the member this app calls, under its name here (a() = getReactNativeHost).
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost a();
}
