package app.healthconnect.fields;

import android.health.connect.datatypes.BloodPressureRecord;

import java.time.ZoneOffset;

/** Utility class for BloodPressureRecord getZoneOffset method invocation. */
public abstract class BloodPressureOffsetReader {
    public static ZoneOffset readZoneOffset(BloodPressureRecord record) {
        return record.getZoneOffset();
    }
}
