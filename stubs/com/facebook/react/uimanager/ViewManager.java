// Stand-in for React Native's com.facebook.react.uimanager.ViewManager; used only as a type here
// (no package of this app makes views).
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
