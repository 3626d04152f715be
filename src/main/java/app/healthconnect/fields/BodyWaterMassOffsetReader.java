package app.healthconnect.fields;

import android.health.connect.datatypes.BodyWaterMassRecord;

import java.time.ZoneOffset;

/** Utility class for BodyWaterMassRecord getZoneOffset method invocation. */
public abstract class BodyWaterMassOffsetReader {
    public static ZoneOffset readZoneOffset(BodyWaterMassRecord record) {
        return record.getZoneOffset();
    }
}
