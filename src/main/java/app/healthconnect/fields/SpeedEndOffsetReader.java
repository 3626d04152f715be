package app.healthconnect.fields;

import android.health.connect.datatypes.SpeedRecord;

import java.time.ZoneOffset;

/** Utility class for SpeedRecord getEndZoneOffset method invocation. */
public abstract class SpeedEndOffsetReader {
    public static ZoneOffset readEndZoneOffset(SpeedRecord record) {
        return record.getEndZoneOffset();
    }
}
