/*
 * Exposes two React Native methods that show and hide the charging notification by sending start
 * or stop intents to ChargingForegroundService. Both read the service's static isRunning flag, so
 * showing while it is running and hiding while it is stopped do nothing. Hiding goes through
 * ChargingNotificationHelper.stopForegroundService.
 */
package no.st1.snarveien.Charging;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class ChargingModule extends ReactContextBaseJavaModule {
    private static final String LOG_TAG = "ChargingModule";
    /**
     * getName returns this value, which is the key the module is registered under for JavaScript.
     */
    private static final String NAME = "ChargingModule";

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }

    public ChargingModule(ReactApplicationContext reactContext){
        super(reactContext);
    }

    @ReactMethod
    public void hideChargingNotification(){
        final ReactApplicationContext context = getReactApplicationContext();

        if(context == null) {
            return;
        }

        ChargingNotificationHelper.stopForegroundService(context);
    }

    @ReactMethod
    public void showChargingNotification(){
        if(ChargingForegroundService.isRunning) {
            // No need to send a new foreground service start intent if one is already running
            return;
        }

        final Context context = getReactApplicationContext();

        if(context == null) {
            return;
        }

        final Intent chargingIntent = new Intent(context, ChargingForegroundService.class);
        chargingIntent.setAction(ChargingNotificationHelper.CHARGING_FOREGROUND_START_INTENT_ACTION);
        // Above API level R the intent is sent with startForegroundService, and at R and below
        // with startService. In both branches the start action makes the service call
        // startForeground.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            context.startForegroundService(chargingIntent);
        } else {
            context.startService(chargingIntent);
        }
    }
}
