/*
 * Wraps a caller's list of route locations in a new ExerciseRoute through a single static method.
 */
package app.healthconnect.fields;

import android.health.connect.datatypes.ExerciseRoute;

import java.util.List;

/** Utility class for ExerciseRoute creation. */
public abstract class ExerciseRouteFactory {
    public static ExerciseRoute createExerciseRoute(List routeLocations) {
        return new ExerciseRoute(routeLocations);
    }
}
