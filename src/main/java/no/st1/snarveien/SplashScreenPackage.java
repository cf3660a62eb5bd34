/*
 * Registers SplashScreenModule with React Native for each ReactApplicationContext it is given.
 * MainApplication adds this package in getPackages, which makes the module's loadingCompleted
 * method callable from JavaScript.
 */
package no.st1.snarveien;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SplashScreenPackage implements ReactPackage {
    @Override
    @NonNull
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactApplicationContext) {
        // The package supplies no native views.
        return Collections.emptyList();
    }

    @Override
    @NonNull
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactApplicationContext) {
        // A fresh list with one new module is built on every call, so each React context gets its
        // own SplashScreenModule instance.
        ArrayList arrayList = new ArrayList();
        arrayList.add(new SplashScreenModule(reactApplicationContext));
        return arrayList;
    }
}
