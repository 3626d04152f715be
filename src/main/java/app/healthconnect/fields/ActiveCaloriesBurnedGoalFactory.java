/*
 * Builds an active-calories-burned completion goal from an Energy amount through one static
 * method, so no instance of this abstract class is needed.
 */
package app.healthconnect.fields;

import android.health.connect.datatypes.ExerciseCompletionGoal;
import android.health.connect.datatypes.units.Energy;

/** Utility class for ExerciseCompletionGoal.ActiveCaloriesBurnedGoal creation. */
public abstract class ActiveCaloriesBurnedGoalFactory {
    public static ExerciseCompletionGoal.ActiveCaloriesBurnedGoal createActiveCaloriesBurnedGoal(
            Energy energy) {
        return new ExerciseCompletionGoal.ActiveCaloriesBurnedGoal(energy);
    }
}
