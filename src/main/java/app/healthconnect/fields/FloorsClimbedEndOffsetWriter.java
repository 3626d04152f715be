/*
 * Sets the end zone offset on a floors climbed record builder and returns the builder the setter
 * yields, so further setters can chain.
 */
package app.healthconnect.fields;

import android.health.connect.datatypes.FloorsClimbedRecord;

import java.time.ZoneOffset;

/** Utility class for FloorsClimbedRecord setEndZoneOffset method invocation. */
public abstract class FloorsClimbedEndOffsetWriter {
    public static FloorsClimbedRecord.Builder withEndZoneOffset(
            FloorsClimbedRecord.Builder builder, ZoneOffset zoneOffset) {
        return builder.setEndZoneOffset(zoneOffset);
    }
}
