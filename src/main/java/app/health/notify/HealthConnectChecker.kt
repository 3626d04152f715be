/*
 * Reads the step total recorded in Health Connect since a given timestamp. computeSyncDelay first
 * calls isHealthConnectAvailable and then hasRequiredPermissions, returning null if either fails.
 * It then aggregates StepsRecord.COUNT_TOTAL over a time range and narrows the result to Int.
 * requiredPermissions holds only the steps read permission, and hasRequiredPermissions checks that
 * set against the granted set.
 */
package app.health.notify

import android.content.Context
import android.os.Build
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.request.AggregateRequest
import androidx.health.connect.client.time.TimeRangeFilter
import java.time.Instant

object HealthConnectChecker {
  val requiredPermissions =
      setOf(
          HealthPermission.getReadPermission(StepsRecord::class),
      )

  fun isHealthConnectAvailable(context: Context): Boolean {
    // Below API 26 the answer is false without querying the client, and any exception thrown by
    // the status query also yields false.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false
    return try {
      HealthConnectClient.getSdkStatus(context, "com.google.android.apps.healthdata") ==
          HealthConnectClient.SDK_AVAILABLE
    } catch (_: Exception) {
      false
    }
  }

  suspend fun hasRequiredPermissions(context: Context): Boolean {
    val client = HealthConnectClient.getOrCreate(context)
    val granted = client.permissionController.getGrantedPermissions()
    return granted.containsAll(requiredPermissions)
  }

  suspend fun computeSyncDelay(
      context: Context,
      lastSyncMillis: Long,
      maxWindowMillis: Long,
  ): Int? {
    if (!isHealthConnectAvailable(context)) return null
    if (!hasRequiredPermissions(context)) return null

    val now = System.currentTimeMillis()
    if (lastSyncMillis <= 0) return null

    // maxWindowMillis acts as an absolute epoch-millis ceiling on the range end: with now
    // 1,000,000 and maxWindowMillis 600,000 the end is 600,000, while zero or a negative value
    // leaves now.
    val cappedNow =
        if (maxWindowMillis > 0) minOf(now, maxWindowMillis) else now

    // An empty or reversed range returns 0 without a query, e.g. lastSyncMillis 700,000 against
    // that 600,000 end.
    if (lastSyncMillis >= cappedNow) return 0

    val client = HealthConnectClient.getOrCreate(context)
    val timeRange = TimeRangeFilter.between(
        Instant.ofEpochMilli(lastSyncMillis),
        Instant.ofEpochMilli(cappedNow),
    )

    val aggregateMetrics = setOf(StepsRecord.COUNT_TOTAL)
    val request = AggregateRequest(
        metrics = aggregateMetrics,
        timeRangeFilter = timeRange,
    )

    val result = client.aggregate(request)
    // Aggregated value, clamped to the non-negative Int range.
    return (result[StepsRecord.COUNT_TOTAL] ?: 0L)
        .coerceAtLeast(0L)
        .coerceAtMost(Int.MAX_VALUE.toLong())
        .toInt()
  }
}
