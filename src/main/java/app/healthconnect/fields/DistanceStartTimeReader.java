package app.healthconnect.fields;

import android.health.connect.datatypes.DistanceRecord;

import java.time.Instant;

/** Utility class for DistanceRecord getStartTime method invocation. */
public abstract class DistanceStartTimeReader {
    public static Instant readStartTime(DistanceRecord record) {
        return record.getStartTime();
    }
}
