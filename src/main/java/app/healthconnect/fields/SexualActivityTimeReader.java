package app.healthconnect.fields;

import android.health.connect.datatypes.SexualActivityRecord;

import java.time.Instant;

/** Utility class for SexualActivityRecord getTime method invocation. */
public abstract class SexualActivityTimeReader {
    public static Instant readTime(SexualActivityRecord record) {
        return record.getTime();
    }
}
