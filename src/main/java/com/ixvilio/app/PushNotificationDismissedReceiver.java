/*
 * When the broadcast arrives, reads the current badge count and writes that same count back, so
 * the badge is re-applied. The intent's contents are not examined.
 */
package com.ixvilio.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.health.notify.BadgeManager;

import kotlin.jvm.internal.Intrinsics;

/** Подгоняет бейдж после удаления сообщения без открытия. */
public final class PushNotificationDismissedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        BadgeManager badgeManager = BadgeManager.INSTANCE;
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        // The count is read through the receiver's context, while the write goes through the
        // application context.
        badgeManager.setBadgeCount(applicationContext, badgeManager.getBadgeCount(context));
    }
}
