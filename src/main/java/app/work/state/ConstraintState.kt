/*
 * The result of a constraint check: satisfied, or unsatisfied with an integer reason.
 */
package app.work.state

sealed class ConstraintState {
  object Satisfied : ConstraintState()

  data class Unsatisfied(val reason: Int) : ConstraintState()
}
