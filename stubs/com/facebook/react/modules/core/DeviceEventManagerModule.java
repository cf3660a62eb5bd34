// Stand-in for React Native's com.facebook.react.modules.core.DeviceEventManagerModule: only its
// JavaScript module for device events, which native code emits to JavaScript listeners.
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public class DeviceEventManagerModule {
    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }
}
