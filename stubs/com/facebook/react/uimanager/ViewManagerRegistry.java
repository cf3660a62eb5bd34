// Stand-in for React Native's com.facebook.react.uimanager.ViewManagerRegistry: holds
// the view managers the renderer may use.
package com.facebook.react.uimanager;

import java.util.List;

public class ViewManagerRegistry {
    private final List<ViewManager> viewManagers;

    public ViewManagerRegistry(List<ViewManager> viewManagers) {
        this.viewManagers = viewManagers;
    }
}
