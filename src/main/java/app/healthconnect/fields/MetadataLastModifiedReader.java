package app.healthconnect.fields;

import android.health.connect.datatypes.Metadata;

import java.time.Instant;

/** Utility class for Metadata getLastModifiedTime method invocation. */
public abstract class MetadataLastModifiedReader {
    public static Instant readLastModifiedTime(Metadata metadata) {
        return metadata.getLastModifiedTime();
    }
}
