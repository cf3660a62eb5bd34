/*
 * A turbo module manager delegate whose hybrid setup and module-name check are both native
 * methods. A nested Builder constructs it from a React context and a package list.
 * maybeLoadOtherSoLibraries loads the app's native library at most once per loaded class, tracked
 * by a volatile static flag.
 */
package no.st1.snarveien.newarchitecture.modules;

import com.facebook.jni.HybridData;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactPackageTurboModuleManagerDelegate;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.soloader.SoLoader;

import java.util.List;

public class MainApplicationTurboModuleManagerDelegate extends ReactPackageTurboModuleManagerDelegate {

  /**
   * Set only after loadLibrary returns without throwing, so a failed load leaves it false and a
   * later call tries again.
   */
  public static volatile boolean sIsSoLibraryLoaded;
  
  public MainApplicationTurboModuleManagerDelegate(ReactApplicationContext reactApplicationContext, List<ReactPackage> packages) {
    super(reactApplicationContext, packages);
  }

  @Override
  public native HybridData initHybrid();

  public native boolean canCreateTurboModule(String moduleName);

  public static class Builder extends ReactPackageTurboModuleManagerDelegate.Builder {
    @Override
    public MainApplicationTurboModuleManagerDelegate build(ReactApplicationContext reactContext, List<ReactPackage> packages) {
      return new MainApplicationTurboModuleManagerDelegate(reactContext, packages);
    }
  }

  @Override
  public synchronized void maybeLoadOtherSoLibraries() {
    if (!sIsSoLibraryLoaded) {
      SoLoader.loadLibrary("St1_appmodules");
      sIsSoLibraryLoaded = true;
    }
  }
}
