/*
 * Sets the start zone offset on a speed record builder and returns the builder the setter yields,
 * ready for chaining.
 */
package app.healthconnect.fields;

import android.health.connect.datatypes.SpeedRecord;

import java.time.ZoneOffset;

/** Utility class for SpeedRecord setStartZoneOffset method invocation. */
public abstract class SpeedStartOffsetWriter {
    public static SpeedRecord.Builder withStartZoneOffset(
            SpeedRecord.Builder builder, ZoneOffset zoneOffset) {
        return builder.setStartZoneOffset(zoneOffset);
    }
}
