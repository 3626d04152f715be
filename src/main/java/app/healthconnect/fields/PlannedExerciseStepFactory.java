/*
 * Starts a PlannedExerciseStep builder from an exercise type, a category and a completion goal,
 * such as one from StepsGoalFactory; callers still call build() for the step.
 */
package app.healthconnect.fields;

import android.health.connect.datatypes.ExerciseCompletionGoal;
import android.health.connect.datatypes.PlannedExerciseStep;

/** Utility class for PlannedExerciseStep.Builder creation. */
public abstract class PlannedExerciseStepFactory {
    public static PlannedExerciseStep.Builder createPlannedExerciseStep(
            int exerciseType, int exerciseCategory, ExerciseCompletionGoal completionGoal) {
        return new PlannedExerciseStep.Builder(exerciseType, exerciseCategory, completionGoal);
    }
}
