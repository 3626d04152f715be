/*
 * Sets the zone offset on a VO2 max record builder and returns the builder the setter yields, for
 * chained calls.
 */
package app.healthconnect.fields;

import android.health.connect.datatypes.Vo2MaxRecord;

import java.time.ZoneOffset;

/** Utility class for Vo2MaxRecord setZoneOffset method invocation. */
public abstract class Vo2MaxZoneOffsetWriter {
    public static Vo2MaxRecord.Builder withZoneOffset(
            Vo2MaxRecord.Builder builder, ZoneOffset zoneOffset) {
        return builder.setZoneOffset(zoneOffset);
    }
}
