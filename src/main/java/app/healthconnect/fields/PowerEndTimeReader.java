package app.healthconnect.fields;

import android.health.connect.datatypes.PowerRecord;

import java.time.Instant;

/** Utility class for PowerRecord getEndTime method invocation. */
public abstract class PowerEndTimeReader {
    public static Instant readEndTime(PowerRecord record) {
        return record.getEndTime();
    }
}
