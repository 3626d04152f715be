package app.healthconnect.fields;

import android.health.connect.datatypes.HydrationRecord;

import java.time.ZoneOffset;

/** Utility class for HydrationRecord getEndZoneOffset method invocation. */
public abstract class HydrationEndOffsetReader {
    public static ZoneOffset readEndZoneOffset(HydrationRecord record) {
        return record.getEndZoneOffset();
    }
}
