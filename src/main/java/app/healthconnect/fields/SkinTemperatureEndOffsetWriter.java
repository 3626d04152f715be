/*
 * Sets the end zone offset on a skin temperature record builder, while
 * SkinTemperatureStartOffsetWriter handles the start, and returns the builder for chaining.
 */
package app.healthconnect.fields;

import android.health.connect.datatypes.SkinTemperatureRecord;

import java.time.ZoneOffset;

/** Utility class for SkinTemperatureRecord setEndZoneOffset method invocation. */
public abstract class SkinTemperatureEndOffsetWriter {
    public static SkinTemperatureRecord.Builder withEndZoneOffset(
            SkinTemperatureRecord.Builder builder, ZoneOffset zoneOffset) {
        return builder.setEndZoneOffset(zoneOffset);
    }
}
