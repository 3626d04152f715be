/*
 * Holds the notification small icon, taken from Android's built-in drawables.
 */
package app.health.notify

object NotificationIcons {
  val smallIcon: Int = android.R.drawable.stat_notify_chat
}
