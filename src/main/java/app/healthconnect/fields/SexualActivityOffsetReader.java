package app.healthconnect.fields;

import android.health.connect.datatypes.SexualActivityRecord;

import java.time.ZoneOffset;

/** Utility class for SexualActivityRecord getZoneOffset method invocation. */
public abstract class SexualActivityOffsetReader {
    public static ZoneOffset readZoneOffset(SexualActivityRecord record) {
        return record.getZoneOffset();
    }
}
