package app.health.notify

import android.content.Context
import android.content.Intent
import com.ixvilio.app.MainActivity

/**
 * Keeps the launcher badge count in the Flutter shared preferences, under the same prefix as the
 * step keys, and publishes it to the launcher.
 */
object BadgeManager {
  private const val BADGE_KEY = "flutter.badge_count"

  private fun prefs(context: Context) =
      context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)

  fun getBadgeCount(context: Context): Int = prefs(context).getInt(BADGE_KEY, 0)

  fun setBadgeCount(context: Context, count: Int) {
    prefs(context).edit().putInt(BADGE_KEY, count).apply()
    context.sendBroadcast(
        Intent("android.intent.action.BADGE_COUNT_UPDATE")
            .putExtra("badge_count", count)
            .putExtra("badge_count_package_name", context.packageName)
            .putExtra("badge_count_class_name", MainActivity::class.java.name))
  }

  fun updateBadge(context: Context, count: Int) = setBadgeCount(context, count)
}
