/*
 * Applies a zone offset to a body fat record builder and hands back the builder the setter
 * returns, ready for further chained setters.
 */
package app.healthconnect.fields;

import android.health.connect.datatypes.BodyFatRecord;

import java.time.ZoneOffset;

/** Utility class for BodyFatRecord setZoneOffset method invocation. */
public abstract class BodyFatZoneOffsetWriter {
    public static BodyFatRecord.Builder withZoneOffset(
            BodyFatRecord.Builder builder, ZoneOffset zoneOffset) {
        return builder.setZoneOffset(zoneOffset);
    }
}
