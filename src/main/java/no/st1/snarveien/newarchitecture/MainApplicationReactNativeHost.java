/*
 * Configures the React Native host for the new architecture. Developer support is off, packages
 * come from the autolinked PackageList, and "index" is the JavaScript entry module. Fabric is
 * installed as the UIManager JSI module, and TurboModules are created through the app's own
 * delegate builder. Fabric's provider is only built when the runtime requests the spec, which
 * happens after the host's instance manager exists.
 */
package no.st1.snarveien.newarchitecture;

import android.app.Application;

import androidx.annotation.NonNull;

import com.facebook.react.PackageList;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactPackageTurboModuleManagerDelegate;
import com.facebook.react.bridge.JSIModulePackage;
import com.facebook.react.bridge.JSIModuleProvider;
import com.facebook.react.bridge.JSIModuleSpec;
import com.facebook.react.bridge.JSIModuleType;
import com.facebook.react.bridge.JavaScriptContextHolder;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.UIManager;
import com.facebook.react.fabric.ComponentFactory;
import com.facebook.react.fabric.CoreComponentsRegistry;
import com.facebook.react.fabric.FabricJSIModuleProvider;
import com.facebook.react.fabric.ReactNativeConfig;
import com.facebook.react.uimanager.ViewManagerRegistry;

import java.util.ArrayList;
import java.util.List;

import no.st1.snarveien.newarchitecture.components.MainComponentsRegistry;
import no.st1.snarveien.newarchitecture.modules.MainApplicationTurboModuleManagerDelegate;

public class MainApplicationReactNativeHost extends ReactNativeHost {
    public MainApplicationReactNativeHost(Application application) {
        super(application);
    }

    @Override
    public boolean getUseDeveloperSupport() {
        // Returning false keeps developer support features off for this host.
        return false;
    }

    @Override
    public List<ReactPackage> getPackages() {
        @SuppressWarnings("UnnecessaryLocalVariable")
        List<ReactPackage> packages = new PackageList(this).getPackages();
        return packages;
    }

    @Override
    public String getJSMainModuleName() {
        return "index";
    }

    @Override
    public JSIModulePackage getJSIModulePackage() {
      return new JSIModulePackage() {
        @Override
        public List<JSIModuleSpec> getJSIModules(
            final ReactApplicationContext reactApplicationContext,
            final JavaScriptContextHolder jsContext) {
              // Holds exactly one spec, the Fabric UIManager.
              final List<JSIModuleSpec> specs = new ArrayList<>();

              specs.add(
                new JSIModuleSpec() {
                  @Override
                  public JSIModuleProvider<UIManager> getJSIModuleProvider() {
                    final ComponentFactory componentFactory = new ComponentFactory();

                    // Core components are registered before the app's own components, so both sets
                    // are known to the factory before Fabric is created.
                    CoreComponentsRegistry.register(componentFactory);

                    // Register Fabric Components in ComponentFactory
                    MainComponentsRegistry.register(
                            componentFactory
                    );

                    // The host's own instance manager supplies the view managers for this context.
                    ReactInstanceManager reactInstanceManager = getReactInstanceManager();

                    // Wrapping the view managers lets Fabric resolve components that are still
                    // implemented as classic view managers.
                    ViewManagerRegistry viewManagerRegistry =
                        new ViewManagerRegistry(
                            reactInstanceManager.getOrCreateViewManagers(
                                reactApplicationContext));
                    return new FabricJSIModuleProvider(
                        reactApplicationContext,
                        componentFactory,
                        ReactNativeConfig.DEFAULT_CONFIG,
                        viewManagerRegistry);
                  }

                  @Override
                  public JSIModuleType getJSIModuleType() {
                    // The UIManager type is what makes the runtime use this provider as its UI
                    // manager.
                    return JSIModuleType.UIManager;
                  }
                });

              return specs;
        }
      };
    }

    @Override
    @NonNull
    public ReactPackageTurboModuleManagerDelegate.Builder getReactPackageTurboModuleManagerDelegateBuilder() {
        // Supplies the builder the host uses to create the TurboModule manager delegate.
        return new MainApplicationTurboModuleManagerDelegate.Builder();
    }
}
