package app.healthconnect.fields;

import android.health.connect.datatypes.HydrationRecord;

import java.time.Instant;

/** Utility class for HydrationRecord getStartTime method invocation. */
public abstract class HydrationStartTimeReader {
    public static Instant readStartTime(HydrationRecord record) {
        return record.getStartTime();
    }
}
