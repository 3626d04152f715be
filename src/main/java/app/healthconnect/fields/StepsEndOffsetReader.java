package app.healthconnect.fields;

import android.health.connect.datatypes.StepsRecord;

import java.time.ZoneOffset;

/** Utility class for StepsRecord getEndZoneOffset method invocation. */
public abstract class StepsEndOffsetReader {
    public static ZoneOffset readEndZoneOffset(StepsRecord record) {
        return record.getEndZoneOffset();
    }
}
