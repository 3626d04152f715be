/*
 * Sets the start zone offset on a heart rate record builder, complementing
 * HeartRateEndOffsetWriter, and returns the builder the setter yields for chaining.
 */
package app.healthconnect.fields;

import android.health.connect.datatypes.HeartRateRecord;

import java.time.ZoneOffset;

/** Utility class for HeartRateRecord setStartZoneOffset method invocation. */
public abstract class HeartRateStartOffsetWriter {
    public static HeartRateRecord.Builder withStartZoneOffset(
            HeartRateRecord.Builder builder, ZoneOffset zoneOffset) {
        return builder.setStartZoneOffset(zoneOffset);
    }
}
