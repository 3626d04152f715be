/* Stand-in for a shrunk name: the NotificationChannel constructor. */
package com.dexterous.flutterlocalnotifications;

import android.app.NotificationChannel;

public final class y_2 {
    public static NotificationChannel a(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
