/*
 * Sets the zone offset on a sexual activity record builder and returns the setter's builder, while
 * SexualActivityOffsetReader reads it back from built records.
 */
package app.healthconnect.fields;

import android.health.connect.datatypes.SexualActivityRecord;

import java.time.ZoneOffset;

/** Utility class for SexualActivityRecord setZoneOffset method invocation. */
public abstract class SexualActivityZoneOffsetWriter {
    public static SexualActivityRecord.Builder withZoneOffset(
            SexualActivityRecord.Builder builder, ZoneOffset zoneOffset) {
        return builder.setZoneOffset(zoneOffset);
    }
}
