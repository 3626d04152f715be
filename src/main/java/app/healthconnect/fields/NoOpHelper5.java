package app.healthconnect.fields;

/** Utility class that does nothing. */
public abstract class NoOpHelper5 {
    public static void doNothing() {}
}
