/*
 * Creates a steps completion goal from a step count, for use as a planned exercise step's goal.
 */
package app.healthconnect.fields;

import android.health.connect.datatypes.ExerciseCompletionGoal;

/** Utility class for ExerciseCompletionGoal.StepsGoal creation. */
public abstract class StepsGoalFactory {
    public static ExerciseCompletionGoal.StepsGoal createStepsGoal(int count) {
        return new ExerciseCompletionGoal.StepsGoal(count);
    }
}
