package app.healthconnect.fields;

import android.health.connect.datatypes.TotalCaloriesBurnedRecord;

import java.time.Instant;

/** Utility class for TotalCaloriesBurnedRecord getStartTime method invocation. */
public abstract class TotalCaloriesStartTimeReader {
    public static Instant readStartTime(TotalCaloriesBurnedRecord record) {
        return record.getStartTime();
    }
}
