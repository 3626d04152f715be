/*
 * Reads the zone offset stored on a heart rate variability RMSSD record by delegating to its
 * getter, while the paired time reader supplies the instant.
 */
package app.healthconnect.fields;

import android.health.connect.datatypes.HeartRateVariabilityRmssdRecord;

import java.time.ZoneOffset;

/** Utility class for HeartRateVariabilityRmssdRecord getZoneOffset method invocation. */
public abstract class HeartRateVariabilityOffsetReader {
    public static ZoneOffset readZoneOffset(HeartRateVariabilityRmssdRecord record) {
        return record.getZoneOffset();
    }
}
