package app.healthconnect.fields;

import android.health.connect.datatypes.WeightRecord;

import java.time.Instant;

/** Utility class for WeightRecord getTime method invocation. */
public abstract class WeightTimeReader {
    public static Instant readTime(WeightRecord record) {
        return record.getTime();
    }
}
