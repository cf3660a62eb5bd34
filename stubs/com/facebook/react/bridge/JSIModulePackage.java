// Stand-in for React Native's com.facebook.react.bridge.JSIModulePackage (new architecture).
package com.facebook.react.bridge;

import java.util.List;

public interface JSIModulePackage {
    List<JSIModuleSpec> getJSIModules(ReactApplicationContext reactApplicationContext, JavaScriptContextHolder jsContext);
}
