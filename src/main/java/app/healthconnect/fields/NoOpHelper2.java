package app.healthconnect.fields;

/** Utility class that does nothing. */
public abstract class NoOpHelper2 {
    public static void doNothing() {}
}
