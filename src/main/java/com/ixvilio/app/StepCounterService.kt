/*
 * Turns the device's step-counter sensor into a per-day step count, kept in the app's shared
 * preferences by a foreground service. The companion functions check the activity permission and
 * start or stop the service. onCreate posts the notification, then registers the sensor listener,
 * and each sensor event goes to recordSteps. recordSteps turns the counter, which only grows
 * between reboots, into today's steps by keeping a base value and moving it on a new day or when
 * the counter drops. It archives finished days into a JSON history capped at 31 dates, and every
 * key is stored under the same prefix.
 */
package com.ixvilio.app

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

class StepCounterService : Service(), SensorEventListener {
    /**
     * True only while the listener is attached, so startListening can run from both onCreate and
     * every onStartCommand without registering twice, and stopListening does nothing when nothing
     * was attached.
     */
    private var registered = false
    /**
     * Deferred because a Service has no usable context while its fields are initialised; the first
     * use comes from startListening, after onCreate has begun.
     */
    private val sensorManagerProvider = lazy {
        resolveSensorManager(this)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Without the permission the service stops before posting a notification or touching the
        // sensor.
        if (!hasActivityPermission()) {
            stopSelf()
            return
        }
        try {
            // The channel must exist before startForeground on API 26 and later; any failure stops
            // the service instead of crashing it.
            createNotificationChannel()
            startForeground(NOTIFICATION_ID, buildNotification())
        } catch (_: Exception) {
            stopSelf()
            return
        }
        startListening()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (!hasActivityPermission()) {
            stopSelf()
            // START_NOT_STICKY keeps the system from recreating a service that would only stop
            // itself again, while START_STICKY below asks for recreation after the process is
            // killed.
            return START_NOT_STICKY
        }
        startListening()
        return START_STICKY
    }

    override fun onDestroy() {
        stopListening()
        super.onDestroy()
    }

    override fun onSensorChanged(event: SensorEvent) {
        // A step-counter event carries the total steps since the last reboot as a float in the
        // first value; it is truncated to Int.
        event.values.firstOrNull()?.let { stepsSinceBoot ->
            recordSteps(stepsSinceBoot.toInt())
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    private fun startListening() {
        if (registered) {
            return
        }
        val detector = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
        // Devices without a step-counter sensor cannot be served, so the service ends.
        if (detector == null) {
            stopSelf()
            return
        }
        registered = sensorManager.registerListener(this, detector, SensorManager.SENSOR_DELAY_NORMAL)
        if (!registered) {
            stopSelf()
        }
    }

    private fun stopListening() {
        if (!registered) {
            return
        }
        sensorManager.unregisterListener(this)
        registered = false
    }

    private val sensorManager: SensorManager
        get() = sensorManagerProvider.value

    private fun hasActivityPermission(): Boolean {
        // ACTIVITY_RECOGNITION became a runtime permission in Android 10; on older versions it
        // counts as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return true
        }
        return checkSelfPermission(Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED
    }

    private fun recordSteps(stepsSinceBoot: Int) {
        if (stepsSinceBoot < 0) {
            return
        }

        // The file name and the key prefix follow the Flutter shared_preferences layout, so the
        // Flutter side can read these values.
        val prefs = getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE)
        try {
            val today = todayDate()
            val storedBase = readIntPref(prefs, "steps_base")
            var stepBaseDate = readStringPref(prefs, "steps_base_date")
            val lastCounter = readIntPref(prefs, "steps_last_counter")
            val lastCounterDate = readStringPref(prefs, "steps_last_counter_date")
            val storedToday = readIntPref(prefs, "steps_today")

            // For example, the first event of a day with counter 5000 sets base 5000 and today 0,
            // and a later 5300 keeps that base for 300. If a reboot drops the counter to 120 with
            // 300 stored, the second branch sets base -180, so today stays 300 and grows from
            // there.
            val resolvedBase = when {
                // No base yet or a new day: archive the previous day and start a new base
                storedBase == null ||
                    stepBaseDate != today ||
                    lastCounterDate != today -> {
                    // Only a base from a different day is archived, under that day's date, before
                    // the base is replaced.
                    if (stepBaseDate != null && stepBaseDate != today && storedToday != null && storedToday >= 0) {
                        saveStepHistory(prefs, stepBaseDate, storedToday)
                    }

                    // When the base is already dated today but the last counter reading is not,
                    // steps counted earlier today are kept by lowering the new base by that
                    // amount.
                    val previousTodaySteps =
                        if (stepBaseDate == today && storedToday != null && storedToday >= 0) storedToday else 0
                    stepBaseDate = today
                    stepsSinceBoot - previousTodaySteps
                }
                // The counter went backwards (e.g. after a reboot): keep today's count
                lastCounterDate == today &&
                    lastCounter != null &&
                    stepsSinceBoot < lastCounter -> {
                    if (storedToday != null && storedToday >= 0) {
                        stepsSinceBoot - storedToday
                    } else {
                        stepsSinceBoot
                    }
                }
                else -> storedBase
            }
            // A counter below the base clamps to 0 instead of storing a negative count.
            val todaySteps = (stepsSinceBoot - resolvedBase).takeIf { it >= 0 } ?: 0

            prefs.edit()
                .putInt(prefixKey("steps_base"), resolvedBase)
                .putString(prefixKey("steps_base_date"), stepBaseDate)
                .putInt(prefixKey("steps_last_counter"), stepsSinceBoot)
                .putString(prefixKey("steps_last_counter_date"), today)
                .putInt(prefixKey("steps_today"), todaySteps)
                .apply()
        } catch (_: Exception) {
            // Any failure wipes every step key and the history, so the next event starts again
            // through the first branch.
            clearStoredSteps(prefs)
        }
    }

    private fun todayDate(): String {
        // Locale.US gives ASCII, zero-padded digits, so these strings compare in date order; the
        // default time zone decides where a day ends.
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
    }

    private fun clearStoredSteps(prefs: android.content.SharedPreferences) {
        prefs.edit()
            .remove(prefixKey("steps_base"))
            .remove(prefixKey("steps_base_date"))
            .remove(prefixKey("steps_last_counter"))
            .remove(prefixKey("steps_last_counter_date"))
            .remove(prefixKey("steps_today"))
            .remove(prefixKey("steps_history"))
            .apply()
    }

    /**
     * Returns null for a missing key. A value stored as another type makes getInt throw, so the
     * catch converts it, for example the string "42" to 42. It rewrites the value as an Int, or
     * removes it when it is not numeric.
     */
    private fun readIntPref(
        prefs: android.content.SharedPreferences,
        key: String,
    ): Int? {
        val prefixedKey = prefixKey(key)
        if (!prefs.contains(prefixedKey)) {
            return null
        }
        return try {
            prefs.getInt(prefixedKey, 0)
        } catch (_: Exception) {
            val value = when (val stored = prefs.all[prefixedKey]) {
                is Number -> stored.toInt()
                is String -> stored.toIntOrNull()
                else -> null
            }
            if (value == null) {
                prefs.edit().remove(prefixedKey).apply()
            } else {
                prefs.edit().putInt(prefixedKey, value).apply()
            }
            value
        }
    }

    /**
     * Same repair as readIntPref for strings: a non-string value is stored back as its text, and a
     * blank one is removed and read as null.
     */
    private fun readStringPref(
        prefs: android.content.SharedPreferences,
        key: String,
    ): String? {
        val prefixedKey = prefixKey(key)
        if (!prefs.contains(prefixedKey)) {
            return null
        }
        return try {
            prefs.getString(prefixedKey, null)
        } catch (_: Exception) {
            val value = prefs.all[prefixedKey]?.toString()
            if (value.isNullOrBlank()) {
                prefs.edit().remove(prefixedKey).apply()
                null
            } else {
                prefs.edit().putString(prefixedKey, value).apply()
                value
            }
        }
    }

    private fun saveStepHistory(prefs: android.content.SharedPreferences, dateKey: String, steps: Int) {
        if (steps < 0) {
            return
        }
        val historyKey = prefixKey("steps_history")
        // An unreadable or blank history is replaced by an empty object, which drops the earlier
        // entries.
        val history = try {
            prefs.getString(historyKey, null)
                ?.takeIf { it.isNotBlank() }
                ?.let(::JSONObject)
                ?: JSONObject()
        } catch (_: Exception) {
            JSONObject()
        }
        // The sentinel -1 lets a first count of 0 be stored, while a repeat save for the same date
        // only raises the count, never lowers it.
        val previousSteps = if (history.has(dateKey)) history.optInt(dateKey, -1) else -1
        if (steps > previousSteps) {
            history.put(dateKey, steps)
        }

        // JSONObject keys come as an iterator, so they are copied into a list that can be sorted.
        val keys = ArrayList<String>()
        val iterator = history.keys()
        while (iterator.hasNext()) {
            keys.add(iterator.next())
        }
        // Dates sort chronologically; drop the oldest beyond 31 entries
        keys.sort()
        while (keys.size > 31) {
            history.remove(keys.removeAt(0))
        }

        prefs.edit()
            .putString(historyKey, history.toString())
            .apply()
    }

    private fun prefixKey(key: String): String {
        return "$FLUTTER_PREF_PREFIX$key"
    }

    // Foreground notification that opens the app when tapped
    private fun buildNotification(): Notification {
        // Apps without a launcher entry fall back to an explicit intent for MainActivity.
        val tapIntent = packageManager.getLaunchIntentForPackage(packageName)
            ?: Intent(this, MainActivity::class.java)
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later;
        // FLAG_UPDATE_CURRENT lets an existing PendingIntent take the new intent's extras.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            tapIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )

        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_menu_directions)
            .setContentTitle("Push and Pull")
            .setContentText("")
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setSilent(true)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setVisibility(NotificationCompat.VISIBILITY_SECRET)
            .setLocalOnly(true)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setContentIntent(pendingIntent)
            .build()
    }

    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Created only once, so changing the name or importance here does not alter a channel that
        // already exists on the device.
        if (manager.getNotificationChannel(CHANNEL_ID) == null) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                "Push and Pull",
                NotificationManager.IMPORTANCE_MIN,
            ).apply {
                setShowBadge(false)
                description = ""
            }
            manager.createNotificationChannel(channel)
        }
    }

    companion object {
        private const val CHANNEL_ID = "ixvilio_steps_channel_v1"
        private const val NOTIFICATION_ID = 4101
        private const val FLUTTER_PREF_PREFIX = "flutter."

        /**
         * Kept separate so the lazy provider can resolve the manager from the service instance.
         */
        private fun resolveSensorManager(service: StepCounterService): SensorManager {
            return service.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        }

        /**
         * The same rule as the instance check, but for any Context, so callers can test it before
         * starting the service.
         */
        fun hasActivityPermission(context: Context): Boolean {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                return true
            }
            return ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACTIVITY_RECOGNITION,
            ) == PackageManager.PERMISSION_GRANTED
        }

        /**
         * Returns false when permission is missing or starting throws, and true only when the
         * start call returns without an exception.
         */
        fun startCounting(context: Context): Boolean {
            if (!hasActivityPermission(context)) {
                return false
            }

            val intent = Intent(context, StepCounterService::class.java)
            return try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ContextCompat.startForegroundService(context, intent)
                } else {
                    context.startService(intent)
                }
                true
            } catch (_: Exception) {
                false
            }
        }

        fun stopCounting(context: Context): Boolean {
            return try {
                // Returns stopService's result, which is true only if a running service was
                // stopped.
                context.stopService(Intent(context, StepCounterService::class.java))
            } catch (_: Exception) {
                false
            }
        }
    }
}
