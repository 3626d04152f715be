package app.healthconnect.fields;

import android.health.connect.datatypes.PowerRecord;

import java.time.ZoneOffset;

/** Utility class for PowerRecord getStartZoneOffset method invocation. */
public abstract class PowerStartOffsetReader {
    public static ZoneOffset readStartZoneOffset(PowerRecord record) {
        return record.getStartZoneOffset();
    }
}
