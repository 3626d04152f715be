/*
 * A one-method callback that a tracker calls with each new value.
 */
package app.work.state

fun interface ConstraintListener<T> {
  fun onConstraintChanged(newValue: T)
}
