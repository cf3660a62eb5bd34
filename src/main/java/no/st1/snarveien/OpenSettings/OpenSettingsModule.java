/*
 * Exposes three JavaScript-callable methods over the React Native bridge, each opening an Android
 * system settings screen from the current activity. Every method reports to its callback exactly
 * once: false when no activity is attached, the string "completed" once the intent was started, or
 * the exception message if starting it threw.
 */
package no.st1.snarveien.OpenSettings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import no.st1.snarveien.MainApplication;

public class OpenSettingsModule extends ReactContextBaseJavaModule {
  @Override
  public String getName() {
    // JavaScript looks the module up under this name, so changing it breaks existing callers.
    return "OpenSettingsModule";
  }
  public OpenSettingsModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @ReactMethod
  public void openAppSettings(Callback callback) {

    Activity currentActivity = getCurrentActivity();
    // Without a foreground activity there is nothing to start the settings screen from, so the
    // caller gets false instead of a string.
    if(currentActivity == null){
      callback.invoke(false);
      return;
    }

    try {
      currentActivity.startActivity(
        new Intent(
          android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
          Uri.fromParts("package", MainApplication.packageName, null)
        )
      );
      // "completed" only means the intent was handed to the system, not that the user changed
      // anything.
      callback.invoke("completed");
    } catch (Exception e) {
      // The message can be null, so JavaScript may receive null here.
      callback.invoke(e.getMessage());
    }
  }

  @ReactMethod
  public void openLocationSettings(Callback callback) {

    Activity currentActivity = getCurrentActivity();
    if(currentActivity == null){
      callback.invoke(false);
      return;
    }

    try {
      currentActivity.startActivity(
        new Intent(
          Settings.ACTION_LOCATION_SOURCE_SETTINGS
        )
      );
      callback.invoke("completed");
    } catch (Exception e) {
      callback.invoke(e.getMessage());
    }
  }

  @ReactMethod
  public void openNetworkSettings(Callback callback) {

    Activity currentActivity = getCurrentActivity();
    if(currentActivity == null){
      callback.invoke(false);
      return;
    }

    try {
      currentActivity.startActivity(
        new Intent(
          Settings.ACTION_SETTINGS
        )
      );
      callback.invoke("completed");
    } catch (Exception e) {
      callback.invoke(e.getMessage());
    }
  }


}
