package com.ixvilio.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.health.notify.BadgeManager;

import w7.m_2;

/** Подгоняет бейдж после удаления сообщения без открытия. */
public final class PushNotificationDismissedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        m_2.e(context, "context");
        m_2.e(intent, "intent");
        BadgeManager badgeManager = BadgeManager.INSTANCE;
        Context applicationContext = context.getApplicationContext();
        m_2.d(applicationContext, "getApplicationContext(...)");
        // Reads the stored count and writes it back unchanged, so a dismissal reapplies the
        // current badge instead of changing the number.
        badgeManager.setBadgeCount(applicationContext, badgeManager.getBadgeCount(context));
    }
}
