// Stand-in for React Native's com.facebook.react.bridge.JavaScriptContextHolder (the native
// JavaScript runtime handle); used only as a type here.
package com.facebook.react.bridge;

public class JavaScriptContextHolder {
}
