package app.healthconnect.fields;

import android.health.connect.datatypes.CervicalMucusRecord;

import java.time.ZoneOffset;

/** Utility class for CervicalMucusRecord getZoneOffset method invocation. */
public abstract class CervicalMucusZoneOffsetReader {
    public static ZoneOffset readZoneOffset(CervicalMucusRecord record) {
        return record.getZoneOffset();
    }
}
