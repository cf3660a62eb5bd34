// Stand-in for androidx.core.app.NotificationCompat: its Builder on the framework's
// Notification.Builder, under the names this app calls (m = setContentIntent, o = setContentTitle,
// n = setContentText, r = setOngoing, s = setPriority, u = setSmallIcon, b = build).
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationCompat {
    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        public Builder m(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Builder o(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder n(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public Builder r(boolean ongoing) {
            builder.setOngoing(ongoing);
            return this;
        }

        public Builder setProgress(int max, int progress, boolean indeterminate) {
            builder.setProgress(max, progress, indeterminate);
            return this;
        }

        @SuppressWarnings("deprecation")
        public Builder s(int priority) {
            builder.setPriority(priority);
            return this;
        }

        public Builder u(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Notification b() {
            return builder.build();
        }
    }
}
