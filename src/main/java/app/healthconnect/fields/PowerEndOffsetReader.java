package app.healthconnect.fields;

import android.health.connect.datatypes.PowerRecord;

import java.time.ZoneOffset;

/** Utility class for PowerRecord getEndZoneOffset method invocation. */
public abstract class PowerEndOffsetReader {
    public static ZoneOffset readEndZoneOffset(PowerRecord record) {
        return record.getEndZoneOffset();
    }
}
