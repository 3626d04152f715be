package app.healthconnect.fields;

import android.health.connect.datatypes.CervicalMucusRecord;

import java.time.Instant;

/** Utility class for CervicalMucusRecord getTime method invocation. */
public abstract class CervicalMucusTimeReader {
    public static Instant readTime(CervicalMucusRecord record) {
        return record.getTime();
    }
}
