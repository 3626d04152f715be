/*
 * Sets the end zone offset on a heart rate record builder, while HeartRateStartOffsetWriter sets
 * the start side, and returns the builder for chaining.
 */
package app.healthconnect.fields;

import android.health.connect.datatypes.HeartRateRecord;

import java.time.ZoneOffset;

/** Utility class for HeartRateRecord setEndZoneOffset method invocation. */
public abstract class HeartRateEndOffsetWriter {
    public static HeartRateRecord.Builder withEndZoneOffset(
            HeartRateRecord.Builder builder, ZoneOffset zoneOffset) {
        return builder.setEndZoneOffset(zoneOffset);
    }
}
