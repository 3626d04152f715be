/*
 * Sets the start zone offset on a cycling pedaling cadence record builder, pairing with
 * CyclingCadenceEndOffsetWriter for the end side, and returns the builder the setter yields.
 */
package app.healthconnect.fields;

import android.health.connect.datatypes.CyclingPedalingCadenceRecord;

import java.time.ZoneOffset;

/** Utility class for CyclingPedalingCadenceRecord setStartZoneOffset method invocation. */
public abstract class CyclingCadenceStartOffsetWriter {
    public static CyclingPedalingCadenceRecord.Builder withStartZoneOffset(
            CyclingPedalingCadenceRecord.Builder builder, ZoneOffset zoneOffset) {
        return builder.setStartZoneOffset(zoneOffset);
    }
}
