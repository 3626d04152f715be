package app.healthconnect.fields;

import android.health.connect.datatypes.StepsRecord;

import java.time.ZoneOffset;

/** Utility class for StepsRecord getStartZoneOffset method invocation. */
public abstract class StepsStartOffsetReader {
    public static ZoneOffset readStartZoneOffset(StepsRecord record) {
        return record.getStartZoneOffset();
    }
}
