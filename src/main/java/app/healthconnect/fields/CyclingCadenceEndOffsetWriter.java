/*
 * Sets the end zone offset on a cycling pedaling cadence record builder;
 * CyclingCadenceStartOffsetWriter sets the start side, and the builder is returned for chaining.
 */
package app.healthconnect.fields;

import android.health.connect.datatypes.CyclingPedalingCadenceRecord;

import java.time.ZoneOffset;

/** Utility class for CyclingPedalingCadenceRecord setEndZoneOffset method invocation. */
public abstract class CyclingCadenceEndOffsetWriter {
    public static CyclingPedalingCadenceRecord.Builder withEndZoneOffset(
            CyclingPedalingCadenceRecord.Builder builder, ZoneOffset zoneOffset) {
        return builder.setEndZoneOffset(zoneOffset);
    }
}
