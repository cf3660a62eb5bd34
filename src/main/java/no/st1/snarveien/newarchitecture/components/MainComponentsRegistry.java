/*
 * Loads the fabricjni native library when the class is initialized, then passes a ComponentFactory
 * to native code through a private constructor and keeps the HybridData handle that comes back.
 * The static register method is the only way to create an instance.
 */
package no.st1.snarveien.newarchitecture.components;

import com.facebook.jni.HybridData;
import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.fabric.ComponentFactory;
import com.facebook.soloader.SoLoader;

@DoNotStrip
public class MainComponentsRegistry {
  @DoNotStrip private final HybridData mHybridData;

  static {
    SoLoader.loadLibrary("fabricjni");
  }

  @DoNotStrip
  private MainComponentsRegistry(ComponentFactory componentFactory) {
    mHybridData = initHybrid(componentFactory);
  }

  @DoNotStrip
  private native HybridData initHybrid(ComponentFactory componentFactory);

  @DoNotStrip
  public static MainComponentsRegistry register(ComponentFactory componentFactory) {
    return new MainComponentsRegistry(componentFactory);
  }
}
