package app.healthconnect.fields;

import android.health.connect.datatypes.StepsRecord;

import java.time.Instant;

/** Utility class for StepsRecord getStartTime method invocation. */
public abstract class StepsStartTimeReader {
    public static Instant readStartTime(StepsRecord record) {
        return record.getStartTime();
    }
}
