/*
 * Creates a total-calories-burned completion goal from an Energy amount; unlike
 * ActiveCaloriesBurnedGoalFactory, it targets total rather than active energy burned.
 */
package app.healthconnect.fields;

import android.health.connect.datatypes.ExerciseCompletionGoal;
import android.health.connect.datatypes.units.Energy;

/** Utility class for ExerciseCompletionGoal.TotalCaloriesBurnedGoal creation. */
public abstract class TotalCaloriesBurnedGoalFactory {
    public static ExerciseCompletionGoal.TotalCaloriesBurnedGoal createTotalCaloriesBurnedGoal(
            Energy energy) {
        return new ExerciseCompletionGoal.TotalCaloriesBurnedGoal(energy);
    }
}
