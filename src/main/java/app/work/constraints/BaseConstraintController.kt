/*
 * Turns a ConstraintTracker's values into a flow of ConstraintState. Each collection registers a
 * listener that maps every value through matchesState, where true means Unsatisfied with reason
 * state, and awaitClose removes the listener when the flow closes. isEligible requires appliesTo
 * and a current value for which matchesState is false.
 */
package app.work.constraints

import app.work.config.WorkConstraints
import app.work.model.WorkSpec
import app.work.state.ConstraintListener
import app.work.state.ConstraintState
import app.work.trackers.ConstraintTracker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

abstract class BaseConstraintController<T>(
    val tracker: ConstraintTracker<T>,
) : ConstraintController {

  /** Reason passed to [ConstraintState.Unsatisfied] when the tracked value does not satisfy the constraint. */
  abstract val state: Int

  abstract fun matchesState(constraintValue: T): Boolean

  override fun observeConstraints(constraints: WorkConstraints): Flow<ConstraintState> =
      callbackFlow {
        val listener = ConstraintListener<T> { value ->
          val newState =
              if (matchesState(value)) ConstraintState.Unsatisfied(state)
              else ConstraintState.Satisfied

          // trySend does not suspend inside the callback, and if the send fails the value is
          // dropped.
          channel.trySend(newState)
        }

        tracker.addListener(listener)
        awaitClose { tracker.removeListener(listener) }
      }

  override fun isEligible(workSpec: WorkSpec): Boolean =
      appliesTo(workSpec) && !matchesState(tracker.currentValue)
}
