// Stand-in for React Native's com.facebook.react.bridge.ReactContext: the app context that native
// modules run in. It knows the activity in front, and hands calls to JavaScript modules to the
// JavaScript side (set by the start; logged when none is attached).
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Arrays;

public class ReactContext extends ContextWrapper {
    public static InvocationHandler javaScript = (proxy, method, args) -> {
        Log.d("ReactContext", method.getDeclaringClass().getSimpleName() + "." + method.getName() + Arrays.toString(args));
        return null;
    };

    private WeakReference<Activity> currentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    public void onHostResume(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public void onHostDestroy() {
        currentActivity = null;
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                (proxy, method, args) -> javaScript.invoke(proxy, method, args)));
    }
}
