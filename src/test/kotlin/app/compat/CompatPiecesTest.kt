/*
 * Robolectric tests for several small pieces: PermissionCompat's version-dependent requests and
 * rationale, BackCallbackRegistry's enabled listener and cancellation, BaseConstraintController's
 * flow and eligibility, AggregateRequest's value equality, and the platform Health Connect field
 * readers, writers and factories. The permission tests change Build.VERSION.SDK_INT through
 * reflection in the middle of a test, so each test relies on restoreSdk putting back the level
 * captured in sdk. Tracker and controller are local fakes: the test calls the tracker's listeners
 * by hand and reads its listener list to see what the controller registered or removed.
 */
package app.compat

import android.Manifest
import android.app.Activity
import android.health.connect.datatypes.ExerciseSessionType
import android.health.connect.datatypes.Metadata
import android.health.connect.datatypes.PlannedExerciseStep
import android.health.connect.datatypes.StepsRecord
import android.os.Build
import androidx.health.connect.client.time.TimeRangeFilter
import app.activity.BackCallbackRegistry
import app.activity.Cancellable
import app.healthconnect.fields.ExerciseRouteFactory
import app.healthconnect.fields.MetadataLastModifiedReader
import app.healthconnect.fields.MetadataLastModifiedWriter
import app.healthconnect.fields.PlannedExerciseStepFactory
import app.healthconnect.fields.StepsEndOffsetReader
import app.healthconnect.fields.StepsEndTimeReader
import app.healthconnect.fields.StepsGoalFactory
import app.healthconnect.fields.StepsStartOffsetReader
import app.healthconnect.fields.StepsStartOffsetWriter
import app.healthconnect.fields.StepsStartTimeReader
import app.work.config.WorkConstraints
import app.work.constraints.BaseConstraintController
import app.work.model.WorkSpec
import app.work.state.ConstraintListener
import app.work.state.ConstraintState
import app.work.trackers.ConstraintTracker
import d1.AggregateRequest
import java.time.Instant
import java.time.ZoneOffset
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class CompatPiecesTest {
  private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
  /**
   * Read when the instance is built, before any setSdk call, so it holds the runner's own level;
   * JUnit builds a new instance for each test.
   */
  private val sdk = Build.VERSION.SDK_INT

  /**
   * SDK_INT is a static final field, so it can only be changed through reflection; code that reads
   * it at run time then sees the chosen level.
   */
  private fun setSdk(value: Int) = ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", value)

  /**
   * Without this, a changed level would stay in the static field for the tests that run after this
   * one.
   */
  @After fun restoreSdk() = setSdk(sdk)

  @Test
  fun requestPermissionsCompatDropsNotificationsBelow33() {
    val both = arrayOf(Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS)
    PermissionCompat.requestPermissionsCompat(activity, both, 7)
    // This first check needs the runner's level to be 33 or higher, where both permissions are
    // passed on unchanged.
    assertArrayEquals(both, shadowOf(activity).lastRequestedPermission.requestedPermissions)

    setSdk(32)
    PermissionCompat.requestPermissionsCompat(activity, both, 8)
    // At 32, POST_NOTIFICATIONS is dropped, so only CAMERA is requested, with code 8.
    assertArrayEquals(arrayOf(Manifest.permission.CAMERA), shadowOf(activity).lastRequestedPermission.requestedPermissions)
    PermissionCompat.requestPermissionsCompat(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 9)
    // When filtering leaves nothing to ask for, no request is made: the last recorded code is
    // still 8, not 9.
    assertEquals(8, shadowOf(activity).lastRequestedPermission.requestCode)

    // A list that contains an empty permission name is expected to throw rather than be filtered.
    assertThrows(IllegalArgumentException::class.java) {
      PermissionCompat.requestPermissionsCompat(activity, arrayOf(Manifest.permission.CAMERA, ""), 10)
    }
  }

  @Test
  fun rationaleFollowsTheVersion() {
    val packages = shadowOf(activity.packageManager)
    // Both flags are set on the package manager shadow, so any false result below comes from the
    // version rule, not from the flag.
    packages.setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
    packages.setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
    assertTrue(PermissionCompat.shouldShowRationale(activity, Manifest.permission.POST_NOTIFICATIONS))
    setSdk(32)
    // At 32 the notification rationale is false although its flag is set.
    assertFalse(PermissionCompat.shouldShowRationale(activity, Manifest.permission.POST_NOTIFICATIONS))
    setSdk(31)
    assertTrue(PermissionCompat.shouldShowRationale(activity, Manifest.permission.CAMERA))
    // READ_CONTACTS had no flag set, so it gives false even at a level where the flag is followed.
    assertFalse(PermissionCompat.shouldShowRationale(activity, Manifest.permission.READ_CONTACTS))
    setSdk(30)
    // At 30, CAMERA still follows its flag, so below 33 only the notification permission is cut
    // off.
    assertTrue(PermissionCompat.shouldShowRationale(activity, Manifest.permission.CAMERA))
  }

  @Test
  fun backCallbacksTellTheListenerAndCancelEachRegistration() {
    // Built as an anonymous subclass, starting disabled.
    val registry = object : BackCallbackRegistry(false) {}
    var changes = 0
    registry.enabledChangedCallback = { changes++ }
    registry.setEnabled(true)
    registry.setEnabled(true)
    // Two calls with the same value give two notifications: the callback fires on every
    // setEnabled, not only on a change.
    assertEquals(2, changes)
    assertTrue(registry.enabled)

    var cancelled = 0
    repeat(2) { registry.callbacks.add(Cancellable { cancelled++ }) }
    registry.cancelCallbacks()
    // Each of the two registrations is cancelled exactly once, so the count is 2.
    assertEquals(2, cancelled)
  }

  /**
   * A fake tracker that exposes its listener list, so the test can send values and check whether
   * the controller's listener is still registered.
   */
  private class Tracker(override var currentValue: Boolean) : ConstraintTracker<Boolean> {
    val listeners = mutableListOf<ConstraintListener<Boolean>>()

    override fun addListener(listener: ConstraintListener<Boolean>) {
      listeners += listener
    }

    override fun removeListener(listener: ConstraintListener<Boolean>) {
      listeners -= listener
    }
  }

  /**
   * matchesState returns the negated value, and state 7 is the reason expected in Unsatisfied. The
   * applies flag fixes what appliesTo answers.
   */
  private fun controller(tracker: Tracker, applies: Boolean) =
      object : BaseConstraintController<Boolean>(tracker) {
        override val state = 7

        override fun matchesState(constraintValue: Boolean) = !constraintValue

        override fun appliesTo(workSpec: WorkSpec) = applies
      }

  @Test
  fun constraintFlowFollowsTheTrackerAndLetsGo() = runBlocking {
    val tracker = Tracker(true)
    val states = launch {
      val seen = controller(tracker, true).observeConstraints(WorkConstraints()).take(2).toList()
      // The two values sent below, false then true, are expected to give Unsatisfied(7) then
      // Satisfied. The list has no element for the tracker's starting value true.
      assertEquals(listOf(ConstraintState.Unsatisfied(7), ConstraintState.Satisfied), seen)
    }
    // Waits until the flow has registered its listener; single() would throw on an empty list.
    while (tracker.listeners.isEmpty()) yield()
    tracker.listeners.single().onConstraintChanged(false)
    tracker.listeners.single().onConstraintChanged(true)
    states.join()
    // Once take(2) has its two values, the flow ends and the controller's listener must be gone.
    assertTrue(tracker.listeners.isEmpty())
  }

  @Test
  fun eligibleOnlyWhenItAppliesAndTheValueSatisfiesIt() {
    // Tracker(true) makes matchesState false, and the work applies, so it is eligible.
    assertTrue(controller(Tracker(true), true).isEligible(WorkSpec()))
    assertFalse(controller(Tracker(false), true).isEligible(WorkSpec()))
    // The work does not apply here, and the answer is false.
    assertFalse(controller(Tracker(false), false).isEligible(WorkSpec()))
  }

  @Test
  fun requestValueIsEqualFieldByField() {
    val range = TimeRangeFilter.before(Instant.ofEpochSecond(100))
    val request = AggregateRequest(setOf("steps"), range)
    // The default origin set equals an explicit empty set, and the hashes match too.
    assertEquals(request, AggregateRequest(setOf("steps"), range, emptySet<Any>()))
    assertEquals(request.hashCode(), AggregateRequest(setOf("steps"), range).hashCode())
    assertNotEquals(request, AggregateRequest(setOf("steps"), range, setOf("origin")))
    // Only the range differs here: before(100) against after(100).
    assertNotEquals(request, AggregateRequest(setOf("steps"), TimeRangeFilter.after(Instant.ofEpochSecond(100))))
    assertEquals(setOf("steps"), request.metrics())
  }

  private val start = Instant.ofEpochSecond(1_000)
  private val end = Instant.ofEpochSecond(2_000)

  /**
   * A platform StepsRecord builder from second 1000 to second 2000 with 40 steps and default
   * metadata.
   */
  private fun stepsBuilder() = StepsRecord.Builder(Metadata.Builder().build(), start, end, 40)

  @Test
  fun fieldReadersReturnTheirOwnField() {
    // The start and end offsets differ (+2 and +3), so a reader that returned the other field
    // would fail.
    val record = stepsBuilder()
        .setStartZoneOffset(ZoneOffset.ofHours(2))
        .setEndZoneOffset(ZoneOffset.ofHours(3))
        .build()
    assertEquals(start, StepsStartTimeReader.readStartTime(record))
    assertEquals(end, StepsEndTimeReader.readEndTime(record))
    assertEquals(ZoneOffset.ofHours(2), StepsStartOffsetReader.readStartZoneOffset(record))
    assertEquals(ZoneOffset.ofHours(3), StepsEndOffsetReader.readEndZoneOffset(record))
    val metadata = Metadata.Builder().setLastModifiedTime(end).build()
    assertEquals(end, MetadataLastModifiedReader.readLastModifiedTime(metadata))
  }

  @Test
  fun fieldWritersSetTheirOwnField() {
    // The writer returns the builder it was given with the offset set, so build() can follow
    // directly.
    val record = StepsStartOffsetWriter.withStartZoneOffset(stepsBuilder(), ZoneOffset.ofHours(5)).build()
    assertEquals(ZoneOffset.ofHours(5), record.startZoneOffset)
    val metadata = MetadataLastModifiedWriter.withLastModifiedTime(Metadata.Builder(), start).build()
    assertEquals(start, metadata.lastModifiedTime)
  }

  @Test
  fun factoriesCreateGoalsRoutesAndSteps() {
    val goal = StepsGoalFactory.createStepsGoal(500)
    assertEquals(500, goal.steps)
    // The goal built above is passed as the completion goal, and the built step must hand back an
    // equal goal.
    val step = PlannedExerciseStepFactory.createPlannedExerciseStep(
        ExerciseSessionType.EXERCISE_SESSION_TYPE_WALKING, PlannedExerciseStep.EXERCISE_CATEGORY_ACTIVE, goal).build()
    assertEquals(goal, step.completionGoal)
    assertEquals(PlannedExerciseStep.EXERCISE_CATEGORY_ACTIVE, step.exerciseCategory)
    // An empty list of locations gives a route with no locations.
    assertTrue(ExerciseRouteFactory.createExerciseRoute(emptyList<Any>()).routeLocations.isEmpty())
  }
}
