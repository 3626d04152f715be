/*
 * Robolectric tests of push handling. push sends a message-receive broadcast into the app and runs
 * the main looper. The tests then check the notification that was posted, if any: its channel,
 * group, id, text and intents. They also check the badge count stored through BadgeManager and the
 * badge broadcast it sends. The app counts as in the foreground by default, and inBackground
 * clears the running processes to make it a background app. The last test calls
 * NotificationHelper's channel, group and id rules directly.
 */
package com.ixvilio.app

import android.Manifest
import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import app.health.notify.BadgeManager
import app.health.notify.NotificationHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
  private val app = RuntimeEnvironment.getApplication()
  private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

  private fun push(vararg extras: Pair<String, String>) {
    val intent = Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.packageName)
    extras.forEach { (key, value) -> intent.putExtra(key, value) }
    // Limited to this package, so only the app's own receiver gets it.
    app.sendBroadcast(intent)
    // Runs the work queued on the main looper, so the receiver has finished before the asserts.
    shadowOf(Looper.getMainLooper()).idle()
  }

  private fun lastBadgeBroadcast() =
      shadowOf(app).broadcastIntents.last { it.action == "android.intent.action.BADGE_COUNT_UPDATE" }

  /**
   * Reports no running processes, so the app no longer counts as in the foreground.
   */
  private fun inBackground() =
      shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(emptyList())

  @Test
  fun pushInBackgroundPostsChatNotificationAndDismissalReappliesBadge() {
    shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    inBackground()
    push("title" to "Coach", "body" to " New message ", "type" to "chat_message",
        "clientId" to "client 42", "badgeCount" to "5", "google.message_id" to "m1")

    val posted = notifications.allNotifications.single()
    assertEquals("ixvilio_chat_v1", posted.channelId)
    // The group comes from clientId, with its space turned into an underscore.
    assertEquals("ixvilio.group.chat.client_42", posted.group)
    // The id is the absolute hashCode of clientId.
    assertEquals(Math.abs("client 42".hashCode()), notifications.activeNotifications.single().id)
    assertEquals(MainActivity::class.java.name,
        shadowOf(posted.contentIntent).savedIntent.component!!.className)
    // The body is trimmed of its spaces.
    assertEquals("New message", posted.extras.getString("android.text"))
    assertEquals(5, BadgeManager.getBadgeCount(app))
    assertEquals(5, lastBadgeBroadcast().getIntExtra("badge_count", -1))
    // The badge broadcast names MainActivity as the launcher class.
    assertEquals(MainActivity::class.java.name, lastBadgeBroadcast().getStringExtra("badge_count_class_name"))

    shadowOf(app).clearBroadcastIntents()
    posted.deleteIntent.send()
    shadowOf(Looper.getMainLooper()).idle()
    // Dismissing the notification broadcasts the stored count, 5, again.
    assertEquals(5, lastBadgeBroadcast().getIntExtra("badge_count", -1))
  }

  @Test
  fun pathsThatPostNothing() {
    shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    // The app's own process is in the foreground by default: the badge alone changes.
    push("title" to "Hi", "badgeCount" to "3")
    // In the foreground only the badge changes; no notification is posted in this whole test.
    assertEquals(3, BadgeManager.getBadgeCount(app))

    inBackground()
    // A message that carries gcm.notification.title posts nothing from the app, but its badge key
    // sets the count to 4.
    push("gcm.notification.title" to "Hi", "title" to "Hi", "badge" to "4")
    assertEquals(4, BadgeManager.getBadgeCount(app))

    shadowOf(app).clearBroadcastIntents()
    push("google.message_id" to "m2", "from" to "server")
    // With neither a title nor a badge key, no badge broadcast is sent.
    assertTrue(shadowOf(app).broadcastIntents.none { it.action == "android.intent.action.BADGE_COUNT_UPDATE" })

    shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
    push("title" to "Hi", "badgeCount" to "2000")
    // A count of 2000 is capped at 999.
    assertEquals(999, BadgeManager.getBadgeCount(app))
    assertTrue(notifications.allNotifications.isEmpty())
  }

  @Test
  fun channelGroupAndIdRules() {
    assertEquals("ixvilio_training_v1",
        NotificationHelper.channelForType(mapOf("notificationType" to " Workout_Report ", "type" to "chat_message")))
    assertEquals("ixvilio_service_v1", NotificationHelper.channelForType(mapOf("type" to "unknown")))
    assertEquals("ixvilio_catalog_v1", NotificationHelper.channelForType(mapOf("type" to "exercise_available")))
    // The slash in threadId becomes an underscore and the hyphen stays.
    assertEquals("ixvilio.group.chat.a_b-1",
        NotificationHelper.groupKeyFor(mapOf("type" to "chat_message", "threadId" to "a/b-1")))
    // A chat message with no thread falls back to main.
    assertEquals("ixvilio.group.chat.main", NotificationHelper.groupKeyFor(mapOf("type" to "chat_message")))
    assertEquals("ixvilio.group.training", NotificationHelper.groupKeyFor(mapOf("type" to "program_available")))
    // This type gets no group, so null is returned.
    assertNull(NotificationHelper.groupKeyFor(mapOf("type" to "nutrition_review")))

    // The blank notificationId is skipped, and messageId is used: "ab".hashCode() = 97 × 31 + 98 =
    // 3105.
    assertEquals(3105, NotificationHelper.notificationIdFor(mapOf("notificationId" to " ", "messageId" to "ab")))
    assertEquals(Int.MIN_VALUE, "polygenelubricants".hashCode())
    // This hash is Int.MIN_VALUE, whose absolute value overflows and stays negative; the expected
    // id is 1, the same as with no keys at all.
    assertEquals(1, NotificationHelper.notificationIdFor(mapOf("slug" to "polygenelubricants")))
    assertEquals(1, NotificationHelper.notificationIdFor(emptyMap()))
  }
}
