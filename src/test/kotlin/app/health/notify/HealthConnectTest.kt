/*
 * Robolectric tests of HealthConnectChecker and the rationale activity.
 * ShadowHealthConnectManager.publish registers the health service, grantReadSteps marks READ_STEPS
 * as granted in the app's package info, and records inserted through the androidx client are kept
 * by the shadow, whose aggregate sums the steps of records inside the window. computeSyncDelay is
 * expected to give null while the service, the permission or a last sync time is missing, and a
 * step total otherwise. The last test resolves the app's Health Connect intents through the
 * package manager.
 */
package app.health.notify

import android.content.Intent
import android.content.pm.PackageInfo
import android.widget.TextView
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.metadata.Metadata
import com.ixvilio.app.HealthConnectPermissionRationaleActivity
import healthconnect.ShadowHealthConnectManager
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowServiceManager

@RunWith(RobolectricTestRunner::class)
class HealthConnectTest {
  private val app = RuntimeEnvironment.getApplication()
  private val now = System.currentTimeMillis()
  /**
   * One hour in milliseconds. Record and window times are counted in hours before now, which is
   * fixed when the instance is built.
   */
  private val hour = 3_600_000L

  private fun grantReadSteps() {
    val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
    // indexOf gives -1 if the manifest does not request READ_STEPS, and the array write below then
    // throws.
    val index = info.requestedPermissions!!.indexOf("android.permission.health.READ_STEPS")
    info.requestedPermissionsFlags!![index] = info.requestedPermissionsFlags!![index] or
        PackageInfo.REQUESTED_PERMISSION_GRANTED
  }

  /**
   * Builds a record from fromHoursAgo to toHoursAgo hours before now, with no zone offsets.
   */
  private fun steps(fromHoursAgo: Long, toHoursAgo: Long, count: Long) =
      StepsRecord(Instant.ofEpochMilli(now - fromHoursAgo * hour), null,
          Instant.ofEpochMilli(now - toHoursAgo * hour), null, count, Metadata.manualEntry())

  /**
   * A maxWindow of 0 is the default, used when the test sets no end.
   */
  private fun sync(lastSync: Long, maxWindow: Long = 0) =
      runBlocking { HealthConnectChecker.computeSyncDelay(app, lastSync, maxWindow) }

  @Test
  fun sumsStepsSinceTheLastSync() {
    ShadowHealthConnectManager.publish()
    grantReadSteps()
    runBlocking {
      HealthConnectClient.getOrCreate(app)
          .insertRecords(listOf(steps(5, 4, 1000), steps(3, 2, 250), steps(30, 29, 4000)))
    }
    // Since the last sync 10 hours ago, the records 5–4 and 3–2 hours old count, 1000 + 250 =
    // 1250; the one 30–29 hours old lies before the window.
    assertEquals(1250, sync(now - 10 * hour))
    // The window ends at maxWindowMillis, so the later record is left out.
    assertEquals(1000, sync(now - 10 * hour, now - 3 * hour))
  }

  @Test
  fun nothingToSumWithoutServicePermissionOrLastSync() {
    ShadowServiceManager.setServiceAvailability("healthconnect", false)
    assertFalse(HealthConnectChecker.isHealthConnectAvailable(app))
    // Without the service there is no total at all.
    assertNull(sync(now - hour))
    ShadowHealthConnectManager.publish()
    assertTrue(HealthConnectChecker.isHealthConnectAvailable(app))
    // With the service but without READ_STEPS, the result is still null.
    assertNull(sync(now - hour))
    grantReadSteps()
    // A last sync time of 0 also gives null.
    assertNull(sync(0))
    // With the permission and a last sync time, a window with no records gives 0, not null.
    assertEquals(0, sync(now - hour, now - 2 * hour))
  }

  @Test
  fun rationaleActivityAnswersHealthConnectsAction() {
    val intent = Intent("androidx.health.ACTION_SHOW_PERMISSIONS_RATIONALE").setPackage(app.packageName)
    val resolved = app.packageManager.resolveActivity(intent, 0)!!
    // The rationale action, restricted to this package, must resolve to the rationale activity.
    assertEquals(HealthConnectPermissionRationaleActivity::class.java.name, resolved.activityInfo.name)
    val usage = Intent("android.intent.action.VIEW_PERMISSION_USAGE")
        .addCategory("android.intent.category.HEALTH_PERMISSIONS").setPackage(app.packageName)
    assertEquals(HealthConnectPermissionRationaleActivity::class.java.name,
        app.packageManager.resolveActivity(usage, 0)!!.activityInfo.targetActivity)
    val activity = Robolectric.buildActivity(HealthConnectPermissionRationaleActivity::class.java, intent)
        .setup().get()
    // The test expects the activity's content to be a single TextView as its first child.
    val text = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as TextView
    assertTrue(text.text.contains("Health Connect"))
  }
}
