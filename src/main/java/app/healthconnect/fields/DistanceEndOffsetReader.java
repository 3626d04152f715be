package app.healthconnect.fields;

import android.health.connect.datatypes.DistanceRecord;

import java.time.ZoneOffset;

/** Utility class for DistanceRecord getEndZoneOffset method invocation. */
public abstract class DistanceEndOffsetReader {
    public static ZoneOffset readEndZoneOffset(DistanceRecord record) {
        return record.getEndZoneOffset();
    }
}
