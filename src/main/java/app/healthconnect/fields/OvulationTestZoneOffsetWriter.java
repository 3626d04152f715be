/*
 * Sets the zone offset on an ovulation test record builder and returns the builder the setter
 * yields, for chained configuration.
 */
package app.healthconnect.fields;

import android.health.connect.datatypes.OvulationTestRecord;

import java.time.ZoneOffset;

/** Utility class for OvulationTestRecord setZoneOffset method invocation. */
public abstract class OvulationTestZoneOffsetWriter {
    public static OvulationTestRecord.Builder withZoneOffset(
            OvulationTestRecord.Builder builder, ZoneOffset zoneOffset) {
        return builder.setZoneOffset(zoneOffset);
    }
}
