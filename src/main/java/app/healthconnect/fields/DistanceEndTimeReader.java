package app.healthconnect.fields;

import android.health.connect.datatypes.DistanceRecord;

import java.time.Instant;

/** Utility class for DistanceRecord getEndTime method invocation. */
public abstract class DistanceEndTimeReader {
    public static Instant readEndTime(DistanceRecord record) {
        return record.getEndTime();
    }
}
