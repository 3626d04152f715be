/*
 * Builds and posts app notifications from a string payload map. showNotification updates the
 * badge, stops if the notification permission is missing and ensures the channels exist. It then
 * derives an id via notificationIdFor, a channel via channelForType and an optional group via
 * groupKeyFor. The type used by the channel, group and category steps comes from notificationType,
 * else type, trimmed and lowercased in the same way, so all three read the same value. The id is
 * both the notification id and the request code of both PendingIntents, so a later payload with
 * the same id replaces the earlier notification and its intents.
 */
package app.health.notify

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import com.ixvilio.app.MainActivity
import com.ixvilio.app.PushNotificationDismissedReceiver
import kotlin.math.abs

internal object NotificationHelper {
  private const val CHANNEL_ID_DEFAULT = "ixvilio_notifications_v1"
  private const val CHANNEL_ID_MESSAGES = "ixvilio_chat_v1"
  private const val CHANNEL_ID_TRAINING = "ixvilio_training_v1"
  private const val CHANNEL_ID_NUTRITION = "ixvilio_nutrition_v1"
  private const val CHANNEL_ID_SERVICE = "ixvilio_service_v1"
  private const val CHANNEL_ID_CATALOG = "ixvilio_catalog_v1"

  private const val GROUP_KEY_TRAINING = "ixvilio.group.training"
  private const val GROUP_KEY_CHAT_PREFIX = "ixvilio.group.chat."

  /**
   * A missing, blank or unlisted type falls to the service channel; for example "Chat_Message "
   * becomes "chat_message" and goes to the chat channel.
   */
  fun channelForType(payload: Map<String, String?>): String {
    val rawType =
        (payload["notificationType"] as? String ?: payload["type"] as? String)
            ?.trim()
            ?.lowercase()
            .orEmpty()
    return when (rawType) {
      "chat_message", "curator_assigned" -> CHANNEL_ID_MESSAGES
      "training_assignment",
      "program_available",
      "personal_program_assigned",
      "workout_report",
      "program_plan_revision",
      -> CHANNEL_ID_TRAINING
      "nutrition_review", "nutrition_comment" -> CHANNEL_ID_NUTRITION
      "exercise_available", "program_catalog_update" -> CHANNEL_ID_CATALOG
      else -> CHANNEL_ID_SERVICE
    }
  }

  /**
   * Below API 26 channels do not exist, and the method returns without doing anything.
   */
  fun createChannels(context: Context) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
    val manager = context.getSystemService(NotificationManager::class.java)
    val channels =
        listOf(
            createChannel(
                channelId = CHANNEL_ID_DEFAULT,
                name = "Оповещения",
                description = "Оповещения приложения",
                importance = NotificationManager.IMPORTANCE_HIGH,
            ),
            createChannel(
                channelId = CHANNEL_ID_MESSAGES,
                name = "Чат",
                description = "Новые сообщения и события чата",
                importance = NotificationManager.IMPORTANCE_HIGH,
            ),
            createChannel(
                channelId = CHANNEL_ID_TRAINING,
                name = "Тренировки",
                description = "Назначения, программы и отчёты о тренировках",
                importance = NotificationManager.IMPORTANCE_HIGH,
            ),
            createChannel(
                channelId = CHANNEL_ID_NUTRITION,
                name = "Питание",
                description = "Комментарии и проверки питания",
                importance = NotificationManager.IMPORTANCE_DEFAULT,
            ),
            createChannel(
                channelId = CHANNEL_ID_SERVICE,
                name = "Сервисные",
                description = "Тариф, вес и системные уведомления",
                importance = NotificationManager.IMPORTANCE_DEFAULT,
            ),
            createChannel(
                channelId = CHANNEL_ID_CATALOG,
                name = "Новинки каталога",
                description = "Новые общие программы и упражнения",
                importance = NotificationManager.IMPORTANCE_LOW,
                enableVibration = false,
            ),
        )
    // Only ids not yet registered are created, so a channel that is already present keeps whatever
    // state the system holds for it.
    channels.forEach { channel ->
      if (manager.getNotificationChannel(channel.id) == null) {
        manager.createNotificationChannel(channel)
      }
    }
  }

  /**
   * Chat messages get a per-chat group. The same five training types that channelForType sends to
   * the training channel share one group, and everything else gets null, including
   * curator_assigned even though it uses the chat channel.
   */
  fun groupKeyFor(payload: Map<String, String?>): String? {
    val rawType =
        (payload["notificationType"] as? String ?: payload["type"] as? String)
            ?.trim()
            ?.lowercase()
            .orEmpty()
    return when (rawType) {
      "chat_message" -> {
        // clientId takes precedence over threadId. Characters outside [a-zA-Z0-9_-] become "_", so
        // "client 42" gives "ixvilio.group.chat.client_42".
        val thread =
            (payload["clientId"] as? String)
                ?: (payload["threadId"] as? String)
                ?: "main"
        "$GROUP_KEY_CHAT_PREFIX${thread.replace(Regex("[^a-zA-Z0-9_-]"), "_")}"
      }
      "training_assignment",
      "workout_report",
      "program_available",
      "personal_program_assigned",
      "program_plan_revision",
      -> GROUP_KEY_TRAINING
      else -> null
    }
  }

  /**
   * Low-importance channels have their sound cleared so they post silently, and vibration follows
   * enableVibration, which only the catalog channel turns off.
   */
  fun createChannel(
      channelId: String,
      name: String,
      description: String,
      importance: Int,
      enableVibration: Boolean = true,
  ): NotificationChannel {
    return NotificationChannel(channelId, name, importance).also {
      it.description = description
      it.enableVibration(enableVibration)
      if (importance == NotificationManager.IMPORTANCE_LOW) {
        it.setSound(null, null)
      }
    }
  }

  fun notificationIdFor(payload: Map<String, String?>): Int {
    // First non-blank identifier from the payload.
    val rawId =
        listOf(
                payload["notificationId"],
                payload["assignmentId"],
                payload["messageId"],
                payload["clientId"],
                payload["slug"],
                payload["programSlug"],
                payload["exerciseId"],
                payload["type"],
            )
            .firstOrNull { !it.isNullOrBlank() }
            ?: return 1

    // Hashing gives a non-negative id: "abc" hashes to 96354 and is used as is. Int.MIN_VALUE has
    // no positive abs and is mapped to 1, the same value returned when no identifier is present.
    // Distinct identifiers can hash to the same id.
    val hash = rawId.hashCode()
    return if (hash == Int.MIN_VALUE) 1 else abs(hash)
  }

  fun canPostNotifications(context: Context): Boolean {
    // Before API 33 posting needs no runtime permission, so the answer is true.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return true
    return context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
  }

  fun showNotification(
      context: Context,
      title: String,
      body: String,
      badgeCount: Int,
      payload: Map<String, String?>,
  ): Boolean {
    val appContext = context.applicationContext
    // The badge is clamped to 0..999 (1500 becomes 999) and pushed before the permission check, so
    // it changes even when nothing is posted and false is returned.
    val safeBadge = badgeCount.coerceIn(0, 999)
    BadgeManager.updateBadge(appContext, safeBadge)

    if (!canPostNotifications(appContext)) {
      return false
    }

    createChannels(appContext)
    val notificationId = notificationIdFor(payload)
    val channelId = channelForType(payload)
    val groupKey = groupKeyFor(payload)
    // The launcher intent is preferred, with MainActivity as the fallback. Every payload entry is
    // copied as a string extra, so the opened activity receives the same data.
    val launchIntent =
        appContext.packageManager.getLaunchIntentForPackage(appContext.packageName)
            ?: Intent(appContext, MainActivity::class.java)
    launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    payload.forEach { (key, value) -> launchIntent.putExtra(key, value) }

    // FLAG_IMMUTABLE is only added from API 23 onward. FLAG_UPDATE_CURRENT makes an existing
    // matching PendingIntent with the same request code take the new extras instead of keeping the
    // old ones.
    val immutableFlags =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
          PendingIntent.FLAG_UPDATE_CURRENT
        }
    val contentPendingIntent =
        PendingIntent.getActivity(
            appContext,
            notificationId,
            launchIntent,
            immutableFlags,
        )
    // The delete intent targets PushNotificationDismissedReceiver and fires when the user clears
    // the notification.
    val deletePendingIntent =
        PendingIntent.getBroadcast(
            appContext,
            notificationId,
            Intent(appContext, PushNotificationDismissedReceiver::class.java),
            immutableFlags,
        )

    // From API 26 the channel is bound through the builder. Older versions have no channels, so
    // priority and sound and vibration defaults are set further down instead.
    val builder =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          Notification.Builder(appContext, channelId)
        } else {
          @Suppress("DEPRECATION")
          Notification.Builder(appContext)
        }

    builder
        .setSmallIcon(NotificationIcons.smallIcon)
        .setContentTitle(title)
        .setContentText(body)
        .setStyle(Notification.BigTextStyle().bigText(body))
        .setContentIntent(contentPendingIntent)
        .setDeleteIntent(deletePendingIntent)
        .setAutoCancel(true)
        .setShowWhen(true)
        .setNumber(safeBadge)

    if (groupKey != null) {
      builder.setGroup(groupKey)
    }

    val rawType =
        (payload["notificationType"] as? String ?: payload["type"] as? String)
            ?.trim()
            ?.lowercase()
            .orEmpty()
    // Chat messages are categorised as messages and anything in the training group as events;
    // other types get no category.
    when {
      rawType == "chat_message" -> builder.setCategory(Notification.CATEGORY_MESSAGE)
      groupKey == GROUP_KEY_TRAINING -> builder.setCategory(Notification.CATEGORY_EVENT)
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      builder.setBadgeIconType(Notification.BADGE_ICON_SMALL)
    } else {
      @Suppress("DEPRECATION")
      builder.setPriority(Notification.PRIORITY_HIGH)
      @Suppress("DEPRECATION")
      builder.setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
    }

    val manager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // Posting with an id that is already shown replaces that notification.
    manager.notify(notificationId, builder.build())
    return true
  }
}
