package app.work.constraints

import app.work.config.WorkConstraints
import app.work.model.WorkSpec
import app.work.state.ConstraintState
import kotlinx.coroutines.flow.Flow

interface ConstraintController {
  fun observeConstraints(constraints: WorkConstraints): Flow<ConstraintState>

  fun isEligible(workSpec: WorkSpec): Boolean

  /** Whether this constraint applies to the work at all. */
  fun appliesTo(workSpec: WorkSpec): Boolean
}
