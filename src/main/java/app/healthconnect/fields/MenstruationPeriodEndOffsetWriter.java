/*
 * Sets the end zone offset on a menstruation period record builder; the offset only reaches
 * records the caller later builds from that same builder.
 */
package app.healthconnect.fields;

import android.health.connect.datatypes.MenstruationPeriodRecord;

import java.time.ZoneOffset;

/** Utility class for MenstruationPeriodRecord setEndZoneOffset method invocation. */
public abstract class MenstruationPeriodEndOffsetWriter {
    public static MenstruationPeriodRecord.Builder withEndZoneOffset(
            MenstruationPeriodRecord.Builder builder, ZoneOffset zoneOffset) {
        return builder.setEndZoneOffset(zoneOffset);
    }
}
