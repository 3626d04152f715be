/*
 * Sets the zone offset on a caller-supplied basal metabolic rate record builder and returns the
 * builder the setter yields, so calls can be chained.
 */
package app.healthconnect.fields;

import android.health.connect.datatypes.BasalMetabolicRateRecord;

import java.time.ZoneOffset;

/** Utility class for BasalMetabolicRateRecord setZoneOffset method invocation. */
public abstract class BasalMetabolicRateZoneOffsetWriter {
    public static BasalMetabolicRateRecord.Builder withZoneOffset(
            BasalMetabolicRateRecord.Builder builder, ZoneOffset zoneOffset) {
        return builder.setZoneOffset(zoneOffset);
    }
}
