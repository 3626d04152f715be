/*
 * Sets the end zone offset on a hydration record builder and returns the setter's builder, while
 * HydrationStartOffsetWriter covers the start offset.
 */
package app.healthconnect.fields;

import android.health.connect.datatypes.HydrationRecord;

import java.time.ZoneOffset;

/** Utility class for HydrationRecord setEndZoneOffset method invocation. */
public abstract class HydrationEndOffsetWriter {
    public static HydrationRecord.Builder withEndZoneOffset(
            HydrationRecord.Builder builder, ZoneOffset zoneOffset) {
        return builder.setEndZoneOffset(zoneOffset);
    }
}
