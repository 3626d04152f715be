/*
 * Opens MainActivity through the package's launch intent, then checks that it asks for the
 * activity and notification permissions and that StepCounterService starts only after a result
 * arrives with activity recognition granted. The printed lines report what was launched, asked for
 * and started.
 */
package com.ixvilio.app

import android.Manifest
import android.content.pm.PackageManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the app as the launcher does; the README's start command runs this class. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
  @Test
  fun launcherIntentAsksForPermissionsAndStartsStepCounting() {
    val app = RuntimeEnvironment.getApplication()
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val activity =
        Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
    println("Launched ${launch.component!!.className}")

    val request = shadowOf(activity).lastRequestedPermission
    println("Asked for ${request.requestedPermissions.joinToString()}")
    assertArrayEquals(
        arrayOf(Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS),
        request.requestedPermissions)
    // No service yet: ACTIVITY_RECOGNITION is not granted, so the start attempt made during
    // onCreate starts nothing.
    assertNull(shadowOf(app).nextStartedService)

    // The grant is set on the application before the result is delivered. The denied notification
    // result then does not keep the service from starting.
    shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
    activity.onRequestPermissionsResult(
        request.requestCode,
        request.requestedPermissions,
        intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED))
    // nextStartedService takes the first recorded start, which must be the step service.
    val started = shadowOf(app).nextStartedService
    println("Started ${started.component!!.className}")
    assertEquals(StepCounterService::class.java.name, started.component!!.className)
  }
}
