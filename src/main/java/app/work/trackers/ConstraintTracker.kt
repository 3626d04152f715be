package app.work.trackers

import app.work.state.ConstraintListener

/** Tracks one value, such as the battery or network state, and tells its listeners of changes. */
interface ConstraintTracker<T> {
  val currentValue: T

  fun addListener(listener: ConstraintListener<T>)

  fun removeListener(listener: ConstraintListener<T>)
}
