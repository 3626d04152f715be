/*
 * Sets the start zone offset on a skin temperature record builder, pairing with
 * SkinTemperatureEndOffsetWriter, and returns the builder the setter yields for chaining.
 */
package app.healthconnect.fields;

import android.health.connect.datatypes.SkinTemperatureRecord;

import java.time.ZoneOffset;

/** Utility class for SkinTemperatureRecord setStartZoneOffset method invocation. */
public abstract class SkinTemperatureStartOffsetWriter {
    public static SkinTemperatureRecord.Builder withStartZoneOffset(
            SkinTemperatureRecord.Builder builder, ZoneOffset zoneOffset) {
        return builder.setStartZoneOffset(zoneOffset);
    }
}
