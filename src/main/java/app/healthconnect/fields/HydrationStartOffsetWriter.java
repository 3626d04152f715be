/*
 * Sets the start zone offset on a hydration record builder, mirroring HydrationEndOffsetWriter,
 * and returns the builder the setter yields so calls chain.
 */
package app.healthconnect.fields;

import android.health.connect.datatypes.HydrationRecord;

import java.time.ZoneOffset;

/** Utility class for HydrationRecord setStartZoneOffset method invocation. */
public abstract class HydrationStartOffsetWriter {
    public static HydrationRecord.Builder withStartZoneOffset(
            HydrationRecord.Builder builder, ZoneOffset zoneOffset) {
        return builder.setStartZoneOffset(zoneOffset);
    }
}
