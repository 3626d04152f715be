/*
 * Creates a repetitions completion goal from a count, usable as the goal argument of
 * PlannedExerciseStepFactory.
 */
package app.healthconnect.fields;

import android.health.connect.datatypes.ExerciseCompletionGoal;

/** Utility class for ExerciseCompletionGoal.RepetitionsGoal creation. */
public abstract class RepetitionsGoalFactory {
    public static ExerciseCompletionGoal.RepetitionsGoal createRepetitionsGoal(int count) {
        return new ExerciseCompletionGoal.RepetitionsGoal(count);
    }
}
