/*
 * Reads the instant of a heart rate variability RMSSD record; combined with
 * HeartRateVariabilityOffsetReader it gives the record's local time.
 */
package app.healthconnect.fields;

import android.health.connect.datatypes.HeartRateVariabilityRmssdRecord;

import java.time.Instant;

/** Utility class for HeartRateVariabilityRmssdRecord getTime method invocation. */
public abstract class HeartRateVariabilityTimeReader {
    public static Instant readTime(HeartRateVariabilityRmssdRecord record) {
        return record.getTime();
    }
}
