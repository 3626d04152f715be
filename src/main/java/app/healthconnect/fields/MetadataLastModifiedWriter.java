/*
 * Sets the last-modified instant on a Metadata builder and returns the setter's builder, while
 * MetadataLastModifiedReader reads the value back from built Metadata.
 */
package app.healthconnect.fields;

import android.health.connect.datatypes.Metadata;

import java.time.Instant;

/** Utility class for Metadata.Builder setLastModifiedTime method invocation. */
public abstract class MetadataLastModifiedWriter {
    public static Metadata.Builder withLastModifiedTime(
            Metadata.Builder builder, Instant lastModifiedTime) {
        return builder.setLastModifiedTime(lastModifiedTime);
    }
}
