/*
 * Robolectric tests of StepCounterService and StepCounterBootReceiver. They cover starting at boot
 * or after a package update, the foreground notification, registering for the step-counter sensor,
 * and the day rules kept in Flutter's shared preferences. Those preferences hold steps_base, the
 * counter value the day is measured from, with its date; the last counter value with its date;
 * steps_today; and a JSON history keyed by date. The service is usually built directly, and count
 * passes it cumulative counter readings, so each test can seed the preferences first and then read
 * them back.
 */
package com.ixvilio.app

import android.Manifest
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorBuilder
import org.robolectric.shadows.SensorEventBuilder

@RunWith(RobolectricTestRunner::class)
class StepCounterTest {
  private val app = RuntimeEnvironment.getApplication()
  private val prefs = app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
  private val sensors = shadowOf(app.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
  private val stepCounter = SensorBuilder.newBuilder().setType(Sensor.TYPE_STEP_COUNTER).build()

  /**
   * A date string for today shifted by whole days, in the same yyyy-MM-dd form as the stored keys.
   */
  private fun day(offset: Int) =
      SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(System.currentTimeMillis() + offset * 86_400_000L))

  /**
   * Runs onCreate and one onStartCommand, then returns the service.
   */
  private fun startService(intent: Intent = Intent(app, StepCounterService::class.java)) =
      Robolectric.buildService(StepCounterService::class.java, intent).create().startCommand(0, 1).get()

  /**
   * Each value is a cumulative TYPE_STEP_COUNTER reading, passed to onSensorChanged.
   */
  private fun StepCounterService.count(vararg counters: Int) = counters.forEach {
    onSensorChanged(SensorEventBuilder.newBuilder(stepCounter, floatArrayOf(it.toFloat())).build())
  }

  @Test
  fun bootStartsTheServiceWhichCountsSensorSteps() {
    shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
    sensors.addSensor(stepCounter)
    app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
    shadowOf(android.os.Looper.getMainLooper()).idle()
    // Robolectric only records started services, so the service is built from the intent that the
    // boot receiver recorded.
    val service = startService(shadowOf(app).peekNextStartedService())

    assertEquals(4101, shadowOf(service).lastForegroundNotificationId)
    assertEquals("ixvilio_steps_channel_v1", shadowOf(service).lastForegroundNotification.channelId)
    assertTrue(sensors.hasListener(service, stepCounter))
    for (counter in listOf(5000f, 5040f, 5120f)) {
      sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(stepCounter, floatArrayOf(counter)).build())
    }
    // The first reading, 5000, becomes the base, so today is 5120 − 5000 = 120.
    assertEquals(120, prefs.getInt("flutter.steps_today", -1))
    assertEquals(5000, prefs.getInt("flutter.steps_base", -1))
    assertEquals(day(0), prefs.getString("flutter.steps_base_date", null))
    // Stopping is expected to report true once counting is running.
    assertTrue(StepCounterService.stopCounting(app))
  }

  @Test
  fun bootReceiverStartsOnlyForBootAndPackageUpdate() {
    shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
    val receiver = StepCounterBootReceiver()
    receiver.onReceive(app, Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
    // A replacement of this app's own package starts the service.
    assertNotNull(shadowOf(app).nextStartedService)
    receiver.onReceive(app, Intent(Intent.ACTION_PACKAGE_REPLACED))
    receiver.onReceive(app, Intent())
    // PACKAGE_REPLACED, sent for any package, and an empty intent both start nothing. The first
    // start was already taken above, so null shows that neither added one.
    assertNull(shadowOf(app).nextStartedService)
  }

  @Test
  fun serviceStopsWithoutPermissionOrSensor() {
    // Without ACTIVITY_RECOGNITION, startCounting gives false and the service stops itself.
    assertFalse(StepCounterService.startCounting(app))
    assertTrue(shadowOf(startService()).isStoppedBySelf)

    shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
    // With the permission but no step-counter sensor added, the service also stops itself.
    assertTrue(shadowOf(startService()).isStoppedBySelf)
  }

  @Test
  fun dayRulesKeepTodaysCountAcrossReboots() {
    shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
    val service = startService()
    service.count(5000)
    // The first reading becomes the base, so the day starts at 0.
    assertEquals(0, prefs.getInt("flutter.steps_today", -1))
    service.count(5300)
    assertEquals(300, prefs.getInt("flutter.steps_today", -1))
    // After a reboot the counter starts low again; the steps counted today stay.
    service.count(120)
    // 120 is below the last reading, 5300, which the service treats as a reboot, so the 300
    // already counted stays.
    assertEquals(300, prefs.getInt("flutter.steps_today", -1))
    service.count(150)
    // Counting continues from the new low reading: 300 + (150 − 120) = 330.
    assertEquals(330, prefs.getInt("flutter.steps_today", -1))
  }

  @Test
  fun newDayArchivesThePreviousDayKeepingThirtyOneDates() {
    val history = JSONObject()
    // Fills 31 dates, from 2 to 32 days ago, so adding yesterday makes 32 unless the oldest is
    // dropped.
    for (i in 2..32) history.put(day(-i), i)
    prefs.edit()
        .putInt("flutter.steps_base", 1000)
        .putString("flutter.steps_base_date", day(-1))
        .putInt("flutter.steps_last_counter", 1700)
        .putString("flutter.steps_last_counter_date", day(-1))
        .putInt("flutter.steps_today", 700)
        .putString("flutter.steps_history", history.toString())
        .commit()
    shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)

    // The first reading of a new day, against a base dated yesterday.
    startService().count(1800)

    val saved = JSONObject(prefs.getString("flutter.steps_history", null)!!)
    assertEquals(31, saved.length())
    // Yesterday's total, 700, moves into the history, and the oldest date is dropped to keep 31.
    assertEquals(700, saved.getInt(day(-1)))
    assertFalse(saved.has(day(-32)))
    assertEquals(0, prefs.getInt("flutter.steps_today", -1))
    // The new base is the new reading, 1800, not yesterday's last counter, 1700, so today starts
    // at 0.
    assertEquals(1800, prefs.getInt("flutter.steps_base", -1))
  }

  @Test
  fun storedValueOfWrongTypeIsRepaired() {
    // steps_base is stored as a String, which getInt would reject with a ClassCastException.
    prefs.edit()
        .putString("flutter.steps_base", "1000")
        .putString("flutter.steps_base_date", day(0))
        .putInt("flutter.steps_last_counter", 1100)
        .putString("flutter.steps_last_counter_date", day(0))
        .putInt("flutter.steps_today", 100)
        .commit()
    shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)

    startService().count(1250)

    // Reading it back as an Int works, so the service has rewritten the value as 1000.
    assertEquals(1000, prefs.getInt("flutter.steps_base", -1))
    // 1250 − 1000 = 250, the same as 100 + (1250 − 1100).
    assertEquals(250, prefs.getInt("flutter.steps_today", -1))
  }
}
