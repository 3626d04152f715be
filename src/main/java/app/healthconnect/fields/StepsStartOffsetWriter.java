/*
 * Sets the start zone offset on a steps record builder, while StepsStartOffsetReader reads it back
 * from the built record.
 */
package app.healthconnect.fields;

import android.health.connect.datatypes.StepsRecord;

import java.time.ZoneOffset;

/** Utility class for StepsRecord setStartZoneOffset method invocation. */
public abstract class StepsStartOffsetWriter {
    public static StepsRecord.Builder withStartZoneOffset(
            StepsRecord.Builder builder, ZoneOffset zoneOffset) {
        return builder.setStartZoneOffset(zoneOffset);
    }
}
