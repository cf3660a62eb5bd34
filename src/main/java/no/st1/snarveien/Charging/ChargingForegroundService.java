/*
 * Runs the charging notification as a foreground service that is switched by the action of each
 * intent it receives: the start action promotes it to the foreground with the helper's
 * notification, and the stop action removes the notification. A null intent changes nothing. The
 * static isRunning flag records the state so that callers can skip redundant intents.
 */
package no.st1.snarveien.Charging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class ChargingForegroundService extends Service {
    public static boolean isRunning = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ChargingNotificationHelper.CHARGING_FOREGROUND_START_INTENT_ACTION.equals(action)) {
                // isRunning is set only after startForeground returns, so if that call fails the
                // flag stays false.
                startForeground(1337, ChargingNotificationHelper.buildNotification(this));
                isRunning = true;
            }

            if (ChargingNotificationHelper.CHARGING_FOREGROUND_STOP_INTENT_ACTION.equals(action)) {
                stopForeground(true);
                isRunning = false;
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate(){
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
