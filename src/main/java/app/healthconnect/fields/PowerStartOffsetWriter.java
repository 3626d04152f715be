/*
 * Sets the start zone offset on a power record builder and returns the builder the setter yields,
 * ready for chained setters.
 */
package app.healthconnect.fields;

import android.health.connect.datatypes.PowerRecord;

import java.time.ZoneOffset;

/** Utility class for PowerRecord setStartZoneOffset method invocation. */
public abstract class PowerStartOffsetWriter {
    public static PowerRecord.Builder withStartZoneOffset(
            PowerRecord.Builder builder, ZoneOffset zoneOffset) {
        return builder.setStartZoneOffset(zoneOffset);
    }
}
