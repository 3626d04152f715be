package app.healthconnect.fields;

import android.health.connect.datatypes.SpeedRecord;

import java.time.Instant;

/** Utility class for SpeedRecord getEndTime method invocation. */
public abstract class SpeedEndTimeReader {
    public static Instant readEndTime(SpeedRecord record) {
        return record.getEndTime();
    }
}
