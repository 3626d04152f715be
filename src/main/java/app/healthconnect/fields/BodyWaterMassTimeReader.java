package app.healthconnect.fields;

import android.health.connect.datatypes.BodyWaterMassRecord;

import java.time.Instant;

/** Utility class for BodyWaterMassRecord getTime method invocation. */
public abstract class BodyWaterMassTimeReader {
    public static Instant readTime(BodyWaterMassRecord record) {
        return record.getTime();
    }
}
