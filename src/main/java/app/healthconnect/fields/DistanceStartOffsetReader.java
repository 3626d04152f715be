package app.healthconnect.fields;

import android.health.connect.datatypes.DistanceRecord;

import java.time.ZoneOffset;

/** Utility class for DistanceRecord getStartZoneOffset method invocation. */
public abstract class DistanceStartOffsetReader {
    public static ZoneOffset readStartZoneOffset(DistanceRecord record) {
        return record.getStartZoneOffset();
    }
}
