package app.healthconnect.fields;

import android.health.connect.datatypes.HydrationRecord;

import java.time.ZoneOffset;

/** Utility class for HydrationRecord getStartZoneOffset method invocation. */
public abstract class HydrationStartOffsetReader {
    public static ZoneOffset readStartZoneOffset(HydrationRecord record) {
        return record.getStartZoneOffset();
    }
}
