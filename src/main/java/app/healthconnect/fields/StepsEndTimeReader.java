package app.healthconnect.fields;

import android.health.connect.datatypes.StepsRecord;

import java.time.Instant;

/** Utility class for StepsRecord getEndTime method invocation. */
public abstract class StepsEndTimeReader {
    public static Instant readEndTime(StepsRecord record) {
        return record.getEndTime();
    }
}
