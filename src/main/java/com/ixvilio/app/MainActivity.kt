/*
 * Asks for the activity-recognition and notification permissions when created, and tries to start
 * step counting both then and again when the permission result arrives.
 */
package com.ixvilio.app

import android.Manifest
import android.os.Bundle
import app.activity.LifecycleActivityBase
import app.compat.PermissionCompat

/** The launcher screen: asks for the step and notification permissions and starts step counting. */
class MainActivity : LifecycleActivityBase() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // PermissionCompat drops POST_NOTIFICATIONS below API 33.
    PermissionCompat.requestPermissionsCompat(
        this,
        arrayOf(Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS),
        PERMISSIONS_REQUEST_CODE,
    )
    // Starts nothing while ACTIVITY_RECOGNITION is still missing.
    StepCounterService.startCounting(this)
  }

  override fun onRequestPermissionsResult(
      requestCode: Int,
      permissions: Array<out String>,
      grantResults: IntArray,
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // Tried for every result, whatever its request code.
    StepCounterService.startCounting(this)
  }

  private companion object {
    const val PERMISSIONS_REQUEST_CODE = 1001
  }
}
