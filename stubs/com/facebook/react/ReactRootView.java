// Stand-in for React Native's com.facebook.react.ReactRootView: the view React renders into. There
// is no JavaScript bundle in this build, so it stays an empty frame.
package com.facebook.react;

import android.content.Context;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    private boolean isFabric;

    public ReactRootView(Context context) {
        super(context);
    }

    public void setIsFabric(boolean isFabric) {
        this.isFabric = isFabric;
    }
}
