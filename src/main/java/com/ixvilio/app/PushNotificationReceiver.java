/*
 * Handles incoming push broadcasts by collecting app-defined data fields from the extras and
 * updating the launcher badge from them. For data-only messages with text, it posts its own
 * notification when the app is not in the foreground. Extras are scanned twice: first to detect a
 * system-rendered payload, then to build an ordered map of non-empty trimmed values. The badge is
 * written before the early return for system-rendered messages, so those still change the count.
 */
package com.ixvilio.app;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.health.notify.BadgeManager;
import app.health.notify.NotificationHelper;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

public final class PushNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");

        Bundle extras = intent.getExtras();
        // With no extras, neither the badge nor any notification changes.
        if (extras == null) return;

        Set<String> keys = extras.keySet();
        // Notification messages already have Android/FCM-rendered notification.
        // Do not render them again; otherwise the user gets a duplicate push.
        boolean hasSystemNotificationPayload = false;
        if (keys != null && !keys.isEmpty()) {
            Iterator<String> keyIterator = keys.iterator();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                Intrinsics.checkNotNull(key);
                // Any key under gcm.notification. or the gcm.n.e flag marks a system-rendered
                // message, and the first match ends the scan.
                if (key.startsWith("gcm.notification.") || Objects.equals(key, "gcm.n.e")) {
                    hasSystemNotificationPayload = true;
                    break;
                }
            }
        }

        // LinkedHashMap keeps the extras' iteration order, which is the order the fields reach
        // showNotification.
        Map<String, String> dataFields = new LinkedHashMap<>();
        Iterator<String> it = extras.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            Intrinsics.checkNotNull(key);
            // Transport keys are excluded, so only payload fields remain.
            if (key.startsWith("android.")
                    || key.startsWith("google.")
                    || key.startsWith("gcm.")
                    || Objects.equals(key, "from")
                    || Objects.equals(key, "collapse_key")) {
                continue;
            }

            // Values of any type are stringified and trimmed, and null or blank values are
            // dropped. For example, "  " is skipped and " 5 " is stored as "5".
            Object value = extras.get(key);
            String str = value != null ? value.toString() : null;
            String trimmedStr = str != null ? StringsKt.trim(str).toString() : null;
            if (trimmedStr != null && trimmedStr.length() != 0) {
                dataFields.put(key, trimmedStr);
            }
        }
        
        // A message carrying only transport keys leaves the badge untouched.
        if (dataFields.isEmpty()) return;

        // Takes the first of badgeCount, then badge, that parses as an integer. For example,
        // badgeCount="x" and badge="3" gives 3. If neither parses, the stored count is reused.
        Integer count = SequencesKt.firstOrNull(
                SequencesKt.mapNotNull(
                        CollectionsKt.asSequence(CollectionsKt.listOf("badgeCount", "badge")),
                        key -> parseBadgeCount(dataFields, key)
                )
        );
        int badgeCount = count != null ? count.intValue() : BadgeManager.INSTANCE.getBadgeCount(context);
        Context appContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
        BadgeManager.INSTANCE.setBadgeCount(appContext, badgeCount);

        // System-rendered messages stop here, after the badge update, so no second notification is
        // posted.
        if (hasSystemNotificationPayload) return;

        // Кастомное сообщение может быть пустым: бейдж всё равно нужно обновить.
        String title = dataFields.get("title");
        String trimmedTitle = title != null ? StringsKt.trim(title).toString() : "";

        String body = dataFields.get("body");
        // The message field is used only when body is absent. Because stored values are trimmed
        // and non-empty, a present body is never blank.
        if (body == null) body = dataFields.get("message");
        String messageText = body != null ? StringsKt.trim(body).toString() : "";

        // With neither a title nor text, there is nothing to show.
        if (trimmedTitle.length() == 0 && messageText.length() == 0) return;

        // In the foreground no notification is posted, but the badge has already been set.
        if (isAppInForeground(appContext)) return;

        // A missing title or text is replaced by fixed fallback strings. The resolved badge and
        // the full data map travel with the notification.
        NotificationHelper.INSTANCE.showNotification(appContext, trimmedTitle.length() == 0 ? "Оповещение" : trimmedTitle, messageText.length() == 0 ? "Откройте приложение, чтобы посмотреть детали." : messageText, badgeCount, dataFields);
    }

    /**
     * Returns null when the key is absent or its value is not a valid integer.
     */
    public static final Integer parseBadgeCount(Map<String, String> map, String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        String str = map.get(key);
        return str != null ? StringsKt.toIntOrNull(str) : null;
    }

    /**
     * Returns true only when the keyguard is not locked and a process named after the package
     * reports IMPORTANCE_FOREGROUND. A missing service, or a null or empty process list, counts as
     * background.
     */
    public final boolean isAppInForeground(Context context) {
        Object systemService = context.getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager keyguardManager = systemService instanceof KeyguardManager ? (KeyguardManager) systemService : null;
        if (keyguardManager != null && keyguardManager.isKeyguardLocked()) return false;
        
        Object systemService2 = context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager am = systemService2 instanceof ActivityManager ? (ActivityManager) systemService2 : null;
        if (am == null) return false;
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        if (runningProcesses == null) return false;
        if (runningProcesses.isEmpty()) return false;
        
        Iterator<ActivityManager.RunningAppProcessInfo> it = runningProcesses.iterator();
        while (it.hasNext()) {
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = it.next();
            // Only the process named after the package counts.
            if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && Intrinsics.areEqual(runningAppProcessInfo.processName, context.getPackageName())) return true;
        }
        return false;
    }
}
