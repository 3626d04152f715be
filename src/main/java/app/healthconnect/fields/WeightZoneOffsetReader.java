package app.healthconnect.fields;

import android.health.connect.datatypes.WeightRecord;

import java.time.ZoneOffset;

/** Utility class for WeightRecord getZoneOffset method invocation. */
public abstract class WeightZoneOffsetReader {
    public static ZoneOffset readZoneOffset(WeightRecord record) {
        return record.getZoneOffset();
    }
}
