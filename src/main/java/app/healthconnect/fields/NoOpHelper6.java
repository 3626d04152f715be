package app.healthconnect.fields;

/** Utility class that does nothing. */
public abstract class NoOpHelper6 {
    public static void doNothing() {}
}
