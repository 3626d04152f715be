/*
 * Sets the zone offset on a menstruation flow record builder and returns the builder from the
 * setter, letting callers continue chaining further setters.
 */
package app.healthconnect.fields;

import android.health.connect.datatypes.MenstruationFlowRecord;

import java.time.ZoneOffset;

/** Utility class for MenstruationFlowRecord setZoneOffset method invocation. */
public abstract class MenstruationFlowZoneOffsetWriter {
    public static MenstruationFlowRecord.Builder withZoneOffset(
            MenstruationFlowRecord.Builder builder, ZoneOffset zoneOffset) {
        return builder.setZoneOffset(zoneOffset);
    }
}
