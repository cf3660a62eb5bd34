package no.st1.snarveien.Charging;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import no.st1.snarveien.MainActivity;
import no.st1.snarveien.prod.R;

import org.jetbrains.annotations.NotNull;

/**
 * Builds the charging notification and its channel, and sends the stop intent to
 * ChargingForegroundService.
 */
public class ChargingNotificationHelper {
    public static final String CHANNEL_ID = "269";
    public static final String CHARGING_FOREGROUND_START_INTENT_ACTION = "ChargingForegroundStart";
    public static final String CHARGING_FOREGROUND_STOP_INTENT_ACTION = "ChargingForegroundStop";

    public static void createNotificationChannel(Context context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context != null) {
            CharSequence name = context.getString(R.string.notification_charging_channel_name);
            String description = context.getString(R.string.notification_charging_channel_description);
            // IMPORTANCE_HIGH makes the notification show as a heads-up alert. It takes effect
            // only the first time the channel is created.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);

            // The channel is created only if none exists with this id, so changes to its name,
            // description or importance do not reach devices where it already exists.
            if(notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    public static Notification buildNotification(@NotNull Context context) {

        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        // Tapping the notification opens MainActivity with this deep link as its data, so the app
        // can route to the charging screen.
        intent.setData(Uri.parse("st1bank://charging"));

        // FLAG_IMMUTABLE is required when targeting API 31 and above. With request code 0, any
        // other activity PendingIntent in the app that has the same intent shares this one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentIntent(pendingIntent)
                .setContentTitle(context.getString(R.string.notification_charging_title))
                .setContentText(context.getString(R.string.notification_charging_text))
                .setOngoing(true)
                .setProgress(0, 0, true)
                .setPriority(1)
                .setSmallIcon(R.mipmap.ic_launcher);

        return builder.build();
    }

    /**
     * Does nothing when the flag says the service is not running, so the stop intent is never sent
     * to start a fresh service.
     */
    public static void stopForegroundService(@NotNull Context context) {
        if(!ChargingForegroundService.isRunning) {
            return;
        }

        final Intent chargingIntent = new Intent(context, ChargingForegroundService.class);
        chargingIntent.setAction(ChargingNotificationHelper.CHARGING_FOREGROUND_STOP_INTENT_ACTION);
        // The service is already running in the foreground, so the stop action is delivered with a
        // plain start; its handler calls stopForeground and never startForeground.
        context.startService(chargingIntent);
    }
}
