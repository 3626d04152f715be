/* Stand-in for a shrunk name: a notification builder over android.app.Notification.Builder. */
package app.compat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public final class g_2 {
    public static final class e_2 {
        private final Notification.Builder builder;

        public e_2(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        public e_2 G(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public e_2 n(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public e_2 m(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public e_2 z(boolean ongoing) {
            builder.setOngoing(ongoing);
            return this;
        }

        public e_2 A(boolean onlyAlertOnce) {
            builder.setOnlyAlertOnce(onlyAlertOnce);
            return this;
        }

        /** Silent: no sound and no vibration. */
        @SuppressWarnings("deprecation")
        public e_2 F(boolean silent) {
            if (silent) {
                builder.setSound(null).setVibrate(null);
            }
            return this;
        }

        public e_2 x(boolean localOnly) {
            builder.setLocalOnly(localOnly);
            return this;
        }

        @SuppressWarnings("deprecation")
        public e_2 B(int priority) {
            builder.setPriority(priority);
            return this;
        }

        public e_2 O(int visibility) {
            builder.setVisibility(visibility);
            return this;
        }

        public e_2 g(String category) {
            builder.setCategory(category);
            return this;
        }

        public e_2 l(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Notification c() {
            return builder.build();
        }
    }
}
