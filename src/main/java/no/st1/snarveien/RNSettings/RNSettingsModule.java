package no.st1.snarveien.RNSettings;

import android.provider.Settings;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.HashMap;
import java.util.Map;

import no.st1.snarveien.Helpers.LogHelper;
import no.st1.snarveien.RNSettings.handlers.AirplaneModeSettingsHandler;
import no.st1.snarveien.RNSettings.handlers.SettingsHandler;
import no.st1.snarveien.RNSettings.receivers.GpsLocationReceiver;

/**
 * Native module that reads device settings through their handlers, by the setting's name, and emits
 * GPS provider changes to JavaScript as "ENABLED" or "DISABLED".
 */
public class RNSettingsModule extends ReactContextBaseJavaModule implements GpsLocationReceiver.Listener {

  public static final String GPS_PROVIDER_EVENT = "GPS_PROVIDER_EVENT";

  public Map<String, SettingsHandler<?>> settingsHandlers = new HashMap<>();

  public RNSettingsModule(ReactApplicationContext reactContext) {
    super(reactContext);
    settingsHandlers.put(Settings.Global.AIRPLANE_MODE_ON, new AirplaneModeSettingsHandler(reactContext));
    GpsLocationReceiver.listeners.add(this);
  }

  @Override
  public String getName() {
    return "RNSettingsModule";
  }

  @ReactMethod
  public void getSetting(String name, Promise promise) {
    LogHelper.PromiseLogWrapper loggedPromise = new LogHelper.PromiseLogWrapper();
    loggedPromise.delegate = promise;
    SettingsHandler<?> handler = settingsHandlers.get(name);
    if (handler == null) {
      loggedPromise.reject("E_UNKNOWN_SETTING", "Unknown setting: " + name);
      return;
    }
    loggedPromise.resolve(handler.getSetting());
  }

  @Override
  public void onCatalystInstanceDestroy() {
    super.onCatalystInstanceDestroy();
    GpsLocationReceiver.listeners.remove(this);
  }

  @Override
  public void onGpsChanged(boolean enabled) {
    getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
        .emit(GPS_PROVIDER_EVENT, enabled ? "ENABLED" : "DISABLED");
  }
}
