package app.healthconnect.fields;

import android.health.connect.datatypes.BloodPressureRecord;

import java.time.Instant;

/** Utility class for BloodPressureRecord getTime method invocation. */
public abstract class BloodPressureTimeReader {
    public static Instant readTime(BloodPressureRecord record) {
        return record.getTime();
    }
}
