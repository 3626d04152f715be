package app.healthconnect.fields;

import android.health.connect.datatypes.HydrationRecord;

import java.time.Instant;

/** Utility class for HydrationRecord getEndTime method invocation. */
public abstract class HydrationEndTimeReader {
    public static Instant readEndTime(HydrationRecord record) {
        return record.getEndTime();
    }
}
