package app.healthconnect.fields;

import android.health.connect.datatypes.RestingHeartRateRecord;

import java.time.Instant;

/** Utility class for RestingHeartRateRecord getTime method invocation. */
public abstract class RestingHeartRateTimeReader {
    public static Instant readTime(RestingHeartRateRecord record) {
        return record.getTime();
    }
}
